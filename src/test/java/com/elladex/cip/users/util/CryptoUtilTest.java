/*
 * Checks CryptoUtil's MD5 slices and AES helper, and QrCodeHelper's signed code, using the
 * well-known MD5 of "abc" as a fixed digest.
 */
package com.elladex.cip.users.util;

import android.util.Base64;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {
    // md5("abc") = 900150983cd24fb0d6963f7d28e17f72

    @Test
    public void md5PartsAreCutFromTheDigest() {
        // These are the first 8 hex characters of the digest and the 16 that follow (positions 8
        // to 23), in the lower case the digest is written in.
        assertEquals("90015098", CryptoUtil.md5Upper8("abc"));
        assertEquals("3cd24fb0d6963f7d", CryptoUtil.md5Middle16("abc"));
    }

    @Test
    public void aesEncryptionDecryptsWithTheSameKey() throws Exception {
        // Sixteen ASCII characters give a 16-byte key, so the cipher is AES-128.
        String key = "0123456789abcdef";
        String encrypted = CryptoUtil.aesEncrypt("13800138000", key);

        // Decrypts with the JDK cipher directly, which checks the helper's mode, padding, UTF-8
        // key bytes and Base64 without line wraps.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "AES"));
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        assertEquals("13800138000", new String(plain, "utf-8"));
        // A null key gives null instead of throwing.
        assertNull(CryptoUtil.aesEncrypt("13800138000", null));
    }

    @Test
    public void signedQrCodeCarriesTheLengthsOfItsParts() {
        // 100 + 50 - 30 = 120
        String code = QrCodeHelper.buildSignedCode("ab12", 100, 30, 50, "secret");
        // The code starts with the two-digit lengths of the id, the number and the signature (4, 3
        // and 8). Then come the id, the number, and md5Upper8 of the id, number and secret joined
        // together.
        assertEquals("APP" + "04" + "03" + "08" + "ab12" + "120" + CryptoUtil.md5Upper8("ab12120secret"), code);
    }
}
