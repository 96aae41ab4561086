/*
 * Hashes strings to a lower-case hex MD5 digest for callers that need a stable text key.
 */
package com.zallaro.base.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * MD5 of the UTF-8 bytes of value, as 32 lower-case hex digits.
     */
    public static String getMd5Value(String value) {
        try {
            // MD5 and UTF-8 are required on every Java platform, so the catch below only rethrows
            // checked exceptions; a null value throws here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns a signed byte into 0..255, so byte -1 prints "ff" rather than
                // eight digits; 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
