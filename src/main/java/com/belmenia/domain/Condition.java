/*
 * Holds one exchange option as strings and parcels it between screens. Numeric fields are kept as
 * text and parsed on demand, so a bad or missing value reads as 0 rather than failing. The
 * request-only fields travel in the same object and the same parcel as the catalogue fields.
 */
package com.belmenia.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 兑换条件（兑换目录中的一项）<br/>
 * 前七个字段与条件表的列名相同（DBUtils 按 "set"+列名 反射赋值，参数都是 String）。
 * user_id、exc_account、time、version、sign 只用于提交兑换请求。
 */
public class Condition implements Parcelable {

	private String exc_id;
	private String exc_name;
	private String exc_info;
	/** 兑换类型：1 Q币，2 话费，3 支付宝，4 财付通 */
	private String parent_id;
	private String num;
	/** 所需积分（原值，如 100000） */
	private String points;
	private String info;
	private String user_id;
	private String exc_account;
	private String time;
	private String version;
	private String sign;

	public Condition() {
	}

	/**
	 * Trims before parsing, and any failure, including a null value, yields 0: " 250000 " gives
	 * 250000, and "abc" or null gives 0.
	 */
	private static int parseInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 兑换类型序号
	 */
	public int getIntParent_id() {
		// An unparsable type reads as 0, which matches none of the four listed types.
		return parseInt(parent_id);
	}

	/**
	 * 所需积分，以万为单位
	 */
	public int getPointsInTenThousands() {
		// Integer division truncates: 125000 gives 12, and 9999 gives 0.
		return parseInt(points) / 10000;
	}

	/**
	 * 所需积分原值，与用户积分比较
	 */
	public int getIntPoints() {
		return parseInt(points);
	}

	public String getExc_id() {
		return exc_id;
	}

	public void setExc_id(String exc_id) {
		this.exc_id = exc_id;
	}

	public void setExc_name(String exc_name) {
		this.exc_name = exc_name;
	}

	public String getExc_info() {
		return exc_info;
	}

	public void setExc_info(String exc_info) {
		this.exc_info = exc_info;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getExc_account() {
		return exc_account;
	}

	public void setExc_account(String exc_account) {
		this.exc_account = exc_account;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The slot order here is the contract with createFromParcel below: indices 0 to 11 must
		// name the same fields in the same order, so adding a field means changing both.
		dest.writeStringArray(new String[] { exc_id, exc_name, exc_info, parent_id, num, points, info, user_id,
				exc_account, time, version, sign });
	}

	public static final Parcelable.Creator<Condition> CREATOR = new Parcelable.Creator<Condition>() {
		@Override
		public Condition createFromParcel(Parcel source) {
			// Reads the whole array back in one call and assigns by index, mirroring
			// writeToParcel's order.
			String[] v = source.createStringArray();
			Condition condition = new Condition();
			condition.exc_id = v[0];
			condition.exc_name = v[1];
			condition.exc_info = v[2];
			condition.parent_id = v[3];
			condition.num = v[4];
			condition.points = v[5];
			condition.info = v[6];
			condition.user_id = v[7];
			condition.exc_account = v[8];
			condition.time = v[9];
			condition.version = v[10];
			condition.sign = v[11];
			return condition;
		}

		@Override
		public Condition[] newArray(int size) {
			return new Condition[size];
		}
	};
}
