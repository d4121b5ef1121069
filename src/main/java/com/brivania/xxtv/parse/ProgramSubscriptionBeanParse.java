/*
 * Maps one subscription tag JSON object onto a ProgramSubscriptionBean. It reads id and name as
 * strings, type and status as ints, the related-program and subscriber counts as longs, and the
 * rising and subscribed flags.
 */
package com.brivania.xxtv.parse;

import com.brivania.xxtv.async.bean.ProgramSubscriptionBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgramSubscriptionBeanParse extends XiaotvMobileParser<ProgramSubscriptionBean> {
	@Override
	public ProgramSubscriptionBean parse(JSONObject data) throws JSONException {
		ProgramSubscriptionBean mProgramSubscriptionBean = new ProgramSubscriptionBean();
		// The JSON key "id" is stored through setSubscrId; key names must match the incoming JSON
		// exactly.
		mProgramSubscriptionBean.setSubscrId(getString(data, "id"));
		mProgramSubscriptionBean.setName(getString(data, "name"));
		mProgramSubscriptionBean.setType(getInt(data, "type"));
		mProgramSubscriptionBean.setStatus(getInt(data, "status"));
		mProgramSubscriptionBean.setRising(getBoolean(data, "rising"));
		mProgramSubscriptionBean.setRelatedProgramCount(getLong(data, "relatedProgramCount"));
		mProgramSubscriptionBean.setSubscribedNum(getLong(data, "subscribedNum"));
		mProgramSubscriptionBean.setSubscribed(getBoolean(data, "subscribed"));
		
		return mProgramSubscriptionBean;
	}

}
