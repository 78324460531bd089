/*
 * Scores a candidate QR symbol held in a ByteMatrix and decides which cells each mask pattern
 * flips. Four penalty measures read the row-major array directly. They count runs of equal cells,
 * 2x2 blocks of one value, 1011101 sequences beside four 0 cells, and how far the share of 1 cells
 * is from half. getPenaltyScore adds up only the two run measures. isMaskApplied does not use the
 * matrix; it takes a pattern number and two coordinates.
 */
package com.ralnevio.v4.qrcode;

import com.google.zxing.qrcode.encoder.QRCode;

final class MaskUtil {
    static int getPenaltyScore(ByteMatrix byteMatrix) {
        return getRunPenalty(byteMatrix, true) + getRunPenalty(byteMatrix, false);
    }

    /**
     * Walks rows when isHorizontal is true and columns otherwise. A run adds 3 when it reaches
     * five equal cells and 1 for each cell after that, so a run of seven costs 3 + 1 + 1 = 5.
     */
    private static int getRunPenalty(ByteMatrix byteMatrix, boolean isHorizontal) {
        int iLimit;
        int jLimit;
        byte bit;
        int prevBit = -1;
        if (isHorizontal) {
            iLimit = byteMatrix.getHeight();
        } else {
            iLimit = byteMatrix.getWidth();
        }
        if (isHorizontal) {
            jLimit = byteMatrix.getWidth();
        } else {
            jLimit = byteMatrix.getHeight();
        }
        byte[][] bytes = byteMatrix.getBytes();
        int penalty = 0;
        for (int i = 0; i < iLimit; i++) {
            int numSameBitCells = 0;
            for (int j = 0; j < jLimit; j++) {
                if (isHorizontal) {
                    bit = bytes[i][j];
                } else {
                    bit = bytes[j][i];
                }
                if (bit == prevBit) {
                    numSameBitCells++;
                    if (numSameBitCells == 5) {
                        penalty += 3;
                    } else if (numSameBitCells > 5) {
                        penalty++;
                    }
                } else {
                    numSameBitCells = 1;
                    prevBit = bit;
                }
            }
        }
        return penalty;
    }

    static boolean isMaskApplied(int i, int i2, int i3) {
        int i4;
        // ZXing's QRCode.isValidMaskPattern screens the pattern number before the switch, and a
        // rejected number throws.
        if (!QRCode.isValidMaskPattern(i)) {
            throw new IllegalArgumentException("Invalid mask pattern");
        }
        // Each case computes a value that is 0 where the mask applies. Pattern 0 with i2 = 3 and
        // i3 = 4 gives (4 + 3) & 1 = 1, so the mask does not apply there. Pattern 2 with i2 = 6
        // gives 6 % 3 = 0, so it does apply.
        switch (i) {
            case 0:
                i4 = (i3 + i2) & 1;
                break;
            case 1:
                i4 = i3 & 1;
                break;
            case 2:
                i4 = i2 % 3;
                break;
            case 3:
                i4 = (i3 + i2) % 3;
                break;
            case 4:
                i4 = (i3 >>> 1) + (i2 / 3);
                i4 &= 1;
                break;
            case 5:
                i3 *= i2;
                i4 = (i3 & 1) + (i3 % 3);
                break;
            case 6:
                i3 *= i2;
                i4 = ((i3 & 1) + (i3 % 3)) & 1;
                break;
            case 7:
                i4 = (((i2 + i3) & 1) + ((i3 * i2) % 3)) & 1;
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + i);
        }
        if (i4 == 0) {
            return true;
        }
        return false;
    }

    /**
     * Each 2x2 square with four matching cells adds 3, and the squares overlap, so a 3x3 area of
     * one value holds four squares and costs 12.
     */
    static int getBlockPenalty(ByteMatrix byteMatrix) {
        byte[][] bytes = byteMatrix.getBytes();
        int width = byteMatrix.getWidth();
        int height = byteMatrix.getHeight();
        int i = 0;
        for (int i2 = 0; i2 < height - 1; i2++) {
            for (int i3 = 0; i3 < width - 1; i3++) {
                byte b = bytes[i2][i3];
                if (b == bytes[i2][i3 + 1] && b == bytes[i2 + 1][i3] && b == bytes[i2 + 1][i3 + 1]) {
                    i += 3;
                }
            }
        }
        return i;
    }

    static int getFinderPenalty(ByteMatrix byteMatrix) {
        byte[][] bytes = byteMatrix.getBytes();
        int width = byteMatrix.getWidth();
        int height = byteMatrix.getHeight();
        int i = 0;
        for (int i2 = 0; i2 < height; i2++) {
            for (int i3 = 0; i3 < width; i3++) {
                // A 1011101 sequence starting here counts only if four 0 cells follow or precede
                // it. The index checks keep every test inside the row, and each match adds 40.
                if (i3 + 6 < width && bytes[i2][i3] == (byte) 1 && bytes[i2][i3 + 1] == (byte) 0 && bytes[i2][i3 + 2] == (byte) 1 && bytes[i2][i3 + 3] == (byte) 1 && bytes[i2][i3 + 4] == (byte) 1 && bytes[i2][i3 + 5] == (byte) 0 && bytes[i2][i3 + 6] == (byte) 1) {
                    if ((i3 + 10 < width && bytes[i2][i3 + 7] == (byte) 0 && bytes[i2][i3 + 8] == (byte) 0 && bytes[i2][i3 + 9] == (byte) 0 && bytes[i2][i3 + 10] == (byte) 0) || (i3 - 4 >= 0 && bytes[i2][i3 - 1] == (byte) 0 && bytes[i2][i3 - 2] == (byte) 0 && bytes[i2][i3 - 3] == (byte) 0 && bytes[i2][i3 - 4] == (byte) 0)) {
                        i += 40;
                    }
                }
                // The same test, run down the column.
                if (i2 + 6 < height && bytes[i2][i3] == (byte) 1 && bytes[i2 + 1][i3] == (byte) 0 && bytes[i2 + 2][i3] == (byte) 1 && bytes[i2 + 3][i3] == (byte) 1 && bytes[i2 + 4][i3] == (byte) 1 && bytes[i2 + 5][i3] == (byte) 0 && bytes[i2 + 6][i3] == (byte) 1) {
                    if ((i2 + 10 < height && bytes[i2 + 7][i3] == (byte) 0 && bytes[i2 + 8][i3] == (byte) 0 && bytes[i2 + 9][i3] == (byte) 0 && bytes[i2 + 10][i3] == (byte) 0) || (i2 - 4 >= 0 && bytes[i2 - 1][i3] == (byte) 0 && bytes[i2 - 2][i3] == (byte) 0 && bytes[i2 - 3][i3] == (byte) 0 && bytes[i2 - 4][i3] == (byte) 0)) {
                        i += 40;
                    }
                }
            }
        }
        return i;
    }

    static int getBalancePenalty(ByteMatrix byteMatrix) {
        byte[][] bytes = byteMatrix.getBytes();
        int width = byteMatrix.getWidth();
        int height = byteMatrix.getHeight();
        int i = 0;
        for (int i2 = 0; i2 < height; i2++) {
            for (int i3 = 0; i3 < width; i3++) {
                if (bytes[i2][i3] == (byte) 1) {
                    i++;
                }
            }
        }
        // The percentage of 1 cells is cut to an int distance from 50, divided by 5 rounding down,
        // and scaled by 10. 25 dark cells out of 100 give 25 / 5 = 5, so 50; exactly half gives 0.
        return (Math.abs((int) ((((double) i) / ((double) (byteMatrix.getHeight() * byteMatrix.getWidth()))) * 100.0d - 50.0d)) / 5) * 10;
    }
}
