package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for Umeng's update agent, which no registry serves. There is no update service here,
 * so a check finds no newer version and shows nothing.
 */
public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
