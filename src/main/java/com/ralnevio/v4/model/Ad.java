/*
 * Serializable bean describing one ad: display fields such as icon URL, name, summary, size and
 * dimensions, the app package it promotes, a per-ad score, and URLs for impression and click
 * monitoring. It holds only values that callers set, and toString lists every field. Because it is
 * Serializable, every field it holds must also be serializable, which the enum DownloadStatus is.
 */
package com.ralnevio.v4.model;

import java.io.Serializable;

public class Ad implements Serializable {

	// 广告图片url
	private String iconUrl;
	// 广告名字
	private String name;
	// 应用包名
	private String packageName;
	// 曝光监测链接
	private String showUrl;
	// 点击监测链接
	private String clickUrl;
	// 广告简介
	private String present;
	// 单价
	private int score;

	/**
	 * taskfollow has no getter or setter here, so within this class it is read only by toString.
	 */
	private String taskfollow;
	private String desdetail;
	private String detailimgs;
	private String cpapostkey;

	private int width;
	private int height;

	/**
	 * Size is kept as the raw string it was set with and is never parsed.
	 */
	private String size;

	/**
	 * This URL and clickmonitorurl are stored separately from showUrl and clickUrl; neither pair
	 * is derived from the other.
	 */
	private String imapmonitorurl; // 曝光数据
	private String clickmonitorurl; // 点击数据

	/**
	 * Public and mutable, assigned directly rather than through an accessor, and null until a
	 * caller sets it.
	 */
	public DownloadStatus status;

	public String getSize() {
		return size;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getDesdetail() {
		return desdetail;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setDesdetail(String desdetail) {
		this.desdetail = desdetail;
	}

	public String getDetailimgs() {
		return detailimgs;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setDetailimgs(String detailimgs) {
		this.detailimgs = detailimgs;
	}

	public String getCpapostkey() {
		return cpapostkey;
	}

	public void setCpapostkey(String cpapostkey) {
		this.cpapostkey = cpapostkey;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getShowUrl() {
		return showUrl;
	}

	public void setShowUrl(String showUrl) {
		this.showUrl = showUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public String getPresent() {
		return present;
	}

	public void setPresent(String present) {
		this.present = present;
	}

	public int getScore() {
		return score;
	}

	public void setImapmonitorurl(String imapmonitorurl) {
		this.imapmonitorurl = imapmonitorurl;
	}

	public int getWidth() {
		return width;
	}

	public void setClickmonitorurl(String clickmonitorurl) {
		this.clickmonitorurl = clickmonitorurl;
	}

	public int getHeight() {
		return height;
	}

	public String getImapmonitorurl() {
		return imapmonitorurl;
	}

	public String getClickmonitorurl() {
		return clickmonitorurl;
	}

	/**
	 * Prints every field, including all four tracking URLs, for logging.
	 */
	@Override
	public String toString() {
		return "Ad [iconUrl=" + iconUrl + ", name=" + name + ", packageName="
				+ packageName + ", showUrl=" + showUrl + ", clickUrl="
				+ clickUrl + ", present=" + present + ", score=" + score
				+ ", taskfollow=" + taskfollow + ", desdetail=" + desdetail
				+ ", detailimgs=" + detailimgs + ", cpapostkey=" + cpapostkey
				+ ", status=" + status + ", width=" + width + ", height="
				+ height + ", size=" + size + ", imapmonitorurl="
				+ imapmonitorurl + ", clickmonitorurl=" + clickmonitorurl + "]";
	}

}
