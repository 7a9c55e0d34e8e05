/*
 * Produces the check string in the list URL from the request payload and the developer secret.
 */
package com.priravan.anzhipostersdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求地址中的校验串：AES 加密（密钥为开发者密钥的 MD5），Base64 输出
 */
public final class Crypto {
    public static String encrypt(String text, String secret) {
        try {
            // MD5 always yields 16 bytes, so the cipher runs AES-128; a null secret throws
            // NullPointerException.
            byte[] key = MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            // PKCS5 pads to whole 16-byte blocks: a 50-byte payload becomes 64 bytes, and then 88
            // Base64 characters, because NO_WRAP adds no line break.
            byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Checked cryptography errors are rethrown as unchecked ones.
            throw new IllegalStateException(e);
        }
    }
}
