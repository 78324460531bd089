package com.ralnevio.v4.model;

/**
 * 应用下载状态
 * 
 */
public enum DownloadStatus {
	// 下载中
	DOWNLOADING,
	// 已下载，未安装
	DOWNLOADED,
	// 已安装
	INSTALLED,
	// 未下载
	UN_DOWNLOAD
}
