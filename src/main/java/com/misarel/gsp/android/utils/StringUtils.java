/*
 * Static text helpers: a null-or-empty check, UTF-8 URL encoding and decoding, UTF-8 byte
 * conversions, lower-case hex, two Base64 decoders over android.util.Base64, and a join. Each
 * helper stands alone; none of them share state.
 */
package com.misarel.gsp.android.utils;

import android.util.Base64;

import com.misarel.gsp.android.exception.GspFormatException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;

public class StringUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * A null text is encoded as "".
     */
    public static String urlEnocdeUtf8(String str) {
        try {
            return str == null ? "" : URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this path is not expected to
            // run. Wrapping it as unchecked spares callers a checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static String urlDecodeUtf8(String str) {
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] getUtf8Bytes(String str) {
        return str.getBytes(UTF8);
    }

    public static String stringForUtf8(byte[] data) {
        return new String(data, UTF8);
    }

    /**
     * Lower-case hex, two digits a byte.
     */
    public static String hexEncode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Shifting and masking keeps negative bytes in range. Byte -1 gives (-1 >> 4) & 0xf =
            // 15 and -1 & 0xf = 15, so "ff"; byte 10 gives "0a".
            out[i * 2] = HEX[(data[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[data[i] & 0xf];
        }
        return new String(out);
    }

    public static byte[] base64Decode(String str) throws GspFormatException {
        try {
            // Android's decoder throws IllegalArgumentException on malformed input. Here that
            // becomes the checked GspFormatException.
            return Base64.decode(str, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new GspFormatException("Bad base64 text");
        }
    }

    /**
     * Decodes the URL and file name safe alphabet ('-' and '_'), as an APK comment is written.
     */
    public static String webSafeBase64DecodeToString(String str) {
        // Unlike base64Decode, malformed input here escapes as an unchecked
        // IllegalArgumentException.
        return stringForUtf8(Base64.decode(str, Base64.URL_SAFE | Base64.NO_WRAP));
    }

    public static String join(String[] items, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            // The separator depends on the builder's length, not on the position. So {"", "a"}
            // joined with "," gives "a", while {"a", "", "b"} gives "a,,b".
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
