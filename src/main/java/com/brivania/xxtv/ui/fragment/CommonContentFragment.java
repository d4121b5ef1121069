/*
 * Shows one category of subscribable programs inside a pager page and loads them over HTTP only
 * once the page is both set up and visible. onCreateView reads the category index from the
 * arguments and builds the loading page. onViewCreated wires the list and its adapter, and
 * onActivityCreated attaches the adapter and arms the one-shot isInit flag. After that, onResume
 * or setUserVisibleHint calls showData, which starts a RequestCommonTagsTask whose callbacks hand
 * the result to the adapter or switch mRoot to an error state. Tapping a program starts the
 * favourite activity through the parent fragment, and a RESULT_OK forwarded back redraws the rows.
 */
package com.brivania.xxtv.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.eltazo.iyueping.R;
import cn.com.eltazo.iyueping.XiaoTvFavouriteActivity;

import com.brivania.xxtv.adapter.CommenFragmentAdapter;
import com.brivania.xxtv.async.bean.ProgramSubscriptionBean;
import com.brivania.xxtv.async.bean.ProgramSubscriptionBeanList;
import com.brivania.xxtv.bean.XiaotvDataHull;
import com.brivania.xxtv.httpapi.XiaoTVCustomProgramRequestUnites;
import com.brivania.xxtv.parse.ProgramSubscriptionBeanListParser;
import com.brivania.xxtv.task.impl.XiaotvHttpAsyncTask;
import com.brivania.xxtv.utils.LogInfo;
import com.brivania.xxtv.utils.UIs;
import com.brivania.xxtv.views.PublicLoadLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * @ClassName: CommonContentFragment
 * @Description: 自定义收藏节目
 * 
 */
public class CommonContentFragment extends Fragment {
	/**
	 * Category values for the "index" argument; each page passes its value to the request as the
	 * content type, and 2 is the default.
	 */
	public static final int CHANNEL_INDEX_STAR = 1;
	public static final int CHANNEL_INDEX_PE = 2;
	private Activity activity;
	private ListView contentList;
	private CommenFragmentAdapter commenFragmentAdapter;
	/**
	 * Request code for the favourite activity; this class and the parent pager both compare
	 * results against it.
	 */
	public static final int FOR_RESULT_REQUEST_CODE = 0x100;
	/**
	 * Holds the last non-empty result, which the click handler, the message handler and the
	 * adapter all read; onDestroyView clears it and sets it to null.
	 */
	private ProgramSubscriptionBeanList mProgramList;
	/**
	 * At most one request is tracked; requestTask cancels the previous one before starting
	 * another.
	 */
	private RequestCommonTagsTask mRequestTask;

	// 标签,可以是明星和体育类
	private int channelIndex = CHANNEL_INDEX_PE;

	private PublicLoadLayout mRoot;

	/**
	 * Stores the category under "index", where onCreateView reads it back; for example,
	 * getInstance(CHANNEL_INDEX_STAR) gives a page whose request uses content type 1.
	 */
	public static CommonContentFragment getInstance(int index) {
		CommonContentFragment f = new CommonContentFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CommonContentFragment");
		// A pager resumes off-screen pages too, so only the visible page loads here; hidden pages
		// load later from setUserVisibleHint.
		if (getUserVisibleHint()) {
			showData();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// This can run before the view exists; showData then does nothing because isInit only
		// becomes true in onActivityCreated.
		if (isVisibleToUser) {
			showData();
		}
	}

	private void showData() {
		// Clearing the flag first means that when both onResume and setUserVisibleHint fire, the
		// page loads once.
		if (isInit) {
			isInit = false;
			// A list that is already held is posted through mHandler after 100 ms instead of being
			// fetched again.
			if (mProgramList != null && mProgramList.size() > 0)
				mHandler.sendEmptyMessageDelayed(0, 100);
			else
				requestTask(channelIndex);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CommonContentFragment");
	}

	// 标记是否将要刷新
	private boolean isInit;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle dataBundle = this.getArguments();
		if (null != dataBundle) {
			// Without arguments the page keeps the CHANNEL_INDEX_PE default.
			channelIndex = dataBundle.getInt("index");
		}
		LogInfo.log("onCreateView channelIndex =" + channelIndex);
		activity = getActivity();
		mRoot = UIs.createPage(activity, R.layout.fragment_common_content);

		return mRoot;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onViewCreated runs before this, so findView has already created the adapter.
		contentList.setAdapter(commenFragmentAdapter);
		isInit = true;
	}

	private void findView() {
		mRoot.setmRefreshData(mRefreshData);
		contentList = (ListView) mRoot.findViewById(R.id.content_list);
		contentList.setVisibility(View.VISIBLE);
		contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mProgramList directly, which is the same list that refresh
				// gives the adapter.
				if (forResultListener != null && mProgramList != null) {
					ProgramSubscriptionBean dataBean = mProgramList.get(position);
					// Only programs with at least one related program can be opened; others show a
					// toast.
					if (dataBean != null && dataBean.getRelatedProgramCount() > 0) {

						forResultListener.startForResut(dataBean);
					} else
						UIs.showToast(R.string.current_program_cannot_sub);
				}
			}
		});
		// The adapter gets the same listener, so its rows can start the favourite flow too.
		commenFragmentAdapter = new CommenFragmentAdapter(activity, mProgramList, forResultListener);
	}

	private StartForResultListener forResultListener = new StartForResultListener() {

		@Override
		public void startForResut(ProgramSubscriptionBean bean) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("ProgramSubscriptionBean", bean);

			Intent intent = new Intent(activity, XiaoTvFavouriteActivity.class);
			intent.putExtras(bundle);
			intent.putExtra("requestCode", FOR_RESULT_REQUEST_CODE);
			// The activity starts on the parent so the result reaches CustomProgramFragment, which
			// forwards it to the current page; this page must be hosted as a child fragment.
			CommonContentFragment.this.getParentFragment().startActivityForResult(intent, FOR_RESULT_REQUEST_CODE);

		}
	};

	public interface StartForResultListener {
		public void startForResut(ProgramSubscriptionBean bean);
	}

	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			commenFragmentAdapter.setDataList(mProgramList);
			mRoot.finish();
			return false;
		}
	});

	// 刷新数据
	public void refreshData() {
		// Redraws the current rows without fetching.
		if (commenFragmentAdapter != null)
			commenFragmentAdapter.notifyDataSetChanged();
	}

	/**
	 * The load layout calls this on retry or refresh, and it repeats the request for the same
	 * category.
	 */
	private PublicLoadLayout.RefreshData mRefreshData = new PublicLoadLayout.RefreshData() {

		@Override
		public void refreshData() {
			requestTask(channelIndex);
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The task callbacks dereference mRoot, so the task is cancelled before mRoot is set to
		// null.
		cancelTask();
		if (mProgramList != null)
			mProgramList.clear();
		mProgramList = null;
		commenFragmentAdapter = null;
		if (mRoot != null)
			mRoot.removeAllViewsInLayout();
		mRoot = null;
	}

	/**
	 * 发起网络请求获取节目列表
	 */
	private void requestTask(int contentType) {
		cancelTask();
		mRequestTask = new RequestCommonTagsTask(activity, contentType);
		mRequestTask.start();
	}

	/**
	 * 取消XiaotvHttpAsyncTask
	 */
	private void cancelTask() {
		if (mRequestTask != null)
			mRequestTask.cancel();
		mRequestTask = null;
	}

	/**
	 * 刷新数据
	 */
	private void refresh() {
		if (commenFragmentAdapter != null) {
			commenFragmentAdapter.setDataList(mProgramList);
		}
		mRoot.finish();
	}

	/**
	 * 网络请求类继承XiaotvHttpAsyncTask<ProgramSubscriptionBeanList>,实现doInBackground方法和
	 * onPostExecute方法
	 */
	public class RequestCommonTagsTask extends XiaotvHttpAsyncTask<ProgramSubscriptionBeanList> {
		private int contentType = CHANNEL_INDEX_PE;

		public RequestCommonTagsTask(Context mContext, int contentType) {
			super(mContext);
			this.contentType = contentType;
			// The loading state is shown as soon as the task is built, so mRoot must be non-null
			// at construction.
			mRoot.loading(true);
		}

		@Override
		public XiaotvDataHull<ProgramSubscriptionBeanList> doInBackground() {
			return XiaoTVCustomProgramRequestUnites.customProgramRequest(0, contentType,
					new ProgramSubscriptionBeanListParser());
		}

		@Override
		public void onPostExecute(int updateId, ProgramSubscriptionBeanList result) {
			// A null or empty result counts as no data rather than replacing the held list.
			mRoot.finish();
			if (result != null && result.size() > 0) {
				mProgramList = result;
				refresh();
			} else
				mRoot.noDataToRefresh();
		}

		@Override
		public void noUpdate() {
			super.noUpdate();
		}

		/**
		 * 网络异常
		 */
		@Override
		public void netNull() {
			mRoot.netError(false);
		}

		@Override
		public void netErr(int updateId, String errMsg) {
			// An empty message shows the generic network error view; otherwise a fixed resource
			// string is shown, not errMsg.
			if (TextUtils.isEmpty(errMsg)) {
				mRoot.netError(false);
			} else {
				mRoot.showErrorMessage(CommonContentFragment.this.getActivity().getResources().getString(R.string.public_loading_net_errtxt));
			}
		}

		/**
		 * 数据异常
		 */
		@Override
		public void dataNull(int updateId, String errMsg) {
			// An empty message shows the empty-data view; otherwise a fixed no-data string is
			// shown.
			if (TextUtils.isEmpty(errMsg)) {
				mRoot.noDataToRefresh();
			} else {
				mRoot.showErrorMessage(CommonContentFragment.this.getActivity().getResources().getString(R.string.public_layout_no_data));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogInfo.log("onActivityResult", "requestCode = " + requestCode + " resultCode=" + resultCode);
		// Only this fragment's request code with RESULT_OK redraws the rows; every other result is
		// ignored.
		if (requestCode == FOR_RESULT_REQUEST_CODE) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				if (commenFragmentAdapter != null)
					commenFragmentAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

	}

}
