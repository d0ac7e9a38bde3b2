/*
 * Unit tests, run under Robolectric, for the SDK's cipher, MD5, string, query-parsing and HTTP
 * helpers. The cipher tests round-trip data through the byte-array helpers, the base64 helpers and
 * the stream encrypter, and check that a wrong key or any single-bit change gives null. The HTTP
 * tests call startServer to start a JDK HttpServer on a free loopback port and register handlers
 * on it. They build request URLs with url, which reads back the port actually bound, and
 * stopServer shuts the server down after each test.
 */
package com.misarel.gsp.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.misarel.gsp.android.exception.GspFormatException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.InetSocketAddress;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {
    /**
     * Set only by startServer, so it stays null in tests that make no HTTP calls; stopServer
     * checks for that.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void encryptionRoundTripsEveryPaddingLength() throws Exception {
        // 0..17 bytes cover a short last block and a full padding block
        for (int n = 0; n < 18; n++) {
            byte[] plain = new byte[n];
            for (int i = 0; i < n; i++) {
                // Values from 0xf0 upward differ at every position (16 and 17 wrap to 0x00 and
                // 0x01), so a dropped or moved byte changes the result.
                plain[i] = (byte) (0xf0 + i);
            }
            byte[] sealed = SecretUtils.encrypt("key", plain);
            // Output must be a whole number of 8-byte DES blocks, whatever n is.
            assertEquals(0, sealed.length % 8);
            assertArrayEquals("length " + n, plain, SecretUtils.decrypt("key", sealed));
        }
        // the block that ends the cipher stream's first 512-byte read looks like padding
        byte[] big = new byte[1000];
        // 495 % 8 == 7, so this lone 1 is the last byte of an 8-byte plaintext block, the byte a
        // one-byte PKCS7 pad would set; every other byte is zero.
        big[495] = 1;
        assertArrayEquals(big, SecretUtils.decrypt("key", SecretUtils.encrypt("key", big)));
        // Non-ASCII text checks that the base64 pair carries the UTF-8 bytes intact, since
        // decryptb64 must give back the same String.
        String sealed = SecretUtils.encryptb64("key", "héllo, 世界".getBytes(StandardCharsets.UTF_8));
        assertEquals("héllo, 世界", SecretUtils.decryptb64("key", sealed));

        // a stream that reads short before its end, and one that, like a network's, reports
        // nothing available: the block that ends the cipher stream's first read looks like padding
        byte[] plain = new byte[600];
        // 511 % 8 == 7, so the block holding bytes 504 to 511 ends in 1 and reads as valid
        // one-byte padding if it is taken for the last block.
        plain[511] = 1;
        // Key and IV are each exactly 8 bytes, the DES block size.
        DesPKCS7Encrypter encrypter = new DesPKCS7Encrypter("8bytekey".getBytes(), "8byte iv".getBytes());
        ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
        // SequenceInputStream reads from one part at a time, so the first read yields only 5 bytes
        // and the encrypter has to keep reading until the end of the stream.
        encrypter.encrypt(new SequenceInputStream(new ByteArrayInputStream(plain, 0, 5),
                new ByteArrayInputStream(plain, 5, 595)), encrypted);
        ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
        // Decryption here has to find the final block by read returning -1, because available()
        // cannot tell it.
        encrypter.decrypt(Channels.newInputStream(Channels.newChannel(
                new ByteArrayInputStream(encrypted.toByteArray()))), decrypted);
        assertArrayEquals(plain, decrypted.toByteArray());
    }

    @Test
    public void tamperedDataOrWrongKeyGivesNull() throws Exception {
        byte[] sealed = SecretUtils.encrypt("key", "payload".getBytes(StandardCharsets.UTF_8));
        assertNull(SecretUtils.decrypt("other", sealed));
        for (int i = 0; i < sealed.length; i++) {
            byte[] changed = sealed.clone();
            // Flipping the low bit of each position in turn must give null every time, so a change
            // anywhere in the sealed bytes is caught.
            changed[i] ^= 1;
            assertNull("byte " + i, SecretUtils.decrypt("key", changed));
        }
        // 5 bytes is not a multiple of the 8-byte block; this also gives null rather than an
        // exception.
        assertNull(SecretUtils.decrypt("key", new byte[5]));
        try {
            // Unlike decrypt, the base64 form throws GspFormatException when the text is not valid
            // base64.
            SecretUtils.decryptb64("key", "not*base64!");
            fail();
        } catch (GspFormatException expected) {
        }
    }

    @Test
    public void md5AndStringHelpers() {
        assertEquals("9098b617171e5464c43a69093fed6963", SecretUtils.getMD5Str("abc"));
        assertEquals("", StringUtils.urlEnocdeUtf8(null));
        // A space becomes '+', '&' and '=' are escaped, and 世 is written as its three UTF-8 bytes
        // E4 B8 96.
        assertEquals("a+b%26c%3D%E4%B8%96", StringUtils.urlEnocdeUtf8("a b&c=世"));
        assertEquals("a1,b2", StringUtils.join(new String[] {"a1", "b2"}, ","));
        // A single space counts as not empty, so no trimming is done.
        assertTrue(StringUtils.isNullOrEmpty("") && StringUtils.isNullOrEmpty(null) && !StringUtils.isNullOrEmpty(" "));
    }

    @Test
    public void parseQueryDecodesPairs() {
        // Keys are decoded like values and '+' becomes a space; %26 becomes a literal & without
        // starting a new pair, and a key without '=' maps to the empty string.
        Map<String, String> map = HttpUtils.parseQuery("a=1&b%20c=x+y%26&flag");
        assertEquals(3, map.size());
        assertEquals("1", map.get("a"));
        assertEquals("x y&", map.get("b c"));
        assertEquals("", map.get("flag"));
        assertNull(HttpUtils.parseQuery(null));
    }

    @Test
    public void downloadWritesTheBodyAndUnzipsGzip() throws Exception {
        final byte[] body = "file body\nline 2".getBytes(StandardCharsets.UTF_8);
        startServer();
        server.createContext("/file", exchange -> {
            byte[] out = body;
            // The response is gzipped only when the request's Accept-Encoding is exactly "gzip".
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Accept-Encoding"))) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                    gz.write(body);
                }
                out = zipped.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends no body, so the client gets only the 404 status.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        File file = File.createTempFile("download", ".bin");
        file.deleteOnExit();

        // Holds the last (current, max) pair the callback got; it is an array because the lambda
        // can capture only effectively final locals.
        final long[] progress = new long[2];
        assertEquals(body.length, HttpUtils.downloadFromUrl(url("/file"), file.getPath(), (current, max) -> {
            progress[0] = current;
            progress[1] = max;
        }));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // The final report must have current == max == body length, here 16 and 16.
        assertArrayEquals(new long[] {body.length, body.length}, progress);

        // Deleting first checks that the next download creates the file itself.
        assertTrue(file.delete());
        // The assertion matches the plain call, so whichever encoding this overload asks for, the
        // file must end up holding the unzipped body.
        HttpUtils.downloadFromUrl(url("/file"), file.getPath(), true);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));

        try {
            HttpUtils.downloadFromUrl(url("/missing"), file.getPath());
            fail();
        } catch (IOException expected) {
            // The status code has to appear in the exception message.
            assertTrue(expected.getMessage().contains("404"));
        }
    }

    @Test
    public void postSendsEncodedFormAndReadsTheAnswer() throws Exception {
        startServer();
        final String[] received = new String[2];
        server.createContext("/post", exchange -> {
            received[0] = exchange.getRequestMethod();
            received[1] = readAll(exchange.getRequestBody());
            byte[] out = ("got\n" + received[1]).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        // LinkedHashMap keeps insertion order, which fixes the pair order in the expected body.
        Map<String, String> values = new LinkedHashMap<>();
        values.put("id", "a b&c");
        values.put("none", null);

        // The handler echoes the body after "got" and a newline, so stringFromPost must return the
        // whole answer, newline included, and a null value is sent as an empty one.
        assertEquals("got\nid=a+b%26c&none=", HttpUtils.stringFromPost(url("/post"), values));
        assertEquals("POST", received[0]);
        assertEquals("id=a+b%26c&none=", received[1]);
    }

    private void startServer() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Reads may return short counts, so only n bytes are copied each time, until read returns
        // -1.
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
