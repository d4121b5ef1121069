/*
 * Builds a FavouriteBeanList from the "programs" array of a JSON object, parsing each element in
 * array order with FavouriteBeanParse.
 */
package com.brivania.xxtv.parse;

import com.brivania.xxtv.async.bean.FavouriteBeanList;
import com.brivania.xxtv.utils.LogInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavouriteBeanListParser extends XiaotvMobileParser<FavouriteBeanList>{
	/**
	 * {"programs":[]}
	 */
	private final String TAGS = "programs";
	@Override
	public FavouriteBeanList parse(JSONObject data) throws JSONException {
		LogInfo.log("FavouriteBeanList", "JSONObject data = " +data.toString());
		JSONArray jsonArray = getJSONArray(data, TAGS);
		FavouriteBeanList mFavourList = null;
		// A missing or empty array returns null instead of an empty list; the grouped parser
		// depends on this to drop empty groups, and any other caller must null-check.
		if (null == jsonArray ||jsonArray.length()<=0) {
			return mFavourList;
		}
		mFavourList = new FavouriteBeanList();
		int len = jsonArray.length();
		for (int i = 0; i < len; i++) {
			mFavourList.add(new FavouriteBeanParse().parse(getJSONObject(jsonArray, i)));
		}
		return mFavourList;
	}

}
