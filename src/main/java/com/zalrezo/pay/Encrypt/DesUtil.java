package com.zalrezo.pay.Encrypt;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES/CBC/PKCS5Padding; the cipher text is written as lower-case hex, so it can stand in a query
 * string unescaped.
 */
public class DesUtil {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private static Cipher cipher(int mode, String key, String iv) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// DESKeySpec uses the key's first 8 bytes and rejects a shorter key; the IV must be
		// exactly 8 bytes.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF8))),
				new IvParameterSpec(iv.getBytes(UTF8)));
		return cipher;
	}

	public static String encode(String data, String key, String iv) throws GeneralSecurityException {
		// PKCS5 pads to whole 8-byte blocks: 10 bytes become 16, that is 32 hex chars.
		return toHex(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(UTF8)));
	}

	public static String decode(String hex, String key, String iv) throws GeneralSecurityException {
		// An odd last hex char is dropped; a non-hex pair throws NumberFormatException, not
		// GeneralSecurityException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(bytes), UTF8);
	}

	static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// The & 0xff keeps each negative byte to two digits, so -1 prints as ff.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
