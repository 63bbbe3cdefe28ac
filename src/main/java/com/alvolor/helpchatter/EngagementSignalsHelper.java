/*
 * Offers static hooks for scroll-percentage, vertical-scroll and session-ended engagement signals.
 * Every body is empty, so each call ignores its callback, value and bundle and returns at once.
 */
package com.alvolor.helpchatter;

import android.os.Bundle;

import androidx.browser.customtabs.EngagementSignalsCallback;

public abstract class EngagementSignalsHelper {
    public static void notifyGreatestScrollPercentage(EngagementSignalsCallback engagementSignalsCallback, int i, Bundle bundle) {
    }

    public static void notifyVerticalScroll(EngagementSignalsCallback engagementSignalsCallback, boolean z, Bundle bundle) {
    }

    public static void notifySessionEnded(EngagementSignalsCallback engagementSignalsCallback, boolean z, Bundle bundle) {
    }
}
