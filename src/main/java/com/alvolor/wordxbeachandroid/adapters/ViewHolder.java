/*
 * Keeps the references to one store row's subviews, so StoreItemAdapter looks them up only once,
 * when the row is inflated. Which fields are filled depends on the layout: in coin rows the
 * bundle-only fields stay null. It also holds the row's countdown timer, which therefore stays
 * with the recycled view across binds.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.ui.layouts.PulsatorLayout;

/**
 * class used to identify the UI elements of the adapter's views.
 */
class ViewHolder {
    public KATextView bundleTitleText, bundlePriceText, smallBundleTitleText, noAdsText, bonusText;
    public KATextView bundleButtonLabel, bundleLimitedTimeText;
    public KATextView beachPassDailyPuzzleText, beachPassTitleText, beachPassNoAdsText, beachPassDaysText, tiaraText, dolphinText, lotsMoreText;
    public TextView bundleHintText, bundleFlareText, bundleCoinText, smallBundleCoinText;
    public TextView bundleRevealLocationText, bundleMultiHintText;
    public ImageView bundleImage, bundleBackgroundImage, valueImageView;
    public Button bundleButton;
    public PulsatorLayout bundleButtonPulsator;
    public Group bundleFlareGroup, coinsGroup, noAdsGroup, smallBundleGroup, largeBundleGroup, limitedBundleGroup, hideBundleBodyGroup, noAdsBundleGroup ,beachPassBundleGroup;
    public TextView bundleNoAdsText,noAdsPlusText;
    public CountDownTimer limitedTimer;

    public ViewHolder(){};
}
