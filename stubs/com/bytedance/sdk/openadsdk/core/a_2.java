// Stand-in for com.bytedance.sdk.openadsdk.core.a_2, a helper that R8 outlined into the Pangle SDK and that the
// app's own code calls for string building and the clock: the members those callers use.
package com.bytedance.sdk.openadsdk.core;

public final class a_2 {
    /** The wall clock in milliseconds. */
    public static long f() {
        return System.currentTimeMillis();
    }

    public static String m(String first, String second) {
        return first + second;
    }

    public static String k(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String s(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }

    public static void y(int first, int second, String afterFirst, String afterSecond, StringBuilder builder) {
        builder.append(first).append(afterFirst).append(second).append(afterSecond);
    }
}
