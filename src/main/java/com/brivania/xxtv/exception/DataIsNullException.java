/*
 * Checked exception for empty data whose printStackTrace passes only the stored message to
 * XiaotvHttpLog.Err.
 */
package com.brivania.xxtv.exception;

import com.brivania.xxtv.XiaotvHttpLog;

/**
 * 数据为空异常
 */
public class DataIsNullException extends Exception{
	private static final long serialVersionUID = 1L;
	private String logmsg="";
	
	public DataIsNullException(String logmsg){
		this.logmsg=logmsg;
	}
	
	@Override
	public void printStackTrace() {
		XiaotvHttpLog.Err(logmsg);
	}
}
