/*
 * Holds a point balance with its unit and a toast message. unit has no setter, so it appears only
 * in toString.
 */
package com.ralnevio.v4.model;

public class Assets {

	private int score;// 积分数
	private String unit;// 积分单位
	private String msg;// 吐司提示信息

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "Assets [score=" + score + ", unit=" + unit + ", msg=" + msg
				+ "]";
	}

}
