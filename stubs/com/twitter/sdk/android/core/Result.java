// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served): no Twitter account is signed in on this device.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) { this.data = data; }
}
