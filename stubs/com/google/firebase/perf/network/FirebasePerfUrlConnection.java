// Stand-in for Firebase Performance's URLConnection hook (com.google.firebase:firebase-perf, not served here): the
// connection is returned unmeasured.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
