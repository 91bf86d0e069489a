/*
 * Low-level crypto used by AesCrypto, CommonUtils and DeviceSignUtils: AES with PKCS5 padding, MD5
 * digests and lowercase hex. Keys are always 16-byte MD5 digests, so AES runs with a 128-bit key.
 * Checked security exceptions are rethrown as IllegalStateException.
 */
package com.dl.orientfund.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具类
 */
public class CryptoUtils {

	private static final String AES_MODE = "AES/ECB/PKCS5Padding";

	/**
	 * 用服务器下发的syskey对密码做AES加密，结果为小写十六进制，可直接拼在url上
	 */
	public static String encryptAESAndroid(String plain, String syskey) {
		return toHex(aes(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8), md5(syskey)));
	}

	static byte[] aes(int mode, byte[] data, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance(AES_MODE);
			cipher.init(mode, new SecretKeySpec(key, "AES"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] md5(String text) {
		return md5(text.getBytes(StandardCharsets.UTF_8));
	}

	static byte[] md5(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Each byte gives two digits, high nibble first. Masking with 0xf drops the sign, so
			// the byte -1 (0xff) gives "ff".
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
