/*
 * Applies results from AdWallActivity's background work to its UI on the handler's looper. A
 * fetched page updates hasNext and the list, and starts a WallPreloadThread for that page's show
 * URLs.
 */
package com.ad.android.sdk.api;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 广告墙界面消息处理
 * 
 */
@SuppressWarnings("rawtypes")
class WallHandler extends Handler {

    final AdWallActivity activity;

    WallHandler(AdWallActivity activity) {
        this.activity=activity;
    }

    /**
     * DISMISS_DIALOG hides the progress dialog. GETAD_OVER appends the fetched page and starts
     * preloading its show URLs. REFRESH_LIST only refreshes the list.
     */
    @SuppressWarnings("unchecked")
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case AdWallActivity.DISMISS_DIALOG:
                activity.dismissProgressDialog();
                break;
            case AdWallActivity.GETAD_OVER:
                // If the fetched wall or its ad list is null, a short failure toast is shown and
                // the list is left unchanged.
                if (null != activity.adWall 
                        && null != activity.adWall.getAdList()) {
                    activity.hasNext = activity.adWall.isHasNext();
                    new WallPreloadThread(this).start();
                    activity.list.addAll(activity.adWall.getAdList());
                    activity.adapter.notifyDataSetChanged();
                    // The list jumps to the last item of the previous page only if the list grew,
                    // it is not the first page (lastSize > 0) and more than a second has passed
                    // since the last jump. For example, with lastSize 10 and a new page of 10, the
                    // selection goes to index 9.
                    if ((System.currentTimeMillis() - activity.updateTime) > 1000
                            && activity.list.size() > activity.lastSize && activity.lastSize > 0) {
                        activity.updateTime = System.currentTimeMillis();
                        activity.listView.setSelection(activity.lastSize - 1);
                    }
                    // Recording the new size here makes the next page's jump land at the end of
                    // this one.
                    activity.lastSize = activity.list.size();

                } else {
                    Toast.makeText(
                    		activity.getApplicationContext(),
                    		"获取数据失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case AdWallActivity.REFRESH_LIST:
                activity.adapter.notifyDataSetChanged();
                break;
            default:

        }
    }
}
