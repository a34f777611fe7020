/*
 * Provides DES encryption and decryption in ECB mode with PKCS5 padding. Encryption turns the text
 * into UTF-8 bytes and returns Base64 without line breaks, and decryption reverses both steps.
 * Both directions build their Cipher through cipher(). desEncode and desDecode use this class's
 * key, while encrypt is package-level so DESCoderUtils can supply a different one.
 */
package com.neusoft.dongda.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密（DES/ECB/PKCS5Padding，结果为Base64），用于请求头中的身份证号
 */
public class DESUtils {

    private static final String KEY = "neusoftH";

    public static String desEncode(String data) throws Exception {
        return encrypt(data, KEY);
    }

    public static String desDecode(String data) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, KEY).doFinal(Base64.decode(data, Base64.NO_WRAP)),
                StandardCharsets.UTF_8);
    }

    static String encrypt(String data, String key) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)),
                Base64.NO_WRAP);
    }

    /**
     * DESKeySpec uses the first 8 bytes of the key and throws InvalidKeyException if there are
     * fewer. Each call builds its own Cipher, so no cipher state carries over between calls.
     */
    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }
}
