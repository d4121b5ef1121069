/*
 * Shows TV programs as rows whose details expand for a single clicked row, with play, like and
 * reminder buttons. Each bind merges the row with local LitePal ProgramBean records: expanded rows
 * read the reminder flag and the larger like count from the database. The reminder button works in
 * one of two ways depending on channelIndex. On the reminder list it removes the entry and clears
 * its timer in the database, switching root to an empty message when the list runs out. On other
 * lists it toggles the stored timer flag. Either way it then calls XiaoTvTools.createClock.
 */
package com.brivania.xxtv.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.eltazo.iyueping.R;
import cn.com.eltazo.iyueping.XiaotvWebViewActivity;

import com.brivania.xxtv.async.bean.ProgramBean;
import com.brivania.xxtv.async.bean.ProgramBeanList;
import com.brivania.xxtv.httpapi.XiaoTvHttpApi;
import com.brivania.xxtv.ui.fragment.MyXiaotvContentFragment;
import com.brivania.xxtv.utils.UIs;
import com.brivania.xxtv.utils.XiaoTvDateFormat;
import com.brivania.xxtv.utils.XiaoTvTools;
import com.brivania.xxtv.views.PublicLoadLayout;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Program list with one expandable row. When channelIndex is CHANNEL_INDEX_PROGRAM, the list
 * holds set reminders, and the timer button removes entries.
 */
public class XiaotvProgramAdapter extends BaseAdapter{
	/**
	 * -1 means no row is selected; the caller sets this through setOnClickPosition before
	 * refreshing.
	 */
	private int onClickPosition = -1;
	private ProgramBeanList list;
	private Context context;
	/**
	 * Optional; only used to show the empty message when the last reminder is removed.
	 */
	private PublicLoadLayout root;
	private int channelIndex;
	/** 是否推送 或 回看 标记 */
	public XiaotvProgramAdapter(Context context,int channelIndex) {
		this.context=context;
		this.channelIndex=channelIndex;
	}
	/**
	 * 设置展示无节目信息的根视图
	 * @param root
	 */
	public void setLoadRoot(PublicLoadLayout root){
		this.root = root;
	}
	
	/**
	 * Unlike a bare assignment, this also triggers a redraw of the list.
	 */
	public void setListData(ProgramBeanList beans){
		this.list=beans;
		notifyDataSetChanged();
	}
	public void setOnClickPosition(int position){
		onClickPosition=position;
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
		final ProgramBean bean=list.get(position);
		ViewHolder viewHolder=null;
		// Row views are inflated once, and their child views are cached in a ViewHolder kept in
		// the row's tag.
		if(convertView==null){
			convertView=UIs.inflate(context, R.layout.my_xiaotv_program_list_item, null,false);
			viewHolder=new ViewHolder();
			viewHolder.titleContent=(TextView) convertView.findViewById(R.id.title_content);
			viewHolder.arrowView=(ImageView) convertView.findViewById(R.id.arrow);
			viewHolder.playTime=(TextView) convertView.findViewById(R.id.play_status);
			viewHolder.playTV=(TextView) convertView.findViewById(R.id.play_tv);
			viewHolder.expandable=(LinearLayout) convertView.findViewById(R.id.expandable_layout);
			viewHolder.btnPlay=(ImageButton) convertView.findViewById(R.id.btn_play);
			viewHolder.btnPraise=(TextView) convertView.findViewById(R.id.btn_praise);
			viewHolder.btnTimer=(ImageButton) convertView.findViewById(R.id.btn_timer);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		bindData(viewHolder,bean,position);
		return convertView;
	}
	@SuppressWarnings("unchecked")
	private void bindData(final ViewHolder viewHolder, final ProgramBean bean, final int position) {
		if(bean!=null){
			// Only the clicked row may be expanded. The tag mirrors the visibility the row is meant
			// to have.
			if(position==onClickPosition){
				if(bean.isExpand()){
					viewHolder.arrowView.setBackgroundResource(R.drawable.icon_open);
					viewHolder.expandable.setVisibility(View.VISIBLE);
					viewHolder.expandable.setTag(View.VISIBLE);
				}else{
					viewHolder.arrowView.setBackgroundResource(R.drawable.icon_go);
					viewHolder.expandable.setTag(View.GONE);
				}
			}else{
				viewHolder.arrowView.setBackgroundResource(R.drawable.icon_go);
				viewHolder.expandable.setTag(View.GONE);
				viewHolder.expandable.setVisibility(View.GONE);
			}
			
			viewHolder.titleContent.setText(bean.getProgramName());
			// Start and end times go through XiaoTvDateFormat.getHM and are joined with a dash.
			viewHolder.playTime.setText(XiaoTvDateFormat.getHM(bean.getStartTime())+"-"+XiaoTvDateFormat.getHM(bean.getEndTime()));
			
			View.OnClickListener playOnclickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a usable play URL the web view is not opened and a toast is shown
					// instead.
					if(UIs.isNoNull(bean.getPlayUrl())){
						XiaotvWebViewActivity.launch(context,bean.getPlayUrl(),bean.getProgramName());
					}else{
						UIs.showToast(R.string.program_cannot_played);
					}
				}
			};
			viewHolder.btnPlay.setOnClickListener(playOnclickListener);
			
			
			View.OnClickListener timerOnclickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This branch is taken when the list is the reminder list, so removing the
					// bean drops the reminder from the display.
					if(channelIndex==MyXiaotvContentFragment.CHANNEL_INDEX_PROGRAM){
						//点击提醒图标，本地数据库移除成功的提醒数据，并刷新列表
						list.remove(bean);
						if(list.size()<=0){
							if(root!=null){
								root.error(context.getResources().getString(channelIndex==MyXiaotvContentFragment.CHANNEL_INDEX_PROGRAM?R.string.push_program_is_null:R.string.played_program_is_null), false);
							}
						}
						viewHolder.expandable.setVisibility(View.GONE);
						notifyDataSetChanged();
						// The LitePal updateAll on a fresh instance writes only pushNotified and
						// the field reset by setToDefault. It matches rows by channel, program id,
						// name and start time.
						ProgramBean updateBean = new ProgramBean();
						updateBean.setPushNotified(true);
						updateBean.setToDefault("isTimer");
						updateBean.updateAll("channelId = ? and programId = ? and programName = ? and startTime = ?", bean.getChannelId()+"",bean.getProgramId()+"",bean.getProgramName(),bean.getStartTime()+"");
						
					}else{
						// 节目开始已超过十分钟则不能设置提醒
						// The 10-minute cutoff is 600000 ms, so a program that started 11 minutes ago
						// is refused.
						if((bean.getStartTime() < (System.currentTimeMillis()-1000*60*10))){
							UIs.showToast(R.string.current_program_cannot_alarm);
						}else{
							// If no stored row matches all five keys, the click changes neither
							// the icon nor the database.
							List<ProgramBean> dbBeans = DataSupport.where("channelId = ? and programId = ? and programName = ? and startTime = ? and endTime = ?", bean.getChannelId()+"",bean.getProgramId()+"",bean.getProgramName(),bean.getStartTime()+"",bean.getEndTime()+"").find(ProgramBean.class);
							if(dbBeans!=null&&dbBeans.size()>0){
								ProgramBean databean = dbBeans.get(0);
								ContentValues values = new ContentValues();
								// The stored flag decides the new state, not the in-memory one.
								// Both directions reset isPushNotified to 0.
								if(databean.getIsTimer()==1){
									viewHolder.btnTimer.setBackgroundResource(R.drawable.icon_big_remind);
									values.put("isPushNotified", 0);
									values.put("isTimer", 0);
									bean.setIsTimer(0);
								}else{
									viewHolder.btnTimer.setBackgroundResource(R.drawable.icon_big_remind_hover);
									values.put("isPushNotified", 0);
									values.put("isTimer", 1);
									bean.setIsTimer(1);
								}
								DataSupport.updateAll(ProgramBean.class, values, "channelId = ? and programId = ? and programName = ? and startTime = ? and endTime = ?", bean.getChannelId()+"",bean.getProgramId()+"",bean.getProgramName(),bean.getStartTime()+"",bean.getEndTime()+"");
							}
						}
					}
					// Runs after every timer click, including refused and unmatched ones.
					XiaoTvTools.createClock(context);
				}
			};
			viewHolder.btnTimer.setOnClickListener(timerOnclickListener);
			
			int count = bean.getLikeCount();
			int timer = 0;
			// Only rows whose expandable view is currently visible query the database. For a
			// collapsed row, timer stays 0, so below its isTimer is reset to 0 and the plain
			// reminder icon is shown.
			if(viewHolder.expandable.getVisibility()==View.VISIBLE){
				timer  = DataSupport.where("channelId = ? and programId = ? and programName = ? and startTime = ? and endTime = ? and isTimer = ?", bean.getChannelId()+"",bean.getProgramId()+"",bean.getProgramName(),bean.getStartTime()+"",bean.getEndTime()+"","1").count(ProgramBean.class);
				List<ProgramBean> dbbeans = DataSupport.where("channelId = ? and programId = ? and programName = ? and startTime = ? and endTime = ?", bean.getChannelId()+"",bean.getProgramId()+"",bean.getProgramName(),bean.getStartTime()+"",bean.getEndTime()+"").find(ProgramBean.class);
				if(dbbeans!=null&&dbbeans.size()>0){
					ProgramBean databean = dbbeans.get(0);
					// The larger of the two counts wins: in memory 5 and stored 7 gives 7, written
					// back into the bean.
					count=count>databean.getLikeCount()?count:databean.getLikeCount();
					bean.setLikeCount(count);
					// The stored like flag can only switch the in-memory flag on, never off.
					if(databean.isLikeClicked()){
						bean.setLikeClicked(true);
					}
				}
			}
			if(timer>0){
				viewHolder.btnTimer.setBackgroundResource(R.drawable.icon_big_remind_hover);
				bean.setIsTimer(1);
			}else{
				bean.setIsTimer(0);
				viewHolder.btnTimer.setBackgroundResource(R.drawable.icon_big_remind);
			}
			// A count of zero shows no text rather than "0".
			viewHolder.btnPraise.setText(bean.getLikeCount()>0?bean.getLikeCount()+"":"");
			if(bean.isLikeClicked()){
				viewHolder.btnPraise.setBackgroundResource(R.drawable.icon_praise_hover);
				// Disabling the button after a like keeps this row from counting the same user
				// twice.
				viewHolder.btnPraise.setEnabled(false);
			}else{
				viewHolder.btnPraise.setEnabled(true);
				viewHolder.btnPraise.setBackgroundResource(R.drawable.icon_praise);
			}
			viewHolder.btnPraise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The like is recorded only once per bean, because the flag is set before
					// anything else.
					if(!bean.isLikeClicked()){
						//数据库存储是否点击 和 数量
						bean.setLikeClicked(true);
						bean.setLikeCount(bean.getLikeCount()+1);
						viewHolder.btnPraise.setText(bean.getLikeCount()+"");
						viewHolder.btnPraise.setBackgroundResource(R.drawable.icon_praise_hover);
						viewHolder.btnPraise.setEnabled(false);
						// This lookup omits channelId, so a like applies to every stored copy of
						// the program, across channels.
						int dbCount = DataSupport.where("programId = ? and programName = ? and startTime = ? and endTime = ?", bean.getProgramId()+"",bean.getProgramName(),bean.getStartTime()+"",bean.getEndTime()+"").count(ProgramBean.class);
						if(dbCount>0){
							ProgramBean databean = new ProgramBean();
							databean.setLikeClicked(true);
							databean.setLikeCount(bean.getLikeCount());
							databean.updateAll("programId = ? and programName = ? and startTime = ? and endTime = ?", bean.getProgramId()+"",bean.getProgramName(),bean.getStartTime()+"",bean.getEndTime()+"");
						}else{
							// When no stored row exists, a copy of the bean is saved with the like
							// applied.
							ProgramBean databean = XiaoTvTools.copyBean(bean, ProgramBean.class);
							databean.setLikeClicked(true);
							databean.setLikeCount(bean.getLikeCount());
							databean.save();
						}
						//对应的节目发送请求（方法）
						XiaoTvHttpApi.requestPraiseInfo(bean.getIntroId()+"");
					}
				}
			});
		}
	}
	public static class ViewHolder {
		public TextView titleContent;
		public ImageView arrowView;
		public TextView playTime,playTV;
		public LinearLayout expandable;
		public ImageButton btnPlay;
		public TextView btnPraise;
		public ImageButton btnTimer;
	}
	
	/**
	 * Only the list is released; root, onClickPosition and channelIndex are kept.
	 */
	public void recycle(){
		if(list!=null){
			list.clear();
		}
		list=null;
	}
}
