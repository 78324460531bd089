package com.belmenia.model;

/**
 * 刷新接口
 */
public interface RefreshListener {
    // 执行下拉刷新
    public void onRefresh();
}
