/*
 * Checked exception carrying only a message; unrelated to java.text.ParseException despite the
 * shared name.
 */
package com.brivania.xxtv.exception;

/**
 * 数据解析异常
 */
public class ParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public ParseException(String msg) {
		super(msg);
	}
}
