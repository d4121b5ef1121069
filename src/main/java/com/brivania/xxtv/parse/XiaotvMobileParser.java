/*
 * Base for parsers of JSON responses made of a header and a body. canParse reads header.status
 * into the shared status field, keeping markid when the status is NORMAL and otherwise recording
 * the error code and header message. getData then switches on that same status and returns the
 * body object, JSON built from getLocationData when nothing changed, or null. Because status lives
 * on the instance, canParse must run on a response before getData, hasUpdate, isNewData and
 * isNoUpdate give answers for it.
 */
package com.brivania.xxtv.parse;

import com.brivania.xxtv.bean.XiaotvBaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class XiaotvMobileParser<T extends XiaotvBaseBean> extends XiaotvMainParser<T, JSONObject> {

	public int status;
	protected final String HEADER = "header";
	protected final String STATUS = "status";
	protected final String MARKID = "markid";
	protected final String BODY = "body";
	protected final String MSG = "msg";// message
	private String markid;

	public interface STATE {
		int NORMAL = 1;// 正常数据
		int NODATA = 2;// 没有新数据
		int EXCEPTION = 3;// 服务器异常
		int NOUPDATE = 4;// 无更新
		int PARAMETERSERR = 5;// 参数错误
		int IP_DISABLE = 6;// 用户状态异常
	}

	public XiaotvMobileParser() {
		super();
	}

	public XiaotvMobileParser(int flag) {
		super(flag);
	}

	@Override
	protected final boolean canParse(String data) {
		boolean mBoolean = false;
		try {
			JSONObject mJSONObject = new JSONObject(data);
			// A response without a header leaves the result false and keeps any status from an
			// earlier call unchanged.
			if (mJSONObject.has(HEADER)) {
				JSONObject mheaderJSONObject = mJSONObject.getJSONObject(HEADER);
				status = getInt(mheaderJSONObject, STATUS);
				switch (status) {
				case XiaotvMobileParser.STATE.NORMAL:
					// When a NORMAL header has no markid, the value from an earlier response is
					// kept.
					if (has(mheaderJSONObject, MARKID)) {
						markid = getString(mheaderJSONObject, MARKID);
					}
					mBoolean = true;
					break;
				default: // every other status reports its error and message
					setErrorMsg(status);
					setMessage(getString(mheaderJSONObject, MSG));
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mBoolean;
	}

	@Override
	public boolean hasUpdate() {
		// Any status other than 4 counts as an update, including error codes and the initial
		// default of 0.
		return status != XiaotvMobileParser.STATE.NOUPDATE;
	}

	@Override
	protected JSONObject getData(String data) throws JSONException {
		JSONObject mJSONObject = null;
		switch (status) {
		case XiaotvMobileParser.STATE.NORMAL: // 当前节点头status返回1,数据正常.
			mJSONObject = new JSONObject(data);
			mJSONObject = getJSONObject(mJSONObject, BODY);
			break;
		case XiaotvMobileParser.STATE.NODATA:
			break;
		case XiaotvMobileParser.STATE.EXCEPTION:
			break;
		case XiaotvMobileParser.STATE.NOUPDATE: // 数据没有更新,使用本地数据
			// In this class getLocationData returns null, so a subclass has to override it for
			// status 4 to yield data.
			mJSONObject = new JSONObject(getLocationData());
			break;
		case XiaotvMobileParser.STATE.PARAMETERSERR:
			break;
		case XiaotvMobileParser.STATE.IP_DISABLE:
			break;
		}
		return mJSONObject;
	}

	protected String getLocationData() {
		return null;
	}

	public String getMarkId() {
		return markid;
	}

	public boolean isNewData() {
		return status == XiaotvMobileParser.STATE.NORMAL;
	}

	public boolean isNoUpdate() {
		return status == XiaotvMobileParser.STATE.NOUPDATE;
	}
}
