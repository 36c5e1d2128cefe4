/*
 * Encodes byte arrays to Base64 text using the standard alphabet with '=' padding, and decodes
 * that text back to bytes. A static initializer fills a 128-entry decode table and a 64-entry
 * encode table before either method runs. encode packs every 3 bytes into four 6-bit indices.
 * decode first strips spaces, tabs, CR and LF in place, then requires a multiple of four
 * characters and checks each one against the table. Malformed input makes decode return null
 * rather than throw.
 */
package com.telvivio.aoelailiao.ui.utils;

/**
 * BASE64 编码解码
 */
public final class Base64
{
    private final static int BASE64_RADIX = 64;
    private final static int BITS_PER_BYTE = 8;
    private final static int BITS_PER_GROUP = 24;
    private final static int CHARS_PER_GROUP = 4;
    /**
     * Decoding indexes the table directly by character code, so only codes 0..127 can be valid,
     * and isBase64Char rejects anything higher before indexing.
     */
    private final static int CHAR_TABLE_SIZE = 128;
    private final static int HALF_BYTE_BITS = BITS_PER_BYTE / 2;
    /**
     * Masks every bit above the low seven; a nonzero result means the value is negative as a Java
     * signed byte.
     */
    private final static int SIGN_BIT_MASK = ~0x7F;
    private static char PAD_CHAR = '=';
    private static byte[] DECODE_TABLE;
    private static char[] ENCODE_TABLE;

    static
    {
        DECODE_TABLE = new byte[CHAR_TABLE_SIZE];
        ENCODE_TABLE = new char[BASE64_RADIX];

        // Every slot starts at -1 so that isBase64Char rejects any character outside the alphabet,
        // '=' included.
        for (int i = 0; i < CHAR_TABLE_SIZE; ++i)
            DECODE_TABLE[i] = -1;

        for (int i = 'Z'; i >= 'A'; --i)
            DECODE_TABLE[i] = (byte)(i - 'A');

        for (int i = 'z'; i >= 'a'; --i)
            DECODE_TABLE[i] = (byte)(i - 'a' + 26);

        for (int i = '9'; i >= '0'; --i)
            DECODE_TABLE[i] = (byte)(i - '0' + 52);

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; ++i)
            ENCODE_TABLE[i] = (char)('A' + i);

        for (int i = 26, j = 0; i <= 51; ++i, ++j)
            ENCODE_TABLE[i] = (char)('a' + j);

        for (int i = 52, j = 0; i <= 61; ++i, ++j)
            ENCODE_TABLE[i] = (char)('0' + j);

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isWhitespace(char ch)
    {
        return ((ch == ' ') || (ch == '\r') || (ch == '\n') || (ch == '\t'));
    }

    private static boolean isPadChar(char ch)
    {
        return ch == PAD_CHAR;
    }

    private static boolean isBase64Char(char ch)
    {
        return ( (ch >= CHAR_TABLE_SIZE) ? false : ( DECODE_TABLE[ch] != (-1) ) );
    }

    /**
     * 将字节数据转换为base64编码字串
     *
     * @param data
     * 字节数据
     * @return 编码后字串对象；若数据为空对象，则返回空对象
     */
    public static String encode(byte[] data)
    {
        String base64 = null;
        if (data != null)
        {
            // Null input skips this block and returns null. An empty array yields the interned
            // empty string.
            int allBits = data.length * BITS_PER_BYTE;
            if (allBits == 0)
                base64 = "".intern();
            else
            {
                // init output array
                int remainderBits = allBits % BITS_PER_GROUP;
                // bufferSize counts 4-character output groups and rounds up for a partial group.
                // For example, 4 bytes are 32 bits, 32/24 is 1 with remainder 8, so there are 2
                // groups and 8 characters.
                int bufferSize = (remainderBits == 0) ? (allBits / BITS_PER_GROUP) : (allBits / BITS_PER_GROUP + 1);
                char[] buffer = new char[bufferSize * CHARS_PER_GROUP];

                // encode full group
                int fullGroup = allBits / BITS_PER_GROUP;
                for (int index = 0, bufIndex = 0; index < fullGroup; ++index)
                {
                    byte first = data[index * 3];
                    byte second = data[index * 3 + 1];
                    byte third = data[index * 3 + 2];
                    byte second4Bits = (byte)(second & 0x0F),
                            first2Bits = (byte)(first & 0x03);
                    // For a negative byte the arithmetic shift fills the top bits with ones, and
                    // the XOR clears exactly those bits so the index stays in 0..63. For 0xFF,
                    // 0xFF >> 2 is -1, and -1 ^ 0xC0 cast to byte is 63.
                    byte firstNibble = (byte)( (( first & SIGN_BIT_MASK ) == 0) ? (first >> 2) : ( (first >> 2) ^ 0xC0 ) ),
                            secondNibble = (byte)( ( ( second & SIGN_BIT_MASK ) == 0 ) ? ( second >> 4 ) : ( (second >> 4) ^ 0xF0 ) ),
                            thirdNibble = (byte)( ( ( third & SIGN_BIT_MASK ) == 0 ) ? ( third >> 6) : ( (third >> 6) ^ 0xFC ) );
                    // Worked example: "Man" is the bytes 77, 97, 110, which give the indices 77>>2
                    // = 19, (77&3)<<4 | 97>>4 = 22, (97&15)<<2 | 110>>6 = 5 and 110&63 = 46, i.e.
                    // "TWFu".
                    buffer[bufIndex++] = ENCODE_TABLE[firstNibble];
                    buffer[bufIndex++] = ENCODE_TABLE[ (secondNibble | (first2Bits << HALF_BYTE_BITS))];
                    buffer[bufIndex++] = ENCODE_TABLE[(thirdNibble | (second4Bits << 2))];
                    buffer[bufIndex++] = ENCODE_TABLE[third & 0x3F];
                }

                // process the remaining bytes
                if (remainderBits == BITS_PER_BYTE)
                {
                    // One leftover byte fills the last group with two characters and two pads. For
                    // example, "M" (77) gives the indices 19 and (77&3)<<4 = 16, i.e. "TQ==".
                    byte b = data[fullGroup * 3];
                    byte bLow2bits = (byte)(b & 3);
                    byte bNibble = (byte)( (( b & SIGN_BIT_MASK ) == 0) ? (b >> 2) : ((b >> 2) ^ 0xC0) );
                    buffer[bufferSize * CHARS_PER_GROUP - 4] = ENCODE_TABLE[bNibble];
                    buffer[bufferSize * CHARS_PER_GROUP - 3] = ENCODE_TABLE[(bLow2bits << HALF_BYTE_BITS)];
                    buffer[bufferSize * CHARS_PER_GROUP - 2] = PAD_CHAR;
                    buffer[bufferSize * CHARS_PER_GROUP - 1] = PAD_CHAR;
                }
                else if (remainderBits == BITS_PER_BYTE * 2)
                {
                    // Two leftover bytes give three characters and one pad; the third index is the
                    // second byte's low 4 bits shifted up by 2, so "Ma" gives "TWE=".
                    byte first = data[fullGroup * 3];
                    byte second = data[fullGroup * 3 + 1];
                    int bufIndex = bufferSize * CHARS_PER_GROUP - 4;
                    byte second4Bits = (byte)(second & 0xF),
                            first2Bits = (byte)(first & 0x3);
                    byte firstNibble = (byte)( ( ( first & SIGN_BIT_MASK ) == 0 ) ? (first >> 2) : ( (first >> 2) ^ 0xC0) ),
                            secondNibble = (byte)( ( ( second & SIGN_BIT_MASK ) == 0 ) ? ( second >> 4) : ( (second >> 4) ^ 0xF0) );
                    buffer[bufIndex++] = ENCODE_TABLE[firstNibble];
                    buffer[bufIndex++] = ENCODE_TABLE[(secondNibble | (first2Bits << HALF_BYTE_BITS))];
                    buffer[bufIndex++] = ENCODE_TABLE[(second4Bits << 2)];
                    buffer[bufIndex++] = PAD_CHAR;
                }
                base64 = new String(buffer);
            }
        }
        return base64;
    }

    /**
     * 将base64编码字串转换为字节数据
     *
     * @param base64
     * 编码字串
     * @return 字节数据；若编码字串为空，则返回空数组
     */
    public static byte[] decode(String base64)
    {
        byte[] data = null;

        if (base64 != null)
        {
            char[] buffer = base64.toCharArray();
            // Whitespace is removed in place first, so "TW Fu\n" decodes like "TWFu". A remaining
            // count that is not a multiple of four skips the block below and returns null.
            int bufferSize = removeWhitespace(buffer);
            if (bufferSize % CHARS_PER_GROUP == 0)
            {
                bufferSize /= CHARS_PER_GROUP;
                if (bufferSize == 0)
                    data = new byte[0];
                else
                {
                    // Sized at three bytes per group. When the final group has padding, this array
                    // is swapped below for a shorter copy.
                    data = new byte[bufferSize * 3];

                    int bufIndex = 0, index=0;
                    // Each group before the last must be four alphabet characters, so an '='
                    // earlier than the final group returns null. bufIndex (for the checks) and
                    // index (for the reads) advance in step over the same characters.
                    for (int count = 0; count < bufferSize - 1; ++count)
                    {
                        if (!isBase64Char(buffer[bufIndex++]))
                        {
                            data = null;
                            return data;
                        }
                        if (!isBase64Char(buffer[bufIndex++]))
                        {
                            data = null;
                            return data;
                        }
                        if (!isBase64Char(buffer[bufIndex++]))
                        {
                            data = null;
                            return data;
                        }
                        if (!isBase64Char(buffer[bufIndex++]))
                        {
                            data = null;
                            return data;
                        }
                        byte b1 = DECODE_TABLE[buffer[index++]];
                        byte b2 = DECODE_TABLE[buffer[index++]];
                        byte b3 = DECODE_TABLE[buffer[index++]];
                        byte b4 = DECODE_TABLE[buffer[index++]];
                        // The four 6-bit values are regrouped into three bytes. For "TWFu" (19,
                        // 22, 5, 46): 19<<2 | 22>>4 = 77, (22&15)<<4 | 5>>2 = 97, and 5<<6 | 46 =
                        // 366, which the byte cast wraps to 110.
                        data[count * 3] = (byte)((b1 << 2 ) | (b2 >> 4));
                        data[count * 3 + 1] = (byte)((b2 & 0xF) << 4 | ((b3 >> 2) & 0xF));
                        data[count * 3 + 2] = (byte)(b3 << 6 | b4);
                    }

                    // The final group is handled on its own because only it may end in padding;
                    // its first two characters must still be alphabet characters.
                    int allBufIndex = (bufferSize - 1) * CHARS_PER_GROUP;
                    if (!isBase64Char(buffer[allBufIndex]))
                    {
                        data = null;
                        return data;
                    }
                    if (!isBase64Char(buffer[allBufIndex + 1]))
                    {
                        data = null;
                        return data;
                    }

                    byte b1 = DECODE_TABLE[buffer[allBufIndex++]],
                         b2 = DECODE_TABLE[buffer[allBufIndex++]];
                    char third = buffer[allBufIndex];
                    char fourth = buffer[allBufIndex + 1];

                    // Four data characters give three bytes, "XX==" gives one and "XXX=" gives
                    // two. Any other mix, such as "XX=X", returns null.
                    if (isBase64Char(third) && isBase64Char(fourth))
                    {
                        byte b3 = DECODE_TABLE[third];
                        byte b4 = DECODE_TABLE[fourth];
                        data[(bufferSize - 1) * 3] = (byte)(b1 << 2 | b2 >> 4);
                        data[(bufferSize - 1) * 3 + 1] = (byte)( (b2 & 0xF) << 4 | (b3 >> 2) & 0xF);
                        data[(bufferSize - 1) * 3 + 2] = (byte)(b3 << 6 | b4);
                    }
                    else if (isPadChar(third) && isPadChar(fourth))
                    {
                        // Leftover bits must be zero: "TR==" returns null because R is 17, whose
                        // low 4 bits are 0001.
                        if ((b2 & 0xF) == 0)
                        {
                            // the last 4 bits of the second byte should be zero
                            byte[] result = new byte[bufferSize * 3 - 2];
                            System.arraycopy(data, 0, result, 0, (bufferSize - 1) * 3);
                            result[(bufferSize - 1) * 3] = (byte)(b1 << 2 | b2 >> 4);
                            data = result;
                        }
                        else
                        {
                            data = null;
                        }
                    }
                    else if (isBase64Char(third) && isPadChar(fourth))
                    {
                        byte b3 = DECODE_TABLE[third];
                        // "TWE=" decodes to 77, 97 because E is 4 with low bits 00. "TWF=" returns
                        // null because F is 5.
                        if ((b3 & 0x3) == 0)
                        {
                            // the last 2 bits of the third byte should be zero
                            byte[] result = new byte[bufferSize * 3 - 1];
                            System.arraycopy(data, 0, result, 0, (bufferSize - 1) * 3);
                            result[(bufferSize - 1) * 3] = (byte)(b1 << 2 | b2 >> 4);
                            result[(bufferSize - 1) * 3 + 1] = (byte)( (b2 & 0xF) << 4 | (b3 >> 2) & 0xF);
                            data = result;
                        }
                        else
                        {
                            data = null;
                        }
                    }
                    else
                    {
                        data = null;
                    }
                }
            }
        }

        return data;
    }


    /**
     * Moves the non-whitespace characters to the front of the array and returns how many there
     * are. Characters past that count are left over, and decode never reads them.
     */
    private static int removeWhitespace(char[] chars)
    {
        if (chars == null)
            return 0;

        int newSize=0;
        int len=chars.length;
        for (int i=0;i<len;i++)
        {
            if (isWhitespace(chars[i]))
                continue;

            // Not Whitespace copy it
            chars[newSize++]=chars[i];
        }

        // Return the effective size of the filtered array
        return newSize;
    }
}
