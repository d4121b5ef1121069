/*
 * Builds a SearchSuggestList from the "tags" array of a JSON object, parsing each element in order
 * with SearchSuggestMetaParse.
 */
package com.brivania.xxtv.parse;

import com.brivania.xxtv.async.bean.SearchSuggestList;
import com.brivania.xxtv.utils.LogInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchSuggestMetaListParser extends XiaotvMobileParser<SearchSuggestList>{
	/**
	 * {"tags":[]}
	 */
	private final String TAGS = "tags";
	@Override
	public SearchSuggestList parse(JSONObject data) throws JSONException {
		LogInfo.log("searchRelevanceWordsRequest", "JSONObject data = " +data.toString());
		JSONArray jsonArray = getJSONArray(data, TAGS);
		SearchSuggestList mSearchRankMetaList = null;
		// A missing or empty tags array returns null instead of an empty list, so callers must
		// null-check. data must be non-null, because the log line above dereferences it.
		if (null == jsonArray ||jsonArray.length()<=0) {
			return mSearchRankMetaList;
		}
		mSearchRankMetaList = new SearchSuggestList();
		int len = jsonArray.length();
		for (int i = 0; i < len; i++) {
			mSearchRankMetaList.add(new SearchSuggestMetaParse().parse(getJSONObject(jsonArray, i)));
		}
		return mSearchRankMetaList;
	}

}
