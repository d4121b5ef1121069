package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng's registrar, which no registry serves: the device token that
 * PushAgent.enable() gave this device, or null before the agent has been enabled.
 */
public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PushAgent.PREFS, Context.MODE_PRIVATE).getString(PushAgent.TOKEN, null);
	}
}
