/*
 * Builds a SearchRankMetaList from the "programs" array of a JSON object, parsing each element in
 * order with SearchRankMetaParse.
 */
package com.brivania.xxtv.parse;

import com.brivania.xxtv.async.bean.SearchRankMetaList;
import com.brivania.xxtv.utils.LogInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRankMetaListParser extends XiaotvMobileParser<SearchRankMetaList>{
	/**
	 * {"programs":[]}
	 */
	private final String TAGS = "programs";
	@Override
	public SearchRankMetaList parse(JSONObject data) throws JSONException {
		LogInfo.log("searchResultWordsRequest", "JSONObject data = " +data.toString());
		JSONArray jsonArray = getJSONArray(data, TAGS);
		SearchRankMetaList mSearchRankMetaList = null;
		// A missing or empty programs array returns null instead of an empty list, so callers must
		// null-check. data must be non-null, because the log line above dereferences it.
		if (null == jsonArray ||jsonArray.length()<=0) {
			return mSearchRankMetaList;
		}
		mSearchRankMetaList = new SearchRankMetaList();
		int len = jsonArray.length();
		for (int i = 0; i < len; i++) {
			mSearchRankMetaList.add(new SearchRankMetaParse().parse(getJSONObject(jsonArray, i)));
		}
		return mSearchRankMetaList;
	}

}
