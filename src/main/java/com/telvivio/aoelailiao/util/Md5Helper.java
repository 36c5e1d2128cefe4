/*
 * Computes MD5 digests of strings, byte arrays and files with MessageDigest. Every method except
 * encodeBinary turns the 16-byte digest into 32 lowercase hex characters through toHex and the
 * hexDigits table. On failure the encode methods return an empty string, while encodeBinary and
 * getFileMD5String return null.
 */
package com.telvivio.aoelailiao.util;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/**
 * Md5帮助类
 */
public class Md5Helper
{

    // 用来将字节转换成 16 进制表示的字符
    private static final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f' };

    /**
     * 计算MD5，返回hex串形式（长度32的字符串，每个字符依次表示0-f之间的一个数字）
     */

    public static String encode(String str)
    {

        // Null input returns null before any hashing is attempted.
        if (str == null)
        {
            return null;
        }
        String encryptSourceStr = "";
        try
        {
            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // on devices with different defaults.
            md5.update(str.getBytes());
            encryptSourceStr = toHex(md5.digest());
        }
        catch (Exception e)
        {

        }
        return encryptSourceStr;
    }

    public static byte[] encodeBinary(String str)
    {

        if (str == null)
        {
            return null;
        }
        byte[] encryptSourceStr = null;
        try
        {
            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            encryptSourceStr = md5.digest();
        }
        catch (Exception e)
        {

        }
        return encryptSourceStr;
    }

    public static String encode(byte[] bin)
    {

        if (bin == null)
        {
            return null;
        }
        String encryptSourceStr = "";
        try
        {
            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            md5.update(bin);
            encryptSourceStr = toHex(md5.digest());
        }
        catch (Exception e)
        {

        }
        return encryptSourceStr;
    }

    /**
     * 把byte数组转换成16进制的字符串
     */
    private static String toHex(byte[] b)
    {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++)
        {
            // The mask after the shift removes sign extension. For example, byte 0xA5 is -91; -91
            // >> 4 is -6, and -6 & 0x0f is 10, which gives 'a'. Then -91 & 0x0f is 5, so the pair
            // is "a5".
            sb.append(hexDigits[(b[i] >> 4) & 0x0f]);
            sb.append(hexDigits[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static String getFileMD5String(File file)
    {
        String value = null;
        FileInputStream in = null;
        try
        {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The whole file is memory-mapped read-only from offset 0 to its current length and
            // hashed in a single update.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            digest.update(byteBuffer);
            value = toHex(digest.digest());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The stream is closed in every case, and any error while closing is ignored, so the
            // computed value is still returned.
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (Exception e)
                {
                }
            }
        }
        return value;
    }
}
