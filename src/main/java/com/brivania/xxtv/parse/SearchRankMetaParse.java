/*
 * Maps one search-result program JSON object onto a SearchRankMetaData. It reads the same keys and
 * types as the favourite parser (ids, channel and program names and URLs, show and end times as
 * longs, counters as ints, the like-clicked flag) and adds iconUrl.
 */
package com.brivania.xxtv.parse;

import com.brivania.xxtv.async.bean.SearchRankMetaData;
import com.brivania.xxtv.utils.LogInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRankMetaParse extends XiaotvMobileParser<SearchRankMetaData> {
	private final String RESULT_KEY = "result";
	@Override
	public SearchRankMetaData parse(JSONObject data) throws JSONException {
		// The null check guards only the log line; the field reads below run whether or not data
		// is null.
		if (null != data) {
			LogInfo.log("searchResultWordsRequest", "data =" +data.toString());
		}
		SearchRankMetaData mSearchRankMetaData = new SearchRankMetaData();
		// Keys are lower case except likeCount, likeClicked and iconUrl, which are camel case;
		// each key must match the incoming JSON exactly.
		mSearchRankMetaData.setId(getString(data, "id"));
		mSearchRankMetaData.setChannelId(getString(data, "channelid"));
		mSearchRankMetaData.setChannelName(getString(data, "channelname"));
		mSearchRankMetaData.setChannelUrl(getString(data, "channelurl"));
		mSearchRankMetaData.setProgramName(getString(data, "programname"));
		mSearchRankMetaData.setShowUrl(getString(data, "showurl"));
		mSearchRankMetaData.setShowTime(getLong(data, "showtime"));
		mSearchRankMetaData.setEndTime(getLong(data, "endtime"));
		mSearchRankMetaData.setIntroId(getString(data, "introid"));
		mSearchRankMetaData.setHot(getInt(data, "hot"));
		mSearchRankMetaData.setRecommand(getInt(data, "recommand"));
		mSearchRankMetaData.setLikeCount(getInt(data, "likeCount"));
		mSearchRankMetaData.setLikeClicked(getBoolean(data, "likeClicked"));
		mSearchRankMetaData.setIconUrl(getString(data, "iconUrl"));
		
		return mSearchRankMetaData;
	}

}
