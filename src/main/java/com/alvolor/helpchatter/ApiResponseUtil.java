/*
 * Maps server reply text to ApiError values and builds MD5 request signatures from parameter maps.
 * buildSignature orders the parameters by key and joins their values. It passes the joined text
 * plus a suffix to md5, which returns a lowercase hex string.
 */
package com.alvolor.helpchatter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public class ApiResponseUtil {

    public enum ApiError {
        NoError,
        Unknown,
        InvalidInput,
        WrongHash,
        InvalidAppname,
        UserAlreadyExists,
        UserWrongPassword,
        SaveFileDoesNotExist,
        WrongPasswordForSaveFile,
        UserDoesNotExist,
        GiftAlreadyClaimed,
        GiftAlreadySent,
        ConnectionError
    }

    /**
     * Null gives Unknown. The status-and-ok test runs before any code check, so text containing
     * both words is NoError. Code 0000003 gives WrongHash, code 0000012 gives
     * WrongPasswordForSaveFile, and unmatched text gives Unknown.
     */
    public static ApiError parseError(String str) {
        return str == null ? ApiError.Unknown : (str.contains("status") && str.contains("ok")) ? ApiError.NoError : str.contains("Error::0000001") ? ApiError.Unknown : str.contains("Error::0000002") ? ApiError.InvalidInput : str.contains("Error::0000003") ? ApiError.WrongHash : str.contains("Error::0000004") ? ApiError.InvalidAppname : str.contains("Error::0000005") ? ApiError.UserAlreadyExists : str.contains("Error::0000006") ? ApiError.UserWrongPassword : str.contains("Error::0000011") ? ApiError.SaveFileDoesNotExist : str.contains("Error::0000012") ? ApiError.WrongPasswordForSaveFile : str.contains("Error::0000013") ? ApiError.UserDoesNotExist : str.contains("Error::0000101") ? ApiError.GiftAlreadyClaimed : str.contains("Error::0000102") ? ApiError.GiftAlreadySent : ApiError.Unknown;
    }

    // Concatenates the values in key order, appends the suffix and hashes the result
    public static String buildSignature(HashMap<String, String> hashMap, String str) {
        // TreeMap sorts the keys in natural order, so the values join in the same order whatever
        // the HashMap's iteration order is. A null key makes TreeMap throw NullPointerException.
        // For example, {b=2, a=1} with suffix s hashes the text 12s.
        Iterator it = new TreeMap(hashMap).keySet().iterator();
        String str2 = "";
        while (it.hasNext()) {
            StringBuilder newBuilder = MiscHelpers.newBuilder(str2);
            // A null value appends the text null, because StringBuilder.append does that for a
            // null String.
            newBuilder.append((String) hashMap.get(it.next()));
            str2 = newBuilder.toString();
        }
        return md5(str2 + str);
    }

    public static String md5(String str) {
        try {
            // getBytes without a charset uses the platform default, so non-ASCII input hashes
            // according to that charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // OR with 256 makes each byte three hex digits, and the substring keeps the last
                // two. A byte of 0x0A becomes 10a and then 0a, so leading zeros are kept.
                stringBuffer.append(Integer.toHexString((digest[i] & 255) | 256).substring(1, 3));
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException unused) {
            // When no MD5 provider exists this returns null instead of throwing, so buildSignature
            // returns null too.
            return null;
        }
    }
}
