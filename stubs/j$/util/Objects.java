// Stand-in for the j$.util.Objects of Android's library desugaring runtime (desugar_jdk_libs, not served here):
// the calls forward to java.util.Objects.
package j$.util;

public final class Objects {
    private Objects() {
    }

    public static boolean equals(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    public static int hashCode(Object o) {
        return java.util.Objects.hashCode(o);
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static <T> T requireNonNull(T obj) {
        return java.util.Objects.requireNonNull(obj);
    }

    public static <T> T requireNonNull(T obj, String message) {
        return java.util.Objects.requireNonNull(obj, message);
    }

    public static String toString(Object o) {
        return String.valueOf(o);
    }

    public static String toString(Object o, String nullDefault) {
        return java.util.Objects.toString(o, nullDefault);
    }
}
