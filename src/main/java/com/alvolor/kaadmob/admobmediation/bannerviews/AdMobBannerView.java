/*
 * Lets callers handle a refreshing banner and a plain AdView banner through one set of calls. Both
 * implementations shown forward these calls to a single wrapped view. They differ in how load
 * builds its request and in whether setConfiguration has any effect.
 */
package com.alvolor.kaadmob.admobmediation.bannerviews;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.ads.googlebannerrefresh.BannerRefreshConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public interface AdMobBannerView {

    public void destroyView();

    /**
     * Both implementations return the wrapped view's hash rather than the wrapper's.
     */
    public int getHashCode();

    public String getAdUnitId();

    public ResponseInfo getResponseInfo();

    public ViewParent getParent();
    /**
     * The ViewGroup to add to a layout; getParent reports where it is attached.
     */
    public ViewGroup getBannerView();

    public boolean isLoading();
    public boolean isVisible();

    public void load();

    public void onHide();

    public void onShow();

    public void setAdListener(AdListener listener);
    public void setAdSize(AdSize size);
    public void setAdUnitId(String id);
    /**
     * Implementations may ignore this; the standard AdView one does.
     */
    public void setConfiguration(BannerRefreshConfiguration config);
    public void setLayoutParams(ViewGroup.LayoutParams params);
    public void setOnPaidEventListener(OnPaidEventListener listener);
    /**
     * Both implementations map true to VISIBLE and false to GONE.
     */
    public void setVisibility(boolean isVisible);

}
