/*
 * Generates 1024-bit RSA key pairs and decrypts data with a private key passed as Base64 text.
 * genKeyPair returns a map holding the two Key objects under fixed names. getPublicKey and
 * getPrivateKey read that map back and turn each key's encoded bytes into text through
 * Base64Utils. decryptByPrivateKey rebuilds a key from such text and runs RSA with PKCS#1 padding.
 */
package com.example.virtual_card.utils;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA 密钥对生成与私钥解密，密钥以Base64文本传递
 */
public class RSAUtil {

    /**
     * These map keys are shared by genKeyPair and the two getters. A map not built by genKeyPair
     * yields null here, and the getEncoded call then throws NullPointerException.
     */
    private static final String KEY_ALGORITHM = "RSA";
    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";

    public static Map<String, Object> genKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        generator.initialize(1024);
        KeyPair keyPair = generator.generateKeyPair();
        Map<String, Object> keyMap = new HashMap<>(2);
        keyMap.put(PUBLIC_KEY, keyPair.getPublic());
        keyMap.put(PRIVATE_KEY, keyPair.getPrivate());
        return keyMap;
    }

    /** X.509编码的公钥，Base64 */
    public static String getPublicKey(Map<String, Object> keyMap) throws Exception {
        return Base64Utils.encode(((Key) keyMap.get(PUBLIC_KEY)).getEncoded());
    }

    /** PKCS#8编码的私钥，Base64 */
    public static String getPrivateKey(Map<String, Object> keyMap) throws Exception {
        return Base64Utils.encode(((Key) keyMap.get(PRIVATE_KEY)).getEncoded());
    }

    public static byte[] decryptByPrivateKey(byte[] encryptedData, String privateKey) throws Exception {
        // Expects the PKCS#8 text produced by getPrivateKey; other text fails in decoding or in
        // generatePrivate.
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64Utils.decode(privateKey));
        Key key = KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(spec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // With a 1024-bit key, doFinal accepts at most one 128-byte block, so longer input throws.
        return cipher.doFinal(encryptedData);
    }
}
