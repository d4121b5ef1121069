/*
 * Gathers app-wide constants: shared-preference key names, numeric error codes, a channel number
 * and, in ConstantTool, storage paths built under the external storage directory.
 */
package com.brivania.xxtv.config;

import android.os.Environment;

/**
 * Title: AppConstants
 * Description: 应用常量
 */
public class AppConstants {

	public static final String SP_CACHE_APP_VERSION = "cache_app_version";
	//系统异常 
	public static final int ERROR_UNKNOWN=1000;
	//程序异常 
	public static final int ERROR_OTHER=1001;
	//http连接超时
	public static final int ERROR_HTTP_TIMEOUT=1002;
	
	/**
	 * Server error code, the last in the 1000 to 1003 run after the timeout code.
	 */
	public static final int ERROR_HTTP_SERVER_ERROR=1003;
	/**
	 * 服务器注册信息的key
	 */
	public static String UDID_PREFS = "udidprefs";	//注册的偏好key
	public static String DEVICE_ID = "deviceid";	//设备id key
	public static String TIME_FRAGMENT = "timefragment";  //当前时间时段 key

	public static String APP_VERSION_CODE = "versioncode";	//程序版本code key

	public static String START_PAGE_VERSION = "startpageversion";  //启动页版本 key
	public static String START_PAGE_URL = "startpageurl";	//启动页url key


	public static String TOKEN_STATE = "tokenstate";   			//连接加密传输的token
	
    public static final int CHANNEL = 1;
    //记录所有保存的program
    public static final int XIAOTV_PROGRAMBOOK_CODE=1472583695;

    public static class ConstantTool {
				/**
				 * 设置图片
				 */
				public static final String DATA_PATH = Environment.getExternalStorageDirectory().getPath() + "/Xiaotv/";
				/**
				 * Concatenated when ConstantTool is initialized, so it is DATA_PATH followed by
				 * cache/pics/.
				 */
				public static final String IMAGE_CACHE_PATH=DATA_PATH+"cache/pics/";
				//启动页 名字
				public static final String IMAGE_NAME = "/startpage.png";

    }

}
