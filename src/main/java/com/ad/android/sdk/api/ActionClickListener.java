/*
 * Handles a tap on an ad row's action area and acts on the status of the Ad stored as the view's
 * tag. A downloaded APK is opened in the package installer, an installed app is launched, and an
 * ad not yet downloaded starts downloading. The activity and package name are reached through the
 * adapter. Any exception during handling is printed and swallowed, so a bad tag or a failed launch
 * changes nothing on screen.
 */
package com.ad.android.sdk.api;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.v4.ad.DownloadLauncher;
import com.ralnevio.v4.ad.StoragePaths;
import com.ralnevio.v4.model.Ad;
import com.ralnevio.v4.model.DownloadStatus;
import com.ralnevio.v4.util.ResourceHelper;

import java.io.File;
import java.io.IOException;

class ActionClickListener implements android.view.View.OnClickListener {
    final AdAdapter adapter;

    ActionClickListener(AdAdapter adadapter) {
        adapter = adadapter;
    }

    @Override
    public void onClick(View view) {
        try {
            // The tag is the Ad that AdAdapter.getView puts on the row's down layout; any other
            // tag type throws ClassCastException, which is caught below.
            Ad ad = (Ad) view.getTag();
            switch (ad.status) {
                case DOWNLOADED:
                    // The APK path is rootPath/<host package>/ad/<ad package>.apk, the same path
                    // AdAdapter.getStatusText checks for existence.
                    String s = (new StringBuilder()).append(StoragePaths.rootPath).append("/").append(adapter.activity.getPackageName()).append("/ad/").append(ad.getPackageName()).append(".apk").toString();
                    File adDir = new File((new StringBuilder()).append(StoragePaths.rootPath).append("/").append(adapter.activity.getPackageName()).append("/ad").toString());
                    // Stops when the canonical APK path falls outside the ad directory, for
                    // example when the ad's package name contains "../" segments.
                    if (!isInsideDir(adDir, new File(s))) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    // The package-archive MIME type routes the file URI to the system installer,
                    // which asks the user before installing.
                    intent.setDataAndType(Uri.fromFile(new File(s)), "application/vnd.android.package-archive");
                    adapter.activity.startActivity(intent);
                    return;

                case INSTALLED:
                    // A package without a launcher activity gets a fallback HOME-category main
                    // intent limited to that package; if nothing matches, startActivity throws and
                    // the catch below absorbs it.
                    Intent intent1 = adapter.activity.context.getPackageManager().getLaunchIntentForPackage(ad.getPackageName());
                    if (intent1 == null) {
                        intent1 = new Intent(Intent.ACTION_MAIN, null);
                        intent1.addCategory(Intent.CATEGORY_HOME);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent1.setPackage(ad.getPackageName());
                    }
                    adapter.activity.startActivity(intent1);
                    return;

                case UN_DOWNLOAD:
                    ((TextView) view.findViewById(ResourceHelper.getViewId(adapter.activity, "download"))).setText("\u4E0B\u8F7D\u4E2D");
                    view.setClickable(false);
                    ad.status = DownloadStatus.DOWNLOADING;
                    DownloadLauncher.startDownload(adapter.activity.getApplicationContext(), ad.getPackageName(), ad.getClickUrl(), "", ad.getCpapostkey());
                    return;

                // DOWNLOADING and any other status ignore the tap.
                default:
                    return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Compares canonical paths with a trailing separator, so /x/ad2/f is not inside /x/ad and the
     * directory does not count as inside itself; an IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
