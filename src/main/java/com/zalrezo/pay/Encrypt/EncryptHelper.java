package com.zalrezo.pay.Encrypt;

import com.zalrezo.pay.constants.Constants;

import java.io.IOException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * What goes to the server is encrypted and signed (HmacSHA1) with receiveKey; what comes from it
 * is decrypted and checked with sendKey.
 */
public class EncryptHelper {
	/**
	 * The other side holds the same pair swapped, so each decodes what the other encodes.
	 */
	private String sendKey;
	private String receiveKey;

	public EncryptHelper(String sendKey, String receiveKey) {
		this.sendKey = sendKey;
		this.receiveKey = receiveKey;
	}

	public String DoEncrypt(String data) throws IOException {
		// Any failure, a bad key length or bad hex included, reaches callers as IOException.
		try {
			return DesUtil.encode(data, receiveKey, Constants.DESIV);
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	public String DoDecrypt(String data) throws IOException {
		try {
			return DesUtil.decode(data, sendKey, Constants.DESIV);
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	public String CreateSignData(String data) {
		return sign(data, receiveKey);
	}

	public boolean ValidateSignData(String data, String signData) {
		// Both sides must give lower-case hex; a signature in upper case fails.
		return sign(data, sendKey).equals(signData);
	}

	private static String sign(String data, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
			return DesUtil.toHex(mac.doFinal(data.getBytes("UTF-8")));
		} catch (Exception e) {
			// Also reached on a null key or null data, as an unchecked exception.
			throw new IllegalStateException(e);
		}
	}
}
