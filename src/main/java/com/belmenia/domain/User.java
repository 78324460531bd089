/*
 * Holds a user's profile as strings, serialises the table columns to JSON and parcels every field
 * between components. A process-wide instance carries request fields for a few calls, while other
 * code creates its own instances. Points are stored as text and parsed leniently, so a missing or
 * malformed balance reads as 0.
 */
package com.belmenia.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户<br/>
 * 字段名与用户表的列名相同（DBUtils 按 "set"+列名 反射赋值，参数都是 String）。
 * time、version、sign、step、type、info 只用于提交请求。
 */
public class User implements Parcelable {

	/**
	 * Created lazily by getInstance and then shared by every caller in the process.
	 */
	private static User instance = null;

	private String user_id;
	private String device_id;
	private String phone;
	private String pwd;
	private String nickname;
	private String alipay;
	private String tenpay;
	private String qq;
	private String idfa;
	/** 积分，未设置时为 null */
	private String points;
	/** 本地保存的密码（表中 password 列） */
	private String password;
	private String time;
	private String version;
	private String sign;
	private String step;
	private String type;
	private String info;

	public User() {
	}

	/**
	 * 进程内共用的请求对象（版本检查、分享、绑定手机）
	 */
	public static User getInstance() {
		// The outer check skips the lock once the instance exists; the inner check stops two
		// threads that both saw null from each creating one.
		if (instance == null) {
			synchronized (User.class) {
				if (instance == null) {
					instance = new User();
				}
			}
		}
		return instance;
	}

	/**
	 * 用户表各列（不含 password）中已设置的值，都作为字符串
	 */
	public JSONObject obtainJson() throws JSONException {
		JSONObject json = new JSONObject();
		// values and columns are parallel arrays, so an entry added to one must be added at the
		// same index in the other.
		String[] values = { user_id, device_id, phone, pwd, nickname, alipay, tenpay, qq, idfa, points };
		String[] columns = { "user_id", "device_id", "phone", "pwd", "nickname", "alipay", "tenpay", "qq", "idfa", "points" };
		for (int i = 0; i < columns.length; i++) {
			// Unset fields are left out of the JSON rather than written as null.
			if (values[i] != null) {
				json.put(columns[i], values[i]);
			}
		}
		return json;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAlipay() {
		return alipay;
	}

	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}

	public String getTenpay() {
		return tenpay;
	}

	public void setTenpay(String tenpay) {
		this.tenpay = tenpay;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setIdfa(String idfa) {
		this.idfa = idfa;
	}

	/**
	 * 积分，未设置或不是整数时为 0
	 */
	public int getPoints() {
		try {
			// A null points field throws inside the try and also lands on 0, as does text such as
			// "12a"; " 30 " gives 30.
			return Integer.parseInt(points.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setPoints(int points) {
		// Stores the decimal text, so getPoints reads the same number back.
		this.points = String.valueOf(points);
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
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

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Unlike obtainJson, the parcel carries password and the request-only fields too: 17 slots
		// that createFromParcel reads back by index 0 to 16 in the same order.
		dest.writeStringArray(new String[] { user_id, device_id, phone, pwd, nickname, alipay, tenpay, qq, idfa, points,
				password, time, version, sign, step, type, info });
	}

	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
		@Override
		public User createFromParcel(Parcel source) {
			// The indices below must stay in step with the array order in writeToParcel.
			String[] v = source.createStringArray();
			User user = new User();
			user.user_id = v[0];
			user.device_id = v[1];
			user.phone = v[2];
			user.pwd = v[3];
			user.nickname = v[4];
			user.alipay = v[5];
			user.tenpay = v[6];
			user.qq = v[7];
			user.idfa = v[8];
			user.points = v[9];
			user.password = v[10];
			user.time = v[11];
			user.version = v[12];
			user.sign = v[13];
			user.step = v[14];
			user.type = v[15];
			user.info = v[16];
			return user;
		}

		@Override
		public User[] newArray(int size) {
			return new User[size];
		}
	};
}
