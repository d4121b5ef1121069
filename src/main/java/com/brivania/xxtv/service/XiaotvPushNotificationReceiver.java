/*
 * Handles a tap on a program reminder notification. If the app's process is in the foreground, it
 * first brings the app's tasks to the front. It then opens MainActivity through launch with true,
 * using the live instance when one exists and the receiver's context otherwise. The program extras
 * on the incoming intent are not read here, and any exception along the way is caught and printed.
 */
package com.brivania.xxtv.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.com.eltazo.iyueping.MainActivity;

import com.brivania.xxtv.utils.LogInfo;

import java.util.List;

/**通知栏点击事件接收器
 */
public class XiaotvPushNotificationReceiver extends BroadcastReceiver{

	private Context mContext;
	@Override
	public void onReceive(Context context, Intent in) {
		mContext=context;
		try {
			// The return value is ignored; the call matters only for moving tasks to the front.
			isAppOnForeground(MainActivity.getInstance()!=null?MainActivity.getInstance():mContext);
			if(MainActivity.getInstance()!=null){//前台有
				MainActivity.launch(MainActivity.getInstance(),true);
			}else{//前台没有
				MainActivity.launch(mContext,true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	   /**  
     * 判断程序是否在前台运行，在前台时将其任务移到最前  
     */  
    private boolean isAppOnForeground(Context mContext) {   
           boolean result = false;  
        // Returns a list of application processes that are running on the   
        // device   
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);   
           
        String packageName = mContext.getPackageName();   
        LogInfo.log("PushReceiver", "packageName ="+packageName);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();   
           
        // With no process list, the app is treated as not in the foreground.
        if(appProcesses == null)   
            { 
                LogInfo.log("PushReceiver", "------appProcesses == null-----");
                return result;   
            }   
        // A match needs a process named like the package and marked with foreground importance.
        // The first match ends the loop and returns true.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {   
                  
                 LogInfo.log("PushReceiver", "------appProcess.processName ="+appProcess.processName);
                   // The name of the process that this object is associated   
                   // with.   
                if (appProcess.processName.equals(packageName)   
                      && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)   
                         {   
                	 	// Scans up to 100 running tasks and moves forward each one whose base
                	 	// activity belongs to this package, using MOVE_TASK_WITH_HOME.
                	 	List<ActivityManager.RunningTaskInfo> taskList=activityManager.getRunningTasks(100);
                       for(ActivityManager.RunningTaskInfo rti:taskList){
                    	   if(rti!=null&&rti.baseActivity!=null&&mContext.getPackageName()!=null&&mContext.getPackageName().equals(rti.baseActivity.getPackageName())){
                    		   // moveTaskToFront exists only from API 11 (Honeycomb), so older
                    		   // devices skip it.
                    		   if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    			   activityManager.moveTaskToFront(rti.id, ActivityManager.MOVE_TASK_WITH_HOME);
						       }
                    	   }
                       }
                       result = true;   
                    break;   
                         }   
        }   
           
        return result;   
     } 
}
