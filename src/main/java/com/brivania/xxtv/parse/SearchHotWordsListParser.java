/*
 * Builds a SearchHotWordsList from the "tags" array of a JSON object, parsing each element in
 * order with SearchHotWordsBeanParse.
 */
package com.brivania.xxtv.parse;

import com.brivania.xxtv.async.bean.SearchHotWordsList;
import com.brivania.xxtv.utils.LogInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchHotWordsListParser extends XiaotvMobileParser<SearchHotWordsList>{
	/**
	 * {"tags":[]}
	 */
	private final String TAGS = "tags";
	@Override
	public SearchHotWordsList parse(JSONObject data) throws JSONException {
		LogInfo.log("searchHotWordsRequest", "JSONObject data = " +data.toString());
		JSONArray jsonArray = getJSONArray(data, TAGS);
		SearchHotWordsList mSearchRankMetaList = null;
		// A missing or empty tags array returns null instead of an empty list, so callers must
		// null-check. data itself must be non-null, because the log line above dereferences it.
		if (null == jsonArray ||jsonArray.length()<=0) {
			return mSearchRankMetaList;
		}
		mSearchRankMetaList = new SearchHotWordsList();
		int len = jsonArray.length();
		for (int i = 0; i < len; i++) {
			mSearchRankMetaList.add(new SearchHotWordsBeanParse().parse(getJSONObject(jsonArray, i)));
		}
		return mSearchRankMetaList;
	}

}
