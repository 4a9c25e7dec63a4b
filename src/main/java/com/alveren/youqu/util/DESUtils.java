/*
 * Encrypts and decrypts strings with DES in CBC mode and PKCS5 padding, using the caller's key and
 * one fixed IV shared by both directions. Ciphertext is carried as Base64 text. Strings are
 * converted with the platform default charset on both sides.
 */
package com.alveren.youqu.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES 加密工具类
 */
public class DESUtils {
    public static final String TAG = "DESUtils";
    private static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };

    /**
     * 加密
     * @param plainText 待加密文本
     * @param key 加密key
     * @return Base64 编码的密文
     */
    public static String encryptDES(String plainText, String key) throws Exception {
        String encryptText = "";
        try {
            // IV 加密向量
            IvParameterSpec zeroIv = new IvParameterSpec(iv);

            // DES needs at least 8 key bytes; a shorter key makes cipher.init throw, and the
            // exception is logged and rethrown.
            SecretKeySpec key1 = new SecretKeySpec(key.getBytes(), "DES");

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key1, zeroIv);

            byte[] encryptedData = cipher.doFinal(plainText.getBytes());
            // Flag 0 is Base64.DEFAULT, which wraps lines and adds a trailing newline; decryptDES
            // decodes that same form.
            encryptText = Base64.encodeToString(encryptedData,0);

        }catch(Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            throw e;
        }
        return encryptText;
    }

    /**
     * 解密
     * @param cryptText 加密文本
     * @param key 加密key
     * @return 解密后的文本，失败时为 null
     */
    public static String decryptDES(String cryptText, String key) {
        try {
            byte[] encryptedData = Base64.decode(cryptText,0);

            IvParameterSpec zeroIv = new IvParameterSpec(iv);

            SecretKeySpec key1 = new SecretKeySpec(key.getBytes(), "DES");

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key1, zeroIv);

            // A wrong key or corrupted input usually fails here on the padding check, and the
            // method then returns null.
            byte[] decryptedData = cipher.doFinal(encryptedData);
            String decryptedText = new String(decryptedData);

            return decryptedText;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return null;
        }
    }
}
