/*
 * Plain model for one download task: package name, download URL, MD5, status string, downloaded
 * size and the cpa key. DownloadDao builds it from a table row and writes it back. appName has no
 * setter and neither constructor assigns it, so it stays null and only shows up in toString.
 */
package com.ralnevio.v4.model;

public class App {

	private String appName;// 应用名称
	private String cpaKey;// 激活链接的key
	private String packageName;// 应用包名
	private String downloadurl;// 应用下载地址
	private String md5;// 应用md5值
	/**
	 * Status is a free-form string rather than the DownloadStatus enum; DownloadDao matches it by
	 * exact text in listByStatus.
	 */
	private String status;// 下载状态
	/**
	 * Starts at 0 with the no-argument constructor.
	 */
	private long downloadsize;

	public App() {
	}

	public App(String packageName, String downloadurl, String md5,
			String status, long downloadsize) {
		this.packageName = packageName;
		this.downloadurl = downloadurl;
		this.md5 = md5;
		this.status = status;
		this.downloadsize = downloadsize;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setDownloadsize(long downloadsize) {
		this.downloadsize = downloadsize;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getMd5() {
		return md5;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public long getDownloadsize() {
		return downloadsize;
	}

	public void setCpaKey(String cpaKey) {
		this.cpaKey = cpaKey;
	}

	public String getCpaKey() {
		return cpaKey;
	}

	@Override
	public String toString() {
		return "App [appName=" + appName + ", packageName=" + packageName
				+ ", downloadurl=" + downloadurl + ", md5=" + md5 + ", status="
				+ status + ", downloadsize=" + downloadsize + ", cpaKey="
				+ cpaKey + "]";
	}

}
