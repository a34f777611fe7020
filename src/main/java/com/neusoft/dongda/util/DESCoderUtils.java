/*
 * Encrypts a whole request string with DESUtils.encrypt, passing this class's own key instead of
 * the one DESUtils uses.
 */
package com.neusoft.dongda.util;

/**
 * 门户请求参数加密：整个请求串经DES加密后作为路径的一段发送
 */
public class DESCoderUtils {

    private static final String KEY = "dongdaUP";

    public static String desEncode(String data) throws Exception {
        return DESUtils.encrypt(data, KEY);
    }
}
