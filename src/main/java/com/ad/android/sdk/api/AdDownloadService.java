/*
 * Downloads ad app packages in the background, checks each finished file against its expected MD5,
 * records the outcome through DownloadDao and announces good files with a
 * "com.android.ad.appdownloaded" broadcast. onCreate must run first: it registers the
 * package-added and connectivity receivers and gets the DAO that download relies on. Each start
 * command calls preDownload, which starts a DownloadThread only when no download is marked as
 * running. The service is started, not bound, since onBind returns null.
 */
package com.ad.android.sdk.api;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;

import com.ralnevio.v4.db.DownloadDao;
import com.ralnevio.v4.model.App;
import com.ralnevio.v4.request.HttpTransport;
import com.ralnevio.v4.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

public class AdDownloadService extends Service{
	
	DownloadDao dbManager;
	
	/**
	 * Download-running flag, read and set only under mLock in preDownload, so repeated start
	 * commands cannot launch two DownloadThreads at once.
	 */
	boolean mIsDownloading = false;
	/**
	 * Streams the app's URL from offset 0 into path, then strips ".downloading" to get the final
	 * name, so path must contain that suffix; otherwise substring gets -1 and throws, and the
	 * catch block cleans up. Returns the final path, or null on MD5 mismatch or any exception.
	 */
	final String download(String path,App app){
		String filepath = null;
		File file= null;
		
		file = new File(path);
		InputStream in = null;
		RandomAccessFile fileAccess = null;
		try {
			in = HttpTransport.getInstance(getApplicationContext()).openStreamFrom(app.getDownloadurl(), 0L);
			
			fileAccess = new RandomAccessFile(file, "rw");
			byte[] buffer = new byte[1024];
			int ch = 0;
			// Ends when read returns -1 at end of stream (or 0).
			while ((ch = in.read(buffer)) > 0) {
				fileAccess.write(buffer, 0, ch);
			}
			in.close();
			fileAccess.close();
			// Example: "/sdcard/a.apk.downloading" becomes "/sdcard/a.apk".
			filepath = path.substring(0, path.lastIndexOf(".downloading"));
			File downloaded = new File(filepath);
			// If the rename fails, the file is still checked and recorded under its ".downloading"
			// name.
			if (!file.renameTo(downloaded)) {
				downloaded = file;
			}
			
			if(md5Success(downloaded,app.getMd5())){
				app.setStatus("downloaded");
				dbManager.save(app);
				Intent intent = new Intent("com.android.ad.appdownloaded");
				intent.setPackage(getPackageName());
				intent.putExtra("packagename", app.getPackageName());
				sendBroadcast(intent);
			}else{
				Logger.error("md5 error!!!");
				downloaded.delete();
				file.delete();
				dbManager.deleteByPackageName(app.getPackageName());
				filepath = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (in != null) in.close();
				if (fileAccess != null) fileAccess.close();
			} catch (IOException e1) {
			}
			// Failure path: the streams were closed above, then the partial file is deleted and
			// the app row is saved again.
			if(file!=null&&file.exists()){
				file.delete();
				app.setDownloadsize(file.length());
				dbManager.save(app);
			}
		}
		return filepath;
	}
	
	// Compares the MD5 digest of the downloaded file with the expected value; with none expected
	// (the wall's ads carry no md5), any downloaded file passes.
	private boolean md5Success(File file,String md5){
		// A missing or non-regular file fails even when an MD5 is given.
		if (md5 == null || md5.trim().length() == 0 || file == null || !file.isFile()) {
			return file != null && file.isFile();
		}
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				digest.update(buffer, 0, n);
			}
			byte[] hash = digest.digest();
			StringBuilder sb = new StringBuilder(hash.length * 2);
			for (int i = 0; i < hash.length; i++) {
				// Two lowercase hex digits per byte: 0x3A gives '3' then 'a'; for byte -1 the mask
				// turns the sign-extended shift into 15, giving "ff".
				sb.append(Character.forDigit((hash[i] >> 4) & 0xf, 16));
				sb.append(Character.forDigit(hash[i] & 0xf, 16));
			}
			// Trimmed and case-insensitive, so " 3A9F..." matches "3a9f...".
			return sb.toString().equalsIgnoreCase(md5.trim());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	final void preDownload(){
		// Check and set happen together under the lock, so only the first of several concurrent
		// calls starts a thread.
		synchronized (mLock) {
			if (mIsDownloading) {
				return;
			}
			mIsDownloading = true;
		}
		new DownloadThread(this).start();
	}
	
	private Object mLock = new Object();
	
	Handler mHandler = new AdDownloadHandler(this);
	
	private BroadcastReceiver mAppBroadcastReceiver = new InstalledReceiver(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
	@Override
	public void onCreate() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// PACKAGE_ADDED intents carry a "package:" data URI, and the filter matches them only with
		// this scheme.
		filter.addDataScheme("package");
		this.registerReceiver(mAppBroadcastReceiver, filter);
		
		filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(mConnectReceiver, filter);
		
		dbManager = DownloadDao.getInstance(getApplicationContext());
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		// unregisterReceiver throws if a receiver was never registered; that is ignored so
		// super.onDestroy still runs.
		try {
			this.unregisterReceiver(mAppBroadcastReceiver);
			this.unregisterReceiver(mConnectReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		preDownload();
		return super.onStartCommand(intent, flags, startId);
	}
	
	protected boolean isInDownloadList(String packageName){
		return dbManager.findByPackageName(packageName)!=null;
	}
	
	
	protected void uploadCpa(){
		new DownloadedCheckThread(this).start();
	}
	
	BroadcastReceiver mConnectReceiver = new ConnectivityReceiver(this);
	
	static final int DOWNLOAD_OVER = 1;
	
}
