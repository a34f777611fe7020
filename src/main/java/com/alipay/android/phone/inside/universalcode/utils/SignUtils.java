/*
 * Produces SM2 signatures through a native library loaded at class initialization. The input is
 * hex-encoded and passed with a fixed version and a fixed user-id string; any error yields null.
 */
package com.alipay.android.phone.inside.universalcode.utils;

import com.alipay.android.phone.inside.log.api.LoggerFactory;

public class SignUtils {

    private static final String logTag = "SignUtils";

    static {
        System.loadLibrary("credit-decrypt");
    }

    public static byte[] sm2Sign(byte[] pinText, byte[] pubKey) {
        try {
            return sm2SignWithUid(BytesUtils.toHexString(pinText), pubKey, 1, "31323334353637383132333435363738");
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(logTag, "sm2Sign failed: " + e.getMessage());
        }
        return null;
    }

    /**
     * Implemented in the native credit-decrypt library loaded above.
     */
    private static native byte[] sm2SignWithUid(String zzHex, byte[] publicKey, int version, String encodeOuterString);
}
