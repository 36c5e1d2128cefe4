/*
 * Encrypts and decrypts with AES in ECB mode with PKCS5 padding, keyed by bytes derived from a
 * secret string. Every method goes through doFinal. The byte methods return raw cipher bytes. The
 * Base64 methods encode the output as Base64 without line breaks, or decode Base64 input before
 * decrypting. Any failure, such as a wrong key or damaged input, is printed and returned as null.
 */
package com.tool.dhencrypt;

import android.util.Base64;

import com.telvivio.aoelailiao.util.Md5Helper;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the MD5 of the session secret as key; text goes in and out as Base64.
 */
public class AESUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static byte[] doFinal(int mode, byte[] data, String secret) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Md5Helper.encodeBinary supplies the key bytes; AES accepts only 16, 24 or 32 of
            // them, and any other length makes init fail and the method return null.
            cipher.init(mode, new SecretKeySpec(Md5Helper.encodeBinary(secret), "AES"));
            // With PKCS5 padding, encryption rounds the input up to the next full 16-byte block: 5
            // bytes become 16 and 16 bytes become 32.
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] encryptByte2Byte(byte[] data, String secret) {
        return doFinal(Cipher.ENCRYPT_MODE, data, secret);
    }

    public static byte[] decryptByte2Byte(byte[] data, String secret) {
        return doFinal(Cipher.DECRYPT_MODE, data, secret);
    }

    public static String encryptByte2Base64(byte[] data, String secret) {
        byte[] result = encryptByte2Byte(data, secret);
        return result == null ? null : Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public static String encryptString2Base64(String text, String secret) {
        return encryptByte2Base64(text.getBytes(UTF_8), secret);
    }

    public static String decryptBase642String(String base64, String secret) {
        // Decoding with Base64.DEFAULT also accepts the NO_WRAP text that encryption produces,
        // with or without line breaks.
        byte[] result = decryptByte2Byte(Base64.decode(base64, Base64.DEFAULT), secret);
        return result == null ? null : new String(result, UTF_8);
    }
}
