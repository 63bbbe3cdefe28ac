/*
 * Static helpers for signing and checking server traffic: MD5 hex digests of strings, byte arrays
 * and string lists, signatures built from parameter maps or JSON objects, query-string building,
 * and mapping of response text to KaPlatformErrorCode. Every digest goes through the same hex
 * formatting, so results are 32 lowercase hex characters, which the comparison helpers expect. No
 * state is kept.
 */
package com.alvolor.sharedlibs.kaServerUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KaServerUtils
{
    /**
     * Result type of getErrorCode, which never returns ConnectionError.
     */
    public enum KaPlatformErrorCode
    {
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

    public KaServerUtils()
    {

    }

    /**
     * Exact, case-sensitive match, so md5 must be lowercase hex; a null digest from md5 simply
     * gives false.
     */
    static public boolean compareMD5(String md5, String someString)
    {
        return md5.equals(md5(someString));
    }

    static public boolean compareMD5(String md5, byte[] someString)
    {
        return md5.equals(md5(someString));
    }

    /**
     * Values are joined in ascending key order and the result is md5(md5(map.get(key)) + joined):
     * {b=2, a=1} with key a joins to "12" and returns md5(md5("1") + "12"). A key missing from the
     * map yields a null value, on which md5 throws.
     */
    static public String generateHash(HashMap<String, String> map, String key)
    {
        String hash = "";

        // The sorted copy makes the result independent of the caller's HashMap order.
        SortedMap<String, String> sortedMap = new TreeMap<String, String>(map);

        for (String temp: sortedMap.keySet())
        {
            hash = hash + sortedMap.get(temp);
        }

        String keyValue = sortedMap.get(key);

        String keyValueHashed = md5(keyValue);
        String hashedHash = md5(keyValueHashed + hash);

        return hashedHash;
    }

    /**
     * Same joined values, with privateKey appended before a single digest: {b=2, a=1} and key K
     * give md5("12K").
     */
    static public String generateHashWithPrivateKey(HashMap<String, String> map, String privateKey)
    {
        String hash = "";

        SortedMap<String, String> sortedMap = new TreeMap<String, String>(map);

        for (String temp: sortedMap.keySet())
        {
            hash = hash + sortedMap.get(temp);
        }

        String hashedHash = md5(hash + privateKey);

        return hashedHash;
    }

    /**
     * Pairs follow HashMap iteration order and values are URL-encoded as UTF-8. An empty map
     * yields url + "?".
     */
    static public String generateUrl(HashMap<String, String> params, String url)
    {
        String finalUrl = "?";

        for(String key: params.keySet())
        {
            String value = params.get(key);

            // Puts & before every pair but the first, so {a=1, b=2} gives url?a=1&b=2 or
            // url?b=2&a=1.
            if(!finalUrl.equals("?"))
            {
                finalUrl = finalUrl.concat("&");
            }
            try {
                // A space becomes + and reserved characters are escaped, so "x y&z" becomes
                // "x+y%26z"; keys are appended unencoded.
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            finalUrl = finalUrl + key + "=" + value;
        }

        return url + finalUrl;
    }

    /**
     * Result is md5(md5(text of the key's value) + the whole object's toString, which still
     * contains that field); a missing key makes get throw JSONException, which is swallowed, so an
     * empty string is returned.
     */
    static public String generateHash(JSONObject jsonObj, String key)
    {
        String myHash = "";
        String serverHash = "";

        try
        {
            serverHash = jsonObj.get(key).toString();
            String serverHashmd5 = KaServerUtils.md5(serverHash);
            myHash = KaServerUtils.md5(serverHashmd5 + jsonObj.toString());
        }
        catch (JSONException e)
        {

        }

        return myHash;
    }

    /**
     * Matching is by substring anywhere in the text, and the status/ok pair is tested first, so
     * text holding both counts as NoError even if it also holds an error code; null and unmatched
     * text give Unknown.
     */
    public static KaPlatformErrorCode getErrorCode(String key)
    {
        if(key == null)
        {
            return KaPlatformErrorCode.Unknown;
        }
        else if(key.contains("status") && key.contains("ok"))
        {
            return KaPlatformErrorCode.NoError;
        }
        else if(key.contains("Error::0000001"))
        {
            return KaPlatformErrorCode.Unknown;
        }
        else if(key.contains("Error::0000002"))
        {
            return KaPlatformErrorCode.InvalidInput;
        }
        else if(key.contains("Error::0000003"))
        {
            return KaPlatformErrorCode.WrongHash;
        }
        else if(key.contains("Error::0000004"))
        {
            return KaPlatformErrorCode.InvalidAppname;
        }
        else if(key.contains("Error::0000005"))
        {
            return KaPlatformErrorCode.UserAlreadyExists;
        }
        else if(key.contains("Error::0000006"))
        {
            return KaPlatformErrorCode.UserWrongPassword;
        }
        else if(key.contains("Error::0000011"))
        {
            return KaPlatformErrorCode.SaveFileDoesNotExist;
        }
        else if(key.contains("Error::0000012"))
        {
            return KaPlatformErrorCode.WrongPasswordForSaveFile;
        }
        else if(key.contains("Error::0000013"))
        {
            return KaPlatformErrorCode.UserDoesNotExist;
        }
        else if(key.contains("Error::0000101"))
        {
            return KaPlatformErrorCode.GiftAlreadyClaimed;
        }
        else if(key.contains("Error::0000102"))
        {
            return KaPlatformErrorCode.GiftAlreadySent;
        }
        else
        {
            return KaPlatformErrorCode.Unknown;
        }
    }

    /**
     * Encodes with the platform default charset; returns null only when MD5 is unavailable, and a
     * null s throws.
     */
    public static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i=0; i<messageDigest.length; i++) {
                // 0x0100 plus the unsigned byte always has three hex digits, and dropping the
                // first keeps a leading zero: byte 0x0A gives 0x10A, "10a", then "0a".
                hexString.append(Integer.toHexString(0x0100 + (messageDigest[i] & 0x00FF)).substring(1));
            }
            return hexString.toString();
            
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        
    }

    /**
     * Elements are joined in order with no separator, so a null element adds the text null and
     * ["ab","c"] hashes the same as ["a","bc"].
     */
    public static String md5(ArrayList<String> failurePoint)
    {
        String someString = "";

        int i = 0;
        int size = failurePoint.size();
        while (i < size) {
            someString = someString + failurePoint.get(i);
            i++;
        }

        String newMD5 = KaServerUtils.md5(someString);

        return newMD5;
    }

    /**
     * The bytes are hashed as given, without decoding them to text first.
     */
    public static String md5(byte imageBytes[])
    {
        String md5 = "";

        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(imageBytes)) {
                md5 += Integer.toHexString(0x0100 + (b & 0x00FF)).substring(1);
            }
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        return md5;
    }
}
