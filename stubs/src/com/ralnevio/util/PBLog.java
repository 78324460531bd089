// Stand-in for the Chance ad SDK logger com.ralnevio.util.PBLog: hands on to android.util.Log.
package com.ralnevio.util;

import android.util.Log;

public class PBLog {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
