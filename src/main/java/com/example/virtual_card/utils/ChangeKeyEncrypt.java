/*
 * Decodes Base64 text and decrypts it with an RSA private key, while outgoing data passes through
 * untouched.
 */
package com.example.virtual_card.utils;

import android.util.Base64;

public class ChangeKeyEncrypt extends AbstractByteCoder {

    private String encryptKey;
    private String decryptKey;

    /**
     * RSA 密钥变更
     * @param encryptKey 公钥
     * @param decryptKey 私钥
     */
    public ChangeKeyEncrypt(String encryptKey, String decryptKey) {
        this.encryptKey = encryptKey;
        this.decryptKey = decryptKey;
    }

    @Override
    public byte[] encrypt(byte[] input) {
        // no encryption, input is returned unchanged
        return input;
    }

    @Override
    public byte[] decrypt(byte[] input) {
        try {
            // Input must be Base64 bytes. The decoded ciphertext goes to
            // RSAUtil.decryptByPrivateKey with decryptKey, and a failure in either step surfaces
            // as a RuntimeException that carries the cause's message.
            byte[] basedDecode = Base64.decode(input, Base64.DEFAULT);
            return RSAUtil.decryptByPrivateKey(basedDecode, decryptKey);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("结果解析失败：" + e.getMessage());
        }
    }
}
