/*
 * Produces a device identifier that stays the same across calls. getDeviceId first reads a saved
 * value from a .DEVICES file. If that value is missing or empty, it hashes the IMEI followed by
 * the MAC address with MD5, or hashes a random UUID when both are empty, and saves the lowercase
 * hex result. The file is on external storage when that is mounted and under the app's files
 * directory otherwise, so the two cases read and write different files.
 */
package com.vallelor.gspapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.UUID;

public class GetDeviceId {

	
	// 创建保存设备唯一标识文件
	private static File getDeviceFile(Context context) {
		File parent;
		// Both branches create the directories if they are absent and use the same relative path,
		// so only the root changes with the storage state.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			parent = new File(Environment.getExternalStorageDirectory(),
					"aray/cache/devices");
			if (!parent.exists()) {
				parent.mkdirs();
			}
			return new File(parent, ".DEVICES");
		} else {
			parent = new File(context.getFilesDir(), "aray/cache/devices");
			if (!parent.exists()) {
				parent.mkdirs();
			}
			return new File(parent, ".DEVICES");
		}
	}

	// 读取IMEI
	private static String readImei(Context context) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Without the READ_PHONE_STATE permission this returns null, and getDeviceId then leaves
		// the IMEI out.
		if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
			return mTelephonyMgr.getDeviceId();
		} else {
			return null;
		}
	}

	// 读取MAC地址
	private static String readMacAddress(Context context) {
		StringBuffer macs = new StringBuffer();
		try {
			// eth1 is tried first and wlan0 second. If neither exists, an empty string is
			// returned, which adds nothing to the hash input.
			NetworkInterface ni = NetworkInterface.getByName("eth1");
			if (ni == null) {// 无线网络为wlan0
				ni = NetworkInterface.getByName("wlan0");
			}
			if (ni == null)
				return "";
			byte[] mac = ni.getHardwareAddress();
			for (byte b : mac) {
				macs.append(String.format("%02X:", b));
			}
			// Removes the trailing colon: the bytes 0A FF build "0A:FF:" and end as "0A:FF".
			if (macs.length() > 0) {
				macs.deleteCharAt(macs.length() - 1);
			}
		} catch (SocketException e) {

			e.printStackTrace();

			return "";
		}
		return macs.toString();
	}

	public static String bytesToHex(byte[] bytes, boolean isUpper) {
		StringBuffer md5str = new StringBuffer();
		// 把数组每一字节换成16进制连成md5字符串
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];
			// Java bytes are signed, so -1 becomes 255 and prints as "ff". Values below 16 get a
			// leading 0, so 10 prints as "0a", which keeps exactly two digits per byte.
			if (digital < 0) {
				digital += 256;
			}
			if (digital < 16) {
				md5str.append("0");
			}
			md5str.append(Integer.toHexString(digital));
		}
		if (isUpper)
			return md5str.toString().toUpperCase();
		else
			return md5str.toString().toLowerCase();
	}
	
	/**
	 * 获取指定字符串的md5值
	 */
	public static String getMD5(String data, boolean isUpper) {
		StringBuffer md5str = new StringBuffer();
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset. If the digest throws, the buffer stays
			// empty and "" is returned.
			byte[] bytes = digest.digest(data.getBytes());
			md5str.append(bytesToHex(bytes, isUpper));
		} catch (Exception e) {

			// 加密错误的输出显示
			e.printStackTrace();
		}
		return md5str.toString();
	}

	// 读取设备标识文件
	public static String readDeviceID(Context context) {
		File readFile = getDeviceFile(context);
		StringBuffer fileContent = new StringBuffer();
		try {
			FileInputStream stream = new FileInputStream(readFile);
			InputStreamReader inputStreamReader = new InputStreamReader(stream,
					"UTF-8");
			BufferedReader reader = new BufferedReader(inputStreamReader);
			int read;
			// Reads the whole file one character at a time. A missing file throws
			// FileNotFoundException, which is an IOException, so the method returns null.
			while ((read = reader.read()) > -1) {
				fileContent.append((char) read);
			}
			reader.close();
			return fileContent.toString();
		} catch (IOException io) {

			io.printStackTrace();

			return null;
		}
	}

	/**
	 * 主过程
	 */
	public static String getDeviceId(Context context) {
		String deviceId = readDeviceID(context);
		StringBuffer ids = new StringBuffer();
		// A missing file (null) and an empty file both lead to generating a new ID.
		if (deviceId == null || "".equals(deviceId)) {
			try {
				String imei = readImei(context);
				if (imei != null) {
					ids.append(imei);
				}
			} catch (Exception ex) {

				ex.printStackTrace();

			}
			try {
				// Colons are stripped so the MAC joins the IMEI as plain hex; for example, "0A:FF"
				// adds "0AFF".
				ids.append(readMacAddress(context).replace(":", ""));
			} catch (Exception ex) {

				ex.printStackTrace();

			}
			if (ids.length() <= 0) {
				// With the UUID fallback the hash input is never empty. An ID built this way is
				// random, so only the saved file keeps it the same across calls.
				ids.append(UUID.randomUUID().toString().replace("-", ""));
			}
			// The stored and returned value is the 32-character lowercase MD5 hex, not the raw
			// IMEI or MAC.
			deviceId = getMD5(ids.toString(), false);
			if (ids.length() > 0) {
				saveDeviceID(deviceId, context);
			}

		}
		return deviceId;
	}

	public static void saveDeviceID(String deviceId, Context context) {
		// 保持到指定文件
		File deviceFile = getDeviceFile(context);
		// try-with-resources closes both streams. FileOutputStream truncates the file, so the new
		// ID replaces any old content.
		try (FileOutputStream Writestream = new FileOutputStream(deviceFile);
				OutputStreamWriter w = new OutputStreamWriter(Writestream,
					"UTF-8")) {
			w.write(deviceId);
		} catch (IOException ex) {

			// 保存设备标识错误的输出显示
			ex.printStackTrace();

		}
	}
}
