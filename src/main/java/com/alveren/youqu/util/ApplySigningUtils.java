/*
 * Reads the signing certificates of an installed package and turns the first one into a lowercase
 * MD5 hex string. getRawSignatureStr chains getRawSignature, getSignValidString and toHexString,
 * and reports any failure as null.
 */
package com.alveren.youqu.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApplySigningUtils {

	/**
	 * Any exception is printed and turns into a null result. This includes the null or index error
	 * raised when no signatures come back.
	 */
	public static String getRawSignatureStr(Context context,String packageName){
		Signature[] signatures = null;
		try {
			signatures = getRawSignature(context, packageName);
			String signValue = getSignValidString(signatures[0].toByteArray());
			return signValue;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return null;
		
	}
	
	/**
	 * Returns null for a null or empty name, or when the package is not installed; the lookup
	 * exception is printed, not thrown.
	 */
	public static Signature[] getRawSignature(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0){
			return null;
		}
		
		PackageInfo pkgInfo=null;
		try {  
	           pkgInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
		}catch(PackageManager.NameNotFoundException e) {  
	           e.printStackTrace();
		}  
		
		if (pkgInfo != null) {
			return pkgInfo.signatures;
		}
		else
		{
			return null;
		}
	}
	
	public static String getSignValidString(byte[] paramArrayOfByte) throws NoSuchAlgorithmException {  
        MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");  
        localMessageDigest.update(paramArrayOfByte);  
        return toHexString(localMessageDigest.digest());  
    } 
	
	/**
	 * Each byte is masked with 0xFF to get 0 to 255, then padded to two hex digits. So 0x0A
	 * becomes "0a", and a 16-byte MD5 digest gives 32 characters.
	 */
	private static String toHexString(byte[] paramArrayOfByte) {  
        if (paramArrayOfByte == null) {  
            return null;  
        }  
        StringBuilder localStringBuilder = new StringBuilder(2 * paramArrayOfByte.length);  
        for (int i = 0;; i++) {  
            if (i >= paramArrayOfByte.length) {  
                return localStringBuilder.toString();  
            }  
            String str = Integer.toString(paramArrayOfByte[i] & 0xFF, 16);  
            if (str.length() == 1) {  
                str = "0" + str;  
            }  
            localStringBuilder.append(str);  
        }  
    }  
}
