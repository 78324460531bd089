package com.ralnevio.v4.offer;

/**
 * 用以标示用户进行了哪种操作
 * SHOW 展示
 * CLICK 点击
 * DOWNLOAD 下载
 * INSTALL 安装
 * ACTIVATE 激活
 */
public enum OfferAction {
    SHOW("0"), CLICK("1"), DOWNLOAD("2"), INSTALL("3"), ACTIVATE("4");
    private final String value;

    private OfferAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
