package com.brivania.xxtv.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class InfoPrefs {

	private static InfoPrefs infoPrefs;
	/**
	 * 设置存放的xml文件的名字
	 */
	private static final String preferencesName = "brivania";

	/**
	 * 读取信息配置
	 */
	private static SharedPreferences sPreferences;

	/**
	 * 获取信息配置实例对象
	 *
	 * @return
	 * @Title: getInfoPrefs
	 */
	public static InfoPrefs getInfoPrefs(Context context) {
		// Created once; contexts passed on later calls are ignored.
		if (infoPrefs == null) {
			infoPrefs = new InfoPrefs(context);
		}
		return infoPrefs;
	}

	public InfoPrefs(Context context) {
		// The preferences handle is static, so instances made with the public constructor share
		// the file opened by the first one.
		if (sPreferences == null) {
			sPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		}
	}

	/**
	 * 保存信息map
	 *
	 * @param info
	 * @Title: saveInfo
	 */
	public void saveInfo(Map<String, String> info) {
		// All keys go into one editor and one commit, so the whole map is written together; an
		// empty map still commits.
		SharedPreferences.Editor editor = sPreferences.edit();
		Set<String> infoSet = info.keySet();
		for (String key : infoSet) {
			editor.putString(key, info.get(key));
		}
		// commit() writes synchronously, so every setter blocks its calling thread until the write
		// finishes.
		editor.commit();
	}

	/**
	 * 根据key获取值
	 *
	 * @param key
	 * @return
	 * @Title: getInfo
	 */
	public String getInfo(String key) {
		// A missing key reads as an empty string, never null.
		return sPreferences.getString(key, "");
	}

	/**
	 * 保存字符串 value
	 *
	 * @param name
	 * @param value
	 */
	public void setString(String name, String value) {
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putString(name, value);
		editor.commit();
	}

	/**
	 * 获取字符串 value
	 *
	 * @param name
	 * @return
	 */
	public String getString(String name) {
		return sPreferences.getString(name, "");
	}

	/**
	 * 保存长整型 value
	 *
	 * @param name
	 * @param value
	 */
	public void setLong(String name, long value) {
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putLong(name, value);
		editor.commit();
	}

	/**
	 * 获取长整型 value
	 *
	 * @param name
	 * @return
	 */
	public long getLong(String name) {
		// A missing key returns -1, while getInt and getFloat default to 0. Reading a key stored
		// with another type throws ClassCastException.
		return sPreferences.getLong(name, -1);
	}

	/**
	 * 储存整型 value
	 *
	 * @param name
	 * @param value
	 */
	public void setInt(String name, int value) {
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putInt(name, value);
		editor.commit();
	}

	/**
	 * 获取整型value
	 *
	 * @param name
	 * @return
	 */
	public int getInt(String name) {
		return sPreferences.getInt(name, 0);
	}

	/**
	 * 保存浮点数
	 *
	 * @param name
	 * @param value
	 */
	public void setFloat(String name, float value) {
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putFloat(name, value);
		editor.commit();
	}

	/**
	 * 获取浮点数 value
	 *
	 * @param name
	 * @return
	 */
	public float getFloat(String name) {
		return sPreferences.getFloat(name, 0);
	}

	/**
	 * boolean
	 *
	 * @param key
	 * @param def
	 * @return
	 */
	public boolean getBoolean(String key, boolean def) {
		return sPreferences.getBoolean(key, def);
	}

	/**
	 * 存BOOLEAN值
	 *
	 * @param key
	 * @param val
	 */
	public void setBoolean(String key, boolean val) {
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putBoolean(key, val);
		editor.commit();
	}
}
