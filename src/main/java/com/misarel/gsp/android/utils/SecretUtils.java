/*
 * Wraps a payload in an MD5-checked DES envelope built on DesPKCS7Encrypter. The MD5 of the key
 * string's UTF-8 bytes gives 16 bytes: the first 8 are the DES key and the last 8 the CBC IV.
 * encrypt puts the plaintext's MD5 in front before encrypting. decrypt undoes that and returns
 * null when the stored digest does not match or any step throws. The b64 variants add Base64 on
 * the outside and UTF-8 for text.
 */
package com.misarel.gsp.android.utils;

import android.util.Base64;
import android.util.Log;

import com.misarel.gsp.android.exception.GspFormatException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecretUtils {
	private static String TAG = SecretUtils.class.getName();
	public static byte[] decrypt(String key, byte[] data) {
		byte[] md5Key = getMD5Byte(key);
		// Same key/IV split as encrypt, so both sides derive identical cipher settings from the
		// same string.
		byte des_key[] = new byte[8];
		System.arraycopy(md5Key, 0, des_key, 0, 8);
		byte des_iv[] = new byte[8];
		System.arraycopy(md5Key, 8, des_iv, 0, 8);

		try {
			DesPKCS7Encrypter encrypter = new DesPKCS7Encrypter(des_key, des_iv);

			ByteArrayInputStream bis = new ByteArrayInputStream(data);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			encrypter.decrypt(bis, bos);

			byte[] decrypted = bos.toByteArray();

			// The first 16 decrypted bytes are the stored digest. A result shorter than 16 bytes
			// throws in arraycopy and ends as null in the catch.
			byte[] md5Src = new byte[16];
			System.arraycopy(decrypted, 0, md5Src, 0, 16);
			byte[] plain = new byte[decrypted.length - 16];
			System.arraycopy(decrypted, 16, plain, 0, decrypted.length - 16);

			byte[] md5Code = getMD5Byte(plain);

			// Any differing byte returns null, so a wrong key or altered data almost surely comes
			// back as null, not garbage.
			for (int i = 0; i < md5Code.length; i++) {
				if (md5Code[i] != md5Src[i]) {
					return null;
				}
			}

			return plain;
		} catch (Exception e) {
			Log.e(TAG, "decrypt error", e);
			return null;
		}
	}
	
	public static String decryptb64(String key, String data) throws GspFormatException {
		byte[] plain = decrypt(key, StringUtils.base64Decode(data));
		if (plain == null) {
			// Null from decrypt passes straight through, not as an exception.
			return null;
		}
		return StringUtils.stringForUtf8(plain);
	}

	public static byte[] encrypt(String key, byte[] data) {
		byte[] md5Key = getMD5Byte(key);

		byte[] md5Code = getMD5Byte(data);

		// Layout is digest then data. Example: 5 data bytes make 21, which encrypt pads to 24 with
		// three bytes of 3.
		byte[] data2 = new byte[md5Code.length + data.length];

		System.arraycopy(md5Code, 0, data2, 0, 16);
		System.arraycopy(data, 0, data2, 16, data.length);

		byte des_key[] = new byte[8];
		System.arraycopy(md5Key, 0, des_key, 0, 8);

		byte des_iv[] = new byte[8];
		System.arraycopy(md5Key, 8, des_iv, 0, 8);

		try {
			DesPKCS7Encrypter encrypter = new DesPKCS7Encrypter(des_key, des_iv);
			ByteArrayInputStream bis = new ByteArrayInputStream(data2);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			encrypter.encrypt(bis, bos);
			return bos.toByteArray();
		} catch (Exception e) {
			Log.e(TAG, "encrypt error ", e);
			return null;
		}
	}
	
	public static String encryptb64(String key, byte[] plain) {
		byte[] encrypted = encrypt(key, plain);
		if (encrypted == null) {
			return null;
		}
		// NO_WRAP keeps the Base64 text on one line with no newlines.
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}
	
	private static byte[] getMD5Byte(String content) {
		return getMD5Byte(StringUtils.getUtf8Bytes(content));
	}
	
	/**
	 * Hex form of the MD5 of the string's UTF-8 bytes, via StringUtils.hexEncode.
	 */
	public static String getMD5Str(String content) {
		return StringUtils.hexEncode(getMD5Byte(content));
	}

	private static byte[] getMD5Byte(byte[] source) {
        MessageDigest messagedigest;
		try {
			messagedigest = MessageDigest.getInstance("MD5");
	        messagedigest.update(source);
	        return messagedigest.digest();
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "Unsuppprt md5", e);
			return null;
		}
	}
}
