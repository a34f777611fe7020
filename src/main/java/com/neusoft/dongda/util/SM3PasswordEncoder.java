/*
 * Digests the UTF-8 bytes of a password with the Bouncy Castle SM3 digest and returns the result
 * as lowercase hex.
 */
package com.neusoft.dongda.util;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * 国密SM3密码摘要，输出十六进制
 */
public class SM3PasswordEncoder {

    public static String encode(String password) {
        byte[] in = password.getBytes(StandardCharsets.UTF_8);
        SM3Digest digest = new SM3Digest();
        digest.update(in, 0, in.length);
        // SM3 gives a 32-byte digest, so the returned hex string is always 64 characters long.
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return StringUtils.toHex(out);
    }
}
