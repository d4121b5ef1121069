/*
 * Thin wrappers over android.util.Log where all output depends on the shared isPrintLog switch,
 * which starts off. When the switch is off nothing is logged and each method returns 0.
 */
package com.brivania.xxtv.utils;

import android.util.Log;

public class CLog {
	
	/**Log 的开关*/
	public static boolean isPrintLog = false;

	public static int d(String tag, String msg) {
		return isPrintLog ? Log.d(tag, msg) : 0;
	}

	public static int i(String tag, String msg) {
		return isPrintLog ? Log.i(tag, msg) : 0;
	}

	public static int e(String tag, String msg) {
		return isPrintLog ? Log.e(tag, msg) : 0;
	}

	public static int v(String tag, String msg) {
		return isPrintLog ? Log.v(tag, msg) : 0;
	}
	
	public static int w(String tag, String msg) {
		return isPrintLog ? Log.w(tag, msg) : 0;
	}
}
