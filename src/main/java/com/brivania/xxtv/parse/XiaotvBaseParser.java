/*
 * Template for parsers: initialParse checks the header with canParse, extracts the payload with
 * getData, then builds the entity with parse, stopping with null at the first empty step. errorMsg
 * and message hold status that subclasses set and XiaotvHttpTool reads after parsing.
 */
package com.brivania.xxtv.parse;

import com.brivania.xxtv.helper.JsonHelper;

/**
 * 解析基类：T为解析出的实体，D为交给parse的数据
 */
public abstract class XiaotvBaseParser<T, D> extends JsonHelper {

	private int from;
	private int errorMsg;
	private String message;

	public XiaotvBaseParser(int from) {
		this.from = from;
	}

	public abstract T parse(D data) throws Exception;

	/**
	 * 判断返回头的状态是否可以解析
	 */
	protected abstract boolean canParse(String data);

	/**
	 * 取出交给parse的数据
	 */
	protected abstract D getData(String data) throws Exception;

	public abstract boolean hasUpdate();

	/**
	 * 解析一次返回的全文：先看头状态，再取数据，最后解析出实体。状态不正常或没有数据时返回null
	 */
	public T initialParse(String data) throws Exception {
		if (!canParse(data)) {
			// Returning null instead of throwing lets XiaotvHttpTool choose between NO_UPDATE,
			// DATA_IS_NULL and NET_ERROR using hasUpdate and errorMsg.
			return null;
		}
		D d = getData(data);
		// parse is never called with null.
		return d == null ? null : parse(d);
	}

	public int getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(int errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
