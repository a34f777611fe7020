/*
 * Encrypts and decrypts bytes with Triple DES in CBC mode with PKCS5 padding, using a key built
 * from desKey's bytes and a fixed IV. Each call rebuilds the key and the cipher, and either method
 * prints any exception and returns null.
 */
package com.example.virtual_card.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDESEncrypt extends AbstractByteCoder {

    private String desKey;
    /**
     * Eight UTF-8 bytes, matching the 8-byte block size that the CBC IV must have.
     */
    private final static String IV = "66666666";

    public TripleDESEncrypt(String desKey) {
        this.desKey = desKey;
    }

    @Override
    public byte[] encrypt(byte[] input) {
        try {
            // getBytes uses the platform default charset, and DESedeKeySpec throws if it gets
            // fewer than 24 bytes, so a short key makes the method return null.
            DESedeKeySpec dks = new DESedeKeySpec(desKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            SecretKey securekey = keyFactory.generateSecret(dks);
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("DESede" + "/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, securekey, iv);
            // The result is Base64 text, but decrypt takes raw ciphertext, so callers must
            // Base64-decode it before decrypting.
            return Base64.encode(cipher.doFinal(input), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public byte[] decrypt(byte[] input) {
        try {
            DESedeKeySpec dks = new DESedeKeySpec(desKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            SecretKey securekey = keyFactory.generateSecret(dks);
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("DESede" + "/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, securekey, iv);
            return cipher.doFinal(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
