package com.ralnevio.v4.download;

import android.os.Handler;

import com.ralnevio.v4.config.Limits;
import com.ralnevio.v4.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the plugin file, one download at a time.
 */
public class Downloader {
	private static Downloader instance;
	private boolean busy;

	public static synchronized Downloader getInstance() {
		if (instance == null) {
			instance = new Downloader();
		}
		return instance;
	}

	public synchronized boolean isBusy() {
		return busy;
	}

	/**
	 * Fetches the URL into the file on a thread of its own; the handler then gets message 1 if the
	 * file was saved, or 0. Returns false, and does nothing, while another download runs. The
	 * download counts as running until the handler takes the result, so no call in between starts a
	 * second one.
	 */
	public synchronized boolean start(final String url, final File file, final Handler handler) {
		if (busy) {
			return false;
		}
		busy = true;
		new Thread() {
			@Override
			public void run() {
				final boolean saved = fetch(url, file);
				handler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (Downloader.this) {
							busy = false;
						}
						handler.dispatchMessage(handler.obtainMessage(saved ? 1 : 0));
					}
				});
			}
		}.start();
		return true;
	}

	private boolean fetch(String url, File file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(Limits.getConnectTimeout());
			conn.setReadTimeout(Limits.getReadTimeout());
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Logger.error("Downloader", url + ": HTTP " + conn.getResponseCode());
				return false;
			}
			return save(conn.getInputStream(), file);
		} catch (Exception e) {
			Logger.error("Downloader", url + ": " + e);
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Saves the stream into the file and closes it. The bytes go to a ".part" file first, so a broken
	 * transfer never replaces a good file.
	 */
	public static boolean save(InputStream in, File file) {
		File part = new File(file.getPath() + ".part");
		FileOutputStream out = null;
		try {
			file.getParentFile().mkdirs();
			out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			out = null;
			file.delete();
			return part.renameTo(file);
		} catch (Exception e) {
			Logger.error("Downloader", file + ": " + e);
			return false;
		} finally {
			try {
				in.close();
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
			part.delete();
		}
	}
}
