/*
 * Process-wide debug flag, off until setDebug(true); XiaotvHttpLog checks it on every call.
 */
package com.brivania.xxtv;

/**
 * 网络请求的调试开关
 */
public class XiaotvHttpConstant {

	private static boolean debug = false;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static boolean isDebug() {
		return debug;
	}
}
