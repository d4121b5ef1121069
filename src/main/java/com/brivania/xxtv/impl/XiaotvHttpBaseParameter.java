package com.brivania.xxtv.impl;

import com.brivania.xxtv.parse.XiaotvMainParser;

/**
 * 一次请求的参数：地址、参数P、请求类型、解析器和更新id
 */
public abstract class XiaotvHttpBaseParameter<T, D, P> {

	/**
	 * 8194：普通GET请求
	 */
	public static final int TYPE_GET = 8194;

	private String baseUrl;
	protected P params;
	private int type;
	private XiaotvMainParser<T, D> parser;
	private int updateId;

	public XiaotvHttpBaseParameter(String baseUrl, P params, int type, XiaotvMainParser<T, D> parser, int updateId) {
		this.baseUrl = baseUrl;
		this.params = params;
		this.type = type;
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

	public int getType() {
		return type;
	}

	public XiaotvMainParser<T, D> getParser() {
		return parser;
	}

	public int getUpdateId() {
		return updateId;
	}
}
