/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters via StringUtils.toHex.
 */
package com.neusoft.dongda.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5摘要，输出32位小写十六进制
 */
public class MD5Util {

    public static String MD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return StringUtils.toHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
