/*
 * Gathers app, device, locale, network and install details once, in the constructor, and serves
 * them through getters; the shared instance is reached through BasicEnvironment.getInstance(). The
 * constructor fills the fields in sequence and times each stage with PerformanceCounter. Package
 * info is read first because the phone-permission check needs the package name. The APK's zip
 * comment is read from the tail of the installed file, then base64-decoded and split into channel
 * fields that the getApkComment* getters index. The user agent and IMEI are fetched lazily on
 * first request and cached, and getSeq_id hands out a shared increasing counter.
 */
package com.misarel.gsp.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.misarel.gsp.android.utils.StringUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GspMetaInfo {
	private static final String LOG_TAG = GspMetaInfo.class.getName();

	private static final int MAX_COMMENT_SIZE=2048;
	private static final int MAX_COMMENT_FIELD_LENGTH=100;
	private static final int MAX_COMMENT_FILEDS_COUNT=10;
	/**
	 * isRoot treats the device as rooted if any one of these su paths exists.
	 */
	private static final String[] suDetectPaths = { "/system/bin/su",
			"/system/xbin/su", "/data/bin/su" };
	/**
	 * Twelve zeros, returned by both MAC getters when Wi-Fi state permission is missing or no
	 * address is reported.
	 */
	static final String defaultMacAddress = "000000000000";
	private Context context;
	private String packageName = "";
	private String apkVersion = "";
	private int apkVersionCode = 0;

	private String resolution;
	private String deviceModel = Build.MODEL;
	private String clientsize;
	private String ua = "";
	private String osVersion = Build.VERSION.RELEASE;
	private int sdk = Build.VERSION.SDK_INT;
	private boolean jailbreak = false;
	private boolean androidEmulator = false;
	/**
	 * checkAndroidEmulator returns true as soon as any one of these paths exists.
	 */
	static final String[] emulatorFiles = {
			"/system/lib/libdroid4x.so",
			"/system/bin/mount.vboxsf",
			"/system/lib/vboxguest.ko",
			"/system/lib/vboxsf.ko",
			"/system/lib/vboxvideo.ko",
			"/data/.bluestacks.prop",
			"/system/bin/microvirt-vbox-sf",
			"/system/lib/tboxsf.ko",
			"/system/bin/androVM-vbox-sf" };
	private String language;
	private String country;
	private int timeZone;
	private String wifiMac;

	private String macAddress;
	private String installKey;
	private String serialNumber;
	private boolean phoneStatePermitted;

	private String imei;

	private String androidId;

	private AtomicInteger seq_id = new AtomicInteger(0);// 用来传送包顺序情况的id
	private String apkComment = null;
	/**
	 * Index 0 is the channel id, 1 the platform and 2 the sub-platform. The constructor always
	 * leaves this non-null, as an empty array when the comment is absent or malformed.
	 */
	private String[] commentFields;
	private long bootTimeMillis= 0;
	// 用来暂时存储该会话的唯一uuid
	private String sessionUuid = UUID.randomUUID().toString()
			.replaceAll("\\-", "");

	public boolean isAndroidEmulator() {
		return this.androidEmulator;
	}

	public String getAndoridId() {
		return androidId;
	}

	public String getClientsize() {
		return clientsize;
	}

	public String getApkVersion() {
		return apkVersion;
	}

	public boolean isJailbreak() {
		return jailbreak;
	}

	public String getUdid() {
		return getAndoridId();
	}

	public String getResolution() {
		return resolution;
	}

	public String getEquipment() {
		return isJailbreak() ? "crack" : "nocrack";
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getLanguage() {
		return language;
	}

	public String getCountry() {
		return country;
	}

	public int getTimeZone() {
		return timeZone;
	}

	public String getWifiMac() {
		return wifiMac;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public int getSdk() {
		return sdk;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getInstallKey() {
		return installKey;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getSessionUuid() {
		return sessionUuid;
	}

	/**
	 * Resolved lazily and cached in ua. If the lookup throws, ua stays empty and the next call
	 * tries again. From API 17 the default agent is read without a view; older versions build a
	 * WebView and read its settings.
	 */
	public String getBrowserUserAgent() {
		if (TextUtils.isEmpty(ua)) {
			String userAgent = "";
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					userAgent = WebSettings.getDefaultUserAgent(context);
				} else {
					WebView web = new WebView(context);
					web.layout(0, 0, 0, 0);
					userAgent = web.getSettings().getUserAgentString();
				}
			} catch (Exception ex) {
			}
			ua = userAgent;
		}
		return ua;
	}

	public String getImei() {
		// Queried only when READ_PHONE_STATE was granted at construction. Once non-empty the value
		// is cached; otherwise each call retries and returns whatever imei holds, possibly null.
		if (TextUtils.isEmpty(imei) && phoneStatePermitted) {
			imei = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		}
		return imei;
	}

	public static GspMetaInfo getInstance() {
		return BasicEnvironment.getInstance().getMetaInfo();
	}

	public GspMetaInfo(BasicEnvironment environment) {

		this.context = environment.getApplication();
		PerformanceCounter counter = PerformanceCounter.getInstance();

		counter.add("GspMetaInfo init");

		// 应用程序相关项，packageName，versionName
		PackageInfo packageInfo = getPackageInfo(context);
		if (packageInfo != null) {
			packageName = packageInfo.packageName;
			apkVersion = packageInfo.versionName;
			apkVersionCode = packageInfo.versionCode;
		}
		counter.add("before checking phone permission:" + packageName);

		// Uses packageName from the step above, so package info must be read first; the flag gates
		// getImei.
		phoneStatePermitted = context
				.getPackageManager()
				.checkPermission("android.permission.READ_PHONE_STATE",
						packageName) == PackageManager.PERMISSION_GRANTED;

		counter.add("before get mac address");
		this.macAddress = getMacAddressFromSystem();
		this.wifiMac = getWifiMacFromSystem();
		this.language = Locale.getDefault().getLanguage();
		this.country = Locale.getDefault().getCountry();
		// The raw offset is in milliseconds and ignores daylight saving. Integer division
		// truncates to whole hours, e.g. +5:30 (19,800,000 ms) gives 5.
		this.timeZone = TimeZone.getDefault().getRawOffset() / 3600 / 1000;
		counter.add("before detect jailbreak");

		jailbreak = isRoot();
		counter.add("After detect jailbreak");

		this.serialNumber = Build.SERIAL;

		androidId = getAndroidIdFromSystem(context);
		counter.add("After getAndroidId");

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int height = dm.heightPixels;
		int width = dm.widthPixels;
		// The larger side always comes first, so a 1080x1920 screen gives "1920*1080" in portrait
		// and landscape alike.
		if (height >= width) {
			resolution = height + "*" + width;
		} else {
			resolution = width + "*" + height;
		}

		clientsize = getClientSizeFromSystem(width, height, dm.densityDpi);
		counter.add("After get resolution");

		this.installKey = GspLocalStorage.getStringValueByKey(context,
				GspLocalStorage.KEY.installKey);
		// The key is generated only when storage has none, so it stays the same across launches
		// until local storage is cleared.
		if (TextUtils.isEmpty(installKey)) {
			// 如果本地存储里没有key，则生成key，并持久化到本地存储
			this.installKey = UUID.randomUUID().toString();
			GspLocalStorage.setStringValueByKey(context,
					GspLocalStorage.KEY.installKey, this.installKey);
		}
		ApplicationInfo appInfo = context.getApplicationInfo();
		this.androidEmulator= checkAndroidEmulator();
		counter.add("After checkAndroidEmulator");
		this.apkComment =getZipComment(appInfo.sourceDir, MAX_COMMENT_SIZE);
		if(! TextUtils.isEmpty(this.apkComment)){
			this.commentFields=splitApkCommentFields(this.apkComment);
		}
		// Keeps the array non-null so the comment getters can index it without a null check.
		if(this.commentFields==null){
			this.commentFields=new String[0];
		}
		this.bootTimeMillis= getBootTimesFromSystem();
	}
	private long getBootTimesFromSystem() {
		final String pathUptime = "/proc/1/stat";
		File file= new File(pathUptime);
		if(file.exists()){
			//默认设定1号进程 init的启动时间为系统启动时间 
			return file.lastModified();
		}
		return 0;
	}
	public static boolean checkAndroidEmulator() {
		for (String filePath : emulatorFiles) {
			File file = new File(filePath);
			if (file.exists()) {
				return true;
			}
		}
		return false;
	}

	private String getAndroidIdFromSystem(Context context) {
		return Settings.System.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Reads package info on every call and returns 0 when the lookup fails or yields null;
	 * getApkVersionName returns null in the same cases.
	 */
	public static int getApkVersionCode(Context context) {
		try {
			PackageInfo pak = getPackageInfo(context);
			if (pak != null)
				return pak.versionCode;
		} catch (Exception ex) {
		}
		return 0;
	}

	public static String getApkVersionName(Context context) {
		try {
			PackageInfo pak = getPackageInfo(context);
			if (pak != null)
				return pak.versionName;
		} catch (Exception ex) {
		}
		return null;
	}

	public static String getAppName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			return packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Wall-clock now minus the milliseconds since boot (sleep included), as a decimal string. It
	 * is computed per call, unlike bootTimeMillis.
	 */
	public static String getDeviceBootTime() {
		long current = System.currentTimeMillis();
		long bootTime = SystemClock.elapsedRealtime();
		return Long.toString(current - bootTime);
	}

	/**
	 * Computes the diagonal in inches from pixel sizes and dpi, rounded half-up to one decimal;
	 * density 0 returns "" rather than divide by zero. Example: 1080x1920 at 480 dpi gives 2.25
	 * and 4.0 inches, sqrt(21.0625) ≈ 4.589, so "4.6".
	 */
	private String getClientSizeFromSystem(int width, int height, int densityDpi) {
		String result = "";
		if (densityDpi == 0) {
			return result;
		}

		double result1 = 1.0 * width / densityDpi;
		double result2 = 1.0 * height / densityDpi;
		double result3 = Math.pow(result1, 2) + Math.pow(result2, 2);
		result = String.valueOf(new BigDecimal(Math.sqrt(result3)).setScale(1,
				BigDecimal.ROUND_HALF_UP).doubleValue());
		return result;
	}

	/**
	 * Returns null when the array is too short, and also when splitApkCommentFields blanked an
	 * oversized entry at that index.
	 */
	public String getApkCommentPlatform(){
		return this.commentFields.length>1?this.commentFields[1]:null;
	}

	public String[] getApkCommentFields() {
		return this.commentFields;
	}
	public String getApkCommentSubPlatform(){
		return this.commentFields.length>2?this.commentFields[2]:null;
	}
	public String getApkCommentChannelId(){
		return this.commentFields.length>0?this.commentFields[0]:null;
	}
	public String getApkComment() {
		return this.apkComment;
	}

	public String getCompleteDownloadUrl(String originUrl){
		String completeUrl="";
		if(TextUtils.isEmpty(apkComment)){
			completeUrl=originUrl;
		}else if(!TextUtils.isEmpty(originUrl)){
			completeUrl=originUrl+"?source="+apkComment;
		}
		return completeUrl;
	}

	/**
	 * 返回系统启动时刻的毫秒值（以1号进程 init 的启动时间近似）。
	 * @return 系统启动时刻的毫秒值，获取不到时为0
	 */
	public long getBootTimeMillis() {
		return bootTimeMillis;
	}

	/**
	 * Decodes the web-safe base64 comment, requires the whole text to be parenthesised |-separated
	 * tokens, and splits the inner part. Example: "(ch1|android|sub)" becomes
	 * ["ch1","android","sub"]. Any decoding or matching failure returns null.
	 */
	private static String[] splitApkCommentFields(String comment) {
		try {
			String commentTemp = StringUtils.webSafeBase64DecodeToString(comment);
			Log.i(LOG_TAG,"=====commentTemp:"+commentTemp);
			Matcher m=commentPattern.matcher(commentTemp);
			if(m.find()){
				commentTemp=m.group(1);
			}else{
				Log.i(LOG_TAG, "Comment format not correct: " +commentTemp);
				return null;
			}
			// The limit keeps at most 11 pieces, the 11th holding all the remaining text, so a
			// long comment cannot produce an unbounded array. Trailing empty fields are kept.
			String[] fields = commentTemp.split("\\|",MAX_COMMENT_FILEDS_COUNT+1);
			int i=0;
			while (i < fields.length) {
				// Entries longer than 100 characters and any entry past the tenth are set to null
				// in place, so the array length and the other indexes stay unchanged.
				if (fields[i].length() > MAX_COMMENT_FIELD_LENGTH || i >= MAX_COMMENT_FILEDS_COUNT) {
					Log.e(LOG_TAG,"comment length >"+MAX_COMMENT_FIELD_LENGTH+"  or item count >"+MAX_COMMENT_FILEDS_COUNT+" ,give it up ");
					fields[i]=null;
				}
				i++;
			}

			return fields;
		} catch (Exception ex) {
			Log.e(LOG_TAG, "splitApkCommentFields failed :" + ex);
			return null;
		}
	}

	/**
	 * Tokens may contain only letters, digits, underscore and hyphen, and may be empty; "()"
	 * matches with an empty group.
	 */
	final static Pattern commentPattern=Pattern.compile("^\\(([_0-9a-zA-Z\\-]*(\\|[_0-9a-zA-Z\\-]*)*)\\)$");

	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (Exception ex) {
			return null;
		}
	}

	/****
	 * Reads the comment of a zip file from its end of central directory record.
	 * @param filePath the path of apk
	 * @param max_chunk_size maximum size of comment section of zipfile
	 * @return the comment, or null if none is found
	 */
	@SuppressWarnings("resource")
    public String getZipComment(String filePath,int max_chunk_size) {
		RandomAccessFile raf=null;
		try {
			raf = new RandomAccessFile(filePath, "r");
			int lengthFile = (int) raf.length();
			// Only the tail of the file is loaded, because the end-of-central-directory record and
			// its comment sit at the end. Example: a 10,000-byte file with a 2048 limit seeks to
			// 7952 and reads 2048 bytes; a file of 2048 bytes or less is read whole.
			int readSize=lengthFile>max_chunk_size?lengthFile-max_chunk_size:0;//max size of comment section
			int size = lengthFile-readSize;
			raf.seek(readSize);
			byte[] buffer = new byte[size];
			int lengthActual = raf.read(buffer);

			raf.close();

			// findEndRecord
			// reads the little-endian comment length field of the record
			// 0x06054b50 end of central
			for (int i = lengthActual - 18 - 4; i >= 0; i--) {
				if (buffer[i] == 0x50 && buffer[i + 1] == 0x4b
				        && buffer[i + 2] == 0x05 && buffer[i + 3] == 0x06) {
					// The comment length is a little-endian 16-bit value at offset 20 of the
					// record; masking stops the sign of the byte from spreading.
					int nCommentSize = (buffer[i + 20] & 0xff)
					        | ((buffer[i + 21] << 8) & 0xff00);
					// Accepts a signature only if its comment runs exactly to the end of the read
					// data. Example: with 2048 bytes read and a 10-byte comment, the record must
					// sit at 2016, since 2048-2016-22 = 10.
					if (nCommentSize == lengthActual - i - 22) {
						return new String(buffer, i + 22, nCommentSize, "UTF-8");
					}
				}
			}
		} catch (Exception ex) {
			Log.e(LOG_TAG ,"apkComment error ...",ex);
		}finally{
			if(raf!=null){
				try{
				raf.close();
				}catch(Exception e0){}
			}
		}
		return null;
	}

	/**
	 * Uses the device's own Wi-Fi MAC with colons removed and upper-cased, e.g.
	 * "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
	 */
	private String getMacAddressFromSystem() {
		String mac = defaultMacAddress;
		if ((context
				.getPackageManager()
				.checkPermission("android.permission.ACCESS_WIFI_STATE",
						context.getPackageName()) == PackageManager.PERMISSION_GRANTED)) {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wifiManager.getConnectionInfo();
			if (wi != null && wi.getMacAddress() != null) {
				mac = wi.getMacAddress().replaceAll(":", "")
						.toUpperCase(Locale.getDefault());
			}
		}
		return mac;
	}

	/**
	 * Unlike getMacAddressFromSystem, this reads the BSSID of the connected access point and
	 * lower-cases it.
	 */
	private String getWifiMacFromSystem() {
		String mac = defaultMacAddress;
		if ((context
				.getPackageManager()
				.checkPermission("android.permission.ACCESS_WIFI_STATE",
						context.getPackageName()) == PackageManager.PERMISSION_GRANTED)) {

			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wifiManager.getConnectionInfo();
			if (wi != null && !TextUtils.isEmpty(wi.getBSSID())) {
				mac = wi.getBSSID().replaceAll(":", "")
						.toLowerCase(Locale.getDefault());
			}
		}
		return mac;
	}

	private boolean isRoot() {
		for (String path : suDetectPaths) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Increments before returning, so the first call gives 1. The atomic counter gives concurrent
	 * callers distinct values.
	 */
	public int getSeq_id() {
		return seq_id.incrementAndGet();
	}


	public static int getIcon(Context context) {
		return context.getApplicationInfo().icon;
	}

	/**
	 * Compares the operator code against three fixed sets and returns that set's label, or "未知"
	 * when nothing matches. Calling equals on the literals keeps a null code from throwing.
	 */
	public static String getCarrier(Context context) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String NetworkOperator = mTelephonyManager.getNetworkOperator();

		if ("46001".equals(NetworkOperator)
				|| "46006".equals(NetworkOperator)
				|| "46009".equals(NetworkOperator)) {
			return "中国联通";
		}

		if ("46000".equals(NetworkOperator)
				|| "46002".equals(NetworkOperator)
				|| "46004".equals(NetworkOperator)
				|| "46007".equals(NetworkOperator)) {
			return "中国移动";
		}

		if ("46003".equals(NetworkOperator)
				|| "46005".equals(NetworkOperator)
				|| "46011".equals(NetworkOperator)) {
			return "中国电信";
		}
		return "未知";
	}

	public int getApkVersionCode() {
		return apkVersionCode;
	}

	/**
	 * Formats the current time in GMT+8 as 14 digits (year, month, day, hour, minute, second). One
	 * is added to the month because Calendar months start at 0.
	 */
	public String getBeijingTimeStr() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d",
		        calendar.get(Calendar.YEAR),
		        calendar.get(Calendar.MONTH) + 1,
		        calendar.get(Calendar.DATE),
		        calendar.get(Calendar.HOUR_OF_DAY),
		        calendar.get(Calendar.MINUTE),
		        calendar.get(Calendar.SECOND));
	}

}
