/*
 * Holds a grid of byte cells for building and scoring a QR symbol, stored row by row. get, set and
 * setBoolean take the column first and then the row. getBytes hands out the internal array itself,
 * indexed row first, and MaskUtil reads it directly.
 */
package com.ralnevio.v4.qrcode;

import java.lang.reflect.Array;

public final class ByteMatrix {
    private final byte[][] bytes;
    private final int height;
    private final int width;

    public ByteMatrix(int width, int height) {
        // Makes a height-by-width array whose cells all start at 0.
        this.bytes = (byte[][]) Array.newInstance(Byte.TYPE, new int[]{height, width});
        this.width = width;
        this.height = height;
    }

    /**
     * The first argument is the column and the second the row, the reverse of the array's own
     * index order.
     */
    public byte get(int i, int i2) {
        return this.bytes[i2][i];
    }

    public int getHeight() {
        return this.height;
    }

    //填满
    public void fill(byte b) {
        for (int i = 0; i < this.height; i++) {
            for (int i2 = 0; i2 < this.width; i2++) {
                this.bytes[i][i2] = b;
            }
        }
    }

    public void set(int i, int i2, int i3) {
        // The int is narrowed to a byte, so only its low eight bits are kept.
        this.bytes[i2][i] = (byte) i3;
    }

    //为1表示为true
    public void setBoolean(int i, int i2, boolean z) {
        this.bytes[i2][i] = (byte) (!z ? 0 : 1);
    }

    public int getWidth() {
        return this.width;
    }

    public byte[][] getBytes() {
        return this.bytes;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder((this.width * 2) * this.height + 2);
        for (int i = 0; i < this.height; i++) {
            for (int i2 = 0; i2 < this.width; i2++) {
                // Any value other than 0 or 1 prints as two blanks, so each cell takes two
                // characters; a row holding 1, 0 prints " 1 0".
                switch (this.bytes[i][i2]) {
                    case (byte) 0:
                        stringBuilder.append(" 0");
                        break;
                    case (byte) 1:
                        stringBuilder.append(" 1");
                        break;
                    default:
                        stringBuilder.append("  ");
                        break;
                }
            }
            stringBuilder.append('\n');
        }
        return stringBuilder.toString();
    }
}
