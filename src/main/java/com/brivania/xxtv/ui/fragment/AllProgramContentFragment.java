/*
 * Shows one channel's programme listings split into time slots over seven days: a side list of
 * slots and a paged programme list for the chosen slot. Slots are built once in onCreate, then
 * each view creation picks the slot holding the current time. refreshData sets the slot before
 * getPrograms loads it, so they must run in that order. getPrograms reads the local LitePal store
 * when there is no network and otherwise asks the server through Volley. Pull-down moves to the
 * previous slot, pull-up to the next page or next slot, and scrolling the slot list to a new first
 * row reloads that slot.
 */
package com.brivania.xxtv.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.eltazo.iyueping.R;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brivania.xxtv.adapter.AllProgramAdapter;
import com.brivania.xxtv.adapter.TimePointAdapter;
import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.async.bean.AllProgramBean;
import com.brivania.xxtv.async.bean.AllProgramBeanList;
import com.brivania.xxtv.async.bean.TimeBean;
import com.brivania.xxtv.config.URLConstants;
import com.brivania.xxtv.helper.JsonParser;
import com.brivania.xxtv.utils.CLog;
import com.brivania.xxtv.utils.NetWorkTypeUtils;
import com.brivania.xxtv.utils.XiaoTvDateFormat;
import com.brivania.xxtv.views.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.litepal.crud.ClusterQuery;
import org.litepal.crud.DataSupport;

/**
 * @ClassName: AllProgramContentFragment.java
 * @Description: 节目列表内容
 */
@SuppressLint("NewApi")
public class AllProgramContentFragment extends Fragment implements AbsListView.OnScrollListener,XListView.IXListViewListener{
	//一页显示节目数
	private static int maxNum = 30;
	/**
	 * Every time slot for the seven days, filled once by initDate; the slot adapter is given this
	 * same list.
	 */
	ArrayList<TimeBean> timelist = new ArrayList<TimeBean>();
	/**
	 * Slot last chosen by refreshData; getPrograms does nothing while it is null.
	 */
	TimeBean bean = null;
	//当前页码	
	private int pageIndex = 0;
	private TextView contentHeader;
	private XListView contentList;
	private TextView timerDate;
	private ListView timerList;
	private TimePointAdapter timePointAdapter;
	private BaseApplication application;
    private AllProgramAdapter programAdapter;
	private View rootView;
	/**
	 * Index into timelist of the slot being shown.
	 */
	private int currentTimePosition = 0;
	/**
	 * Programmes of the current page; a server reply swaps in a new object, so the adapter is
	 * handed it again each time.
	 */
	private AllProgramBeanList programList;

    private RequestQueue requestQueue;
    private ProgressBar progressBar;
	/**
	 * Channel index from the "channel" argument, used both as the database filter and as the
	 * contentType request parameter.
	 */
	private int contentType = 0;
	
	@Override
	public void onResume() {
		super.onResume();
        MobclickAgent.onPageStart("AllProgramContentFragment"); //统计页面 
    }
     
	@Override
    public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd("AllProgramContentFragment");
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		programList = new AllProgramBeanList();
		// Needs arguments to be set; AllProgramFragment sets them on each page it creates.
		contentType = getArguments().getInt("channel",0);
		application = BaseApplication.getInstance();
		requestQueue =Volley.newRequestQueue(getActivity());//请求队列
		// Slots are built here, not in onCreateView, so getPosition there finds them and a
		// recreated view does not add them twice.
		initDate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_all_progment_content,container, false);
		findViewByIds(rootView);
		bindEvent();
		// Starts at the slot holding the current time.
		currentTimePosition = this.getPosition();
		initData();
		return rootView;
	}
	
	private void bindEvent() {
		contentList.setXListViewListener(this);  
		contentList.setPullLoadEnable(true);
		contentList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is lowered by one before it reaches the adapter, so the second list
				// row maps to adapter index 0.
				programAdapter.setOnClickPosition(position -1);
				programAdapter.notifyDataSetChanged();
			}
		});
		
	    timePointAdapter  = new TimePointAdapter(getActivity());
	    timerList.setAdapter(timePointAdapter);
	    timePointAdapter.setDataList(timelist);
	    timePointAdapter.notifyDataSetChanged();
	    // Scroll stops on the slot list drive reloading in onScrollStateChanged.
	    timerList.setOnScrollListener(this);
	    
        programAdapter = new AllProgramAdapter(getActivity());
        programAdapter.setListData(programList);
        contentList.setAdapter(programAdapter);
	}
	
	private void findViewByIds(View view) {
	    contentHeader = (TextView) view.findViewById(R.id.content_header);
	    contentList = (XListView) view.findViewById(R.id.content_list);
	    progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Runs after contentHeader is found, since setContentHeader writes to it; the count reads
        // zero until the first load.
        setContentHeader("0");
        timerDate  = (TextView) view.findViewById(R.id.timer_date);
        timerList = (ListView) view.findViewById(R.id.timer_list);
	}

	private void setContentHeader(String num) {
		// The header is HTML: the count goes in a red font tag between two string resources, and
		// Html.fromHtml turns it into styled text.
		String first = getResources().getString(R.string.content_hint1);
		String last = getResources().getString(R.string.content_hint2);
		StringBuilder sb = new StringBuilder();
		sb.append(first);
		sb.append("<font color=red>");
		sb.append(num);
		sb.append("</font>");
		sb.append(last);
	    contentHeader.setText(Html.fromHtml(sb.toString()));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
       // Only when scrolling stops, and only if the first visible slot row changed, is that slot
       // reloaded from page 0, so scroll frames cause no requests.
       if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
	  if(currentTimePosition != timerList.getFirstVisiblePosition()){
		  currentTimePosition = timerList.getFirstVisiblePosition();
		  pageIndex = 0;
	      initData();
	      CLog.v("application", "-----SCROLL_STATE_IDLE------"+currentTimePosition+"-----------------");
	  }
     }
	}
	
	/**
	 * Returns the position of the first slot whose start is at or before now and whose end is
	 * after it, e.g. at 07:30 on day one with two-hour slots that is slot 3 (06:00 to 08:00);
	 * returns 0 if none matches.
	 */
	private int getPosition(){
		int position = 0;
		//获取当前系统时间
		long second = System.currentTimeMillis();
		
		for(TimeBean t:timelist) {
	        if(second >= t.getStartMills() &&  second < t.getEndMills() ){
	        	position = t.getPosition();
	        	break;
	        }
		}
	   return position;
	}
	
	private void initDate() {
		// Slots per day are 24 divided by the time fragment, cut to an int; a fragment of 5 gives
		// 4.8, so 4 slots.
		float timefragment = application.getTimeFragment();
		//由timerfragment计算出一天时间的时间片数量
		int size = (int) (24.0F / timefragment);
		String currentDate = XiaoTvDateFormat.dateToStr(new Date(), null);
		int position = 0;
	    // Positions run on across days, so with 12 slots a day the second day's first slot is
	    // position 12.
	    for(int i = 0 ;i<7;i++){
		   for (int j = 0;j<size;j++){
			 TimeBean bean = new TimeBean();
		     bean.setDate(XiaoTvDateFormat.getNextDay(currentDate, i));
		   	 StringBuilder startTime = new StringBuilder();
			 StringBuilder endTime = new StringBuilder();
			 // Hours come from j times two, so slot j covers hour 2j to hour 2j+2 of its day.
			 startTime.append(bean.getDate()).append(" ").append(j*2).append(":00:00");
			 endTime.append(bean.getDate()).append(" ").append((j+1)*2).append(":00:00");
			 
			 bean.setStartMills(XiaoTvDateFormat.getTimeInMillis(startTime.toString()));
			 bean.setEndMills(XiaoTvDateFormat.getTimeInMillis(endTime.toString()));
			 CLog.d("zcl",XiaoTvDateFormat.getDate(bean.getStartMills()) + XiaoTvDateFormat.getDate(bean.getEndMills()));
			 bean.setHour(j*2+":00");
			 bean.setPosition(position ++);
		     timelist.add(bean);
		   }
	    }
	}
	
	private void getPrograms(){
		if(bean != null){
				progressBar.setVisibility(View.VISIBLE);
			    
			    // With no network, programmes saved earlier are read back for this channel and
			    // slot, one page at a time.
			    if(!NetWorkTypeUtils.isNetAvailable()){
					// 没有网络时从数据库查询之前保存的节目
					ClusterQuery or = DataSupport.where("startTime >=? and startTime < ? and contentType = ?", bean.getStartMills()+"", (bean.getEndMills() - 1)+"",contentType+"");
				     //获得符合查询条件的数据总条数
				    int count = or.count(AllProgramBean.class);
					// The header shows the full match count, not just this page.
					setContentHeader(count+ "");
				     //获得分页查询的数据
				    programList.clear();
				    // Offset is page index times page size; page 2 starts at row 60.
				    programList.addAll(or.limit(maxNum).offset(pageIndex * maxNum).find(AllProgramBean.class));
				    programList.setProgramNum(count);
				    programAdapter.setListData(programList);
		            programAdapter.notifyDataSetChanged();
		            contentList.setSelection(1);
		            progressBar.setVisibility(View.GONE);
			    }else{
			    	// 否则请求节目接口
		          String url;
			      
		          // A stored device id above zero is sent alone; otherwise the device is named by
		          // UDID and channel.
		          if(application.getStoredDeviceId()>0){
		        	  url =  new StringBuilder(URLConstants.URL_HOST)
		    					.append(URLConstants.URL_PACKAGE)
		    					.append(URLConstants.URL_PROGRAM)
		    					.append("?m=getPrograms")
		    					.append("&startTime=").append(bean.getStartMills())
		    					.append("&endTime=").append(bean.getEndMills() - 1)
		    					.append("&contentType=").append(contentType+"")
		    					.append("&pageSize=").append(maxNum+"")
		    					.append("&currentPage=").append(pageIndex+"")
		    					.append("&device_id=").append(application.getStoredDeviceId())
		    					.toString();
		          }else{
		  			 url =  new StringBuilder(URLConstants.URL_HOST)
								.append(URLConstants.URL_PACKAGE)
								.append(URLConstants.URL_PROGRAM)
				    			.append("?m=getPrograms")
				    			.append("&startTime=").append(bean.getStartMills())
				    			.append("&endTime=").append(bean.getEndMills() - 1)
				    			.append("&contentType=").append(contentType+"")
				    			.append("&pageSize=").append(maxNum+"")
		    					.append("&currentPage=").append(pageIndex+"")
		    					.append("&device_udid=").append(application.getUDID())
		    					.append("&device_channel=").append(application.getDeviceChannel())
				    			.toString();
		          }
	        	
		          CLog.d("xxxxxx", XiaoTvDateFormat.getDate(bean.getStartMills()));
		          CLog.d("zcl2",url);
		          
				// GET with no body; Volley delivers both callbacks on the main thread, which lets
				// them touch views.
				JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
	                            CLog.d("zcl2", response.toString());
								// programList is replaced before the activity check, so onLoadMore
								// sees the new page size and total even when the view is not
								// updated.
								programList = JsonParser.parserProgramData(response,contentType);
								// An answer that comes after the screen has gone is stored but not shown.
								if (getActivity() == null) {
									return;
								}
								setContentHeader(programList.getProgramNum() + "");
					            programAdapter.setListData(programList);
						        programAdapter.notifyDataSetChanged();
						        contentList.setSelection(1);
						        progressBar.setVisibility(View.GONE);
							}
						}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse( VolleyError error) {
										// On failure only the spinner is hidden; the list keeps
										// what it showed before.
										progressBar.setVisibility(View.GONE);
									}
								});
				requestQueue.add(jsonRequest);
		  }
		}
	}

	/**
	 * Marks the slot in the slot list, makes it the slot getPrograms loads, shows its date minus
	 * the first five characters, scrolls to it and clears any highlighted programme.
	 */
	public void refreshData(int position){
		CLog.v("application", "-----position------"+position+"-----------------");
		timePointAdapter.setCurrentPosition(position);
		bean = timelist.get(position);
		String date = bean.getDate().substring(5);
		timerDate.setText(date);
		timePointAdapter.notifyDataSetChanged();
		timerList.setSelection(position);
		programAdapter.setOnClickPosition(-1);
	}
	
	/**
	 * The slot must be set first, since getPrograms reads bean.
	 */
	private void initData(){
		refreshData(currentTimePosition);
		getPrograms();
	}

	@Override
	public void onRefresh() {//下拉
		//这里的下拉重新加载上一个时间段
		pageIndex = 0;//搜索下一条数据时从0开始
		// Steps back one slot, stopping at the first; from slot 0 it reloads slot 0.
		currentTimePosition-- ;
		if(currentTimePosition < 0){
			currentTimePosition = 0;
		}
		CLog.v("application", "-----onDropDown------"+currentTimePosition+"-----------------");
		initData();
		// The list's pull indicators stop at once; loading progress is shown by the progress bar
		// instead.
		onLoad();
	}

	@Override
	public void onLoadMore() {//上拉
		
		if(programList != null){
			// Another page of the same slot is fetched only when this page is full and the total
			// exceeds one page; e.g. 45 matches: page 0 holds 30, so page 1 loads, holds 15, and
			// the next pull moves to the next slot.
			if(programList.size()>=maxNum && programList.getProgramNum() > maxNum){
				//重新加载当前时间段的下一页数据
				pageIndex++;
				getPrograms();
			}else{//加载下一个时间段的数据
				pageIndex = 0;
				// Next slot, clamped to the last slot of day seven.
				currentTimePosition++ ;
				if(currentTimePosition >= timelist.size()){
					currentTimePosition = timelist.size() - 1;
				}
				CLog.v("application", "-----bottom------"+currentTimePosition+"-----------------");
				initData();
			}
		}
		onLoad();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the queue made in onCreate.
		requestQueue.stop();
	}

	private void onLoad() {//停止刷新
		contentList.stopRefresh();
		contentList.stopLoadMore();
		contentList.setRefreshTime("刚刚");
	}
}
