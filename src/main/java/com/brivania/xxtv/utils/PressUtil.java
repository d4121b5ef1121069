/*
 * Throttles clicks with one static timestamp that both methods read and write, so they affect each
 * other.
 */
package com.brivania.xxtv.utils;

public class PressUtil {
	//避免连续点击的问题
	private static long lastClickTime;

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click at 1000 ms after an accepted click at 0 returns true. lastClickTime is not moved
		// then, so the 5 s window keeps counting from the accepted click.
		if (0 < timeD && timeD < 5000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static boolean checkClickEvent(long interval) {
		boolean flag = false;
		long currentClickTime = System.currentTimeMillis();
		if ((currentClickTime - lastClickTime) > interval) {
			flag = true;
			lastClickTime = currentClickTime;
		} else {
			// The time is stored even for a rejected click. With interval 500, clicks at 0, 400
			// and 800 all fail because each gap is only 400.
			lastClickTime = currentClickTime;
			flag = false;
		}
		return flag;
	}
}
