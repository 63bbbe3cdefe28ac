/*
 * One instance can act as a ListenerSet event, a coin animation listener and a transport callback,
 * and the class also has static helpers that return platform values and casts. The coin callback
 * starts the next queued popup once the game is loaded. The event forwards a first-rendered-frame
 * notice to a player listener.
 */
package com.alvolor.helpchatter;

import android.adservices.topics.TopicsManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

import com.google.android.datatransport.TransportScheduleCallback;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.managers.CoinAnimationManager;

import java.util.Locale;

/**
 * One class serving several single-method interfaces; no member here reads type. The members on
 * outside internals (fromBundle, the extractor factories) are in BundleFactoryInternals.java.
 */
public final class BundleFactory implements ListenerSet.Event, CoinAnimationManager.CoinAnimationListener, TransportScheduleCallback {
    public final int type;

    public BundleFactory(int type) {
        this.type = type;
    }

    /**
     * Configuration.fontWeightAdjustment exists only from Android API 31, so callers must check
     * the platform level first.
     */
    public static int getFontWeightAdjustment(Configuration configuration) {
        return configuration.fontWeightAdjustment;
    }

    public static TopicsManager asTopicsManager(Object obj) {
        return (TopicsManager) obj;
    }

    public static Bitmap.Config getHalfFloatConfig() {
        return Bitmap.Config.RGBA_F16;
    }

    public static Locale.Category getDisplayCategory() {
        return Locale.Category.DISPLAY;
    }

    public static Class getTopicsManagerClass() {
        return TopicsManager.class;
    }

    @Override // com.alvolor.wordxbeachandroid.managers.CoinAnimationManager.CoinAnimationListener
    public void didFinishCoinAnimation() {
        // The queued popup starts only when GameHandler reports loaded, but the static listener is
        // set to null either way.
        if (GameHandler.isLoaded()) {
            GameHandler.sharedInstance().getPopupQueuer().startQueuedPopup();
        }
        CoinAnimationManager.setCoinAnimationLstener(null);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }

    @Override // com.google.android.datatransport.TransportScheduleCallback
    public void onSchedule(Exception exc) {
    }
}
