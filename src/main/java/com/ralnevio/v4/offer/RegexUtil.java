/*
 * Tests whether an entire string matches a regex and prints pp or npp to standard output. For
 * example, \d+ against 12a gives false. The pattern is compiled again on every call.
 */
package com.ralnevio.v4.offer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {
	public static boolean matches(String patternStr, String str) {
		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(str);
		boolean b = matcher.matches();
		if (b) {
			System.out.println("pp");
		} else {
			System.out.println("npp");
		}
		return b;
	}
}
