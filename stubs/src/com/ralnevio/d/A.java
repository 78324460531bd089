// Stand-in for the Chance ad SDK class com.ralnevio.d.A: gbt makes the request's check value, here the
// MD5 of the bundle's entries in key order.
package com.ralnevio.d;

import android.content.Context;
import android.os.Bundle;

import com.ralnevio.v4.util.Md5Util;

import java.util.TreeSet;

public class A {

	public static String gbt(Context context, Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : new TreeSet<String>(bundle.keySet()))
			sb.append(key).append('=').append(bundle.get(key)).append('&');
		return Md5Util.md5(sb.toString());
	}
}
