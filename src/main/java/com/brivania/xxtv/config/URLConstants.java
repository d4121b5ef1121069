/*
 * Server host and path-segment strings for building request URLs, held as mutable statics.
 */
package com.brivania.xxtv.config;

/**
 * Title: URLConstants
 * Description: 
 */
public class URLConstants {

	public static String URL_HOST1 = "http://10.1.8.161:8080/";//服务器
	
	public static String URL_HOST = "http://tv-service.example/";

	public static String URL_PACKAGE = "yueping_webapp/";
	public static String URL_CONFIG = "config";
	public static String URL_PROGRAM = "program";
	public static String URL_USER = "user";
}
