/*
 * Writes log lines to a stream as length-prefixed, DES-encrypted records. Each call timestamps the
 * line, encrypts it with the caller's key, and writes three parts: the ciphertext length, the
 * ciphertext and a fixed trailer. It does this while holding the stream's monitor, so two calls
 * through this method never mix their bytes.
 */
package com.ralnevio.v4.log;

import android.text.format.DateFormat;

import com.ralnevio.v4.bytes.ByteUtil;

import java.io.PrintStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class EncryptedLogWriter {
	private static final byte[] trailer = new byte[] { 0x04, 0x00, 0x00, 0x00, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x00 };

	public static void write(PrintStream out, byte[] key, String level, String msg) {
		// When the stream is null, or CheckUtil reports the key, level or message empty, the call
		// returns without writing anything.
		if (out == null || CheckUtil.isEmpty(key)
				|| CheckUtil.isEmpty(level)
				|| CheckUtil.isEmpty(msg))
			return;

		synchronized (out) {
			StringBuffer content = new StringBuffer();
			content.append(DateFormat.format("MM-dd kk:mm:ss", System.currentTimeMillis()));
			content.append(" ").append(level).append(" ").append(msg);
			
			String contentString = content.toString();

			try {
				DESKeySpec desKey = new DESKeySpec(key);
				SecretKey securekey = SecretKeyFactory.getInstance("DES").generateSecret(desKey);
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(Cipher.ENCRYPT_MODE, securekey);
				byte[] cipText = cipher.doFinal(contentString.getBytes());

				out.write(ByteUtil.intToBytes(cipText.length));// 加密后的长度
				out.write(cipText);
				out.write(trailer);
			} catch (Exception e) {
				e.printStackTrace();
			}
			out.flush();
		}
	}
}
