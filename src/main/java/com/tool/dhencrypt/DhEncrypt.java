/*
 * Performs a Diffie-Hellman key exchange and then encrypts and decrypts strings with AES. One side
 * calls createLocalKeys to make a 2048-bit DH pair; the other calls createLocalKeyByRemote with
 * that side's encoded public key to make a pair on the same parameters. Each side then calls
 * createGenerateKey with the other's public key to derive the shared secret. All three methods
 * read and write the same localKeys map, so createGenerateKey must come after one of the
 * key-creating calls.
 */
package com.tool.dhencrypt;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DhEncrypt {

    /**
     * Map keys under which localKeys stores the local public key, the local private key and the
     * agreed secret.
     */
    public static final String PUBLIC_KEY = "public_key";
    public static final String PRIVATE_KEY = "private_key";
    public static final String GENERATE_KEY = "generate_key";
    /**
     * Each create method overwrites its entries, so a later call replaces the keys from an earlier
     * one.
     */
    public Map<String, Object> localKeys = new HashMap<>();

    public DhEncrypt() {
    }

    public void createLocalKeys() throws Exception {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("DH");
        // New DH parameters are generated at a 2048-bit prime size; the peer must build its pair
        // with createLocalKeyByRemote so both keys share this prime and generator.
        keyPairGenerator.initialize(2048);
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        DHPublicKey dhPublicKey = (DHPublicKey) keyPair.getPublic();
        DHPrivateKey dhPrivateKey = (DHPrivateKey) keyPair.getPrivate();
        localKeys.put(PUBLIC_KEY, dhPublicKey);
        localKeys.put(PRIVATE_KEY, dhPrivateKey);
    }

    public void createLocalKeyByRemote(byte[] remotePublicKey) throws Exception {
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(remotePublicKey);
        KeyFactory keyFactory = KeyFactory.getInstance("DH");
        DHPublicKey dhPublicKey = (DHPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);
        // Reusing the peer's prime and generator is what lets the two pairs agree; keys on
        // different parameters cannot be combined in doPhase.
        DHParameterSpec dhParameterSpec = dhPublicKey.getParams();

        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("DH");
        keyPairGenerator.initialize(dhParameterSpec);
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        DHPublicKey localPublicKey = (DHPublicKey) keyPair.getPublic();
        DHPrivateKey localPrivateKey = (DHPrivateKey) keyPair.getPrivate();

        localKeys.put(PUBLIC_KEY, localPublicKey);
        localKeys.put(PRIVATE_KEY, localPrivateKey);
    }

    public void createGenerateKey(byte[] remotePublicKey) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance("DH");
        DHPublicKey dhPublicKey = (DHPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(remotePublicKey));
        // The stored private key is parsed again from its PKCS#8 encoding; if no key was created
        // first, localKeys.get returns null and the getEncoded call throws NullPointerException.
        DHPrivateKey dhPrivateKey = (DHPrivateKey) keyFactory.generatePrivate(new PKCS8EncodedKeySpec(((DHPrivateKey) localKeys.get(PRIVATE_KEY)).getEncoded()));

        KeyAgreement keyAgreement = KeyAgreement.getInstance("DH");
        keyAgreement.init(dhPrivateKey);
        // Passing true marks this as the last phase, since a two-party exchange has only one.
        keyAgreement.doPhase(dhPublicKey, true);
        // The secret is stored under GENERATE_KEY, where callers read it back from localKeys.
        SecretKey secretKey = keyAgreement.generateSecret("AES");
        localKeys.put(GENERATE_KEY, secretKey);
    }

    public static SecretKeySpec generateAESKey(byte[] secretKey) {
        // Only bytes 0 to 15 are used, giving a 128-bit AES key; for example, a 256-byte DH secret
        // yields a key from its first 16 bytes, and input shorter than 16 bytes makes the
        // constructor throw IllegalArgumentException.
        return new SecretKeySpec(secretKey, 0, 16, "AES");
    }


    public synchronized static String decrypt(String data, SecretKeySpec key)
            throws Exception {
        // "AES" alone takes the provider's default mode and padding, so encrypt and decrypt must
        // keep the same transformation string to stay compatible.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        System.out.println("im decrypting : " + Base64.encode(key.getEncoded(), Base64.DEFAULT));
        // Expects Base64 text as produced by encrypt; the plaintext bytes are turned back into a
        // String with the platform default charset, matching getBytes in encrypt.
        byte[] result = cipher.doFinal(Base64.decode(data, android.util.Base64.DEFAULT));
        return new String(result);
    }

    public synchronized static String encrypt(String data, SecretKeySpec key)
            throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] result = cipher.doFinal(data.getBytes());
        // Base64.DEFAULT wraps lines at 76 characters and ends with a newline; decrypt decodes
        // with the same flag, so it accepts this output.
        return Base64.encodeToString(result, android.util.Base64.DEFAULT);
    }

}
