package com.ralnevio.v4.qrcode;

import com.google.zxing.qrcode.encoder.QRCode;

final class QrCodeSpec {
	static boolean isValidMaskPattern(int maskPattern) {
		return QRCode.isValidMaskPattern(maskPattern);
	}
}
