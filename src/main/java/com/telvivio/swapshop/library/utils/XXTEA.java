/*
 * Encrypts a byte array with XXTEA. toInts packs the data and the key into little-endian int
 * words, the rounds mix each word with its neighbours through mx, and the words are unpacked back
 * to bytes. The output is a multiple of four bytes and holds one more word than the packed data,
 * because toInts appends the length word.
 */
package com.telvivio.swapshop.library.utils;

/**
 * XXTEA (Corrected Block TEA) on little-endian 32-bit words. The key is the first 16 bytes, zero
 * padded; encryption appends a word holding the original length.
 */
public class XXTEA {
    private static final int DELTA = 0x9E3779B9;

    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data == null || data.length == 0) {
            return data;
        }
        byte[] fixedKey = new byte[16];
        if (key != null) {
            System.arraycopy(key, 0, fixedKey, 0, Math.min(key.length, 16));
        }
        int[] v = toInts(data, true);
        int[] k = toInts(fixedKey, false);
        int n = v.length - 1;
        // q is the round count, 6 + 52 / words: 2 words give 32 rounds and 14 words give 9.
        int z = v[n], y, sum = 0, e, p, q = 6 + 52 / (n + 1);
        while (q-- > 0) {
            sum += DELTA;
            // e takes bits 2 and 3 of sum and, together with p, picks which of the four key words
            // each step uses.
            e = sum >>> 2 & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            // The last word wraps around and uses v[0] as its right neighbour; p equals n here.
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        byte[] result = new byte[v.length << 2];
        for (int i = 0; i < result.length; i++) {
            // Each int is unpacked least significant byte first, the same order toInts packed it
            // in.
            result[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    }

    private static int[] toInts(byte[] data, boolean includeLength) {
        int n = (data.length + 3) >>> 2;
        int[] result = new int[includeLength ? n + 1 : n];
        if (includeLength) {
            // The extra last word holds the byte count: 5 bytes fill words 0 and 1, and word 2
            // holds 5.
            result[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }
}
