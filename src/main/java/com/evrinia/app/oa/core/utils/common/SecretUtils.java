/*
 * Hashes strings with MD5 and renders the 16-byte digest as 32 lowercase hex characters.
 */
package com.evrinia.app.oa.core.utils.common;

import com.evrinia.app.oa.core.utils.L;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecretUtils {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * MD5 of the UTF-8 bytes of source as 32 lowercase hex characters, e.g. "" gives
     * "d41d8cd98f00b204e9800998ecf8427e". A null source returns null.
     */
    public static String getMD5(String source) {
        if (source == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(source.getBytes("UTF-8"));
            char[] chars = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so both table
                // indexes stay within 0 to 15.
                int b = bytes[i] & 0xff;
                // The high nibble comes first: a byte of 0xa5 gives 'a', then '5'.
                chars[i * 2] = HEX_DIGITS[b >>> 4];
                chars[i * 2 + 1] = HEX_DIGITS[b & 0x0f];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException e) {
            L.e(e, e.getMessage());
        } catch (UnsupportedEncodingException e) {
            L.e(e, e.getMessage());
        }
        return null;
    }
}
