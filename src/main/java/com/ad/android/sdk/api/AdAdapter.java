/*
 * Binds the activity's ad list to list rows, one Ad per row, and derives each row's action label
 * and status from the device's state. getView reuses rows through ViewHolder tags and fills in the
 * text, icon and score. It then tags the detail area and the action area with the Ad and attaches
 * OpenDetailListener and ActionClickListener, which read the Ad back on tap. The list, inflater
 * and ad wall data live on AdWallActivity and are shared with the receiver and the loading thread.
 */
package com.ad.android.sdk.api;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.v4.ad.AppInstallChecker;
import com.ralnevio.v4.ad.StoragePaths;
import com.ralnevio.v4.model.Ad;
import com.ralnevio.v4.model.DownloadStatus;
import com.ralnevio.v4.util.ImageLoader;
import com.ralnevio.v4.util.Logger;
import com.ralnevio.v4.util.ResourceHelper;
import com.ralnevio.v4.util.UiUtils;

import java.io.File;
import java.io.IOException;

class AdAdapter extends BaseAdapter {
    final AdWallActivity activity;

    public AdAdapter(AdWallActivity activitywallactivity) {
        super();
        activity = activitywallactivity;
    }

    // Updates the ad's status from the device state and returns the button label for it.
    public String getStatusText(Ad ad) {
        // The checks run in a fixed priority: an APK on disk inside the ad directory beats an
        // installed app, and an installed app beats a running download. For example, an installed
        // app whose APK is still on disk shows the install label with status DOWNLOADED.
        File adDir = new File((new StringBuilder()).append(StoragePaths.rootPath).append("/").append(activity.getPackageName()).append("/ad").toString());
        File apkFile = new File((new StringBuilder()).append(StoragePaths.rootPath).append("/").append(activity.getPackageName()).append("/ad/").append(ad.getPackageName()).append(".apk").toString());
        if (isInsideDir(adDir, apkFile) && apkFile.exists()) {
            ad.status = DownloadStatus.DOWNLOADED;
            return "\u5B89\u88C5";
        }
        if (AppInstallChecker.isInstalled(activity.getApplicationContext(), ad.getPackageName())) {
            ad.status = DownloadStatus.INSTALLED;
            return "\u6253\u5F00";
        }
        // DOWNLOADING stays once the click listener or the receiver has set it, or while the
        // activity reports the ad as downloading; otherwise the status resets to UN_DOWNLOAD.
        if (ad.status == DownloadStatus.DOWNLOADING || activity.isDownloading(ad)) {
            ad.status = DownloadStatus.DOWNLOADING;
            return "\u4E0B\u8F7D\u4E2D";
        } else {
            ad.status = DownloadStatus.UN_DOWNLOAD;
            return "\u4E0B\u8F7D";
        }
    }

    /**
     * The same canonical-prefix test as in ActionClickListener: the path must start with the
     * directory plus a separator, and an IOException counts as outside.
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

    @Override
    public int getCount() {
        return activity.list.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        Ad ad = (Ad) activity.list.get(i);
        ViewHolder viewholder;
        // A new row is inflated through a layout looked up by name, and its child views are
        // cached; a recycled row takes its holder from the tag set at the end of this method.
        if (view == null) {
            viewholder = new ViewHolder(this);
            view = activity.mInflater.inflate(ResourceHelper.getLayoutId(activity, "adwall_item"), null);
            viewholder.title = (TextView) view.findViewById(ResourceHelper.getViewId(activity, "title"));
            viewholder.desc1 = (TextView) view.findViewById(ResourceHelper.getViewId(activity, "desc1"));
            viewholder.desc2 = (TextView) view.findViewById(ResourceHelper.getViewId(activity, "desc2"));
            viewholder.icon = (ImageView) view.findViewById(ResourceHelper.getViewId(activity, "icon"));
            viewholder.value = (TextView) view.findViewById(ResourceHelper.getViewId(activity, "value"));
            viewholder.adDetail = view.findViewById(ResourceHelper.getViewId(activity, "addetail"));
            viewholder.downLayout = view.findViewById(ResourceHelper.getViewId(activity, "down_layout"));
            viewholder.download = (TextView) view.findViewById(ResourceHelper.getViewId(activity, "download"));
            viewholder.unit = (TextView) view.findViewById(ResourceHelper.getViewId(activity, "unit"));
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        Logger.debug(ad.toString());
        viewholder.title.setText(ad.getName());
        // The unit is replaced only when the ad wall has a non-empty unit; otherwise a recycled
        // row keeps its earlier text or the layout default.
        if (activity.adWall != null && !TextUtils.isEmpty(activity.adWall.getUnit())) {
            viewholder.unit.setText(activity.adWall.getUnit());
        }
        // The present text is split on '|': "A|B" fills both description lines, "A" hides desc2,
        // and any parts after the second are dropped.
        String as[] = ad.getPresent().trim().split("\\|");
        viewholder.desc1.setText(as[0]);
        if (as.length < 2) {
            viewholder.desc2.setVisibility(View.GONE);
        } else {
            viewholder.desc2.setText(as[1]);
            viewholder.desc2.setVisibility(View.VISIBLE);
        }
        // getStatusText updates ad.status, so it must run before the status checks below.
        viewholder.download.setText(getStatusText(ad));
        viewholder.download.setBackgroundDrawable(UiUtils.loadDrawable(activity.getApplicationContext(), "ad_download_normal.png", "ad_download_click.png"));
        if (ad.status == DownloadStatus.DOWNLOADING) {
            viewholder.downLayout.setClickable(false);
        } else {
            viewholder.downLayout.setClickable(true);
        }
        // Installed ads show a value of 0 instead of their score.
        if (ad.status == DownloadStatus.INSTALLED) {
            viewholder.value.setText("0");
        } else {
            viewholder.value.setText((new StringBuilder()).append(ad.getScore()).toString());
        }
        ImageLoader.getInstance(activity).loadImage(viewholder.icon, ad.getIconUrl(), new ImageViewCallback(this));
        // The tags are set on every bind, so after recycling the listeners read the ad now shown
        // in the row.
        viewholder.downLayout.setTag(ad);
        viewholder.adDetail.setTag(ad);
        viewholder.adDetail.setOnClickListener(new OpenDetailListener(this));
        viewholder.downLayout.setOnClickListener(new ActionClickListener(this));
        view.setTag(viewholder);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
