/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding, turning UTF-8 text into
 * Base64 text and back. Both directions derive the key the same way through buildKey. Failures are
 * printed and reported as null instead of thrown.
 */
package com.drabera.mobile.android.frameworks.service.crypto;

import com.drabera.mobile.android.frameworks.service.util.SystemUtil;

import java.io.UnsupportedEncodingException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具
 */
public final class AesUtil {

	/**
	 * 加密字符串
	 */
	public static String encrypt(String data, String key) {
		byte[] buff = null;
		try {
			buff = data.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		buff = cipherEncrypt(buff, key);
		return Base64Util.encode(buff);
	}

	/**
	 * 生成 AES Key
	 */
	private static SecretKeySpec buildKey(String key) {
		byte[] buff = null;
		// A null key is treated as empty, which gives 32 '0' characters. For example, "abc"
		// becomes "abc" plus 29 zeros, a 32-byte AES-256 key.
		key = key == null ? "" : key;
		final int MAX = 32;
		// key 不足32位时补"0"，超出时截断
		StringBuffer sb = new StringBuffer(MAX);
		sb.append(key);
		while (sb.length() < MAX) {
			sb.append("0");
		}
		if (sb.length() > MAX) {
			sb.setLength(MAX);
		}
		try {
			// Length is counted in characters, so non-ASCII characters give more than 32 bytes;
			// Cipher.init then fails, and the callers turn that into null.
			buff = sb.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return new SecretKeySpec(buff, "AES");
	}

	/**
	 * 加密传入的字符内容 buff
	 */
	private static byte[] cipherEncrypt(byte[] buff, String key) {
		try {
			Key rawKey = buildKey(key);
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, rawKey);
			byte[] result = cipher.doFinal(buff);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * AES解密，key为空时原样返回
	 */
	public static String decrypt(String data, String key) {
		String result = data;
		// An empty key skips decryption and returns data unchanged. RequestFactory.decryptResponse
		// passes an empty key when appId is empty, so it gets the response back as is.
		if (!SystemUtil.isEmpty(key)) {
			// 加密串的bate转码
			byte[] dataBytes = Base64Util.decode(data);
			dataBytes = cipherDecrypt(dataBytes, key);
			if (dataBytes == null) {
				result = null;
			} else {
				
				try {
					result = new String(dataBytes, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					result = "";
				}
			}
		}
		return result;
	}

	/**
	 * 解密传入的字符内容 buff
	 */
	private static byte[] cipherDecrypt(byte[] buff, String key) {
		try {
			Key rawKey = buildKey(key);
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, rawKey);
			byte[] result = cipher.doFinal(buff);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
