/*
 * Maps one JSON tag object onto a XiaotvLableBean, reading each field by key through the inherited
 * getString, getLong, getInt and getBoolean helpers.
 */
package com.brivania.xxtv.parse;

import com.brivania.xxtv.async.bean.XiaotvLableBean;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaotvLableBeanParse extends XiaotvMobileParser<XiaotvLableBean> {

	private final String RESULT_KEY = "result";

	@Override
	public XiaotvLableBean parse(JSONObject data) throws JSONException {
		XiaotvLableBean mXiaotvLableBean = new XiaotvLableBean();
		mXiaotvLableBean.setLableId(getString(data, "id"));
		mXiaotvLableBean.setLableName(getString(data, "name"));
		mXiaotvLableBean.setLableRelatedProgram(getLong(data, "relatedProgramCount"));
		// The status is stored as a flag: only the integer 1 gives true, so 0, 2 or any other
		// value gives false.
		mXiaotvLableBean.setLableStatus(getInt(data, "status") == 1);
		mXiaotvLableBean.setType(getInt(data, "type"));
		mXiaotvLableBean.setSubscribed(getBoolean(data, "subscribed"));
		mXiaotvLableBean.setSubscribedNum(getLong(data, "subscribedNum"));
		return mXiaotvLableBean;
	}

}
