/*
 * Holds one page of ad-wall results together with the user's point total, point unit, a toast
 * message and paging state. Only some fields have accessors, so scores and page are read only by
 * toString in this class. adList is a raw List, so its element type is not checked.
 */
package com.ralnevio.v4.model;

import java.util.List;

/**
 * 广告墙返回业务数据
 * 
 */
public class AdWall {

	private List adList;// 广告列表
	private int scores;// 积分总数
	private String unit;// 积分单位
	private String msg;// 弹出吐司提示
	private int page;// 当前页
	/**
	 * True when the server reports at least one more page after page.
	 */
	private boolean hasNext;// 是否有下一页

	public List getAdList() {
		return adList;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setAdList(List adList) {
		this.adList = adList;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public String getUnit() {
		return unit;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isHasNext() {
		return hasNext;
	}

	@Override
	public String toString() {
		return "AdWall [adList=" + adList + ", scores=" + scores + ", unit="
				+ unit + ", msg=" + msg + ", page=" + page + ", hasNext="
				+ hasNext + "]";
	}

}
