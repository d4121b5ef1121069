/*
 * Holds the outcome of one HTTP call: the response body, whether the status was 200, and an error
 * code with its message.
 */
package com.brivania.xxtv.net;

public class HttpResultData {

	public String strResult = null;
	public int arg1 = 0;
	public String str1 = null;
	public Object obj = null;
	public boolean httpStatusOK = false;
	public boolean parseJsonOK = false;
	public int errorCode = 0;
		
	public String erorrMsg = null;

	public HttpResultData() {
	}
	
	public HttpResultData(String strResult, boolean httpStatusOK) {
		this.strResult = strResult;
		this.httpStatusOK = httpStatusOK;
	}
}
