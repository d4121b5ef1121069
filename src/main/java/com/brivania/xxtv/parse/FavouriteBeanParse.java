/*
 * Maps one favourite program JSON object onto a FavouriteBean field by field. It reads the ids,
 * the channel and program names and URLs, the show and end times as longs, the hot, recommand and
 * like counters as ints, and the like-clicked flag.
 */
package com.brivania.xxtv.parse;

import com.brivania.xxtv.async.bean.FavouriteBean;
import com.brivania.xxtv.utils.LogInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FavouriteBeanParse extends XiaotvMobileParser<FavouriteBean> {
	private final String RESULT_KEY = "result";
	@Override
	public FavouriteBean parse(JSONObject data) throws JSONException {
		// The null check guards only the log line; the field reads below run whether or not data
		// is null.
		if (null != data) {
			LogInfo.log("FavouriteBeanParse", "data =" +data.toString());
		}
		FavouriteBean mFavouriteBean = new FavouriteBean();
		// The JSON keys are lower case ("channelid", "showtime") except likeCount and likeClicked,
		// which are camel case; each key must match the incoming JSON exactly.
		mFavouriteBean.setFavouriteId(getString(data, "id"));
		mFavouriteBean.setChannelId(getString(data, "channelid"));
		mFavouriteBean.setChannelName(getString(data, "channelname"));
		mFavouriteBean.setChannelUrl(getString(data, "channelurl"));
		mFavouriteBean.setProgramName(getString(data, "programname"));
		mFavouriteBean.setShowUrl(getString(data, "showurl"));
		mFavouriteBean.setShowTime(getLong(data, "showtime"));
		mFavouriteBean.setEndTime(getLong(data, "endtime"));
		mFavouriteBean.setIntroId(getString(data, "introid"));
		mFavouriteBean.setHot(getInt(data, "hot"));
		mFavouriteBean.setRecommand(getInt(data, "recommand"));
		mFavouriteBean.setLikeCount(getInt(data, "likeCount"));
		mFavouriteBean.setLikeClicked(getBoolean(data, "likeClicked"));
		return mFavouriteBean;
	}

}
