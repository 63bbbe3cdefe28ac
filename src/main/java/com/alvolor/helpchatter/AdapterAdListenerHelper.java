/*
 * Static bridge that turns four ad-view events into calls on an AdapterAdViewListener: the user
 * leaving the app, a screen being presented, a screen being dismissed and a successful load. The
 * adData map is never read, so only the listener needs to be non-null.
 */
package com.alvolor.helpchatter;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdViewListener;

import java.util.Map;

public abstract class AdapterAdListenerHelper {
  public static void notifyLeftApplication(final AdapterAdViewListener adapterListener, final Map adData) {
    adapterListener.onAdLeftApplication();
  }


  public static void notifyScreenPresented(final AdapterAdViewListener adapterListener, final Map adData) {
    adapterListener.onAdScreenPresented();
  }


  public static void notifyScreenDismissed(final AdapterAdViewListener adapterListener, final Map adData) {
    adapterListener.onAdScreenDismissed();
  }


  /**
   * The view and its FrameLayout layout parameters reach the listener exactly as given here.
   */
  public static void notifyLoadSuccess(final AdapterAdViewListener adapterListener, final View adView, final FrameLayout.LayoutParams layoutParams, final Map adData) {
    adapterListener.onAdLoadSuccess(adView, layoutParams);
  }

}
