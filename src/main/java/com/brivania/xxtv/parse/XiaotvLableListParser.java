/*
 * Builds a list of tag beans from the tags array of a response body, parsing each element with a
 * new XiaotvLableBeanParse.
 */
package com.brivania.xxtv.parse;

import com.brivania.xxtv.async.bean.XiaotvLableBeanList;
import com.brivania.xxtv.utils.LogInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiaotvLableListParser extends XiaotvMobileParser<XiaotvLableBeanList> {

	private final String TAGS = "tags";

	@Override
	public XiaotvLableBeanList parse(JSONObject data) throws JSONException {
		LogInfo.log("personalTagsRequest", "JSONObject data = " + data.toString());
		JSONArray jsonArray = getJSONArray(data, TAGS);
		XiaotvLableBeanList mXiaotvLableBeanList = null;
		// A missing or empty tags array returns null rather than an empty list, so callers must
		// check for null before using the result.
		if (jsonArray != null && jsonArray.length() > 0) {
			mXiaotvLableBeanList = new XiaotvLableBeanList();
			for (int i = 0, size = jsonArray.length(); i < size; i++) {
				mXiaotvLableBeanList.add(new XiaotvLableBeanParse().parse(getJSONObject(jsonArray, i)));
			}
		}
		return mXiaotvLableBeanList;
	}

}
