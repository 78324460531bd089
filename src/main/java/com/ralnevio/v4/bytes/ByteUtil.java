package com.ralnevio.v4.bytes;

public class ByteUtil {
	/**
	 * Little-endian, low byte first: 4 gives 04 00 00 00, as in the log record trailer.
	 */
	public static byte[] intToBytes(int value) {
		return new byte[] { (byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24) };
	}
}
