/*
 * Writes logcat messages at one shared level, and only when XiaoTvConfiguration reports a debug
 * build. Both log methods map DEBUG_LEVEL the same way: 0 info, 1 debug, 2 verbose, 3 warn, 4
 * error. Any other value falls back to info. The level starts at 3, so by default messages go out
 * as warnings.
 */
package com.brivania.xxtv.utils;

import android.util.Log;

/**
 * 
 * logcat日志输出类
 * 
 */
public class LogInfo {
	/** 是否为调试版本 */
	private static final boolean isDebug = XiaoTvConfiguration.isDebug();
	/** 打印的TAG */
	private static String TAG = "haitian";
	/** 输出等级 */
	private static int DEBUG_LEVEL = 3;

	/**
	 * 设置输出等级
	 * 
	 * @param debugLevel
	 *            0 info, 1 debug, 2 verbose, 3 warn, 4 error
	 */
	public void setDebugLevel(int debugLevel) {

		// DEBUG_LEVEL is static, so calling this on any instance changes the level for every
		// caller.
		DEBUG_LEVEL = debugLevel;
	}

	/**
	 * 输出信息
	 * 
	 * @param msg
	 *            信息内容
	 */
	public static void log(String msg) {
		if (isDebug) {
			switch (DEBUG_LEVEL) {
			case 0:
				Log.i(TAG, msg);
				break;
			case 1:
				Log.d(TAG, msg);
				break;
			case 2:
				Log.v(TAG, msg);
				break;
			case 3:
				Log.w(TAG, msg);
				break;
			case 4:
				Log.e(TAG, msg);
				break;

			default:
				Log.i(TAG, msg);
				break;
			}
		}
	}

	/**
	 * 输出信息
	 * 
	 * @param Tag
	 *            日志TAG
	 * @param msg
	 *            信息内容
	 */
	public static void log(String Tag, String msg) {
		if (isDebug) {
			switch (DEBUG_LEVEL) {
			case 0:
				Log.i(Tag, msg);
				break;
			case 1:
				Log.d(Tag, msg);
				break;
			case 2:
				Log.v(Tag, msg);
				break;
			case 3:
				Log.w(Tag, msg);
				break;
			case 4:
				Log.e(Tag, msg);
				break;

			default:
				Log.i(Tag, msg);
				break;
			}
		}
	}
}
