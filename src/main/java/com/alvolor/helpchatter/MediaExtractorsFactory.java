/*
 * Each static method does exactly one field read, field write, constant lookup or cast on an
 * Android platform object and keeps no state, so the calls are independent of each other.
 */
package com.alvolor.helpchatter;

import android.content.res.Configuration;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.media.AudioFocusRequest;
import android.media.AudioProfile;
import android.service.credentials.Action;
import android.service.credentials.BeginGetCredentialOption;
import android.view.WindowManager;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * Static helpers on platform objects: plain setters, getters and casts.
 */
public final class MediaExtractorsFactory {
    /**
     * Returns the raw colorMode bits of the configuration as stored, without masking.
     */
    public static int getColorMode(Configuration configuration) {
        return configuration.colorMode;
    }

    public static ColorSpace.Named getSrgbColorSpace() {
        return ColorSpace.Named.SRGB;
    }

    /**
     * These casts throw ClassCastException when the object has another runtime type and pass null
     * through unchanged.
     */
    public static ImageDecoder.Source asImageDecoderSource(Object o) {
        return (ImageDecoder.Source)o;
    }

    public static AudioFocusRequest asAudioFocusRequest(Object o) {
        return (AudioFocusRequest)o;
    }

    public static AudioProfile asAudioProfile(Object o) {
        return (AudioProfile)o;
    }

    /**
     * Action here is android.service.credentials.Action, because the single-type import shadows
     * any Action class in this package.
     */
    public static Action asAction(Object o) {
        return (Action)o;
    }

    public static BeginGetCredentialOption asBeginGetCredentialOption(Object o) {
        return (BeginGetCredentialOption)o;
    }

    public static OnBackInvokedCallback asOnBackInvokedCallback(Object o) {
        return (OnBackInvokedCallback)o;
    }

    public static OnBackInvokedDispatcher asOnBackInvokedDispatcher(Object o) {
        return (OnBackInvokedDispatcher)o;
    }

    /**
     * Writes straight into the given Configuration, which changes that object for everyone holding
     * it.
     */
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    /**
     * Only sets the field on the given params; nothing here applies them to a window.
     */
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
