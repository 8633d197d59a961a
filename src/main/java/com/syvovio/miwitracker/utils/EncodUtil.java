package com.syvovio.miwitracker.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest and header helpers for the app's servers.
 */
public class EncodUtil {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of s, the same digest as ToolsClass.stringToMD5. The
     * exception is declared rather than caught so callers decide what to send without a key.
     */
    public static String getMD5(String s) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            int v = b & 0xff;
            if (v < 0x10) {
                hex.append('0');
            }
            hex.append(Integer.toHexString(v));
        }
        return hex.toString();
    }

    /**
     * Value of the "authorization" header of the AI-sport server for a stored access token.
     */
    public static String getBearer(String token) {
        return "Bearer " + token;
    }
}
