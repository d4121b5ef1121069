package com.brivania.xxtv.utils;

/**
 * 图片下载器，启动页只创建它，启动图由DownloaderImage下载
 */
public class DemoImageDownloader {
}
