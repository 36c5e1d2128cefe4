/*
 * Wraps RSA key generation and PKCS#1-padded encryption of strings, with keys and ciphertext
 * passed as Base64 text. generateKeyPair returns a 2048-bit pair as Base64 X.509 public and PKCS#8
 * private encodings, the same formats the four cipher methods parse. Encrypting with one key of a
 * pair is undone by decrypting with the other: encryptByPublicKey pairs with decryptByPrivateKey,
 * and encryptByPrivateKey pairs with decryptByPublicKey. Each call builds its own KeyFactory and
 * Cipher, so the methods share no state.
 */
package com.tool.dhencrypt;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    private static final String ALGORITHM = "RSA";
    /**
     * PKCS#1 v1.5 padding caps one doFinal at the key size in bytes minus 11; for a 2048-bit key
     * that is 256 - 11 = 245 bytes of plaintext, and longer input throws.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final int KEY_SIZE = 2048;

    /**
     * key is a Base64 X.509 public key; data must be Base64 ciphertext made by encryptByPrivateKey
     * with the matching private key.
     */
    public static String decryptByPublicKey(String key, String data) throws Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(key, android.util.Base64.DEFAULT));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        byte[] decryptedBytes = cipher.doFinal(Base64.decode(data, android.util.Base64.DEFAULT));

        // The bytes are decoded with the platform default charset, matching getBytes on the
        // encrypting side.
        return new String(decryptedBytes);
    }

    /**
     * key is a Base64 PKCS#8 private key; the result can only be read with decryptByPublicKey and
     * the matching public key.
     */
    public static String encryptByPrivateKey(String key, String data) throws Exception {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(key, android.util.Base64.DEFAULT));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        byte[] encryptedBytes = cipher.doFinal(data.getBytes());

        // Base64.DEFAULT wraps lines and adds a trailing newline; the decrypt methods decode with
        // the same flag and accept it.
        return Base64.encodeToString(encryptedBytes, android.util.Base64.DEFAULT);
    }

    /**
     * key is a Base64 PKCS#8 private key; data must be Base64 ciphertext made by
     * encryptByPublicKey with the matching public key.
     */
    public static String decryptByPrivateKey(String key, String data) throws Exception {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(key, android.util.Base64.DEFAULT));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] decryptedBytes = cipher.doFinal(Base64.decode(data, android.util.Base64.DEFAULT));

        return new String(decryptedBytes);
    }

    /**
     * key is a Base64 X.509 public key; the input is limited to 245 bytes for a 2048-bit key, as
     * with every call on this padding.
     */
    public static String encryptByPublicKey(String key, String data) throws Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(key, android.util.Base64.DEFAULT));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encryptedBytes = cipher.doFinal(data.getBytes());

        return Base64.encodeToString(encryptedBytes, android.util.Base64.DEFAULT);
    }

    public static RSAKeyPair generateKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(ALGORITHM);
        keyPairGenerator.initialize(KEY_SIZE);
        KeyPair keyPair = keyPairGenerator.generateKeyPair();

        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

        // Flag 0 equals Base64.DEFAULT, so these strings decode directly in the cipher methods
        // above.
        String publicKeyString = Base64.encodeToString(publicKey.getEncoded(), 0);
        String privateKeyString = Base64.encodeToString(privateKey.getEncoded(), 0);

        return new RSAKeyPair(publicKeyString, privateKeyString);
    }

    /**
     * Holds the two Base64 key strings from generateKeyPair; with private fields and no setters,
     * they cannot change after construction.
     */
    public static class RSAKeyPair {
        private String publicKey;
        private String privateKey;

        public RSAKeyPair(String publicKey, String privateKey) {
            this.publicKey = publicKey;
            this.privateKey = privateKey;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public String getPrivateKey() {
            return privateKey;
        }
    }
}
