/*
 * Runs blocking HTTP GET and form POST requests, each with a new client and 40-second timeouts,
 * and packs the outcome into an HttpResultData instead of throwing. A 200 reply leaves the body in
 * strResult, sets httpStatusOK and sets errorCode to 0. A non-200 reply gives 1003 and puts the
 * status line in erorrMsg. A timeout gives 1002, and an unknown host or any other exception gives
 * 1001.
 */
package com.brivania.xxtv.net;

import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/***
 * HTTP协议管理
 */
public class HttpUtil {
	public static final String TAG = "HttpUtil";

	/**
	 * Every exception is caught here, so callers must check errorCode or httpStatusOK; strResult
	 * stays null on every failure path.
	 */
	public static HttpResultData get(String strUrl) 
	{
		
		HttpResultData ret = new HttpResultData();
		// Preset to 1001 so the catches that set no code (protocol, I/O, other) still report
		// failure instead of the default 0.
		ret.errorCode = 1001;
		
		HttpGet httpRequest = null;
		String strResult = null;
		try {		
			httpRequest = new HttpGet(strUrl);		
			HttpClient mHttpClient = new DefaultHttpClient();
			HttpParams httpParams = mHttpClient.getParams();
			// Both values are in milliseconds, so reading and connecting can each wait up to 40
			// seconds.
			HttpConnectionParams.setSoTimeout(httpParams, 40000);
			HttpConnectionParams.setConnectionTimeout(httpParams, 40000);
			HttpResponse httpResponse = mHttpClient.execute(httpRequest);
			int statusCode = httpResponse.getStatusLine().getStatusCode();		
			
			// 判断请求是否成功  
			if (statusCode == HttpStatus.SC_OK) 
			{
				// 获取返回的数据  
				strResult = EntityUtils.toString(httpResponse.getEntity());
				
				ret.strResult = strResult;
				ret.httpStatusOK = true;
				ret.errorCode = 0;
			} 
			else 
			{
				ret.errorCode = 1003;
				// For a 404 this gives something like "statusCode=404 HTTP/1.1 404 Not Found".
				ret.erorrMsg = new StringBuffer().append("statusCode=")
				.append(statusCode).append(" ")
				.append(httpResponse.getStatusLine().toString()).toString();
			}		
		} catch (UnknownHostException e) {
			// UnknownHostException, both timeout exceptions and ClientProtocolException all extend
			// IOException, so their catches must stay above the IOException catch or the compiler
			// rejects them as unreachable.
			ret.errorCode = 1001;
		} catch (SocketTimeoutException e) {
			ret.errorCode = 1002; 
		} catch (ConnectTimeoutException e) {
			ret.errorCode = 1002; 
		} catch (ClientProtocolException e) {
			Log.e(TAG, "get " + e.toString());
			e.printStackTrace();		
		}catch (IOException e) {
			Log.e(TAG, "get " + e.toString());
			e.printStackTrace();
		}catch (Exception e) {
			Log.e(TAG, "get " + e.toString());
			e.printStackTrace();
		}
		return ret;
	}

	public static HttpResultData post(String strUrl, List<NameValuePair> params) 
	{
		
		// Unlike get, errorCode starts at 0 here; the check after the catches turns that 0 into
		// 1001 for any failure that set no code.
		HttpResultData ret = new HttpResultData();		
		HttpPost httpRequest = null;
		String strResult = null;
		try {
		
			httpRequest = new HttpPost(strUrl);
			// A null or empty list sends the POST with no body; otherwise the pairs are sent as a
			// UTF-8 URL-encoded form.
			if (params != null && params.size() > 0) {				
				httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));				
			}
			
			HttpClient mHttpClient = new DefaultHttpClient();
			HttpParams httpParams = mHttpClient.getParams();
			HttpConnectionParams.setSoTimeout(httpParams, 40000);
			HttpConnectionParams.setConnectionTimeout(httpParams, 40000);
			HttpResponse httpResponse = mHttpClient.execute(httpRequest);
			int statusCode = httpResponse.getStatusLine().getStatusCode();				
			// 判断请求是否成功  
			if (statusCode == HttpStatus.SC_OK) 
			{
				// 获取返回的数据  
				strResult = EntityUtils.toString(httpResponse.getEntity());
				ret.strResult = strResult;
				ret.httpStatusOK = true;
				ret.errorCode = 0;
				// Returning here skips the 0-to-1001 rewrite below, so this is the only path that
				// leaves with errorCode 0.
				return ret;
			} 
			else 
			{
				ret.errorCode = 1003;
				ret.erorrMsg = "statusCode not 200: " + httpResponse.getStatusLine().toString();	
			}
		
		} catch (UnknownHostException e) {
			ret.errorCode = 1001;
		} catch (SocketTimeoutException e) {
			ret.errorCode = 1002; 
		} catch (ConnectTimeoutException e) {
			ret.errorCode = 1002; 
		} catch (ClientProtocolException e) {
			Log.e(TAG, "post " + e.toString());
			e.printStackTrace();		
		}catch (IOException e) {
			Log.e(TAG, "post " + e.toString());
			e.printStackTrace();
		}catch (Exception e) {
			Log.e(TAG, "post " + e.toString());
			e.printStackTrace();
		}
		
		if (ret.errorCode == 0) {
			ret.errorCode = 1001;
		}
		return ret;
	}

}
