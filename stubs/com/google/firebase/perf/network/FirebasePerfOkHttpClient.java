// Stand-in for Firebase Performance's OkHttp hook (com.google.firebase:firebase-perf, not served here): the call
// runs unmeasured.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public final class FirebasePerfOkHttpClient {
    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
