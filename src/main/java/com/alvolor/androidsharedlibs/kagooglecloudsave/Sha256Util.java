/*
 * Returns the SHA-256 digest of a byte array as 64 lowercase hex characters; null or empty input,
 * or no SHA-256 provider, yields an empty string.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

abstract class Sha256Util {

    static String sha256Hex(byte[] data) {
        if(data == null || data.length == 0) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashData = digest.digest(data);
            StringBuilder hexStringBuilder = new StringBuilder();
            for (byte dataByte : hashData) {
                // Masking stops sign extension, so byte -1 becomes 255 and prints ff; values below
                // 16, e.g. 10 printed as a, get a leading zero below, giving 0a.
                int byteAsInt = dataByte & 0xff;
                String hex = Integer.toHexString(byteAsInt);
                if (hex.length() == 1)
                    hexStringBuilder.append('0');
                hexStringBuilder.append(hex);
            }

            return hexStringBuilder.toString();
        }
        catch (NoSuchAlgorithmException e) {
            return "";
        }
    }


}
