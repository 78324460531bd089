/*
 * Runs on its own thread and works only through fields of the service it was given: dbManager to
 * find the app, download to fetch it, mHandler to report the result and mIsDownloading to release
 * the busy flag. The APK directory is created first, if it is missing.
 */
package com.ad.android.sdk.api;

import android.os.Message;

import com.ralnevio.v4.util.NetworkUtils;
import com.ralnevio.v4.util.AppUtils;
import com.ralnevio.v4.model.App;
import com.ralnevio.v4.ad.StoragePaths;

import java.io.File;
import java.util.List;

/**
 * Downloads the first app marked "downloading" in the database. mIsDownloading is cleared on every
 * path except a finished download, whose path goes to the service handler as DOWNLOAD_OVER.
 */
class DownloadThread extends Thread {
    private final AdDownloadService service;

    DownloadThread(AdDownloadService adDownloadService) {
        service=adDownloadService;
    }

    @Override
    public void run() {
        try {

            String path = StoragePaths.rootPath + "/" + service.getPackageName() + "/ad/";
            File file= new File(path);
            if (null == file || !file.exists() || !file.isDirectory()) {
            	file.mkdirs();
            }

            List<App> list = service.dbManager.listByStatus(
                    "downloading");
            if (list != null && list.size() != 0) {
                App app = list.get(0);
                // The download writes into a ".apk.downloading" file, which is created empty if it
                // does not exist yet.
                String downloadingPath = path + app.getPackageName() + ".apk.downloading";
                if (!new File(downloadingPath).exists()) {
                    new File(downloadingPath).createNewFile();
                }
                String apkPath = service.download(downloadingPath, app);
                // A non-empty return from service.download is the finished APK path. Here
                // mIsDownloading stays set, and the handler's DOWNLOAD_OVER step receives the
                // path.
                if (!AppUtils.isEmpty(apkPath)) {
                    Message message = service.mHandler.obtainMessage(AdDownloadService.DOWNLOAD_OVER);
                    message.obj = apkPath;
                    service.mHandler.sendMessage(message);
                } else {
                    // When no path comes back, the busy flag is cleared, and preDownload is called
                    // again only while on Wi-Fi.
                    service.mIsDownloading = false;
                    if (NetworkUtils.isWifi(service.getApplicationContext())) {
                        service.preDownload();
                    }
                }
            } else {
                service.mIsDownloading = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            service.mIsDownloading = false;
        }

    }

}
