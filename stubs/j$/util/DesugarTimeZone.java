// Stand-in for the j$.util.DesugarTimeZone of Android's library desugaring runtime (not served here):
// forwards to java.util.TimeZone.
package j$.util;

import java.util.TimeZone;

public final class DesugarTimeZone {
    private DesugarTimeZone() {
    }

    public static TimeZone getTimeZone(String id) {
        return TimeZone.getTimeZone(id);
    }
}
