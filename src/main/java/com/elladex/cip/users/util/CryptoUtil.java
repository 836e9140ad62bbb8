/*
 * Static string helpers. aesEncrypt encrypts a UTF-8 string with AES and returns the ciphertext as
 * single-line Base64. The two MD5 helpers hash the input, render the 16-byte digest as 32
 * lowercase hex characters and return different slices of it.
 */
package com.elladex.cip.users.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    public static String aesEncrypt(String src, String key) throws Exception {
        // A null key returns null instead of throwing. A null src gets past this check and fails
        // at getBytes.
        if (key == null){
            System.out.print("Key为空null");
            return null;
        }
       byte[] raw = key.getBytes("utf-8");
        // The key's UTF-8 bytes are used directly as the AES key, so the key must encode to 16, 24
        // or 32 bytes. Any other length makes cipher.init throw, and the exception propagates to
        // the caller.
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(src.getBytes("utf-8"));
        return new String(android.util.Base64.encode(encrypted, android.util.Base64.NO_WRAP),"utf-8");//此处使用BAES64做转码。
    }
    //md5算法,生成的密文大写并且取其0~7位
    public static String md5Upper8(String input) {

        // Lookup table that maps a 4-bit value 0–15 to its lowercase hex digit.
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes() uses the platform default charset, which is UTF-8 on Android. A null
            // input throws here and is caught below as null.
            byte[] strTemp = input.getBytes();
            //使用MD5创建MessageDigest对象
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte yields two characters, the high nibble first and then the low one. For
                // 0xAB, stored as -85, >>> 4 sign-extends to ...FFFA, and & 0xf keeps 0xA, giving
                // 'a'; the low nibble gives 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
           //转换为大写
            return new String(str).toUpperCase().substring(0,8);
        } catch (Exception e) {
            // Returns null on any failure, such as a null input.
            return null;
        }
    }
    //md5算法,取小写密文的8~23位
    public static String md5Middle16(String input) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] strTemp = input.getBytes();
            //使用MD5创建MessageDigest对象
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = hexDigits[byte0 >>>4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            // substring(8, 24) keeps hex characters 9 through 24, the middle 16 of the 32, still
            // in lowercase.
            return new String(str).substring(8,24);
        } catch (Exception e) {
            return null;
        }
    }
}
