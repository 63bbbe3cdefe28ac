/*
 * Static helpers for building query-string URLs, computing MD5 hex digests, deriving request
 * hashes from parameter maps or JSON, and mapping text replies to an error enum. Every hash path
 * ends in md5(byte[]). The map-based hashes sort entries by key first, so the digest does not
 * depend on HashMap order.
 */
package com.alvolor.androidsharedlibs.kaserverutils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KaServerutils {
	/**
	 * Recomputes the digest of the response and compares it with the given hex string. The
	 * comparison is case-sensitive and md5 emits lowercase, and a null from md5 makes the result
	 * false.
	 */
	public static boolean compareMD5(String md5String, String response) {
		
		String newMD5 = md5(response);
		
		return md5String.equals(newMD5);
	}
	public static boolean compareMD5(String md5String, byte[] response) {
		
		String newMD5 = md5(response);
		
		return md5String.equals(newMD5);
	}

	/**
	 * Keys are used as given, while values are URL-encoded as UTF-8. Pairs follow HashMap
	 * iteration order, so {a: "x y"} with url "u" gives "u?a=x+y", and an empty map gives the url
	 * plus "?".
	 */
	public static String generateUrl(HashMap<String, String> params, String url) {
		String firstPart = "?";
		Iterator it = params.keySet().iterator();
		while(it.hasNext()) {
			String key = (String)it.next();
			String val = params.get(key);
			if (!firstPart.equals("?")) {
				firstPart = firstPart.concat("&");
			}
			try {
				val = URLEncoder.encode(val, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			firstPart = firstPart + key + "=" + val;
		}
		
		firstPart = url + firstPart;
		return firstPart;
	}

	/**
	 * The hash is md5(md5(app name) + JSON text). A missing name key makes get throw, and the
	 * method then returns an empty string.
	 */
	public static String generateHash(JSONObject jsonObject,
			String keyOfNameForApp) {
		String str = "";
		try {
			String appName = jsonObject.get(keyOfNameForApp).toString();
			String md5String = jsonObject.toString();
			String appNameMD5Encoded = md5(appName);
			str = md5(appNameMD5Encoded + md5String);
		} catch (JSONException e) {
			return "";
		}
		return str;
	}
	
	public static String md5(ArrayList<String> responses) {
		
		String responseString = "";
		for(String response : responses) {
			responseString = responseString + response;
		}
		
		return md5(responseString);
	}
	

	public static String md5(String s) {
		// getBytes uses the platform default charset, so non-ASCII input matches a server digest
		// only where the charsets agree.
		return md5(s.getBytes());
	}

	public static String md5(byte[] bytes) {
	    MessageDigest digest;
	    try {
	        digest = MessageDigest.getInstance("MD5");
	        digest.update(bytes);
	        byte messageDigest[] = digest.digest();

	        // Create Hex String
	        StringBuffer hexString = new StringBuffer();
	        for (int i=0; i<messageDigest.length; i++)
	            hexString.append(Integer.toHexString(0xFF & messageDigest[i]| 0x100).substring(1,3));
	        return hexString.toString();

	    } catch (NoSuchAlgorithmException e) {
	        return null;
	    }
	}

	
	/**
	 * Values are concatenated in sorted key order, with the keys themselves excluded: {b: "2", a:
	 * "1"} yields "12", and the digest is then md5(md5(params[keyForName]) + "12"). keyForName
	 * must be present, since a null name reaches s.getBytes().
	 */
	public static String generateHash(HashMap<String, String> params, String keyForName) {
		
		TreeMap<String, String> treeMap = new TreeMap<String, String>(params);
		Iterator it = treeMap.keySet().iterator();
		
		String md5String = "";
		while(it.hasNext()) {
			String key = (String)it.next();
			String val = treeMap.get(key);
			md5String += val;
		}
		
		String appName = treeMap.get(keyForName);
		String appNameMD5Encoded = md5(appName);
		
		String endMD5 = md5(appNameMD5Encoded + md5String);
		return endMD5;
	}

	public static String generateHashWithPrivateKey(HashMap<String, String> params, String privateKey) {
		
		TreeMap<String, String> treeMap = new TreeMap<String, String>(params);
		Iterator it = treeMap.keySet().iterator();
		
		String md5String = "";
		while(it.hasNext()) {
			String key = (String)it.next();
			String val = treeMap.get(key);
			md5String += val;
		}
		
		// Uses the same sorted-value concatenation as generateHash, but appends the private key
		// and makes a single MD5 pass.
		String endMD5 = md5(md5String + privateKey);
		return endMD5;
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
		ConnectionError
	}
	
	public static KaPlatformErrorCode getErrorCode(String data) {
		if (data == null) {
			return KaPlatformErrorCode.Unknown;
		} else if (data.contains("status") && data.contains("ok")) {
			return KaPlatformErrorCode.NoError;
		} else if (data.contains("Error::0000001")) {
			return KaPlatformErrorCode.Unknown;
		} else if (data.contains("Error::0000002")) {
			return KaPlatformErrorCode.InvalidInput;
		} else if (data.contains("Error::0000003")) {
			return KaPlatformErrorCode.WrongHash;
		} else if (data.contains("Error::0000004")) {
			return KaPlatformErrorCode.InvalidAppname;
		} else if (data.contains("Error::0000005")) {
			return KaPlatformErrorCode.UserAlreadyExists;
		} else if (data.contains("Error::0000006")) {
			return KaPlatformErrorCode.UserWrongPassword;
		} else if (data.contains("Error::0000011")) {
			return KaPlatformErrorCode.SaveFileDoesNotExist;
		} else if (data.contains("Error::0000012")) {
			return KaPlatformErrorCode.WrongPasswordForSaveFile;
		} else if (data.contains("Error::0000013")) {
			return KaPlatformErrorCode.UserDoesNotExist;
		} else if (data.contains("Error::0000101")) {
			return KaPlatformErrorCode.GiftAlreadyClaimed;
		} else if (data.contains("Error::0000102")) {
			return KaPlatformErrorCode.GiftAlreadySent;
		} else {
			return KaPlatformErrorCode.Unknown;
		}
	}

}
