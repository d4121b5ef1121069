/*
 * Shows a list of labels, each with a subscribe toggle and a subscriber count. A click on a row's
 * status view flips the label's subscribed state and count in memory. It then writes the new state
 * to the matching ProgramSubscriptionBean rows through LitePal and sends a subscribe or
 * unsubscribe request through this adapter's Volley queue. setListData supplies the data. recycle
 * clears the list and stops and drops the queue, so it belongs after the adapter's last use.
 */
package com.brivania.xxtv.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.eltazo.iyueping.R;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.async.bean.ProgramSubscriptionBean;
import com.brivania.xxtv.async.bean.XiaotvLableBean;
import com.brivania.xxtv.async.bean.XiaotvLableBeanList;
import com.brivania.xxtv.httpapi.XiaoTvHttpApi;
import com.brivania.xxtv.utils.LogInfo;
import com.brivania.xxtv.utils.PressUtil;
import com.brivania.xxtv.utils.UIs;
import com.brivania.xxtv.utils.XiaoTvTools;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class XiaotvLableAdapter extends BaseAdapter{
	/**
	 * Null until setListData is called; getCount treats null and empty alike and returns 0.
	 */
	private XiaotvLableBeanList list;
	private Context context;
	private RequestQueue requestQueue;
	public XiaotvLableAdapter(Context context) {
		this.context=context;
		// Each adapter owns its own request queue, which recycle stops.
		requestQueue = Volley.newRequestQueue(context);
	}
	/**
	 * The list is not copied here and no refresh is triggered, so the caller must call
	 * notifyDataSetChanged for the rows to change.
	 */
	public void setListData(XiaotvLableBeanList list) {
		this.list=list;
	}

	@Override
	public int getCount() {
		return list!=null&&!list.isEmpty()?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final XiaotvLableBean bean=list.get(position);
		ViewHolder viewHolder=null;
		// Standard holder reuse: a fresh row is inflated only when there is no recycled view, and
		// its holder travels in the view's tag.
		if(convertView==null){
			convertView=UIs.inflate(context, R.layout.my_xiaotv_program_lable_list_item, null,false);
			viewHolder=new ViewHolder();
			viewHolder.titleContent=(TextView) convertView.findViewById(R.id.lable_title_content);
			viewHolder.lableStatus=(TextView) convertView.findViewById(R.id.lable_subscribe_state);
			viewHolder.lableCounts=(TextView) convertView.findViewById(R.id.lable_subscribe_count);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		bindData(viewHolder,bean,position);
		return convertView;
	}
	private void bindData(final ViewHolder viewHolder, XiaotvLableBean bean, final int position) {
		if(bean!=null){
			viewHolder.titleContent.setText(bean.getLableName());
			if(bean.getSubscribedNum()>0){
				// A positive count is passed into the format string; zero or less shows the
				// separate empty-count text.
				viewHolder.lableCounts.setText(context.getResources().getString(R.string.my_xiaotv_lable_counts, bean.getSubscribedNum()));
			}else{
				viewHolder.lableCounts.setText(R.string.my_xiaotv_lable_counts_null);
			}
			
			// The listener is rebound on every bind because recycled rows change position;
			// position is captured and the bean is looked up again at click time.
			viewHolder.lableStatus.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Inside the 1000 ms click guard, a rejected click only shows a toast and
					// changes no state.
					if(PressUtil.checkClickEvent(1000L)){
						final XiaotvLableBean bean=list.get(position);
						final ContentValues values=new ContentValues();
						// Unsubscribing lowers the count without going below zero (3 becomes 2, 0
						// stays 0); subscribing adds one. The in-memory bean is updated before the
						// request is built.
						if(bean.isLableStatus()){
							list.get(position).setLableStatus(false);
							list.get(position).setSubscribedNum(bean.getSubscribedNum()>0?bean.getSubscribedNum()-1:0);
							values.put("subscribed", 0);
							requestSubscribeTask(bean,false);
						}else{
							list.get(position).setLableStatus(true);
							list.get(position).setSubscribedNum(bean.getSubscribedNum()+1);
							values.put("subscribed", 1);
							requestSubscribeTask(bean,true);
						}
						// Every local subscription row whose subscrId and name both match the
						// label gets the new 0 or 1 flag.
						DataSupport.updateAll(ProgramSubscriptionBean.class, values, "subscrId = ? and name = ?", bean.getLableId(),bean.getLableName());
						notifyDataSetChanged();
					}else{
						UIs.showToast(R.string.more_frequent_clicked);
					}
				}
			});
			// The button background is chosen from the bean's status on each bind, so after
			// notifyDataSetChanged it follows the toggle.
			if(bean.isLableStatus()){
				viewHolder.lableStatus.setBackgroundResource(R.drawable.icon_dy_button1);
			}else{
				viewHolder.lableStatus.setBackgroundResource(R.drawable.subcribe_btn_bg);
			}
		}
	}
	
	
	/**
	 * Sends a subscribe or unsubscribe request for the label's push tag.
	 */
	private void requestSubscribeTask(XiaotvLableBean bean,boolean isSub){
		// The request parameters are collected in a Bundle, then encoded and appended to the push
		// request base URL.
		final String MOD_KEY="m";
		String MOD_VALUE;
		if(isSub){
			MOD_VALUE="subscribeTag";
		}else{
			MOD_VALUE="unsubscribeTag";
		}
		final String DEVICE_ID_KEY="device_id";
		final String DEVICE_UDID_KEY="device_udid";
		final String DEVICE_CHANNEL_KEY="device_channel";
		final String DEVICE_CHANNEL_VALUE="1";
		final String TAG_ID_KEY="tag_id";
		final String TAG_TYPE_KEY="tag_type";
		String baseUrl=XiaoTvHttpApi.getSubcriptionPushRequestHead();
		Bundle data = new Bundle();
		data.putString(MOD_KEY, MOD_VALUE);
		data.putString(TAG_ID_KEY, bean.getLableId());
		data.putString(TAG_TYPE_KEY, bean.getType()+"");
		long deviceId = BaseApplication.getInstance().getStoredDeviceId();
		// A stored device id of 0 or more is sent as device_id (42 gives device_id=42). A negative
		// id, such as -1, sends the UDID plus the fixed channel value "1" instead.
		if(deviceId>=0){
			data.putString(DEVICE_ID_KEY,deviceId+"");
		}else{
			data.putString(DEVICE_UDID_KEY,BaseApplication.getInstance().getUDID());
			data.putString(DEVICE_CHANNEL_KEY,DEVICE_CHANNEL_VALUE);
		}
		baseUrl=baseUrl+XiaoTvTools.encodeUrl(data).toString();
		LogInfo.log("RequestSubscribeTask", "baseUrl = "+baseUrl);
		// With a null JSON body, Volley's two-listener constructor issues a GET.
		JsonObjectRequest mJsonObjectRequest=new JsonObjectRequest(baseUrl, null, 
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
					}
					
				}, 
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						
					}
				});
		requestQueue.add(mJsonObjectRequest);
	}
	public static class ViewHolder {
		public TextView titleContent;
		public TextView lableStatus;
		public TextView lableCounts;
	}
	
	/**
	 * Clears the caller's list object itself, not a copy, and nulls both the list and the queue.
	 */
	public void recycle(){
		if(list!=null){
			list.clear();
		}
		list=null;
		if (requestQueue!=null) {
			requestQueue.stop();
		}
		requestQueue=null;
	}
}
