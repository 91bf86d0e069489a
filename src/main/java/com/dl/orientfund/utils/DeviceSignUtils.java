/*
 * Reads this package's signing certificates and returns the MD5 of the first one as 32 lowercase
 * hex characters.
 */
package com.dl.orientfund.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * 应用签名工具类
 */
public class DeviceSignUtils {

	/** 本应用签名证书的MD5(小写十六进制)，取不到时返回"" */
	public static String getSelfSign(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			// Only the first signature is used; having none returns "", the same as a missing
			// package.
			if (signatures == null || signatures.length == 0) {
				return "";
			}
			return CryptoUtils.toHex(CryptoUtils.md5(signatures[0].toByteArray()));
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
