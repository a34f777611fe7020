/*
 * Two-method contract for byte-array coders such as ChangeKeyEncrypt and TripleDESEncrypt.
 */
package com.example.virtual_card.utils;

public abstract class AbstractByteCoder {

    public abstract byte[] encrypt(byte[] input);

    public abstract byte[] decrypt(byte[] input);

}
