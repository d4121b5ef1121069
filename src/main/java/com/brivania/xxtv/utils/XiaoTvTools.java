/*
 * Static helpers. createClock asks LitePal for the next pending ProgramBean reminder and sets or
 * cancels one RTC_WAKEUP alarm aimed at XiaotvProgramReceiver; cleanCache deletes cached image
 * files on a new thread and reports through CleanCacheListener; the rest cover network state,
 * phone-number checks, query-string building and reflective copying between beans.
 */
package com.brivania.xxtv.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.brivania.xxtv.async.bean.ProgramBean;
import com.brivania.xxtv.config.AppConstants;
import com.brivania.xxtv.service.XiaotvProgramReceiver;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;

/**
 * 提醒闹钟、缓存清理、网络、号码校验、URL编码和对象复制
 */
public class XiaoTvTools {

	private static final Pattern MOBILE_NO = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 为最早一个仍然有效的提醒(isTimer 1, isPushNotified 0)设置闹钟，在节目开始前timeOffset响起；没有提醒时取消闹钟
	 */
	public static void createClock(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, XiaotvProgramReceiver.class);
		// The same request code and intent on each call give the same PendingIntent, so set
		// replaces the previous alarm and cancel removes it; at most one reminder alarm exists.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, AppConstants.XIAOTV_PROGRAMBOOK_CODE, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Sorted by startTime and limited to one row, this picks the earliest reminder whose start
		// is later than now minus dbAlarmOffset.
		List<ProgramBean> reminders = DataSupport
				.where("isTimer = ? and isPushNotified = ? and startTime > ?", "1", "0",
						(System.currentTimeMillis() - XiaotvProgramReceiver.dbAlarmOffset) + "")
				.order("startTime asc").limit(1).find(ProgramBean.class);
		if (reminders.isEmpty()) {
			alarmManager.cancel(pendingIntent);
		} else {
			// A trigger time already past makes AlarmManager fire at once.
			long triggerAt = reminders.get(0).getStartTime() - XiaotvProgramReceiver.timeOffset;
			alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
		}
	}

	/**
	 * 在后台删除IMAGE_CACHE_PATH下缓存的图片
	 */
	public static void cleanCache(final CleanCacheListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// listFiles gives null when the path is missing or not a directory, which is
				// reported like an empty folder.
				File[] files = new File(AppConstants.ConstantTool.IMAGE_CACHE_PATH).listFiles();
				if (files == null || files.length == 0) {
					listener.onNull();
					return;
				}
				// All callbacks run on this worker thread, not the main thread.
				listener.onStart();
				boolean deleted = true;
				for (File file : files) {
					// The non-short-circuit &= keeps deleting after a failure; a non-empty
					// subdirectory cannot be deleted and leads to onErr.
					deleted &= file.delete();
				}
				if (deleted) {
					listener.onComplete();
				} else {
					listener.onErr();
				}
			}
		}).start();
	}

	public interface CleanCacheListener {
		void onStart();

		void onErr();

		void onComplete();

		void onNull();
	}

	public static boolean isNetAvailableForPlay(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 11位的大陆手机号
	 */
	public static boolean isMobileNO(String mobile) {
		// Accepts 1, then a digit from 3 to 9, then exactly nine digits and nothing else; null
		// gives false.
		return mobile != null && MOBILE_NO.matcher(mobile).matches();
	}

	/**
	 * "?key=value&..."，值经过URL编码
	 */
	public static StringBuilder encodeUrl(Bundle params) {
		StringBuilder sb = new StringBuilder("?");
		for (String key : params.keySet()) {
			// Length 1 means only the leading '?' is present, so the first pair gets no '&'.
			if (sb.length() > 1) {
				sb.append('&');
			}
			String value = params.getString(key);
			try {
				// Keys go in as given and only values are encoded, with a null value sent empty
				// and spaces as '+'.
				sb.append(key).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return sb;
	}

	/**
	 * 新建一个T，复制同名同类型的字段；数据库的行id不复制，所以save()会存一行新的
	 */
	public static <T> T copyBean(Object source, Class<T> type) {
		try {
			// type needs an accessible no-argument constructor.
			T target = type.newInstance();
			// Walks the target's class and its superclasses, stopping before DataSupport.
			for (Class<?> c = type; c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers())) {
						continue;
					}
					Field from = findField(source.getClass(), field.getName());
					// Types must match exactly, so an int field is not filled from an Integer one;
					// unmatched fields keep their defaults.
					if (from != null && from.getType() == field.getType()) {
						from.setAccessible(true);
						field.setAccessible(true);
						field.set(target, from.get(source));
					}
				}
			}
			return target;
		} catch (ReflectiveOperationException e) {
			// Any reflection failure surfaces as an unchecked IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	private static Field findField(Class<?> type, String name) {
		for (Class<?> c = type; c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
			try {
				// The nearest declaration wins, so a subclass field hides a superclass field of
				// the same name.
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// 在父类中继续找
			}
		}
		return null;
	}
}
