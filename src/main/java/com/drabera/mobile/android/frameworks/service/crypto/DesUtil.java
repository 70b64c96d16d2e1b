/*
 * Encrypts and decrypts UTF-8 text with Triple DES (DESede) in ECB mode with PKCS5 padding,
 * carrying the ciphertext as Base64. Unlike AesUtil, the key comes first in both signatures, and
 * every failure is thrown as a checked exception rather than turned into null. RequestFactory
 * chooses this class when the configured mode equals 3DES, ignoring case.
 */
package com.drabera.mobile.android.frameworks.service.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES加解密工具
 */
public final class DesUtil {

    public static String encrypt(String keyString, String plainText)
                                                                    throws UnsupportedEncodingException,
                                                                    InvalidKeyException,
                                                                    NoSuchAlgorithmException,
                                                                    InvalidKeySpecException,
                                                                    BadPaddingException,
                                                                    IllegalBlockSizeException,
                                                                    NoSuchPaddingException {

        // The key's UTF-8 bytes go straight into DESedeKeySpec, which needs at least 24 bytes and
        // uses only the first 24. A shorter key, such as an empty one, throws InvalidKeyException,
        // so keyString must be at least 24 bytes long.
        byte[] key = keyString.getBytes("UTF-8");
        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey theKey = keyFactory.generateSecret(spec);
        // A new Cipher is built on every call, so nothing is shared between calls or threads.
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, theKey);
        byte[] plainTextBytes = plainText.getBytes("UTF-8");
        byte[] cipherText = cipher.doFinal(plainTextBytes);

        return Base64Util.encode(cipherText);
    }

    public static String decrypt(String keyString, String encryptText)
                                                                      throws UnsupportedEncodingException,
                                                                      InvalidKeyException,
                                                                      NoSuchAlgorithmException,
                                                                      InvalidKeySpecException,
                                                                      BadPaddingException,
                                                                      IllegalBlockSizeException,
                                                                      NoSuchPaddingException {
        byte[] key = keyString.getBytes("UTF-8");

        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey theKey = keyFactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, theKey);
        // The input must be Base64 of data encrypted with the same first 24 key bytes; a different
        // key usually surfaces as BadPaddingException from doFinal.
        byte[] plainText = cipher.doFinal(Base64Util.decode(encryptText));
        return new String(plainText, "UTF-8");
    }

}
