/*
 * Blocking HTTP helpers over HttpURLConnection. They download a URL to a file with optional gzip
 * and progress, POST form fields or one encoded string, GET a body as text, parse a query string,
 * and fire a POST in the background. Each request checks for a 2xx status before reading, and the
 * text readers refuse a declared length of 10 MiB or more. All run on the calling thread except
 * stringAysnFromPost, which goes through ContextUtils.executeTask.
 */
package com.misarel.gsp.android.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;

public class HttpUtils {
	
	/**
	 * Called after each chunk with the bytes copied so far and the Content-Length, which is -1
	 * when the server sends none.
	 */
	public static interface ProgressListener {
		void update(long current, long max);
	}
	
	/**
	 * The shorter overloads fill in gzip off and no listener.
	 */
	public static long downloadFromUrl(String url, String filePath) throws IOException {
		return downloadFromUrl(url, filePath, false, null);
	}
	
	public static long downloadFromUrl(String url, String filePath, ProgressListener listener) throws IOException {
		return downloadFromUrl(url, filePath, false, listener);
	}
	
	public static long downloadFromUrl(String url, String filePath, boolean supportgzip)
                                                          throws IOException {
		return downloadFromUrl(url, filePath, supportgzip, null);
	}
	
	/**
	 * The returned value is the Content-Length header, not the bytes written. It is -1 when
	 * unknown, and for a gzip body it is the compressed size.
	 */
	public static long downloadFromUrl(final String urlStr, String filePath, boolean supportgzip, ProgressListener listener)
			throws IOException {
		URL url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		if (supportgzip) {
			conn.setRequestProperty("Accept-Encoding", "gzip");
		}
		conn.connect();
		
		int status = conn.getResponseCode();
		// A non-2xx status throws before the output file is opened, so a file already at filePath
		// stays as it was.
		if (status < 200 || status >= 300) {
			throw new IOException("Response status is " + status + ", not correct");
		}
		
		InputStream is = conn.getInputStream();
		FileOutputStream fos = new FileOutputStream(filePath);
		boolean isgzip = false;
		String encoding; 
		// The gzip path is taken only when it was asked for and the server answered with
		// Content-Encoding gzip. Every other response is copied raw below.
		if (supportgzip && (encoding = conn.getContentEncoding()) != null && encoding.equalsIgnoreCase("gzip")) {
			isgzip = true;
			// This branch decodes while copying but never calls the listener.
			GZIPInputStream gis = new GZIPInputStream(is);
			int sz;
			byte [] buf = new byte[4096];
			while ((sz = gis.read(buf)) > 0) {
				fos.write(buf, 0, sz);
			}
			gis.close();
			is.close();
		} 
		 
		if (!isgzip) {
			int sz;
			long curSize = 0;
			byte [] buf = new byte[4096];
			while ((sz = is.read(buf)) != -1) {
				fos.write(buf, 0, sz);
				curSize += sz;
				if (listener != null) {
					// Example: with length 10000 and 4096-byte reads, the listener sees 4096,
					// 8192, then 10000.
					listener.update(curSize, conn.getContentLength());
				}
			}
		}
		fos.close();
		return conn.getContentLength();
	}

	/**
	 * Builds a form body as key=value pairs joined by '&', in map iteration order. Values are
	 * URL-encoded as UTF-8 and null becomes empty, while keys go in as given. Example: {a:"x y",
	 * b:null} gives "a=x+y&b=".
	 */
	public static String stringFromPost(String urlStr, Map<String, String> values) throws IOException {
		StringBuilder param = new StringBuilder();
		for (String key : values.keySet()) {
			if (param.length() != 0) {
				param.append("&");
			}
			String value = values.get(key);
			if (value == null) {
				value = "";
			}
			param.append(key).append("=").append(URLEncoder.encode(value, "utf-8"));
		}

		String content = param.toString();
		URL url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestProperty("User-Agent", "AHC");
		// getBytes uses the platform charset; encoded values are ASCII, but keys are sent as
		// given.
		byte[] datas = content.getBytes();

		// Asking for the output stream opens the connection, so the connect() after it has no
		// further effect.
		conn.getOutputStream().write(datas);
		conn.connect();
		int status = conn.getResponseCode();
		if (status < 200 || status >= 300) {
			conn.disconnect();
			throw new IOException("Response status is " + status + ", not correct");
		}
		// 10 * 1024 * 1024 = 10485760 bytes. An unknown length of -1 passes this check.
		if (conn.getContentLength() >= 10 * 1024 * 1024) {
			conn.disconnect();
			throw new IOException("Response Content-Length too long");
		}
		return getResponseString(conn.getInputStream());
	}
	
	/**
	 * The stream is closed whether or not decoding succeeds.
	 */
	private static String getResponseString(InputStream is) throws IOException {
		try {
			return IOUtils.toString(is, "utf-8");
		} finally {
			is.close();
		}
	}
	
	/**
	 * The whole second argument is URL-encoded and sent as the body, not as key=value pairs. For
	 * example "a=b&c" is sent as "a%3Db%26c".
	 */
	public static String stringFromPost(final String url, String urlStr)
			throws IOException {
		URL murl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) murl.openConnection();
		conn.setRequestMethod("POST");
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestProperty("User-Agent", "AHC");

		urlStr = URLEncoder.encode(urlStr, "utf-8");
		byte[] datas = urlStr.getBytes();

		conn.getOutputStream().write(datas);
		conn.connect();
		int status = conn.getResponseCode();
		if (status < 200 || status >= 300) {
			conn.disconnect();
			throw new IOException("Response status is " + status
					+ ", not correct");
		}
		if (conn.getContentLength() >= 10 * 1024 * 1024) {
			conn.disconnect();
			throw new IOException("Response Content-Length too long");
		}

		return getResponseString(conn.getInputStream());
	}
	
	public static String stringFromUrl(final String url) throws IOException {
		URL murl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) murl.openConnection();
		conn.setRequestMethod("GET");
		// 连接
		conn.connect();

		int status = conn.getResponseCode();
		if (status < 200 || status >= 300) {
			conn.disconnect();
			throw new IOException("Response status is " + status
					+ ", not correct");
		}
		if (conn.getContentLength() >= 10 * 1024 * 1024) {
			conn.disconnect();
			throw new IOException("Response Content-Length too long");
		}
		return getResponseString(conn.getInputStream());
	}
	
	/**
	 * Splits on '&', then on the first '=' only, and decodes both sides with
	 * StringUtils.urlDecodeUtf8. Example: "a=1&b=2=3&c" gives {a:"1", b:"2=3", c:""}. A repeated
	 * key keeps its last value, and null input returns null.
	 */
	public static Map<String, String> parseQuery(String query) {
		if (query == null) {
			return null;
		}
		String [] args = query.split("&");
		Map<String, String> map = new HashMap<String, String>(args.length);
		for (String arg : args) {
			String [] kv = arg.split("=", 2);
			String value = kv.length > 1 ? StringUtils.urlDecodeUtf8(kv[1]) : "";
			map.put(StringUtils.urlDecodeUtf8(kv[0]), value);
		}
		return map;
	}
	
	/**
	 * Fire-and-forget: the response and any exception are only logged, and the caller gets nothing
	 * back.
	 */
	public static void stringAysnFromPost(final String url, final Map<String, String> postParams) {
		ContextUtils.executeTask(new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
		    		String resultStr = stringFromPost(url, postParams);
		    		Log.d("stringAysnFromPost", "url=" + url + ",postParams=" + postParams 
		    				+ ",stringAysnFromPost result=" + resultStr);
		    	} catch (Exception e) {
		    		Log.e("stringAysnFromPost", "Unable to send register track to ", e);
		    	}
				return null;
			}
		}, new Void[0]);
	}
}
