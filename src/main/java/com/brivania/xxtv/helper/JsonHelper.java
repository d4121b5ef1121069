/*
 * Static readers that accept a null object and otherwise fall back to org.json's opt defaults;
 * parsers inherit them by extending this class.
 */
package com.brivania.xxtv.helper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe JSON reads: a missing key or a null object gives 0, "", false or null.
 */
public class JsonHelper {

	public static JSONObject getJSONObject(JSONObject obj, String key) {
		return obj == null ? null : obj.optJSONObject(key);
	}

	public static JSONObject getJSONObject(JSONArray array, int index) {
		return array == null ? null : array.optJSONObject(index);
	}

	public static JSONArray getJSONArray(JSONObject obj, String key) {
		return obj == null ? null : obj.optJSONArray(key);
	}

	public static int getInt(JSONObject obj, String key) {
		// optInt also gives 0 when the value is missing or not a number.
		return obj == null ? 0 : obj.optInt(key);
	}

	public static long getLong(JSONObject obj, String key) {
		return obj == null ? 0 : obj.optLong(key);
	}

	public static double getDouble(JSONObject obj, String key) {
		if (obj == null) {
			return 0;
		}
		// optDouble yields NaN for a missing or non-numeric value, which the next line maps to 0.
		double value = obj.optDouble(key);
		return Double.isNaN(value) ? 0 : value;
	}

	public static String getString(JSONObject obj, String key) {
		// isNull is true for a missing key and for JSON null, so JSON null gives "" rather than
		// the text "null" that optString would return.
		return obj == null || obj.isNull(key) ? "" : obj.optString(key);
	}

	public static boolean getBoolean(JSONObject obj, String key) {
		return obj != null && obj.optBoolean(key);
	}

	public static boolean has(JSONObject obj, String key) {
		// Checks presence only; a key holding JSON null still counts.
		return obj != null && obj.has(key);
	}
}
