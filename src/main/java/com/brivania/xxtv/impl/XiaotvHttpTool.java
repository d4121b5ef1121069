/*
 * Runs one GET through HttpUtil.get and sorts the outcome into a XiaotvDataHull for
 * XiaotvHttpAsyncTask to dispatch. A transport failure and a parse exception both become
 * NET_ERROR; otherwise the parser's entity, hasUpdate flag and status choose between data, no
 * update, no data and error.
 */
package com.brivania.xxtv.impl;

import com.brivania.xxtv.bean.XiaotvDataHull;
import com.brivania.xxtv.net.HttpResultData;
import com.brivania.xxtv.net.HttpUtil;
import com.brivania.xxtv.parse.XiaotvMainParser;
import com.brivania.xxtv.parse.XiaotvMobileParser;
import com.brivania.xxtv.utils.LogInfo;

/**
 * 执行请求，并把HttpUtil的结果和解析器的结果变成XiaotvDataHull
 */
public class XiaotvHttpTool<T> {

	public <D> XiaotvDataHull<T> requsetData(XiaotvHttpBaseParameter<T, D, ?> request) {
		XiaotvDataHull<T> dataHull = new XiaotvDataHull<T>();
		// Set before the request, so every hull, failures included, carries the caller's id.
		dataHull.setUpdataId(request.getUpdateId());
		HttpResultData result = HttpUtil.get(request.getBaseUrl() + request.encodeUrl());
		if (!result.httpStatusOK) {
			// errorCode是AppConstants.ERROR_*中的一个
			LogInfo.log("XiaotvHttpTool", "errorCode = " + result.errorCode + " " + result.erorrMsg);
			// The message stays null on this path, so netErr receives null.
			dataHull.setDataType(XiaotvDataHull.DataType.NET_ERROR);
			return dataHull;
		}
		XiaotvMainParser<T, D> parser = request.getParser();
		try {
			T entity = parser.initialParse(result.strResult);
			// Read after initialParse, so it holds whatever the parser recorded while parsing.
			dataHull.setMessage(parser.getMessage());
			if (entity != null) {
				dataHull.setDataEntity(entity);
				dataHull.setDataType(XiaotvDataHull.DataType.DATA_IS_INTEGRITY);
			} else if (!parser.hasUpdate()) {
				// A null entity with hasUpdate false means the server reported nothing new.
				dataHull.setDataType(XiaotvDataHull.DataType.NO_UPDATE);
			} else if (parser.getErrorMsg() == XiaotvMobileParser.STATE.NODATA
					|| (parser instanceof XiaotvMobileParser && ((XiaotvMobileParser<?>) parser).isNewData())) {
				// 状态正常但没有数据，或者服务器说没有数据
				dataHull.setDataType(XiaotvDataHull.DataType.DATA_IS_NULL);
			} else {
				// A null entity, an update expected and no no-data status are treated like a
				// failed request.
				dataHull.setDataType(XiaotvDataHull.DataType.NET_ERROR);
			}
		} catch (Exception e) {
			LogInfo.log("XiaotvHttpTool", "parse error " + e);
			// Exceptions from getData or parse are reported as network errors instead of
			// propagating.
			dataHull.setDataType(XiaotvDataHull.DataType.NET_ERROR);
		}
		return dataHull;
	}
}
