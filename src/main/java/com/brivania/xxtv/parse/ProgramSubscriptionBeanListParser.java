/*
 * Builds a ProgramSubscriptionBeanList from the "tags" array of a JSON object, parsing each
 * element in order with ProgramSubscriptionBeanParse.
 */
package com.brivania.xxtv.parse;

import com.brivania.xxtv.async.bean.ProgramSubscriptionBeanList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramSubscriptionBeanListParser extends XiaotvMobileParser<ProgramSubscriptionBeanList>{
	/**
	 * {"tags":[]}
	 */
	private final String TAGS = "tags";
	@Override
	public ProgramSubscriptionBeanList parse(JSONObject data) throws JSONException {

		JSONArray jsonArray = getJSONArray(data, TAGS);
		ProgramSubscriptionBeanList mFavourList = null;
		// A missing or empty array returns null, not an empty list, so callers must check for null
		// before iterating.
		if (null == jsonArray ||jsonArray.length()<=0) {
			return mFavourList;
		}
		mFavourList = new ProgramSubscriptionBeanList();
		int len = jsonArray.length();
		for (int i = 0; i < len; i++) {
			mFavourList.add(new ProgramSubscriptionBeanParse().parse(getJSONObject(jsonArray, i)));
		}
		return mFavourList;
	}

}
