/*
 * Error-level logging under one tag, silent unless XiaotvHttpConstant's debug flag is on.
 */
package com.brivania.xxtv;

import android.util.Log;

/**
 * 网络请求日志，只在调试时输出
 */
public class XiaotvHttpLog {

	private static final String TAG = "XiaotvHttp";

	public static void Err(String msg) {
		if (XiaotvHttpConstant.isDebug()) {
			// String.valueOf turns a null message into "null", which Log.e would otherwise reject.
			Log.e(TAG, String.valueOf(msg));
		}
	}
}
