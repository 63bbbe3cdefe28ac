/*
 * Charset constants: UTF-8 is the default for FileSystem writes, and UTF-16 is also offered.
 */
package com.cynovik;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class JsonAuthority {
	public static final Charset ENCODING      = StandardCharsets.UTF_8;
	public static final Charset WIDE_ENCODING = StandardCharsets.UTF_16;

}
