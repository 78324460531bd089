/*
 * Pairs the data bytes of one block with its error-correction bytes, keeping both arrays exactly
 * as passed in.
 */
package com.ralnevio.v4.qrcode;

final class BlockPair {
    private final byte[] dataBytes;
    private final byte[] eccBytes;

    BlockPair(byte[] data, byte[] ecc) {
        this.dataBytes = data;
        this.eccBytes = ecc;
    }

    public byte[] getDataBytes() {
        return this.dataBytes;
    }

    public byte[] getEccBytes() {
        return this.eccBytes;
    }
}
