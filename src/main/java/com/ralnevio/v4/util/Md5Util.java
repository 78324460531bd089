/*
 * Turns a string into a lowercase hex MD5 digest and returns "" for input that AppUtils.isEmpty
 * treats as blank.
 */
package com.ralnevio.v4.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	public static  String md5(String info){
		if(!AppUtils.isEmpty(info)){
			try {
				   //获得md5算法用的MessageDigest对象
				MessageDigest md5=MessageDigest.getInstance("MD5");
				 //准备要执行算法的数组
				byte[] data=info.getBytes();
				 //把数组传入算法中
				byte[] result=md5.digest(data);
				StringBuilder builder=new StringBuilder();
				for (int i = 0; i < result.length; i++) {
					// Masking with 0xff maps each signed byte into 0 to 255, and single-digit
					// values are zero-padded, for example 0x0a to "0a", which keeps the result at
					// 32 characters.
					String temp=Integer.toHexString(result[i]&0xff);
					if(temp.length()==1){
						builder.append("0");
						builder.append(temp);
					}else
						builder.append(temp);
				}
				return builder.toString().toLowerCase();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	
}
