/*
 * Runs under Robolectric and checks that three ciphers round-trip. RSA carries a secret from a
 * fresh public key to its own private key, two DhEncrypt instances agree on one key and seal text
 * with it, and AESUtil encrypts and decrypts text under a string secret. Each test generates its
 * own keys and random secrets, so the tests share no state.
 */
package com.tool.dhencrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.telvivio.aoelailiao.util.Md5Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Key;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SecretChatCryptoTest {

    @Test
    public void rsaKeyPairCarriesTheSecretOnlyToItsOwnPrivateKey() throws Exception {
        RSAUtils.RSAKeyPair pair = RSAUtils.generateKeyPair();
        // The secret is the MD5 encoding of a random UUID, so each run encrypts a different value.
        String secret = Md5Helper.encode(UUID.randomUUID().toString());
        String sign = RSAUtils.encryptByPublicKey(pair.getPublicKey(), secret);
        assertNotEquals(secret, sign);
        assertEquals(secret, RSAUtils.decryptByPrivateKey(pair.getPrivateKey(), sign));

        RSAUtils.RSAKeyPair other = RSAUtils.generateKeyPair();
        try {
            // Decrypting with another pair's private key may throw or return other text; either
            // passes, and only a result equal to the secret fails.
            assertNotEquals(secret, RSAUtils.decryptByPrivateKey(other.getPrivateKey(), sign));
        } catch (Exception expected) {
            // a wrong key fails the padding check
        }
    }

    @Test
    public void twoDhPartiesAgreeOnAKeyThatCarriesText() throws Exception {
        DhEncrypt alice = new DhEncrypt();
        alice.createLocalKeys();
        byte[] alicePublic = ((Key) alice.localKeys.get(DhEncrypt.PUBLIC_KEY)).getEncoded();
        DhEncrypt bob = new DhEncrypt();
        // Bob's key pair is created with Alice's encoded public key passed in, before either side
        // derives the agreed key.
        bob.createLocalKeyByRemote(alicePublic);
        bob.createGenerateKey(alicePublic);
        // Alice can derive only after Bob's keys exist, because she needs his encoded public key.
        alice.createGenerateKey(((Key) bob.localKeys.get(DhEncrypt.PUBLIC_KEY)).getEncoded());

        byte[] agreed = ((Key) alice.localKeys.get(DhEncrypt.GENERATE_KEY)).getEncoded();
        byte[] bobsAgreed = ((Key) bob.localKeys.get(DhEncrypt.GENERATE_KEY)).getEncoded();
        // Each side turns its own copy of the agreed key into an AES key, so text sealed with
        // Alice's copy opens with Bob's only if both copies are byte-equal.
        assertArrayEquals(agreed, bobsAgreed);
        String text = "hello, secret chat";
        String sealed = DhEncrypt.encrypt(text, DhEncrypt.generateAESKey(agreed));
        assertNotEquals(text, sealed);
        assertEquals(text, DhEncrypt.decrypt(sealed, DhEncrypt.generateAESKey(bobsAgreed)));
    }

    @Test
    public void aesRoundTripsTextUnderTheConversationSecret() {
        String secret = Md5Helper.encode(UUID.randomUUID().toString());
        // The non-ASCII characters check that multi-byte text survives the round trip.
        String text = "你好, secret chat";
        String encrypted = AESUtil.encryptString2Base64(text, secret);
        assertNotNull(encrypted);
        assertNotEquals(text, encrypted);
        assertEquals(text, AESUtil.decryptBase642String(encrypted, secret));
        // Decrypting under a different secret may give null or other text, but never the
        // plaintext.
        assertNotEquals(text, AESUtil.decryptBase642String(encrypted, Md5Helper.encode("another conversation")));
    }
}
