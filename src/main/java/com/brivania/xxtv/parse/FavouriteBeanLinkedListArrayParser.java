/*
 * Turns a JSON object whose keys name groups into an array of favourite lists.
 * FavouriteBeanListParser parses each key's value object, and the key becomes that list's title.
 */
package com.brivania.xxtv.parse;

import com.brivania.xxtv.async.bean.FavouriteBeanLinkedListArray;
import com.brivania.xxtv.async.bean.FavouriteBeanList;
import com.brivania.xxtv.utils.LogInfo;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FavouriteBeanLinkedListArrayParser extends XiaotvMobileParser<FavouriteBeanLinkedListArray>{
	/**
	 * {"programs":[]}
	 */
	private final String TAGS = "programs";
	@Override
	public FavouriteBeanLinkedListArray parse(JSONObject data)
			throws JSONException {
		LogInfo.log("FavouriteBeanList", "JSONObject data = " +data.toString());
		Iterator<String> iteratorKeys = data.keys();
		FavouriteBeanLinkedListArray mFavourListArray = new FavouriteBeanLinkedListArray();
		while(iteratorKeys.hasNext()) {
				String key = iteratorKeys.next();
				JSONObject object = getJSONObject(data, key);
				// A group whose programs array is missing or empty comes back null and is skipped,
				// so the result can hold fewer lists than the object has keys.
				FavouriteBeanList list = new FavouriteBeanListParser().parse(object);
				if (null != list) {
					// max is taken from the group's own "size" field, not from the number of
					// programs parsed.
					int max = getInt(object, "size");
					list.setMax(max);
					list.setTitleName(key);
					mFavourListArray.add(list);
				}
		}
		
		return mFavourListArray;
	}
	
	
}
