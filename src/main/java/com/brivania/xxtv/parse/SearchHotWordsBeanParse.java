/*
 * Maps one hot-search-word JSON object onto a SearchHotWordsBean, reading id and name as strings,
 * relatedProgramCount and subscribedNum as longs, and status and type as ints.
 */
package com.brivania.xxtv.parse;

import com.brivania.xxtv.async.bean.SearchHotWordsBean;
import com.brivania.xxtv.utils.LogInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchHotWordsBeanParse extends XiaotvMobileParser<SearchHotWordsBean> {
	@Override
	public SearchHotWordsBean parse(JSONObject data) throws JSONException {
		// data must be non-null, because this log line dereferences it before any field is read.
		LogInfo.log("searchHotWordsRequest", "SearchHotWordsBean data = " + data.toString());
		SearchHotWordsBean mSearchHotWordsBean = new SearchHotWordsBean();
		mSearchHotWordsBean.setId(getString(data, "id"));
		mSearchHotWordsBean.setName(getString(data, "name"));
		mSearchHotWordsBean.setRelatedProgramCount(getLong(data, "relatedProgramCount"));
		mSearchHotWordsBean.setSubscribedNum(getLong(data, "subscribedNum"));
		mSearchHotWordsBean.setStatus(getInt(data, "status"));
		mSearchHotWordsBean.setType(getInt(data, "type"));
		
		return mSearchHotWordsBean;
	}

}
