/*
 * A growable byte array that is appended at writeIndex and consumed from readIndex. The bytes
 * between the two are the readable part. Writers call the write methods and then take the bytes
 * with array(), and readers call the read methods in the same order the fields were written.
 * Reading never compacts the array, so consumed bytes keep their space until the buffer is
 * dropped.
 */
package com.telvivio.aoelailiao.core.packet;

import java.nio.charset.Charset;

/**
 * A growable byte buffer with separate read and write positions. Numbers are written
 * and read big-endian (network order).
 */
public class DataBuffer {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The buffer keeps 0 <= readIndex <= writeIndex <= data.length.
     */
    private byte[] data;
    private int readIndex = 0;
    private int writeIndex = 0;

    public DataBuffer() {
        this(64);
    }

    public DataBuffer(int capacity) {
        // Capacities below 16 are raised, so DataBuffer(4) allocates 16 bytes.
        data = new byte[Math.max(capacity, 16)];
    }

    private void ensureWritable(int length) {
        if (writeIndex + length > data.length) {
            // Takes the larger of double the size and the exact need. For example, with 16 bytes
            // and writeIndex 14, writing 4 gives max(32, 18) = 32. Only bytes up to writeIndex are
            // copied.
            byte[] bigger = new byte[Math.max(data.length * 2, writeIndex + length)];
            System.arraycopy(data, 0, bigger, 0, writeIndex);
            data = bigger;
        }
    }

    private void checkReadable(int length) {
        if (readableBytes() < length) {
            // The check throws before readIndex moves, so a failed read consumes nothing.
            throw new IndexOutOfBoundsException("need " + length + " bytes, " + readableBytes() + " readable");
        }
    }

    public int readableBytes() {
        return writeIndex - readIndex;
    }

    public void writeBytes(byte[] bytes) {
        // A null array writes nothing, unlike writeString, which writes a zero length.
        if (bytes == null) {
            return;
        }
        ensureWritable(bytes.length);
        System.arraycopy(bytes, 0, data, writeIndex, bytes.length);
        writeIndex += bytes.length;
    }

    public void writeShort(short value) {
        ensureWritable(2);
        data[writeIndex++] = (byte) (value >> 8);
        data[writeIndex++] = (byte) value;
    }

    public void writeInt(int value) {
        ensureWritable(4);
        data[writeIndex++] = (byte) (value >> 24);
        data[writeIndex++] = (byte) (value >> 16);
        data[writeIndex++] = (byte) (value >> 8);
        data[writeIndex++] = (byte) value;
    }

    /**
     * Written as an int byte count followed by the UTF-8 bytes.
     */
    public void writeString(String value) {
        // Null and "" both produce length 0, so a reader cannot tell them apart.
        byte[] bytes = value == null ? new byte[0] : value.getBytes(UTF_8);
        writeInt(bytes.length);
        writeBytes(bytes);
    }

    /**
     * Moves the readable bytes of src into this buffer.
     */
    public void writeDataBuffer(DataBuffer src) {
        // src's readIndex advances to its writeIndex, so src is left with nothing readable.
        writeBytes(src.readBytes(src.readableBytes()));
    }

    public short readShort() {
        checkReadable(2);
        // The & 0xff masks stop sign extension. Bytes 0x01, 0xFF give 0x01FF = 511, whereas an
        // unmasked 0xFF would become -1 and set every high bit.
        int value = ((data[readIndex] & 0xff) << 8) | (data[readIndex + 1] & 0xff);
        readIndex += 2;
        // The cast wraps values above 32767 to negatives, so callers that need unsigned values
        // mask with 0xffff.
        return (short) value;
    }

    public int readInt() {
        checkReadable(4);
        int value = ((data[readIndex] & 0xff) << 24) | ((data[readIndex + 1] & 0xff) << 16)
                | ((data[readIndex + 2] & 0xff) << 8) | (data[readIndex + 3] & 0xff);
        readIndex += 4;
        return value;
    }

    public byte[] readBytes(int length) {
        checkReadable(length);
        byte[] bytes = new byte[length];
        System.arraycopy(data, readIndex, bytes, 0, length);
        readIndex += length;
        return bytes;
    }

    /**
     * The readable bytes, left in place.
     */
    public byte[] array() {
        // This is a copy and readIndex stays put, so repeated calls return the same bytes.
        byte[] bytes = new byte[readableBytes()];
        System.arraycopy(data, readIndex, bytes, 0, bytes.length);
        return bytes;
    }
}
