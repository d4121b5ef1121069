/*
 * Maps one search-suggestion JSON object onto a SearchSuggestMeta, reading id and name as strings,
 * relatedProgramCount and subscribedNum as longs, and status and type as ints.
 */
package com.brivania.xxtv.parse;

import com.brivania.xxtv.async.bean.SearchSuggestMeta;
import com.brivania.xxtv.utils.LogInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchSuggestMetaParse extends XiaotvMobileParser<SearchSuggestMeta> {
	@Override
	public SearchSuggestMeta parse(JSONObject data) throws JSONException {
		// data must be non-null, because this log line dereferences it before any field is read.
		LogInfo.log("searchRelevanceWordsRequest", "SearchSuggestMeta data = " + data.toString());
		SearchSuggestMeta mSearchSuggestMeta = new SearchSuggestMeta();
		mSearchSuggestMeta.setId(getString(data, "id"));
		mSearchSuggestMeta.setName(getString(data, "name"));
		mSearchSuggestMeta.setRelatedProgramCount(getLong(data, "relatedProgramCount"));
		mSearchSuggestMeta.setSubscribedNum(getLong(data, "subscribedNum"));
		mSearchSuggestMeta.setStatus(getInt(data, "status"));
		mSearchSuggestMeta.setType(getInt(data, "type"));
		
		return mSearchSuggestMeta;
	}

}
