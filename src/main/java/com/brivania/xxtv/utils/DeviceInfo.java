/*
 * Reads version data from the package manager through a statically held context, falling back to
 * the application instance when none was set, and reports screen width from an activity's display.
 */
package com.brivania.xxtv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.brivania.xxtv.app.BaseApplication;

/**
 * 设备和应用版本信息
 */
public class DeviceInfo {

	private static Context context;

	public static void setContext(Context mContext) {
		// Held in a static field, so the reference lives as long as the process.
		context = mContext;
	}

	public static int getVersionCode() {
		PackageInfo info = getPackageInfo();
		// 0 when package info cannot be read.
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName() {
		PackageInfo info = getPackageInfo();
		return info == null ? "" : info.versionName;
	}

	public static int getWindowsWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width in physical pixels of the activity's default display in its current orientation.
		return dm.widthPixels;
	}

	/**
	 * 没有设置context时使用应用的context
	 */
	private static PackageInfo getPackageInfo() {
		// A context given to setContext takes precedence.
		Context mContext = context != null ? context : BaseApplication.getInstance();
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
