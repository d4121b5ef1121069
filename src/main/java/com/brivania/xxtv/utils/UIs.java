/*
 * Static UI helpers; the toasts and zoomWidth use the application instance, so they work without
 * an activity.
 */
package com.brivania.xxtv.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.views.PublicLoadLayout;

/**
 * 界面工具
 */
public class UIs {

	/**
	 * 界面按720像素宽设计
	 */
	private static final float DESIGN_WIDTH = 720f;

	public static void showToast(int resId) {
		ToastUtils.showToast(BaseApplication.getInstance(), resId);
	}

	public static void showToast(String text) {
		ToastUtils.showToast(BaseApplication.getInstance(), text);
	}

	public static View inflate(Context context, int layoutId, ViewGroup parent) {
		// With a non-null parent, LayoutInflater attaches the view and returns the parent, not the
		// inflated view.
		return LayoutInflater.from(context).inflate(layoutId, parent);
	}

	public static View inflate(Context context, int layoutId, ViewGroup parent, boolean attachToRoot) {
		return LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot);
	}

	public static boolean isNoNull(String text) {
		// False for both null and "".
		return !TextUtils.isEmpty(text);
	}

	public static void hideSoftkeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With no focused view there is nothing to hide.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * 带加载和出错状态的页面，内容是给定的布局
	 */
	public static PublicLoadLayout createPage(Context context, int layoutId) {
		return new PublicLoadLayout(context, layoutId);
	}

	/**
	 * 按屏幕宽度缩放的长度
	 */
	public static int zoomWidth(int width) {
		int screenWidth = BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
		// Scales a length designed for a 720-pixel-wide screen and rounds half up: 7 on a
		// 1080-pixel screen gives 7 * 1080 / 720 = 10.5, plus 0.5 = 11.
		return (int) (width * screenWidth / DESIGN_WIDTH + 0.5f);
	}
}
