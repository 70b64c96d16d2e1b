/*
 * Encrypts strings with AES in ECB mode with PKCS5 padding and returns Base64 text, and reverses
 * that. Both directions build the key through createKey, so text decrypts only with a key that
 * pads or cuts to the same 32 characters. Failures are printed and not thrown; the byte helpers
 * and decrypt then yield null.
 */
package com.common.hna.network;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {

    private static final String ALGORITHM = "AES";
    private static final String AES_MODE = "AES/ECB/PKCS5Padding";
    private static final String CHAR_ENCODING = "UTF-8";

    public static String encrypt(String paramString1, String paramString2) {
	byte[] arrayOfByte = null;
	try {
	    arrayOfByte = paramString1.getBytes("UTF-8");
	} catch (Exception localException) {
	    localException.printStackTrace();
	}
	return Base64Codec.encode(encryptBytes(arrayOfByte, paramString2));
    }

    // pads the key with "0" or cuts it to 32 characters
    private static SecretKeySpec createKey(String paramString) {
	String str;
	// A null key is handled the same as an empty one.
	if (paramString == null)
	    str = "";
	else
	    str = paramString;
	// Example: key "abc" becomes "abc" followed by 29 "0" characters, and a 40-character key keeps
	// its first 32. Thirty-two ASCII characters give a 32-byte, 256-bit AES key; non-ASCII
	// characters make the UTF-8 form longer than 32 bytes, so Cipher.init fails and the result is
	// null.
	StringBuffer localStringBuffer = new StringBuffer(32);
	localStringBuffer.append(str);
	while (localStringBuffer.length() < 32)
	    localStringBuffer.append("0");
	if (localStringBuffer.length() > 32)
	    localStringBuffer.setLength(32);
	byte[] arrayOfByte = null;
	try {
	    arrayOfByte = localStringBuffer.toString().getBytes("UTF-8");
	} catch (UnsupportedEncodingException e) {
	    e.printStackTrace();
	}
	return new SecretKeySpec(arrayOfByte, ALGORITHM);
    }

    private static byte[] encryptBytes(byte[] arrayOfByte1, String paramString) {
	byte[] arrayOfByte2 = null;
	try {
	    SecretKeySpec localSecretKeySpec = createKey(paramString);
	    Cipher localCipher = Cipher.getInstance(AES_MODE);
	    localCipher.init(Cipher.ENCRYPT_MODE, localSecretKeySpec);
	    arrayOfByte2 = localCipher.doFinal(arrayOfByte1);
	} catch (Exception localException) {
	    localException.printStackTrace();
	}
	return arrayOfByte2;
    }

    public static String decrypt(String data, String key) {
	String result = null;
	// When StringUtils.isEmpty reports the key empty, data comes back as is, without Base64
	// decoding.
	if (StringUtils.isEmpty(key)) {
	    result = data;
	} else {
	    byte[] cipherBytes = null;
	    try {
		// A decode failure leaves cipherBytes null, so doFinal throws inside decryptBytes and
		// decrypt returns null.
		cipherBytes = Base64Codec.decode(data);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    byte[] decryptBytes = decryptBytes(cipherBytes, key);
	    if (decryptBytes != null) {
		try {
		    result = new String(decryptBytes, CHAR_ENCODING);
		} catch (UnsupportedEncodingException e) {
		    e.printStackTrace();
		}
	    }
	}
	return result;
    }
    
    private static byte[] decryptBytes(byte[] data, String key) {

	byte[] decryptBytes = null;
	try {
	    SecretKeySpec secretKeySpec = createKey(key);
	    Cipher cipher = Cipher.getInstance(AES_MODE);
	    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
	    // A wrong key or damaged data usually fails the padding check here; the exception is
	    // caught and null is returned.
	    decryptBytes = cipher.doFinal(data);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return decryptBytes;
    }
}
