package com.ralnevio.v4.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralnevio.v4.config.ApiMethodNames;
import com.ralnevio.v4.config.Limits;
import com.ralnevio.v4.config.PluginStrings;
import com.ralnevio.v4.config.PrefsStore;
import com.ralnevio.v4.download.Downloader;
import com.ralnevio.v4.log.Logger;
import com.ralnevio.v4.task.ActionQueue;

import java.io.File;
import java.util.Date;
import java.util.zip.ZipFile;

import dalvik.system.DexClassLoader;

/**
 * Keeps the plugin file in the app's files folder, fetches it when missing or older than
 * Limits.getExpiryMillis(), and loads its class.
 */
public class UpdateManager {
	private static UpdateManager instance;
	private boolean ready;

	public static synchronized UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	private Context getContext() {
		return AppContextHolder.getInstance().getContext();
	}

	/**
	 * In the plugin folder under the files dir: the downloaded file's name with the jar suffix.
	 */
	private File getPluginFile() {
		String url = PluginStrings.getPluginUrl();
		String name = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
		return new File(getContext().getFilesDir() + PluginStrings.getPluginDirName(),
				name + PluginStrings.getJarSuffix());
	}

	/**
	 * Called at each initialize, which loads the plugin again.
	 */
	public void reset() {
		ready = false;
	}

	public boolean hasLocalPlugin() {
		return getContext() != null && getPluginFile().isFile();
	}

	/**
	 * The stored file is a readable zip.
	 */
	public boolean isPluginValid() {
		File file = getPluginFile();
		if (!file.canRead() || file.length() == 0) {
			return false;
		}
		try {
			new ZipFile(file).close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isPluginReady() {
		return ready && PluginManager.getInstance().hasPlugin();
	}

	/**
	 * Loads the plugin class from the stored file, makes the plugin object, and hands it the host
	 * activity name that startSession stored. A failure leaves the plugin not ready.
	 */
	public void loadPlugin() {
		try {
			File file = getPluginFile();
			File optimized = new File(file.getParentFile(), PluginStrings.getDexSuffix().substring(1));
			optimized.mkdirs();
			DexClassLoader loader = new DexClassLoader(file.getPath(), optimized.getPath(), null,
					UpdateManager.class.getClassLoader());
			Class<?> pluginClass = loader.loadClass(ApiMethodNames.getInstance().getPluginClassName());
			PluginManager.getInstance().setPlugin(pluginClass.newInstance());
			ready = true;
			String activityName = PrefsStore.getActivityName(getContext());
			if (activityName.length() > 0) {
				PluginManager.getInstance().setActivityName(getContext(), activityName);
			}
		} catch (Exception e) {
			ready = false;
			Logger.error("UpdateManager", "loading the plugin failed: " + e);
		}
	}

	public boolean isUpdateDue() {
		return System.currentTimeMillis() - PrefsStore.getTimestamp(getContext()).getTime() > Limits
				.getExpiryMillis();
	}

	/**
	 * Fetches the plugin file unless a download already runs. When it is saved, its time is
	 * stored; a plugin not yet loaded is loaded and set up as initialize does; then the queued
	 * calls run. A failed download leaves the calls queued for the next attempt.
	 */
	public void checkUpdate() {
		if (getContext() == null) {
			return;
		}
		Downloader.getInstance().start(PluginStrings.getPluginUrl(), getPluginFile(),
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						if (msg.what == 1) {
							onDownloaded();
						}
					}
				});
	}

	private void onDownloaded() {
		Context context = getContext();
		PrefsStore.setTimestamp(context, new Date());
		if (!isPluginReady()) {
			loadPlugin();
			if (!isPluginReady()) {
				return;
			}
			PluginManager.getInstance().setVersion(PluginStrings.getVersionName());
			if (Limits.getProjectGroup().intValue() != 8000) {
				PluginManager.getInstance().setProjectGroup(Limits.getProjectGroup());
			}
			PluginManager.getInstance().dispatchInit(context, PrefsStore.getAppProdId(context),
					PrefsStore.getAppSecret(context), Boolean.valueOf(false));
		}
		ActionQueue.getInstance().runAll();
	}
}
