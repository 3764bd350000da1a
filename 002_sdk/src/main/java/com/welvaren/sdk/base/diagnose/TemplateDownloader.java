/*
 * Downloads a template file to external storage through one shared instance and reports progress
 * through a caller-supplied Handler by way of TemplateDownloadCallback, which deletes the file
 * after success.
 */
package com.welvaren.sdk.base.diagnose;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;


import java.io.File;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.HttpHandler;

public class TemplateDownloader {
	/**
	 * The running download, cancelled by the next startDownload and set to null by the callback
	 * when it is cancelled.
	 */
	HttpHandler downloadTask = null;
	Handler handler;
	private static TemplateDownloader instance = null;

	public static synchronized TemplateDownloader getInstance() {
		if (instance == null) {
			instance = new TemplateDownloader();
		}
		return instance;
	}

	void deleteRecursive(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] filesArray = file.listFiles();
			// listFiles returns null on an I/O error, which is handled here like an empty
			// directory.
			if (filesArray == null || filesArray.length == 0) {
				file.delete();
			} else {
				for (File f : filesArray) {
					deleteRecursive(f);
				}
				// Children are removed first because a directory must be empty before it can be
				// deleted.
				file.delete();
			}
		}
	}
	
	
	public void download(Context context, String url, Handler handler){
		this.handler = handler;
		try {
			startDownload(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startDownload(String url) {
		if (downloadTask != null) {
			downloadTask.cancel();
		}
		String downloadSave = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/test.tpl";
		String urlstr;
		if (url.contains("http")) {
			urlstr = url;
		} else {
			urlstr = "http://" + url;
		}
		HttpUtils hl = new HttpUtils();
		hl.configCurrentHttpCacheExpiry(1L);
		downloadTask = hl.download(urlstr, downloadSave, true, false, new TemplateDownloadCallback(this, downloadSave));
	}
}
