/*
 * AES helpers in ECB mode with PKCS5 padding, keyed directly by the UTF-8 bytes of a string;
 * aesEncrypt turns text into ciphertext and aesDecrypt reverses it.
 */
package jallarix.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class QCrypto {
	private QCrypto() {
	}

	public static String aesDecrypt(byte[] encomes, String prkey) throws Exception {
		if (null == encomes || null == prkey)
			return null;

		Cipher localCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key string must encode to 16, 24 or 32 bytes, or init throws.
		SecretKeySpec localSecretKeySpec = new SecretKeySpec(prkey.getBytes("utf-8"), "AES");
		// Mode 2 is Cipher.DECRYPT_MODE.
		localCipher.init(2, localSecretKeySpec);
		byte[] arrayOfByte = localCipher.doFinal(encomes);
		return new String(arrayOfByte, "utf-8");

	}

	public static byte[] aesEncrypt(String encom, String prkey) throws Exception {
		if (null == encom || null == prkey)
			return null;

		Cipher localCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		SecretKeySpec localSecretKeySpec = new SecretKeySpec(prkey.getBytes("utf-8"), "AES");
		// Mode 1 is Cipher.ENCRYPT_MODE.
		localCipher.init(1, localSecretKeySpec);
		byte[] arrayOfByte = localCipher.doFinal(encom.getBytes("utf-8"));
		return arrayOfByte;

	}

}
