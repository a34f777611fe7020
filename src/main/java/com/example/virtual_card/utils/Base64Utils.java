/*
 * Thin wrappers over android.util.Base64 with DEFAULT flags, so encoded text carries line breaks;
 * decode reads the string in the platform default charset.
 */
package com.example.virtual_card.utils;

public class Base64Utils {
    /**
     * BASE64解码
     */
    public static byte[] decode(String input) throws Exception {
        return android.util.Base64.decode(input.getBytes(), android.util.Base64.DEFAULT);
    }

    /**
     * BASE64编码
     */
    public static String encode(byte[] input) throws Exception {
        return new String(android.util.Base64.encode(input, android.util.Base64.DEFAULT));
    }
}
