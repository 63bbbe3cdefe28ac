/*
 * Static string helpers that work independently of each other. Two split a bracketed,
 * comma-separated string into a list or a sorted set, and one takes the text after the last slash.
 * The others hash to lowercase hex MD5 and expand Java escape sequences.
 */
package com.alvolor.sharedlibs.utils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentSkipListSet;

public final class StringUtil {

    /**
     * Not a JSON parser: every space is removed, even inside elements, brackets are dropped and
     * quotes stay. For example, "[a, b,,c]" becomes [a, b, c], and "[]" gives an empty list
     * because its single empty piece is skipped; null input throws NullPointerException.
     */
    public static ArrayList<String> convertJSONArrayStringToArrayList(String jsonArrayString) {
        ArrayList<String> list = new ArrayList<String>();
        jsonArrayString = jsonArrayString.replace(" ", "");
        jsonArrayString = jsonArrayString.replace("[", "");
        jsonArrayString = jsonArrayString.replace("]", "");
        String[] split = jsonArrayString.split(",");

        for(int i= 0; i<split .length; i++){
            if (!split[i].isEmpty())
                list.add(split[i]);
        }

        return list;
    }

    /**
     * Splits the same way as convertJSONArrayStringToArrayList, but the raw set orders elements by
     * natural order and keeps one copy of each, so "[b,a,b]" gives {a, b}.
     */
    public static ConcurrentSkipListSet convertJSONArrayStringToConcurrentSkipListSet(String jsonArrayString) {
        ConcurrentSkipListSet set = new ConcurrentSkipListSet();
        jsonArrayString = jsonArrayString.replace(" ", "");
        jsonArrayString = jsonArrayString.replace("[", "");
        jsonArrayString = jsonArrayString.replace("]", "");
        String[] split = jsonArrayString.split(",");

        for(int i= 0; i<split .length; i++){
            if (!split[i].isEmpty())
                set.add(split[i]);
        }

        return set;
    }

    public static String getLastPathComponent(String path) {
        // With no slash, lastIndexOf returns -1, so substring(0) returns the whole path; a
        // trailing slash yields "".
        int slashIndex = path.lastIndexOf('/');
        String result = path.substring(slashIndex + 1);
        return result;
    }

    @NonNull
    public static String toMd5(@NonNull String input) {
        try {
            // Create MessageDigest instance for MD5
            MessageDigest md = MessageDigest.getInstance("MD5");
            //Add input bytes to digest
            md.update(input.getBytes());
            //Get the hash's bytes
            byte[] bytes = md.digest();
            //Convert the bytes to hexadecimal format
            StringBuilder sb = new StringBuilder();
            for(int i=0; i< bytes.length ;i++)
            {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1,
                // keeping any leading zero: byte 0x0a gives "10a" and then "0a". The 16-byte
                // digest therefore always yields 32 characters.
                sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
            }
            //Get complete hash in hex format
            return sb.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable; callers then get an empty string instead of an
        // exception.
        return "";
    }

    /**
     * Resolves octal, unicode and single-character Java escape sequences in the given string.
     */
    public static String unescapeJavaString(String st) {
        if (st == null)
return null;

        StringBuilder sb = new StringBuilder(st.length());

        for (int i = 0; i < st.length(); i++) {
            char ch = st.charAt(i);
            if (ch == '\\') {
                // A backslash at the very end is treated as an escaped backslash, so a trailing
                // "\" stays in the output.
                char nextChar = (i == st.length() - 1) ? '\\' : st
                        .charAt(i + 1);
                // Octal escape?
                if (nextChar >= '0' && nextChar <= '7') {
                    String code = "" + nextChar;
                    i++;
                    // Up to three octal digits are taken greedily, so "\12" becomes char 10 and
                    // "\1234" becomes char 83 followed by "4".
                    if ((i < st.length() - 1) && st.charAt(i + 1) >= '0'
                            && st.charAt(i + 1) <= '7') {
                        code += st.charAt(i + 1);
                        i++;
                        if ((i < st.length() - 1) && st.charAt(i + 1) >= '0'
                                && st.charAt(i + 1) <= '7') {
                            code += st.charAt(i + 1);
                            i++;
                        }
                    }
                    sb.append((char) Integer.parseInt(code, 8));
                    continue;
                }
                switch (nextChar) {
                    case '\\':
                        ch = '\\';
                        break;
                    case 'b':
                        ch = '\b';
                        break;
                    case 'f':
                        ch = '\f';
                        break;
                    case 'n':
                        ch = '\n';
                        break;
                    case 'r':
                        ch = '\r';
                        break;
                    case 't':
                        ch = '\t';
                        break;
                    case '\"':
                        ch = '\"';
                        break;
                    case '\'':
                        ch = '\'';
                        break;
                    // Hex Unicode: u????
                    case 'u':
                        // Four characters must follow the 'u'; they are parsed as hex, and a
                        // non-hex digit throws NumberFormatException. With fewer left, the
                        // backslash is dropped and a plain 'u' is kept.
                        if (i < st.length() - 5) {
                            String code = String.valueOf(st.charAt(i + 2)) +
                                    st.charAt(i + 3) +
                                    st.charAt(i + 4) +
                                    st.charAt(i + 5);
                            sb.append(Character.toChars(Integer
                                    .parseInt(code, 16)));
                            i += 5;
                            continue;
                        }
                        ch = 'u';
                        break;
                }
                // Skips the character after the backslash, which the switch has already turned
                // into ch.
                i++;
            }
            sb.append(ch);
        }
        return sb.toString();
    } //unescapeJavaString()

}
