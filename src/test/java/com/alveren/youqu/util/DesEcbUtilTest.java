package com.alveren.youqu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DesEcbUtilTest {

    private static final String LOGIN = "{\"mobile\":\"13800000000\",\"password\":\"abc12345\",\"timestamp\":\"1700000000000\",\"encryptkey\":\"0123456789abcdef0123456789abcdef\"}";

    @Test
    public void requestsDecryptWithTheSameKeyOnly() throws Exception {
        String cipher = DesEcbUtil.encode("CHANGEME", LOGIN);
        // Base64.DEFAULT wraps long text: the other side must read it all the same.
        assertTrue(cipher.contains("\n"));
        assertEquals(LOGIN, DesEcbUtil.decodeValue("CHANGEME", cipher));
        // DES/ECB/PKCS5 on the first 8 key bytes, as the backend reads it
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec("CHANGEME".getBytes(StandardCharsets.UTF_8))));
        assertEquals(LOGIN, new String(des.doFinal(Base64.getMimeDecoder().decode(cipher)), StandardCharsets.UTF_8));
        // keys longer than 8 bytes use their first 8: DES_KEY_PLACEHOLDER and DES_KEY_ agree
        assertEquals(LOGIN, DesEcbUtil.decodeValue("DES_KEY_", DesEcbUtil.encode("DES_KEY_PLACEHOLDER", LOGIN)));
        assertNotEquals(LOGIN, DesEcbUtil.decodeValue("YOUR_DES_KEY", cipher));
    }
}
