/*
 * Per-install identifier kept in private SharedPreferences and cached in a static field; sync must
 * run before getOpenUDID, which returns null until then.
 */
package com.brivania.xxtv.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 每次安装一个固定的设备标识
 */
public class OpenUDID_manager {

	private static final String PREFS_NAME = "openudid_prefs";
	private static final String PREF_KEY = "openudid";
	private static String openUDID;

	/**
	 * 读取保存的标识，没有时生成并保存一个
	 */
	public static void sync(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		openUDID = prefs.getString(PREF_KEY, null);
		if (openUDID == null) {
			// A random UUID with its hyphens removed: 32 hex characters.
			openUDID = UUID.randomUUID().toString().replace("-", "");
			// commit writes synchronously, so the value is stored before sync returns.
			prefs.edit().putString(PREF_KEY, openUDID).commit();
		}
	}

	public static String getOpenUDID() {
		return openUDID;
	}
}
