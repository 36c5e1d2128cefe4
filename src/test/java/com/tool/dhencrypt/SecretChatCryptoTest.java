package com.tool.dhencrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.telvivio.aoelailiao.util.Md5Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SecretChatCryptoTest {

    @Test
    public void rsaKeyPairCarriesTheSecretOnlyToItsOwnPrivateKey() throws Exception {
        RSAUtils.RSAKeyPair pair = RSAUtils.generateKeyPair();
        String secret = Md5Helper.encode(UUID.randomUUID().toString());
        String sign = RSAUtils.encryptByPublicKey(pair.getPublicKey(), secret);
        assertNotEquals(secret, sign);
        assertEquals(secret, RSAUtils.decryptByPrivateKey(pair.getPrivateKey(), sign));

        RSAUtils.RSAKeyPair other = RSAUtils.generateKeyPair();
        try {
            assertNotEquals(secret, RSAUtils.decryptByPrivateKey(other.getPrivateKey(), sign));
        } catch (Exception expected) {
            // a wrong key fails the padding check
        }
    }

    @Test
    public void aesRoundTripsTextUnderTheConversationSecret() {
        String secret = Md5Helper.encode(UUID.randomUUID().toString());
        String text = "你好, secret chat";
        String encrypted = AESUtil.encryptString2Base64(text, secret);
        assertNotNull(encrypted);
        assertNotEquals(text, encrypted);
        assertEquals(text, AESUtil.decryptBase642String(encrypted, secret));
        String wrong = Md5Helper.encode("another conversation");
        String decrypted = AESUtil.decryptBase642String(encrypted, wrong);
        if (decrypted != null) {
            assertNotEquals(text, decrypted);
        }
    }
}
