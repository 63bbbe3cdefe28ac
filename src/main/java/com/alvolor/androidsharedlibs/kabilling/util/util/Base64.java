package com.alvolor.androidsharedlibs.kabilling.util.util;

/**
 * Decodes Base64 text (the store's public key and purchase signatures) through Android's decoder.
 */
public class Base64 {
	public static byte[] decode(String s) throws Base64DecoderException {
		try {
			return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new Base64DecoderException(e.getMessage());
		}
	}
}
