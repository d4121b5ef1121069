/*
 * Bundle-backed request whose query string comes from XiaoTvTools.encodeUrl; for example a Bundle
 * with q = "a b" gives "?q=a+b".
 */
package com.brivania.xxtv.impl;

import android.os.Bundle;

import com.brivania.xxtv.parse.XiaotvMainParser;
import com.brivania.xxtv.utils.XiaoTvTools;

/**
 * 参数放在Bundle中的请求
 */
public class XiaotvHttpParameter<T, D> extends XiaotvHttpBaseParameter<T, D, Bundle> {

	public XiaotvHttpParameter(String baseUrl, Bundle params, int type, XiaotvMainParser<T, D> parser, int updateId) {
		super(baseUrl, params, type, parser, updateId);
	}

	@Override
	public String encodeUrl() {
		return XiaoTvTools.encodeUrl(params).toString();
	}
}
