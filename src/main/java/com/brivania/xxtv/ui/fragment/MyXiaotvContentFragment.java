/*
 * Shows one of three personal lists in a single ListView, picked by the "index" argument:
 * timer-set programs not yet push-notified, labels fetched over HTTP, or programs marked played.
 * Program and played rows are read synchronously from the local LitePal database in
 * requestMyPlayedProgramTask. Label rows come from RequestLableTask, which merges them into
 * xiaotvLableBeanList and upserts matching ProgramSubscriptionBean rows. onViewCreated wires the
 * adapters through findView, and onResume then calls showData to bind and load; refreshData does
 * nothing until showData has cleared isInit. The PublicLoadLayout root shows the loading, error
 * and finished states, and onDestroyView cancels the label task and drops adapters, data and
 * views.
 */
package com.brivania.xxtv.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.eltazo.iyueping.R;

import com.brivania.xxtv.adapter.XiaotvLableAdapter;
import com.brivania.xxtv.adapter.XiaotvProgramAdapter;
import com.brivania.xxtv.async.bean.ProgramBean;
import com.brivania.xxtv.async.bean.ProgramBeanList;
import com.brivania.xxtv.async.bean.ProgramSubscriptionBean;
import com.brivania.xxtv.async.bean.XiaotvLableBean;
import com.brivania.xxtv.async.bean.XiaotvLableBeanList;
import com.brivania.xxtv.bean.XiaotvDataHull;
import com.brivania.xxtv.httpapi.XiaoTVCustomProgramRequestUnites;
import com.brivania.xxtv.parse.XiaotvLableListParser;
import com.brivania.xxtv.task.impl.XiaotvHttpAsyncTask;
import com.brivania.xxtv.utils.LogInfo;
import com.brivania.xxtv.utils.UIs;
import com.brivania.xxtv.views.ExpandCollapseAnimation;
import com.brivania.xxtv.views.PublicLoadLayout;
import com.umeng.analytics.MobclickAgent;

import org.litepal.crud.DataSupport;

/**
 * 个人中心控件
 */
public class MyXiaotvContentFragment extends Fragment {

    private static final String TAG = "MyXiaotvContentFragment";
    private Activity activity;
    /**
     * Page wrapper built by UIs.createPage; it contains both ListViews and switches between the
     * loading, error, no-data and finished states.
     */
    private PublicLoadLayout root;
    /**
     * 1：节目，2：标签，3：已看
     */
    private int channelIndex;
    /**
     * Set to GONE in every branch of findView, so contentListProgram carries all three channels.
     */
    private ListView contentList;
    private ListView contentListProgram;
    /**
     * Refilled in place on each load, and its per-item expand flags are rewritten by animateView.
     */
    private ProgramBeanList programBeanList;
    private XiaotvProgramAdapter xiaotvProgramAdapter;

    private XiaotvLableAdapter xiaotvLableAdapter;
    /**
     * Created only for the label channel and never cleared between requests, so labels accumulate
     * across responses.
     */
    private XiaotvLableBeanList xiaotvLableBeanList;

    public static final int CHANNEL_INDEX_PROGRAM = 1;
    public static final int CHANNEL_INDEX_LABLE = 2;
    public static final int CHANNEL_INDEX_PLAYED = 3;

    /**
     * True from onActivityCreated until the first showData. While it is true, refreshData skips
     * loading, so a call from the parent before onResume has no effect.
     */
    private boolean isInit;

    /**
     * The index is stored in the arguments Bundle rather than a field, so it survives the
     * framework recreating the fragment; onCreateView reads it back.
     */
    public static MyXiaotvContentFragment getInstance(int index) {
        MyXiaotvContentFragment fragment = new MyXiaotvContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments channelIndex keeps its default of 0.
            channelIndex = args.getInt("index");
        }
        LogInfo.log("onCreateView channelIndex =" + channelIndex);
        activity = getActivity();
        // Built here so that findView, run from onViewCreated, can look up both lists inside it.
        root = UIs.createPage(activity, R.layout.fragment_common_content);
        return root;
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

    /**
     * Type 0 expands target and type 1 collapses it. Every item's flag is rewritten, and only the
     * item at position can end up true, and only when expanding. With 4 items and position 2, type
     * 0 gives false,false,true,false and type 1 gives all false. notifyDataSetChanged runs before
     * the animation starts, so rows rebind with the new flags. programBeanList must already be
     * loaded.
     */
    private void animateView(View target, int type, final int position) {
        // type=0表示扩大，type=1表示收缩
        Animation anim = new ExpandCollapseAnimation(target, type);
        anim.setDuration(300);
        int size = programBeanList.size();
        for (int i = 0; i < size; i++) {
            boolean isExpand = false;
            if (i == position) {
                if (type == 0) {
                    isExpand = true;
                } else {
                    isExpand = false;
                }
            }
            programBeanList.get(i).setExpand(isExpand);
        }
        xiaotvProgramAdapter.notifyDataSetChanged();
        target.startAnimation(anim);
    }

    /**
     * Wires the per-channel adapter and click handling. Each list row holds an Integer tag in its
     * expandable view, which is read back on click. Every channel shows contentListProgram and
     * hides contentList. A channelIndex of 0 (no arguments) falls into the last branch, so it
     * behaves like the played channel.
     */
    private void findView() {
        root.setmRefreshData(mRefreshData);
        contentList = (ListView) root.findViewById(R.id.content_list);
        contentListProgram = (ListView) root.findViewById(R.id.content_list_program);
        if (channelIndex == CHANNEL_INDEX_PROGRAM) {
            contentList.setVisibility(View.GONE);
            contentListProgram.setVisibility(View.VISIBLE);
            xiaotvProgramAdapter = new XiaotvProgramAdapter(activity, channelIndex);
            contentListProgram.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row's tag is the adapter's ViewHolder, and the expandable's tag holds
                    // its last visibility as an Integer. That tag is flipped before animating, so
                    // the next click on the row takes the opposite branch.
                    XiaotvProgramAdapter.ViewHolder viewHolder = (XiaotvProgramAdapter.ViewHolder) view.getTag();
                    if (viewHolder.expandable != null) {
                        int vis = (int) viewHolder.expandable.getTag();
                        xiaotvProgramAdapter.setOnClickPosition(position);
                        int type;
                        if (vis == View.GONE) {
                            type = 0;
                            viewHolder.expandable.setTag(View.VISIBLE);
                        } else {
                            type = 1;
                            viewHolder.expandable.setTag(View.GONE);
                        }
                        animateView(viewHolder.expandable, type, position);
                    }
                }
            });
        } else if (channelIndex == CHANNEL_INDEX_LABLE) {
            contentList.setVisibility(View.GONE);
            contentListProgram.setVisibility(View.VISIBLE);
            // This is the only place the label list is created; onPostExecute merges results only
            // while it is non-null.
            xiaotvLableBeanList = new XiaotvLableBeanList();
            xiaotvLableAdapter = new XiaotvLableAdapter(activity);
            contentListProgram.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        } else {
            contentList.setVisibility(View.GONE);
            contentListProgram.setVisibility(View.VISIBLE);
            xiaotvProgramAdapter = new XiaotvProgramAdapter(activity, channelIndex);
            contentListProgram.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    XiaotvProgramAdapter.ViewHolder viewHolder = (XiaotvProgramAdapter.ViewHolder) view.getTag();
                    if (viewHolder.expandable != null) {
                        int vis = (int) viewHolder.expandable.getTag();
                        xiaotvProgramAdapter.setOnClickPosition(position);
                        int type;
                        if (vis == View.GONE) {
                            type = 0;
                            viewHolder.expandable.setTag(View.VISIBLE);
                        } else {
                            type = 1;
                            viewHolder.expandable.setTag(View.GONE);
                        }
                        animateView(viewHolder.expandable, type, position);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isInit = true;
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyXiaotvContentFragment");
        // Runs on every resume, so each return to the page reloads its data.
        showData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Clears isInit first so later refreshData calls take effect. Labels load with the loading
     * state shown. The other channels also hand root to the adapter through setLoadRoot before
     * reading the database.
     */
    private void showData() {
        isInit = false;
        if (channelIndex == CHANNEL_INDEX_LABLE) {
            contentListProgram.setAdapter(xiaotvLableAdapter);
            requestLableTask(true);
        } else {
            contentListProgram.setAdapter(xiaotvProgramAdapter);
            xiaotvProgramAdapter.setLoadRoot(root);
            requestMyPlayedProgramTask(channelIndex);
        }
    }

    /**
     * Reload hook for the parent. For labels it passes showLoading false, so neither the loading
     * state nor any error state appears. The program channels repeat the database read without
     * calling setLoadRoot again.
     */
    public void refreshData() {
        if (!isInit) {
            if (channelIndex == CHANNEL_INDEX_LABLE) {
                contentListProgram.setAdapter(xiaotvLableAdapter);
                requestLableTask(false);
            } else {
                contentListProgram.setAdapter(xiaotvProgramAdapter);
                requestMyPlayedProgramTask(channelIndex);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyXiaotvContentFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending label request is cancelled before root, the adapters and the lists it
        // reports into are set to null.
        cancelTask();
        if (xiaotvProgramAdapter != null) {
            xiaotvProgramAdapter.recycle();
        }
        xiaotvProgramAdapter = null;

        if (xiaotvLableAdapter != null) {
            xiaotvLableAdapter.recycle();
        }
        xiaotvLableAdapter = null;

        if (programBeanList != null) {
            programBeanList.clear();
        }
        programBeanList = null;

        if (xiaotvLableBeanList != null) {
            xiaotvLableBeanList.clear();
        }
        xiaotvLableBeanList = null;

        if (contentList != null) {
            contentList.removeAllViewsInLayout();
        }
        contentList = null;

        if (contentListProgram != null) {
            contentListProgram.removeAllViewsInLayout();
        }
        contentListProgram = null;

        if (root != null) {
            root.removeAllViewsInLayout();
        }
        root = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Runs synchronously on the calling thread. The program channel selects rows with
     * isPushNotified "0" and isTimer "1". Every other channel selects rows with playedClick "1".
     * An empty result shows a channel-specific error text; otherwise the list goes to the adapter
     * and root finishes. The parameter shadows the field of the same name.
     */
    public void requestMyPlayedProgramTask(int channelIndex) {
        root.loading(false);
        if (programBeanList == null) {
            programBeanList = new ProgramBeanList();
        } else {
            programBeanList.clear();
        }

        if (channelIndex == CHANNEL_INDEX_PROGRAM) {
            programBeanList.addAll(DataSupport.where("isPushNotified = ? and isTimer = ?", "0", "1").find(
                    ProgramBean.class));

        } else {
            programBeanList.addAll(DataSupport.where("playedClick = ?", "1").find(
                    ProgramBean.class));
        }

        if (programBeanList.size() <= 0) {
            root.error(activity.getResources().getString(channelIndex == CHANNEL_INDEX_PROGRAM ? R.string.push_program_is_null : R.string.played_program_is_null), false);
        } else {
            xiaotvProgramAdapter.setListData(programBeanList);
            root.finish();
        }
    }

    /**
     * Holds at most one label request, because requestLableTask cancels the previous one before
     * starting another.
     */
    private RequestLableTask mRequestTask;

    private void requestLableTask(boolean showLoading) {
        cancelTask();
        mRequestTask = new RequestLableTask(activity, showLoading);
        mRequestTask.start();
    }

    private void cancelTask() {
        if (mRequestTask != null) {
            mRequestTask.cancel();
        }
        mRequestTask = null;
    }

    /**
     * Loads the labels in doInBackground. The result callbacks change root only when showLoading
     * is set, so a silent refresh leaves the page state untouched on errors.
     */
    public class RequestLableTask extends XiaotvHttpAsyncTask<XiaotvLableBeanList> {
        private boolean showLoading = true;

        public RequestLableTask(Context mContext, boolean showLoading) {
            super(mContext);
            this.showLoading = showLoading;
            // The loading state appears when the task is constructed, before start is called.
            if (showLoading) {
                root.loading(true);
            }
        }

        @Override
        public XiaotvDataHull<XiaotvLableBeanList> doInBackground() {
            return XiaoTVCustomProgramRequestUnites.personalTagsRequest(0, new XiaotvLableListParser());
        }

        @Override
        public void onPostExecute(int updateId, XiaotvLableBeanList result) {
            if (showLoading) {
                root.finish();
            }
            // Nothing is merged when the label list is null (another channel, or after
            // onDestroyView) or when the result is empty.
            if (xiaotvLableBeanList != null && result.size() != 0) {
                for (XiaotvLableBean mBean : result) {
                    if (mBean != null) {
                        // Remove-then-add replaces an equal bean with the fresh one and moves it
                        // to the end, as judged by XiaotvLableBean.equals. For example, [A,B] with
                        // result [A'] equal to A becomes [B,A'].
                        if (xiaotvLableBeanList.contains(mBean)) {
                            xiaotvLableBeanList.remove(mBean);
                        }
                        xiaotvLableBeanList.add(mBean);

                        // Each received label is mirrored into a local subscription row marked
                        // subscribed, copying its id, name, count, type and status.
                        ProgramSubscriptionBean subscriptionBean = new ProgramSubscriptionBean();
                        subscriptionBean.setSubscrId(mBean.getLableId());
                        subscriptionBean.setSubscribed(true);
                        subscriptionBean.setSubscribedNum(mBean.getSubscribedNum());
                        subscriptionBean.setName(mBean.getLableName());
                        subscriptionBean.setType(mBean.getType());
                        subscriptionBean.setStatus(mBean.isLableStatus() ? 1 : 0);
                        if (!mBean.isLableStatus()) {
                            // updateAll leaves out fields at their default, so status 0 is named.
                            subscriptionBean.setToDefault("status");
                        }
                        // Upsert keyed on label id and name together. Rows matching both are
                        // updated; otherwise a new row is saved, so a label whose name changed
                        // gets a separate row.
                        if (DataSupport.where("subscrId = ? and name = ?",
                                mBean.getLableId(), mBean.getLableName()).count(ProgramSubscriptionBean.class) > 0) {
                            subscriptionBean.updateAll("subscrId = ? and name = ?",
                                    mBean.getLableId(), mBean.getLableName());
                        } else {
                            subscriptionBean.save();
                        }
                    }
                }
            }
            // Runs even when nothing was merged, so the adapter always receives the current
            // accumulated list.
            xiaotvLableAdapter.setListData(xiaotvLableBeanList);
        }

        @Override
        public void noUpdate() {
            super.noUpdate();
        }

        /**
         * A missing network and a failed request both show root's network-error state, and only
         * for requests that showed loading.
         */
        @Override
        public void netNull() {
            if (showLoading) {
                root.netError(true);
            }
        }

        @Override
        public void netErr(int updateId, String errMsg) {
            if (showLoading) {
                root.netError(true);
            }
        }

        @Override
        public void dataNull(int updateId, String errMsg) {
            super.dataNull(updateId, errMsg);
            if (showLoading) {
                root.noDataError(true);
            }
        }
    }

    /**
     * Retry callback that findView registers on root. Unlike refreshData it ignores isInit and
     * always shows the loading state for labels.
     */
    private PublicLoadLayout.RefreshData mRefreshData = new PublicLoadLayout.RefreshData() {
        @Override
        public void refreshData() {
            if (channelIndex == CHANNEL_INDEX_LABLE) {
                requestLableTask(true);
            } else {
                requestMyPlayedProgramTask(channelIndex);
            }
        }
    };
}
