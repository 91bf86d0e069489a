/*
 * Encrypts and decrypts local strings with AES from CryptoUtils. The ciphertext is Base64-encoded
 * without line breaks, so it stores as a single text value. The key is derived again on every call
 * as the MD5 of the stored encryptPwd.
 */
package com.dl.orientfund.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.dl.orientfund.preferences.PreferenceCache;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

/**
 * 本地数据(数据库、SharedPreferences)加解密。密钥为首次启动时生成的随机串(encryptPwd)的MD5；
 * 同一明文总得到同一密文，所以密文可以直接用作查询条件。
 */
public class AesCrypto {

	public static String encrypt(String value, Context context) {
		// Null or empty input yields "" in both directions, so an empty field never reaches the
		// cipher.
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		byte[] data = CryptoUtils.aes(Cipher.ENCRYPT_MODE, value.getBytes(StandardCharsets.UTF_8), key(context));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String decrypt(String value, Context context) {
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		byte[] data = CryptoUtils.aes(Cipher.DECRYPT_MODE, Base64.decode(value, Base64.NO_WRAP), key(context));
		return new String(data, StandardCharsets.UTF_8);
	}

	private static byte[] key(Context context) {
		return CryptoUtils.md5(PreferenceCache.getEncryptPwd(context));
	}
}
