package com.alveren.youqu.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES/ECB/PKCS5Padding of the requests and responses. The key is the first 8 bytes of the key
 * string's UTF-8 bytes; the cipher text is Base64 (DEFAULT, newlines allowed when decoding).
 * Failures are logged and give "", which the JSON callers then reject as a parse error.
 */
public class DesEcbUtil {
    private static final String TAG = "DesEcbUtil";
    private static final String ALGORITHM = "DES/ECB/PKCS5Padding";

    private static Cipher getCipher(int mode, String key) throws Exception {
        DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
        return cipher;
    }

    public static String encode(String key, String data) {
        try {
            byte[] bytes = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8"));
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return "";
        }
    }

    public static String decodeValue(String key, String data) {
        try {
            byte[] bytes = getCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return "";
        }
    }
}
