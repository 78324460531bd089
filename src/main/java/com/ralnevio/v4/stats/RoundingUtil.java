/*
 * Converts a double to an int, either truncating toward zero or rounding a positive fraction up.
 * An unrecognized mode returns 0.
 */
package com.ralnevio.v4.stats;

/**
 * 将小数点后数据舍入、取整.
 *
 */
public class RoundingUtil {
	//直接扔掉所有的小数后的数据
	public static int MODE_TRUNC = 0;
	//非0小数都进一位，0保持不变
	public static int MODE_CEIL = 1;
	
	public static int round(double target, int type){
		int result = 0;
		if(MODE_TRUNC == type){
			result = (int) target;
		}else if(MODE_CEIL == type){
			int temp = (int) target;
			if(temp != 0){
				// Here target % temp is the fractional remainder. For example, 2.3 gives 2 + 1 = 3
				// and 4.0 stays 4. For negatives the remainder is not positive, so -2.5 gives -2.
				result = temp + (!((target%temp) > 0) ? 0 : 1);
			}else if(target != 0){
				result = 1;
			}
		}
		return result;
	}
}
