/*
 * Base for concrete parsers that only forwards from to XiaotvBaseParser, using 0 when none is
 * given.
 */
package com.brivania.xxtv.parse;

/**
 * 网络数据解析的主类
 */
public abstract class XiaotvMainParser<T, D> extends XiaotvBaseParser<T, D> {

	public XiaotvMainParser() {
		super(0);
	}

	public XiaotvMainParser(int from) {
		super(from);
	}
}
