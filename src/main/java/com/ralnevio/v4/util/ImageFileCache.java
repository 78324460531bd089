package com.ralnevio.v4.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralnevio.v4.download.Downloader;
import com.ralnevio.v4.request.HttpTransport;

import java.io.File;
import java.io.InputStream;

/**
 * Keeps ad images in a cache folder of the app, one file per URL, fetching each URL once.
 */
public class ImageFileCache {

	private File cacheFile(Context context, String url) {
		File dir = new File(context.getCacheDir(), "ad_images");
		dir.mkdirs();
		return new File(dir, Md5Util.md5(url));
	}

	/**
	 * Returns the cached file for the URL, fetching it first if it is not there yet, or null when
	 * the URL is empty or the image cannot be had.
	 */
	public File find(Context context, String url) {
		if (AppUtils.isEmpty(url)) {
			return null;
		}
		File file = cacheFile(context, url);
		if (file.isFile() && file.length() > 0) {
			return file;
		}
		try {
			InputStream in = HttpTransport.getInstance(context).openStream(url);
			return in != null && Downloader.save(in, file) ? file : null;
		} catch (Exception e) {
			Logger.error("image " + url + ": " + e);
			return null;
		}
	}

	public Bitmap loadBitmap(Context context, String url) {
		File file = find(context, url);
		return file == null ? null : BitmapFactory.decodeFile(file.getPath());
	}
}
