/*
 * Fetches one splash image on a new background thread as soon as it is constructed, writing over
 * the same cached file each time; failures are only logged.
 */
package com.brivania.xxtv.utils;

import com.brivania.xxtv.config.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台把启动页图片下载到IMAGE_CACHE_PATH + IMAGE_NAME，下次启动时显示
 */
public class DownloaderImage {

	public DownloaderImage(final String url) {
		// Null or empty url: no thread is started.
		if (!UIs.isNoNull(url)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url);
			}
		}).start();
	}

	private void download(String url) {
		File dir = new File(AppConstants.ConstantTool.IMAGE_CACHE_PATH);
		File target = new File(dir, AppConstants.ConstantTool.IMAGE_NAME);
		try {
			// Result ignored; if the directory is still missing, opening the output stream throws
			// and the catch logs it.
			dir.mkdirs();
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			// read returns -1 at end of stream and never 0 with a non-empty buffer, so the loop
			// stops only at the end.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			LogInfo.log("DownloaderImage", "download failed " + e);
		}
	}
}
