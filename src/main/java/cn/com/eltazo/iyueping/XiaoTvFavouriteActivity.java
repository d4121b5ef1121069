/*
 * Shows the programs related to one subscription tag and lets the user subscribe to that tag.
 * onCreate reads a ProgramSubscriptionBean from the launching extras and builds a Volley queue.
 * findView wires the list, title and buttons, then requestTask starts a RequestCommonProgramTask
 * whose onPostExecute stores the parsed result and calls refresh to attach a new adapter. Tapping
 * the OK image sends a Volley subscribe request; on success a subscribed copy of the bean is saved
 * to the local LitePal table and the activity returns RESULT_OK. Back, by button or key, returns
 * RESULT_CANCELED, and onDestroy cancels the fetch and stops the queue.
 */
package cn.com.eltazo.iyueping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brivania.xxtv.adapter.FavouriteExpandableListAdapter;
import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.async.bean.FavouriteBeanLinkedListArray;
import com.brivania.xxtv.async.bean.ProgramSubscriptionBean;
import com.brivania.xxtv.bean.XiaotvDataHull;
import com.brivania.xxtv.httpapi.XiaoTVCustomProgramRequestUnites;
import com.brivania.xxtv.httpapi.XiaoTvHttpApi;
import com.brivania.xxtv.parse.FavouriteBeanLinkedListArrayParser;
import com.brivania.xxtv.task.impl.XiaotvHttpAsyncTask;
import com.brivania.xxtv.utils.LogInfo;
import com.brivania.xxtv.utils.UIs;
import com.brivania.xxtv.utils.XiaoTvTools;
import com.brivania.xxtv.views.PinnedHeaderExpandListView;
import com.brivania.xxtv.views.PublicLoadLayout;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class XiaoTvFavouriteActivity extends BaseActivity implements View.OnClickListener {
	private ImageView favouriteOk;
	private PinnedHeaderExpandListView pinnedHeaderExpandListView;
	private FavouriteExpandableListAdapter favouriteExpandableListAdapter;
	private FavouriteBeanLinkedListArray mFavouriteBeanLinkedListArray;
	private TextView titleView;
	private Button backBtn;
	private ProgramSubscriptionBean mProgramSubscription;
	/**
	 * Overwritten in onCreate from the bean's type; 2 is only the initial value.
	 */
	private int tagType = 2;
	private String tagId;
	private RequestQueue requestQueue;
	/**
	 * Filled from the "requestCode" intent extra, falling back to 10 when that extra is absent.
	 */
	private int resultCode = 10;

	/**
	 * The bundle is expected to hold the bean under the key "ProgramSubscriptionBean", which
	 * onCreate reads back.
	 */
	public static void launch(Context context, Bundle bundle) {
		Intent intent = new Intent(context, XiaoTvFavouriteActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mRootView = UIs.createPage(this, R.layout.xiaotv_favourite_layout);
		setContentView(mRootView);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			resultCode = intent.getIntExtra("requestCode", 10);
			if (bundle != null) {
				mProgramSubscription = (ProgramSubscriptionBean) bundle.getSerializable("ProgramSubscriptionBean");
				// tagId and tagType are used both for the program fetch and for the subscribe
				// request.
				tagId = mProgramSubscription.getSubscrId();
				tagType = mProgramSubscription.getType();
			} else {
				UIs.showToast(R.string.data_error_tag);
				// finish() does not return from onCreate, so the queue, views and fetch below are
				// still set up.
				finish();
			}
		} else {
			UIs.showToast(R.string.data_error_tag);
			finish();
		}
		// The queue is created here and used only by requestSubscribeTag; onDestroy stops it.
		requestQueue = Volley.newRequestQueue(this);
		findView();
		requestTask(tagId, tagType);
	}

	private void findView() {
		// Connects the load layout's retry action to mRefreshData, which restarts the fetch.
		mRootView.setmRefreshData(mRefreshData);
		pinnedHeaderExpandListView = (PinnedHeaderExpandListView) mRootView.findViewById(R.id.favourite_content_expandable_listview);
		pinnedHeaderExpandListView.setOnScrollListener(expandListOnScrollListener);
		pinnedHeaderExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
				// Returning false leaves the default group expand and collapse handling in place.
				return false;
			}
		});
		favouriteOk = (ImageView) mRootView.findViewById(R.id.favourite_ok);
		favouriteOk.setOnClickListener(this);
		titleView = (TextView) mRootView.findViewById(R.id.favourite_content_txt);
		if (mProgramSubscription != null) {
			setTitleView(mProgramSubscription.getName(), "" + mProgramSubscription.getRelatedProgramCount());
		}
		backBtn = (Button) mRootView.findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
	}

	private void setTitleView(String contentMsg, String proCounts) {
		// The title stays hidden until the fetch finishes; onPostExecute makes it visible.
		titleView.setVisibility(View.GONE);
		// A row with the same subscrId and name and subscribed "1" means the tag is already
		// subscribed. That case picks the blue "already subscribed" wording, and any other case
		// the red "will subscribe" wording.
		if ((mProgramSubscription != null)
				&& (DataSupport.where("subscrId = ? and name = ? and subscribed = ?", mProgramSubscription.getSubscrId(),
						mProgramSubscription.getName(), "1").count(ProgramSubscriptionBean.class)) > 0) {
			titleView.setText(Html.fromHtml("您<font color='#00a0e9'>已订阅</font>7天内与<font color='#ff00a0e9'>\"" + contentMsg
					+ "\"</font>相关的节目数共有<font color='#ff00a0e9'>" + proCounts + "</font>个"));
		} else {
			titleView.setText(Html.fromHtml("您将订阅7天内与<font color='#ff0000'>\"" + contentMsg + "\"</font>相关的节目数共有<font color='#ff0000'>"
					+ proCounts + "</font>个"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the background fetch and the Volley queue before the list data, bean, adapter and
		// list view are released.
		cancelTask();
		requestQueue.stop();
		if (mFavouriteBeanLinkedListArray != null) {
			mFavouriteBeanLinkedListArray.clear();
		}
		mFavouriteBeanLinkedListArray = null;
		mProgramSubscription = null;
		favouriteExpandableListAdapter = null;
		if (pinnedHeaderExpandListView != null) {
			pinnedHeaderExpandListView.removeAllViewsInLayout();
		}
		pinnedHeaderExpandListView = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.favourite_ok:
			// Taps before the data has loaded, or when the result is empty, do nothing.
			if ((mFavouriteBeanLinkedListArray != null) && (mFavouriteBeanLinkedListArray.size() > 0)) {
				requestSubscribeTag(tagId, tagType);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isReturn = false;
		// Checks event.getKeyCode() rather than the keyCode argument; Back is consumed and reports
		// true.
		if ((KeyEvent.KEYCODE_BACK == event.getKeyCode())) {
			setResult(RESULT_CANCELED);
			finish();
			isReturn = true;
		} else {
			isReturn = super.onKeyDown(keyCode, event);
		}
		return isReturn;
	}

	private void refresh() {
		// Each refresh builds a new adapter over the current result, registers it as the
		// pinned-header listener and selects group 0.
		favouriteExpandableListAdapter = new FavouriteExpandableListAdapter(this, mFavouriteBeanLinkedListArray);
		favouriteExpandableListAdapter.setListView(pinnedHeaderExpandListView);
		pinnedHeaderExpandListView.setOnHeaderUpdateListener(favouriteExpandableListAdapter);
		pinnedHeaderExpandListView.setAdapter(favouriteExpandableListAdapter);
		pinnedHeaderExpandListView.setSelectedGroup(0);
	}

	/**
	 * Holds at most one fetch, because requestTask cancels the previous task before replacing it.
	 */
	private RequestCommonProgramTask mRequestTask;

	private AbsListView.OnScrollListener expandListOnScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
			default:
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Moves the pinned group header to match the first visible row on every scroll; the
			// scroll-state callback above does nothing in any state.
			if (view instanceof PinnedHeaderExpandListView) {
				((PinnedHeaderExpandListView) view).configureHeaderView(firstVisibleItem);
			}
		}
	};

	/**
	 * Called from onCreate and from the retry action; cancelling first keeps two fetches from
	 * running at once.
	 */
	private void requestTask(String tagId, int tagType) {
		cancelTask();
		mRequestTask = new RequestCommonProgramTask(this, tagId, tagType);
		mRequestTask.start();
	}

	private void cancelTask() {
		if (mRequestTask != null) {
			mRequestTask.cancel();
		}
		mRequestTask = null;
	}

	public class RequestCommonProgramTask extends XiaotvHttpAsyncTask<FavouriteBeanLinkedListArray> {
		private String tagId;
		private int tagType;

		public RequestCommonProgramTask(Context mContext, String tagId, int tagType) {
			super(mContext);
			this.tagId = tagId;
			this.tagType = tagType;
			// Constructing the task turns on the loading view, so each retry shows loading before
			// start().
			mRootView.loading(true);
		}

		@Override
		public XiaotvDataHull<FavouriteBeanLinkedListArray> doInBackground() {
			// Runs off the main thread; FavouriteBeanLinkedListArrayParser turns the response into
			// the list data.
			return XiaoTVCustomProgramRequestUnites.customTagsRequest(0, tagId, tagType, new FavouriteBeanLinkedListArrayParser());
		}

		@Override
		public void onPostExecute(int updateId, FavouriteBeanLinkedListArray result) {
			mRootView.finish();
			titleView.setVisibility(View.VISIBLE);
			// Repeats the subscribed check from setTitleView, so the OK image appears only when no
			// subscribed row exists or the bean is null.
			if (((mProgramSubscription == null) || ((DataSupport.where("subscrId = ? and name = ? and subscribed = ?",
					mProgramSubscription.getSubscrId(), mProgramSubscription.getName(), "1").count(ProgramSubscriptionBean.class)) <= 0))) {
				favouriteOk.setVisibility(View.VISIBLE);
			}
			mFavouriteBeanLinkedListArray = result;
			refresh();
		}

		@Override
		public void noUpdate() {
			super.noUpdate();
		}

		@Override
		public void netNull() {
			// Shows the network error view, whose retry goes through mRefreshData.
			mRootView.netError(true);
		}

		@Override
		public void netErr(int updateId, String errMsg) {
			// An empty message falls back to the generic network error view; otherwise the
			// server's message is shown.
			if (TextUtils.isEmpty(errMsg)) {
				mRootView.netError(true);
			} else {
				mRootView.showErrorMessage(errMsg);
			}
		}

		@Override
		public void dataNull(int updateId, String errMsg) {
			// Same rule for empty data: with no message the no-data view is shown.
			if (TextUtils.isEmpty(errMsg)) {
				mRootView.noDataError(true);
			} else {
				mRootView.showErrorMessage(errMsg);
			}
		}
	}

	private PublicLoadLayout.RefreshData mRefreshData = new PublicLoadLayout.RefreshData() {
		@Override
		public void refreshData() {
			requestTask(tagId, tagType);
		}
	};

	/**
	 * Builds a GET URL from the subscription push base plus encoded parameters m=subscribeTag,
	 * tag_id and tag_type. For example, tagType 2 is sent as tag_type "2".
	 */
	private void requestSubscribeTag(String tagId, int tagType) {
		mRootView.loading(true);
		final String MOD_KEY = "m";
		final String MOD_VALUE = "subscribeTag";
		final String TAG_ID_KEY = "tag_id";
		final String TAG_TYPE_KEY = "tag_type";
		String baseUrl = XiaoTvHttpApi.getSubcriptionPushRequestHead();
		Bundle params = new Bundle();
		params.putString(MOD_KEY, MOD_VALUE);
		params.putString(TAG_ID_KEY, tagId);
		params.putString(TAG_TYPE_KEY, "" + tagType);
		// A non-negative getStoredDeviceId() identifies the device by device_id; otherwise the UDID is
		// sent with device_channel "1".
		if (BaseApplication.getInstance().getStoredDeviceId() >= 0) {
			params.putString("device_id", BaseApplication.getInstance().getStoredDeviceId() + "");
		} else {
			params.putString("device_udid", BaseApplication.getInstance().getUDID());
			params.putString("device_channel", "1");
		}
		baseUrl = baseUrl + XiaoTvTools.encodeUrl(params).toString();
		LogInfo.log("onActivityResult", "baseUrl = " + baseUrl);
		// With a null body, Volley's JsonObjectRequest sends a GET; both listeners hide the
		// loading view first.
		JsonObjectRequest request = new JsonObjectRequest(baseUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				mRootView.finish();
				try {
					// getJSONObject and getInt throw if "header" or "status" is missing, and the
					// catch below turns that into the failure toast; only status 1 counts as
					// success.
					JSONObject headerObject = response.getJSONObject("header");
					if (headerObject != null) {
						int result = headerObject.getInt("status");
						if (result == 1) {
							// Saves a copy with subscribed set, after deleting any rows with the
							// same subscrId and name. This leaves one row, which the count queries
							// in setTitleView and onPostExecute then find.
							ProgramSubscriptionBean mSubBean = XiaoTvTools.copyBean(mProgramSubscription, ProgramSubscriptionBean.class);
							if ((DataSupport.where("subscrId = ? and name = ?", mProgramSubscription.getSubscrId(), mProgramSubscription.getName())
									.count(ProgramSubscriptionBean.class)) > 0) {
								DataSupport.deleteAll(ProgramSubscriptionBean.class, "subscrId = ? and name = ?",
										mProgramSubscription.getSubscrId(), mProgramSubscription.getName());
							}
							mSubBean.setSubscribed(true);
							mSubBean.save();
							UIs.showToast(R.string.subscribe_program_one_week_succeed);
							// RESULT_OK tells the caller the subscription succeeded, while both
							// back paths report RESULT_CANCELED.
							setResult(RESULT_OK);
							finish();
						} else {
							UIs.showToast(R.string.subscribe_program_one_week_failed);
						}
					} else {
						UIs.showToast(R.string.subscribe_program_one_week_failed);
					}
				} catch (Exception e) {
					UIs.showToast(R.string.subscribe_program_one_week_failed);
				}
				// Logged after the try block, so the response is recorded whether subscribing
				// succeeded or failed.
				LogInfo.log("onActivityResult", response.toString());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// HTTP or network failures show the same failure toast as a bad status, and the
				// activity stays open.
				mRootView.finish();
				UIs.showToast(R.string.subscribe_program_one_week_failed);
			}
		});

		requestQueue.add(request);
	}
}
