// Stand-in for Play Games Services v2's PlayGamesSdk (play-services-games-v2, not served): nothing to set up here.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    private PlayGamesSdk() {}

    public static void initialize(Context context) {}
}
