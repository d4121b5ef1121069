/*
 * Loads the app settings once, when the class is first used, from the xiaotv.properties resource
 * on the class path. The getters only return the cached values.
 */
package com.brivania.xxtv.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 小电视APP配置文件
 * 
 * @ClassName: XiaoTvConfiguration
 * 
 */
public class XiaoTvConfiguration {

	/**
	 * xiaotv.source
	 * 
	 */
	private static String source;

	/**
	 * xiaotv.debug
	 * 
	 */
	private static boolean debug;

	/**
	 * xiaotv.umeng
	 * 
	 */
	private static boolean umeng;

	static {
		try {
			Properties properties = new Properties();
			// 读取属性文件xiaotv.properties
			InputStream in = XiaoTvConfiguration.class.getClassLoader()
					.getResourceAsStream("xiaotv.properties");
			properties.load(in); // 加载属性列表
			in.close();
			source = properties.getProperty("xiaotv.source");
			// Boolean.parseBoolean gives false for a missing key or any text other than "true",
			// ignoring case.
			debug = Boolean.parseBoolean(properties.getProperty("xiaotv.debug"));
			String strUmeng = properties.getProperty("xiaotv.umeng");
			umeng = Boolean.parseBoolean(strUmeng);
		} catch (IOException e) {
			// After an IOException the fields keep their defaults: source null, debug and umeng
			// false.
			e.printStackTrace();
		}
	}
	
	public static String getSource() {
		return  source;
	}
	
	public static boolean isDebug() {
		return  debug;
	}
	
	public static boolean isUmeng() {
		return  umeng;
	}
}
