/*
 * Encrypts and decrypts streams with DES in CBC mode, doing PKCS7-style padding by hand over an
 * unpadded cipher. The constructors feed a chain of init overloads: raw bytes become a DESKeySpec,
 * then a SecretKey, then two ciphers set up once, one per direction. encrypt reads block-sized
 * chunks and pads the final one. decrypt writes each block as it comes, and peeks one byte ahead
 * to find the last block, the only one whose padding it strips.
 */
package com.misarel.gsp.android.utils;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.io.IOUtils;

public class DesPKCS7Encrypter {
	private static String TAG = DesPKCS7Encrypter.class.getName();
    /**
     * Both ciphers are set in init and driven by every encrypt and decrypt call through cipher
     * streams.
     */
    Cipher ecipher;
    Cipher dcipher;
    
    /**
     * DESKeySpec needs at least 8 key bytes, and a DES CBC IV must be 8 bytes, or init throws.
     */
    DesPKCS7Encrypter(byte[] keyBin, byte[] ivBin) throws Exception {
        init(keyBin, ivBin);
    }

    DesPKCS7Encrypter(DESKeySpec keySpec, IvParameterSpec iv) throws Exception {
        init(keySpec, iv);
    }
    
    private void init(byte[] keyBin, byte[] ivBin) throws Exception {
    	DESKeySpec keySpec = new DESKeySpec(keyBin);
    	init(keySpec, new IvParameterSpec(ivBin));
    }

    private void init(DESKeySpec keySpec, IvParameterSpec iv) throws Exception {
       SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
       init(key, iv);
    }

    private void init(SecretKey key, IvParameterSpec iv) throws Exception {
        // NoPadding means the cipher accepts only whole blocks, so encrypt always hands it a
        // padded final block.
        ecipher = Cipher.getInstance("DES/CBC/NoPadding");
        dcipher = Cipher.getInstance("DES/CBC/NoPadding");

        ecipher.init(Cipher.ENCRYPT_MODE, key, iv);
        dcipher.init(Cipher.DECRYPT_MODE, key, iv);
    }

    public void encrypt(InputStream in, OutputStream out) throws IOException {
        try {
            CipherOutputStream cout = new CipherOutputStream(out, ecipher);

            // One DES block, 8 bytes.
            byte[] buf = new byte[ecipher.getBlockSize()];
            boolean eof = false;
            do {
                // IOUtils.read keeps reading until the buffer is full or input ends, so a count
                // below the block size only happens at the end.
                int n = IOUtils.read(in, buf);
                // a short or empty block ends the input: fill the rest of the block with PKCS7 padding
                if (n == -1 || n < buf.length) {
                    if (n == -1) {
                        n = 0;
                    }
                    // Example: 5 bytes left in an 8-byte block gives padByte 3, and bytes 5 to 7
                    // become 3. Input that is a multiple of 8 ends with a whole extra block of
                    // eight 8s.
                    byte padByte = (byte) (buf.length - n);
                    for (int i = n; i < buf.length; i++) {
                        buf[i] = padByte;
                    }
                    eof = true;
                }
                cout.write(buf);
            } while (!eof);
            // Closing finishes the cipher and also closes out.
            cout.close();
        } catch (IOException e) {
        	Log.e(TAG, "Exception e in encrypt=", e);
        	throw e;
        }
    }

    public void decrypt(InputStream in, OutputStream out) throws IOException {
        try {
            // The pushback wrapper lets the loop read one byte ahead and put it back, to tell
            // whether the current block is the last.
            PushbackInputStream cin = new PushbackInputStream(new CipherInputStream(in, dcipher));
            byte[] buf = new byte[dcipher.getBlockSize()];
            int n;
            while ((n = cin.read(buf)) >= 0) {
            	
            	// a block with another one after it is not the last
            	int next = cin.read();
            	if (next >= 0) {
            		cin.unread(next);
            		out.write(buf, 0, n);
            		continue;
            	}
            	
            	// last block: strip the padding only if it is well-formed
            	byte padByte = buf[buf.length - 1];
            	int padCount = 0;
            	for (int i = buf.length - padByte; i >= 0 ; i++) {
            		if (i >= buf.length) break;
            		if (buf[i] != padByte) break;
            		padCount++;
            	}
            	
            	if (padCount == padByte) {
            		out.write(buf, 0, buf.length - padByte);
            	} else {
            		out.write(buf);
            	}
            }
            	
            // The caller's stream is closed here, as encrypt closes it through cout.
            out.close();
        } catch (IOException e) {
        	Log.e(TAG, "Exception e in encrypt=", e);
        	throw e;
        }

    }
}
