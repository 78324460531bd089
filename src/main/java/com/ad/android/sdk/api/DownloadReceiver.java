/*
 * Reacts to download broadcasts by marking the matching ad in the activity's list as downloading.
 * It then asks the activity's handler to refresh the list.
 */
package com.ad.android.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.v4.model.Ad;
import com.ralnevio.v4.model.DownloadStatus;

import java.util.Iterator;

class DownloadReceiver extends BroadcastReceiver {
    final AdWallActivity activity;

    DownloadReceiver(AdWallActivity activitywallactivity) {
        super();
        activity = activitywallactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.android.ad.appdownload".equals(intent.getAction())) {
            String s = intent.getStringExtra("packagename");
            // When the extra is missing, nothing is updated; otherwise only the first ad whose
            // package name matches is marked.
            if (s != null) {
                Iterator iterator = activity.list.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Ad ad = (Ad) iterator.next();
                    if (s.equals(ad.getPackageName())) {
                        ad.status = DownloadStatus.DOWNLOADING;
                        break;
                    }
                } while (true);
            }
        }
        // The refresh is posted for any broadcast received, whatever its action, as long as the
        // adapter and list view exist; the redraw then runs on the handler's thread.
        if (activity.adapter != null && activity.listView != null) {
            activity.handler.sendEmptyMessage(AdWallActivity.REFRESH_LIST);
        }
    }
}
