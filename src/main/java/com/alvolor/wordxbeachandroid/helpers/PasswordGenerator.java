package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;

import com.alvolor.sharedlibs.utils.StringUtil;

/**
 * The result always has EXPECTED_NUMBER_OF_CHARACTERS characters and depends only on key. context
 * is not read.
 */
public final class PasswordGenerator {

    // Number of expected characters for a password
    private static final int EXPECTED_NUMBER_OF_CHARACTERS = 16;

    /**
     * Gets a password
     * @param context The context (unused)
     * @param key The key to generate a password from (MD5)
     * @return The generated password
     */
    public static String generatePassword(final Context context, final String key) {
        final String encodedKey = StringUtil.toMd5(key);
        final StringBuilder passwordBuilder = new StringBuilder();

        // Repeat the first character of the hash
        for (int index = 0; index < EXPECTED_NUMBER_OF_CHARACTERS; ++index) {
            passwordBuilder.append(encodedKey.charAt(0));
        }

        return passwordBuilder.toString();
    }
}
