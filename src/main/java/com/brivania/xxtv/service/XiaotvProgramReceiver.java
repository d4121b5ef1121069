/*
 * Handles the reminder alarm broadcast: it loads reserved, not-yet-notified programs starting
 * within ten minutes of now, posts a notification for each, marks each row notified, and
 * reschedules the alarm. Tapping a notification broadcasts the program's details to
 * XiaotvPushNotificationReceiver.
 */
package com.brivania.xxtv.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.eltazo.iyueping.R;

import com.brivania.xxtv.async.bean.ProgramBean;
import com.brivania.xxtv.utils.LogInfo;
import com.brivania.xxtv.utils.XiaoTvDateFormat;
import com.brivania.xxtv.utils.XiaoTvTools;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/**节目提醒闹钟广播接收器
 */
public class XiaotvProgramReceiver extends BroadcastReceiver{
	
	public static final long timeOffset=300000;//5分钟
	/**数据库预约节目扫描范围为前后10分钟
	 */
	public static final long dbAlarmOffset=10*60*1000;//10分钟

	@Override
	public void onReceive(final Context context, Intent in) {
		//从数据库获取闹铃列表	
		//条件：当前时间+10分钟 >= 播放时间 > 当前时间-10分钟
		ArrayList<ProgramBean> prgramList=(ArrayList<ProgramBean>) DataSupport.where
				("startTime > ? and startTime <= ? and isTimer = ? and isPushNotified = ?"
				, (System.currentTimeMillis()-dbAlarmOffset)+"",(System.currentTimeMillis()+dbAlarmOffset)+"","1","0")
				.order("startTime asc")//排序
				.find(ProgramBean.class);
		LogInfo.log("XiaotvProgramReceiver", "-----------------接到预约提醒  有"+prgramList.size()+"条预约要提醒  "+getClass());
		if(prgramList!=null&&prgramList.size()>0){
			for(ProgramBean mBean:prgramList){
				mBean.setIsTimer(0);
				// setToDefault makes LitePal include isTimer in the later update, even though 0 is
				// the field's default value.
				mBean.setToDefault("isTimer");
				/**默认已经通知，防止重复通知
				 */
				mBean.setPushNotified(true);
		        Intent intent = new Intent(context, XiaotvPushNotificationReceiver.class); // 创建Intent对象
		        intent.putExtra("id", mBean.getProgramId());
		        intent.putExtra("channelid", mBean.getChannelId());
		        intent.putExtra("channelurl", mBean.getChannelUrl());
		        intent.putExtra("introid", mBean.getIntroId());
		        intent.putExtra("programName", mBean.getProgramName());
		        intent.putExtra("startTime", mBean.getStartTime());
		        intent.putExtra("endTime", mBean.getEndTime());
		        intent.putExtra("playUrl", mBean.getPlayUrl());
		        LogInfo.log("XiaotvProgramReceiver", "提醒附带信息 = "+mBean.toString()+getClass());
		        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        // The request code is programId cast to int, and FLAG_UPDATE_CURRENT refreshes the
		        // extras of an existing PendingIntent with that code. So two ids that are equal
		        // after the cast share one tap target.
		        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int)mBean.getProgramId(),
		                intent, PendingIntent.FLAG_UPDATE_CURRENT); // 创建PendingInttent
		        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); // 获取NotificationManager实例
		        Notification notification = new Notification(); // 创建Notification实例
		        notification.icon = R.drawable.icon; // 设置notification图标
		        notification.tickerText = context.getResources().getString(R.string.program_push_title);
		        notification.flags = Notification.FLAG_AUTO_CANCEL; // 自动取消
		        notification.defaults |= Notification.DEFAULT_SOUND; // 默认声音
		                
		        String time=XiaoTvDateFormat.getHM(mBean.getStartTime())+"-"+XiaoTvDateFormat.getHM(mBean.getEndTime());
		        notification.setLatestEventInfo(context,context.getResources().getString(R.string.program_push_title),time+"  "+mBean.getProgramName(),
		                pendingIntent); // 设置notification消息详情
		        // Uses the same int id as the PendingIntent, so a repeat notification for one
		        // program replaces the earlier one instead of stacking.
		        int codeToInt=(int) mBean.getProgramId();
		        notificationManager.notify(codeToInt, notification); // 发送通知
		        // Writes the cleared isTimer and the set isPushNotified to every row matching all
		        // five columns, so duplicates of this program also drop out of the next scan.
		        mBean.updateAll("channelId = ? and programId = ? and programName = ? and startTime = ? and endTime = ?", mBean.getChannelId()+""
		        		,mBean.getProgramId()+"",mBean.getProgramName(),mBean.getStartTime()+"",mBean.getEndTime()+"");
			}
		}
		//立刻再次创建闹钟
		XiaoTvTools.createClock(context);
	}
}
