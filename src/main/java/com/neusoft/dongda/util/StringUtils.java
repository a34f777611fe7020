/*
 * Provides small string helpers: a null-or-empty test, a numeric comparison of dotted version
 * strings, and the lowercase hex encoding used by the digest classes.
 */
package com.neusoft.dongda.util;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** 按"."分段逐段比较版本号，缺少的段按0计：如"1.1"大于"1.0.9" */
    public static int compareVersion(String a, String b) {
        // Each part must be a plain integer, or parseInt throws NumberFormatException. The result
        // is negative, zero or positive in the manner of Integer.compare.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as "ff"
            // and each byte always gives exactly two digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
