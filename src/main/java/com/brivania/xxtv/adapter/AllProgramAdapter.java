/*
 * Backs a list of TV programme rows: each row shows the station icon, hot and recommend badges,
 * title and a start–end time, plus a panel that expands under the row with play, reminder and like
 * buttons. The caller supplies the data with setListData and picks the expanded row with
 * setOnClickPosition. getView reuses row views through a holder and hands each one to bindData.
 * bindData fills the widgets and sets the click listeners. The listeners and the expanded-row
 * lookup read and write matching ProgramBean records through LitePal, so the local database keeps
 * the reminder, played and like state for each programme.
 */
package com.brivania.xxtv.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.eltazo.iyueping.R;
import cn.com.eltazo.iyueping.XiaotvWebViewActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.async.bean.AllProgramBean;
import com.brivania.xxtv.async.bean.AllProgramBeanList;
import com.brivania.xxtv.async.bean.ProgramBean;
import com.brivania.xxtv.httpapi.XiaoTvHttpApi;
import com.brivania.xxtv.utils.LogInfo;
import com.brivania.xxtv.utils.UIs;
import com.brivania.xxtv.utils.XiaoTvDateFormat;
import com.brivania.xxtv.utils.XiaoTvTools;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class AllProgramAdapter extends BaseAdapter {
	private Context context;
	private AllProgramBeanList list;
	/**
	 * Index of the row whose button panel should be open; -1 matches no position because positions
	 * start at 0.
	 */
	private int onClickPosition = -1;
	private BaseApplication application;
	private RequestQueue requestQueue;
	public AllProgramAdapter(Context context) {
		this.context = context;
		application = BaseApplication.getInstance();
		requestQueue = Volley.newRequestQueue(context);
	}
	
	/**
	 * Only swaps the reference and does not call notifyDataSetChanged, so the caller must refresh
	 * the list itself afterwards.
	 */
	public void setListData(AllProgramBeanList list){
		this.list = list;
	}
	
	public int getOnClickPosition() {
		return onClickPosition;
	}

	public void setOnClickPosition(int onClickPosition) {
		this.onClickPosition = onClickPosition;
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so getView and getItem are never asked for a row
		// of a missing list.
		if (list != null && !list.isEmpty()) {
			return list.size();
		}
		return 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		AllProgramBean bean = list.get(position);
		HolderView holderView = null;
		// A new row is inflated and its child views are looked up once, then cached in the tag; a
		// recycled row takes its holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.content_list_item, null);
			holderView = new HolderView();
			holderView.contentLayout = (RelativeLayout) convertView
					.findViewById(R.id.content_layout);
			holderView.tvIcon = (ImageView) convertView
					.findViewById(R.id.tv_icon);
			holderView.hot = (ImageView) convertView.findViewById(R.id.hot);
			holderView.recomment = (ImageView) convertView
					.findViewById(R.id.recommend);
			holderView.titleContent = (TextView) convertView
					.findViewById(R.id.title_content);
			holderView.playTime = (TextView) convertView
					.findViewById(R.id.play_time);
			holderView.playTV = (TextView) convertView
					.findViewById(R.id.play_tv);
			holderView.pullLayout = (LinearLayout) convertView
					.findViewById(R.id.pull_layout);
			holderView.btnPlay = (TextView) convertView
					.findViewById(R.id.btn_play);
			holderView.btnPraise = (TextView) convertView
					.findViewById(R.id.btn_praise);
			holderView.btnTimer = (TextView) convertView
					.findViewById(R.id.btn_timer);
			holderView.contentLayout.setTag(position);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Recycled rows still carry the previous programme's text, icons and listeners, so
		// bindData must reset every one of them on each call.
		bindData(holderView, bean, position);
		return convertView;
	}

	private void bindData(final HolderView holderView,final AllProgramBean bean, final int position) {
		if(UIs.isNoNull(bean.getTvIconUrl())){
			Picasso.with(context).load(bean.getTvIconUrl()).into(holderView.tvIcon);
		}
		// The panel opens only for the selected position, and only if this view's panel was
		// closed; a selected row that is already open closes again, so rebinding it acts as a
		// toggle.
		if (getOnClickPosition() == position &&  holderView.pullLayout.getVisibility() == View.GONE) {
			holderView.pullLayout.setVisibility(View.VISIBLE);
		} else {
			holderView.pullLayout.setVisibility(View.GONE);
		}

		holderView.btnPraise.setText("" + bean.getLikeCount());
		holderView.playTV.setText(bean.getTvStationName());
		if(UIs.isNoNull(bean.getTvIconUrl())){
			Picasso.with(context).load(bean.getTvIconUrl()).into(holderView.tvIcon);
		}
		if (bean.getIsHot() == 0) {
			// Resource 0 clears the badge, so a recycled row does not keep the previous
			// programme's hot icon.
			holderView.hot.setBackgroundResource(0);
		} else {
			holderView.hot.setBackgroundResource(R.drawable.icon_hot);
		}

		if (bean.getIsRecommend() == 0) {
			holderView.recomment.setBackgroundResource(0);
		} else {
			holderView.recomment.setBackgroundResource(R.drawable.icon_recommend);
		}
		holderView.titleContent.setText(bean.getProgramName());
		// Start and end times go through getHM and are joined with a dash, giving one time range
		// line.
		holderView.playTime.setText(XiaoTvDateFormat.getHM(bean.getStartTime())
				+ "-" + XiaoTvDateFormat.getHM(bean.getEndTime()));
		holderView.btnPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UIs.isNoNull(bean.getPlayUrl())) {
					XiaotvWebViewActivity.launch(context, bean.getPlayUrl(), bean.getProgramName());
					// A programme record is matched on all five fields: channelId, programId,
					// programName, startTime and endTime. Numbers are turned into strings because
					// the where arguments are strings.
					ArrayList<ProgramBean> programBeanArrayList = (ArrayList<ProgramBean>)DataSupport
							.where("channelId = ? and programId = ? and programName = ? and startTime = ? and endTime = ?",
									bean.getChannelId()+"",bean.getProgramId()+"",bean.getProgramName(),bean.getStartTime()+"", 
									bean.getEndTime()+"").find(ProgramBean.class);
					
					if(programBeanArrayList != null && programBeanArrayList.size() > 0){
						LogInfo.log("bindData", "bindData-----programBeanArrayList size = "+programBeanArrayList.size());
						// When the programme already has a record, only the played flag and the
						// current like state are written onto every matching record.
						ContentValues values = new ContentValues();
						values.put("playedClick", 1); // 表示点击播放
						values.put("isPraised", bean.getIsPraised());
						values.put("likeCount", bean.getLikeCount());
						DataSupport.updateAll(ProgramBean.class, values, "channelId = ? and programId = ? and programName = ? and startTime = ? and endTime = ?", 
								bean.getChannelId()+"",bean.getProgramId()+"",bean.getProgramName(),bean.getStartTime()+"",bean.getEndTime()+"");
					}else{
						// With no stored record, a full copy of the list bean is saved with the
						// played flag set.
						ProgramBean mProgramBean = XiaoTvTools.copyBean(bean, ProgramBean.class);
						mProgramBean.setPlayedClick(1);
						mProgramBean.save();
					}
					
				}else{
					UIs.showToast(R.string.program_cannot_played);
				}
			}
		});
		
		holderView.btnTimer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reminders are refused only when the programme started more than ten minutes ago.
				// Example: now = 3,600,000 ms gives a cutoff of 3,000,000; a start of 2,900,000 is
				// refused, and a start of 3,100,000 is accepted.
				if(bean.getStartTime() < (System.currentTimeMillis() - 10*60*1000)){ //值只能设置为10分钟前  
					UIs.showToast(R.string.current_program_cannot_alarm);
				}else{
					ArrayList<ProgramBean> programBeanArrayList = (ArrayList<ProgramBean>)DataSupport
							.where("channelId = ? and programId = ? and programName = ? and startTime = ? and endTime = ?",
									bean.getChannelId()+"",bean.getProgramId()+"",bean.getProgramName(),bean.getStartTime()+"", 
									bean.getEndTime()+"").find(ProgramBean.class);
					if(programBeanArrayList != null && programBeanArrayList.size() > 0){
						ProgramBean mProgramBean = programBeanArrayList.get(0);
						ContentValues values = new ContentValues();
						// The stored isTimer of the first match decides the toggle: 1 turns the
						// reminder off and anything else turns it on. The icon, the list bean and
						// every matching record are then updated together, and isPushNotified is
						// reset in both cases.
						if(mProgramBean.getIsTimer() == 1){
							holderView.btnTimer.setBackgroundResource(R.drawable.icon_big_remind);
							values.put("isPushNotified", false); 
							values.put("isTimer", 0); 
							bean.setIsTimer(0);
						}else{
							holderView.btnTimer.setBackgroundResource(R.drawable.icon_big_remind_hover);
							values.put("isPushNotified", false); 
							values.put("isTimer", 1); 
							bean.setIsTimer(1);
						}
						
						DataSupport.updateAll(ProgramBean.class, values, "channelId = ? and programId = ? and programName = ? and startTime = ? and endTime = ?", 
								bean.getChannelId()+"",bean.getProgramId()+"",bean.getProgramName(),bean.getStartTime()+"",bean.getEndTime()+"");
					}else{
						ProgramBean mProgramBean = XiaoTvTools.copyBean(bean, ProgramBean.class);
						mProgramBean.setIsTimer(1);
						mProgramBean.setPushNotified(false);
						bean.setIsTimer(1);
						holderView.btnTimer.setBackgroundResource(R.drawable.icon_big_remind_hover);
						mProgramBean.save();
					}
				}
				// Runs after every reminder click, including a refused one.
				XiaoTvTools.createClock(context);
			}
		});
		
		int likeCount = bean.getLikeCount();
		int count = 0;
		// The database is read only for the expanded row. Collapsed rows keep count at 0, so below
		// they always show the reminder as not set.
		if (holderView.pullLayout.getVisibility() == View.VISIBLE) { // 当这个控件显示的时候查询数据库,看节目是否已经存在闹钟提醒
			
			count = DataSupport
					.where("channelId = ? and programId = ? and programName = ? and startTime = ? and endTime = ? and isTimer = ?",
							bean.getChannelId()+"",bean.getProgramId()+"",bean.getProgramName(),bean.getStartTime()+"", 
							bean.getEndTime()+"",1 +"").count(ProgramBean.class);
			ArrayList<ProgramBean> mArrayList = (ArrayList<ProgramBean>)DataSupport
					.where("channelId = ? and programId = ? and programName = ? and startTime = ? and endTime = ?",
							bean.getChannelId()+"",bean.getProgramId()+"",bean.getProgramName(),bean.getStartTime()+"", 
							bean.getEndTime()+"").find(ProgramBean.class);
			if (mArrayList != null && mArrayList.size() > 0) {
				ProgramBean mBean = mArrayList.get(0);
				// 显示当前数据与数据库中存储的点赞数中较大的一个
				if (likeCount > mBean.getLikeCount()) {
					likeCount = bean.getLikeCount();
				}else{
					likeCount = mBean.getLikeCount();
				}
				bean.setLikeCount(likeCount);
				// A stored like can only switch likeClicked on; it never clears a like already set
				// on the bean.
				if(mBean.isLikeClicked()){
					bean.setLikeClicked(true);
				}
			}
		}
		// 已添加闹钟提醒的节目显示提醒状态的图标
		if (count > 0) {
			holderView.btnTimer.setBackgroundResource(R.drawable.icon_big_remind_hover);
			bean.setIsTimer(1);
		}else{
			bean.setIsTimer(0);
			holderView.btnTimer.setBackgroundResource(R.drawable.icon_big_remind);
		}
		// A count of zero shows as empty text, not as "0".
		holderView.btnPraise.setText(bean.getLikeCount() > 0 ? bean.getLikeCount()+"" : "");
		if(bean.isLikeClicked()){
			holderView.btnPraise.setBackgroundResource(R.drawable.icon_praise_hover);
			holderView.btnPraise.setEnabled(false);
		}else{
			holderView.btnPraise.setEnabled(true);
			holderView.btnPraise.setBackgroundResource(R.drawable.icon_praise);
		}
		
		holderView.btnPraise.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 如果点赞,不能再次点赞了  
				if(!bean.isLikeClicked()){
					bean.setLikeClicked(true);
					bean.setLikeCount(bean.getLikeCount() + 1);
					holderView.btnPraise.setText(bean.getLikeCount()+"");
					holderView.btnPraise.setBackgroundResource(R.drawable.icon_praise_hover);
					holderView.btnPraise.setEnabled(false);
				
					// Unlike the other queries, this one matches the record without channelId, so
					// it updates the same programme stored under any channel.
					if(DataSupport
							.where("programId = ? and programName = ? and startTime = ? and endTime = ?",bean.getProgramId()+"",
									bean.getProgramName(),bean.getStartTime()+"", bean.getEndTime()+"").count(ProgramBean.class) > 0){
						
						// 该节目已存储于数据库中时更新点赞信息,否则保存该节目
						ProgramBean mProgramBean = new ProgramBean();
						mProgramBean.setLikeClicked(true);
						mProgramBean.setLikeCount(bean.getLikeCount());
						mProgramBean.updateAll("programId = ? and programName = ? and startTime = ? and endTime = ?",bean.getProgramId()+"",
								bean.getProgramName(),bean.getStartTime()+"", bean.getEndTime()+"");
					}else{
						ProgramBean mProgramBean = XiaoTvTools.copyBean(bean,ProgramBean.class);
						mProgramBean.setLikeClicked(true);
						mProgramBean.setLikeCount(bean.getLikeCount());
						mProgramBean.save();
					}
					// The server is told of the like by introId after the local record has been
					// written.
					XiaoTvHttpApi.requestPraiseInfo(bean.getIntroId()+"");
					
				}
			}
		});
	}

	/**
	 * Caches one row's child views so findViewById runs only when the row is inflated.
	 */
	class HolderView {
		RelativeLayout contentLayout;
		ImageView tvIcon;
		ImageView hot;
		ImageView recomment;
		TextView titleContent;
		TextView playTime;
		TextView playTV;
		LinearLayout pullLayout;
		TextView btnPlay;
		TextView btnPraise;
		TextView btnTimer;
	}
}
