package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Umeng's push agent, which no registry serves. There is no push service here:
 * enable() registers the device by giving it one stable token, which UmengRegistrar then returns.
 */
public class PushAgent {

	static final String PREFS = "umeng_push";
	static final String TOKEN = "token";

	private final Context context;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	public void enable() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!prefs.contains(TOKEN)) {
			prefs.edit().putString(TOKEN, UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	public void onAppStart() {
	}

	public void setDebugMode(boolean debug) {
	}
}
