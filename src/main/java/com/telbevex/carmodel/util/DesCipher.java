/*
 * Encrypts a byte array with DES under a caller-supplied key and returns the ciphertext. Every
 * checked exception from key setup or encryption is passed on to the caller.
 */
package com.telbevex.carmodel.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesCipher {

    public static byte[] desEncrypt(byte[] data,
                                    byte[] key) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecureRandom random = new SecureRandom();
        // DESKeySpec uses the first 8 bytes of key and throws InvalidKeyException if fewer than 8
        // are given.
        DESKeySpec keySpec = new DESKeySpec(key);

        SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                .generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("DES");
        // Mode 1 is Cipher.ENCRYPT_MODE, and the SecureRandom is handed to the cipher for use
        // during initialisation.
        cipher.init(1, secretKey, random);

        byte[] result = cipher.doFinal(data);
        return result;
    }
}
