/*
 * Static factories that construct platform objects directly. They build a media session from a
 * context, tag and bundle, and window insets builders that are either empty or start from existing
 * insets. They also build touch delegate info from a map. Each call returns a new instance.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

public abstract class MediaSessionFactory {
    public static MediaSession createMediaSession(Context context, String str, Bundle bundle) {
        return new MediaSession(context, str, bundle);
    }

    public static WindowInsets.Builder createWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder createWindowInsetsBuilderFrom(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }
}
