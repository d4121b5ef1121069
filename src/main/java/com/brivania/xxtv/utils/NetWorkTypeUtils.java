/*
 * Network check that needs no caller context, passing the application instance to
 * XiaoTvTools.isNetAvailableForPlay.
 */
package com.brivania.xxtv.utils;

import com.brivania.xxtv.app.BaseApplication;

/**
 * 网络状态
 */
public class NetWorkTypeUtils {

	/**
	 * 是否有已连接的网络
	 */
	public static boolean isNetAvailable() {
		return XiaoTvTools.isNetAvailableForPlay(BaseApplication.getInstance());
	}
}
