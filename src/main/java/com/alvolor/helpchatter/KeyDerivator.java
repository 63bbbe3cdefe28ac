package com.alvolor.helpchatter;

/**
 * The key step of AesCipherUtil, which decodes strings the code hides (encrypted request URLs). Decoding them is not
 * part of this build, so this refuses: AesCipherUtil.decrypt throws and HttpHelper.decrypt logs it and gives null.
 */
public final class KeyDerivator {
    public static byte[] deriveKey(byte[] keyBytes, int length) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
