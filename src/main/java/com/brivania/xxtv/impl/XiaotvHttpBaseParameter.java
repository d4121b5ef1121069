/*
 * Request description read by XiaotvHttpTool: the URL is getBaseUrl() followed by the subclass's
 * encodeUrl(), the parser turns the body into an entity, and updateId is copied into the result.
 */
package com.brivania.xxtv.impl;

import com.brivania.xxtv.parse.XiaotvMainParser;

/**
 * 一次请求的参数：地址、参数P、解析器和更新id。请求类型都是8194，即普通GET请求
 */
public abstract class XiaotvHttpBaseParameter<T, D, P> {

	/**
	 * Must not already contain a query, since encodeUrl's output, starting with '?', is appended
	 * directly.
	 */
	private String baseUrl;
	protected P params;
	private XiaotvMainParser<T, D> parser;
	private int updateId;

	public XiaotvHttpBaseParameter(String baseUrl, P params, int type, XiaotvMainParser<T, D> parser, int updateId) {
		this.baseUrl = baseUrl;
		this.params = params;
		this.parser = parser;
		this.updateId = updateId;
	}

	/**
	 * 跟在地址后面的查询串，以'?'开头，值经过URL编码
	 */
	public abstract String encodeUrl();

	public String getBaseUrl() {
		return baseUrl;
	}

	public XiaotvMainParser<T, D> getParser() {
		return parser;
	}

	public int getUpdateId() {
		return updateId;
	}
}
