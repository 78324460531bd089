/*
 * Loads one page of ads in the background. It fills the activity's downloading list from
 * DownloadDao when that list is empty and resolves the ad wall adu from config or prefs. It then
 * requests page activity.nextPage and stores the result in activity.adWall. The finally block
 * posts DISMISS_DIALOG and then GETAD_OVER after both success and failure; on failure adWall keeps
 * its earlier value.
 */
package com.ad.android.sdk.api;

import com.ralnevio.v4.ad.AdConfig;
import com.ralnevio.v4.db.AppPrefs;
import com.ralnevio.v4.db.DownloadDao;
import com.ralnevio.v4.request.AdClient;
import com.ralnevio.v4.util.Logger;
import com.ralnevio.v4.util.AppUtils;

class LoadAdWallThread extends Thread {
    final AdWallActivity activity;

    LoadAdWallThread(AdWallActivity adwallactivity) {
        super();
        activity = adwallactivity;
    }

    @Override
    public void run() {
        Logger.info("start load adwall");
        try {
            // The database is queried only when the list is null or empty, so later pages reuse
            // the list already loaded.
            if (activity.mDownloadingList == null || activity.mDownloadingList.size() == 0) {
                activity.mDownloadingList = DownloadDao.getInstance(activity.getApplicationContext()).listByStatus("downloading");
            }
            // The value read from prefs is kept in the static AdConfig field, so later loads skip
            // the prefs read.
            if (AppUtils.isEmpty(AdConfig.adWallAdu)) {
                AdConfig.adWallAdu = AppPrefs.getAdWallAdu(activity.getApplicationContext());
            }
            activity.adWall = AdClient.getInstance(activity).requestAdList(AdConfig.adWallAdu, activity.nextPage);
            return;
        } catch (Exception exception) {
            // Only the exception's message is logged; the return in the try block still runs
            // finally.
            Logger.error((new StringBuilder()).append(exception.getMessage()).toString());
        } finally {
            // the UI is notified whether or not loading succeeded
            activity.handler.sendEmptyMessage(AdWallActivity.DISMISS_DIALOG);
            activity.handler.sendEmptyMessage(AdWallActivity.GETAD_OVER);
        }
        return;
    }
}
