/*
 * Helpers for talking to a game server: MD5 hex digests, request hashes built from sorted
 * parameter values, GET query strings, and mapping a server response to an error code. The String
 * and list overloads of md5 all end in md5(byte[]), and the hash builders call md5, so they all
 * share its hex format. getErrorCode only looks for substrings, so it accepts the raw response
 * body without parsing it.
 */
package com.alvolor.androidsharedlibs.kore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KaServerutils
{
    public static boolean compareMD5(String expectedMd5, String compareString)
    {
        return expectedMd5.equals(md5(compareString));
    }

    public static boolean compareMD5(String expectedMd5, byte[] compareString)
    {
        return expectedMd5.equals(md5(compareString));
    }

    public static String md5(String string)
    {
        // getBytes() uses the platform default charset, so non-ASCII text hashes as whatever bytes
        // that charset produces.
        return md5(string.getBytes());
    }

    public static String md5(byte[] bytes)
    {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(bytes);
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < digest.length; ++i) {
                // OR-ing with 0x100 forces three hex digits so that substring(1,3) keeps a leading
                // zero: byte 0x0A gives 0x10A, then "10a", then "0a". The 16 MD5 bytes therefore
                // always give 32 lowercase hex characters.
                sb.append(Integer.toHexString((digest[i] & 0xFF) | 0x100).substring(1,3));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // A null here makes compareMD5 return false, because equals(null) is false.
            return null;
        }
    }

    public static String md5(ArrayList<String> strings)
    {
        // The strings are joined with no separator, so ["ab","c"] and ["a","bc"] give the same
        // digest.
        String str = "";

        for(String string : strings)
        {
            str = str + string;
        }

        return md5(str);
    }

    public static String generateHash(HashMap<String, String> postParams, String appid) {
        // The TreeMap orders keys in natural String order, so the concatenation does not depend on
        // HashMap iteration order. appid is a key here, and its value must be present, because
        // md5(String) calls getBytes on it.
        TreeMap<String, String> sorted = new TreeMap<String, String>(postParams);
        String postfix = sorted.get(appid);
        String params = "";

        // concat params
        Set<String> keyset = sorted.keySet();
        for (String key : keyset) {
            String value = sorted.get(key);
            params = params + value;
        }

        // The appid value appears twice: hashed on its own and again inside params. Example:
        // {b:"2", a:"1", id:"x"} with appid "id" sorts to a, b, id, giving md5(md5("x") + "12x").
        return md5(md5(postfix) + params);
    }

    public static String generateHashWithPrivateKey(HashMap<String, String> postParams, String privateKey) {
        TreeMap<String, String> sorted = new TreeMap<String, String>(postParams);
        String params = "";

        // concat params
        Set<String> keyset = sorted.keySet();
        for (String key : keyset) {
            String value = sorted.get(key);
            params = params + value;
        }

        // Only values are hashed, in sorted-key order, with the private key appended last; the
        // keys themselves never enter the digest.
        return md5(params + privateKey);
    }

    public static String generateHash(JSONObject json, String appid) {
        try {
            String postfix = json.get(appid).toString();

            // The hash depends on the exact text json.toString() produces, key order included. A
            // missing appid key throws JSONException, and that yields "".
            return md5(md5(postfix) + json.toString());
        } catch (JSONException e) {
            return "";
        }
    }

    public static String generateUrl(HashMap<String, String> getParams, String url) {
        // Entries follow HashMap order. Only values are URL-encoded, not keys. An empty map
        // returns url + "?".
        String getQuery = "?";
        Set<String> getKeyset = getParams.keySet();
        for (String entry: getKeyset) {
            String params = getParams.get(entry);

            // Every entry after the first is preceded by "&", checked by whether anything has been
            // added after the initial "?".
            if (!getQuery.equals("?")) {
                getQuery = getQuery.concat("&");
            }
            try {
                params = URLEncoder.encode(params, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            getQuery = getQuery + entry + "=" + params;
        }

        return url + getQuery;
    }

    public static KaPlatformErrorCode getErrorCode(String errorString) {
        KaPlatformErrorCode errorCode = KaPlatformErrorCode.Unknown;
        if (errorString == null) {
            return KaPlatformErrorCode.Unknown;
        }

        // The checks run in order and the first match wins. A body containing both "status" and
        // "ok" counts as NoError even if it also contains an error code. A body that matches
        // nothing stays Unknown.
        if (errorString.contains("status") && errorString.contains("ok")) {
            errorCode = KaPlatformErrorCode.NoError;
        }
        else if (errorString.contains("Error::0000001")) {
            errorCode = KaPlatformErrorCode.Unknown;
        }
        else if (errorString.contains("Error::0000002")) {
            errorCode = KaPlatformErrorCode.InvalidInput;
        }
        else if (errorString.contains("Error::0000003")) {
            errorCode = KaPlatformErrorCode.WrongHash;
        }
        else if (errorString.contains("Error::0000004")) {
            errorCode = KaPlatformErrorCode.InvalidAppname;
        }
        else if (errorString.contains("Error::0000005")) {
            errorCode = KaPlatformErrorCode.UserAlreadyExists;
        }
        else if (errorString.contains("Error::0000006")) {
            errorCode = KaPlatformErrorCode.UserWrongPassword;
        }
        else if (errorString.contains("Error::0000011")) {
            errorCode = KaPlatformErrorCode.SaveFileDoesNotExist;
        }
        else if (errorString.contains("Error::0000012")) {
            errorCode = KaPlatformErrorCode.WrongPasswordForSaveFile;
        }
        else if (errorString.contains("Error::0000013")) {
            errorCode = KaPlatformErrorCode.UserDoesNotExist;
        }
        else if (errorString.contains("Error::0000101")) {
            errorCode = KaPlatformErrorCode.GiftAlreadyClaimed;
        }
        else if (errorString.contains("Error::0000102")) {
            errorCode = KaPlatformErrorCode.GiftAlreadySent;
        }

        return errorCode;
    }

    public enum KaPlatformErrorCode {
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
        ConnectionError,
    }
}
