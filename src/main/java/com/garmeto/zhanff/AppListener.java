/*
 * Base callback class whose methods all do nothing, so a subclass overrides only the events it
 * needs: errors, closes, missing banner or popup data, and received config.
 */
package com.garmeto.zhanff;

public class AppListener {
    protected void onError(int code, String errorMsg, String error) {
    }

    //=================广告关闭页面的回调==========================================
    public void onBannerClose() {
    }

    public void onPopClose() {
    }

    //=================广告回调==========================================
    public void onBannerNoData() {
    }

    public void onPopNoData() {
    }

    public void onOffersClose() {
    }

    //=================配置信息回调==========================================
    public void onGetConfig(String config) {
    }
}
