package com.syvovio.miwitracker.utils;

import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signatures for the MK card server and the AI-sport code request.
 */
public class SignUtil {

    /** Key of the AI-sport server's code request, filled in for a real deployment. */
    private static final String QJ_SIGN_KEY = "YOUR_QJ_SIGN_KEY";

    /**
     * Signs exactly the keys in params: the pairs sorted by key and joined as "k1=v1&k2=v2", then
     * "&key=" and the secret, and the upper-case hex MD5 of that text. A null value counts as "".
     */
    public static String genSignature(String secret, Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        text.append("&key=").append(secret);
        return md5(text.toString()).toUpperCase();
    }

    /**
     * Sign of an AI-sport SMS code request: the MD5 of the mobile number, the request type and the
     * app key, in that order.
     */
    public static String getSign(String mobile, int type) {
        return md5(mobile + type + QJ_SIGN_KEY);
    }

    private static String md5(String text) {
        try {
            return EncodUtil.getMD5(text);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
