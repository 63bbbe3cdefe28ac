/*
 * Percent-encodes a string's bytes in the given charset, keeping printable ASCII except a set of
 * reserved characters.
 */
package com.alvolor.sharedlibs.kaErrorLog;

import java.io.UnsupportedEncodingException;

public class KaErrorLogStringUtil {
  public static String stringByAddingPercentEscapesUsingEncoding(String s, String enc) {
    try {
      byte[] myByte = s.getBytes(enc);
      StringBuilder encoded = new StringBuilder(myByte.length);
      for (int i = 0; i < myByte.length; ++i) {
        int val = myByte[i];
        // Java bytes are signed; adding 256 maps, for example, -61 to 195, which prints as %C3.
        if (val < 0) val += 256; // unsign byte as int
        // Keeps codes 33 through 126 except the double quote, percent, angle brackets, square
        // brackets, backslash, caret, backtick, braces and pipe. Space and control bytes are
        // escaped too.
        if (val > 32 && val < 127 && val != 34 && val != 37 && val != 60 && val != 62 &&
            val != 32 && val != 91 && val != 92 && val != 93 && val != 94 && val != 96 &&
            val != 123 && val != 124 && val != 125) {
          encoded.append((char) val);
        } else {
          encoded.append(String.format("%%%02X", val));
        }
      }

      return encoded.toString();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    return null;
  }
}
