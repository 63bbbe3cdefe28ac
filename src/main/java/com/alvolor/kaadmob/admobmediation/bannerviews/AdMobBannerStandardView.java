/*
 * Adapts a plain AdView to the AdMobBannerView interface, so callers can treat it the same as the
 * refreshing banner. Each call is forwarded to one AdView that is made in the constructor and
 * never replaced. Getters log the value they are about to return. Lifecycle calls become pause,
 * resume and destroy, and setConfiguration does nothing here.
 */
package com.alvolor.kaadmob.admobmediation.bannerviews;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.ads.googlebannerrefresh.BannerRefreshConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.alvolor.androidsharedlibs.solrino.DebugLogType;
import com.alvolor.kaadmob.admobmediation.KaAdMobDebugger;

public class AdMobBannerStandardView implements AdMobBannerView {

    /**
     * Public and final, so callers can reach the AdView directly; a destroyed view stays in this
     * field.
     */
    public final AdView adView;

    public AdMobBannerStandardView(Activity host) {
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerStandardView", "AdMobbannerAdView created");
        this.adView = new AdView(host);
    }
    
    /**
     * Pauses and then destroys, the same order the refresh implementation uses.
     */
    @Override
    public void destroyView() {
        this.adView.pause();
        this.adView.destroy();
    }

    @Override
    public String getAdUnitId() {
        String id = this.adView.getAdUnitId();
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerStandardView", "getAdUnitId()-" + id);
        return id;
    }

    @Override
    public ViewGroup getBannerView() {
        return this.adView;
    }

    /**
     * Uses the AdView's hash so callers can key by the underlying view rather than by this
     * wrapper.
     */
    @Override
    public int getHashCode() {
        int hashCode = this.adView.hashCode();
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerStandardView", "getHashCode()-" + hashCode);
        return hashCode;
    }

    @Override
    public ViewParent getParent() {
        return this.adView.getParent();
    }

    @Override
    public ResponseInfo getResponseInfo() {
        ResponseInfo responseInfo = this.adView.getResponseInfo();
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerStandardView", "getResponseInfo()-" + responseInfo);
        return responseInfo;
    }

    @Override
    public boolean isLoading() {
        boolean result = this.adView.isLoading();
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerStandardView", "isLoading()-" + result);
        return result;
    }

    /**
     * Any visibility other than VISIBLE, including INVISIBLE, gives false.
     */
    @Override
    public boolean isVisible() {
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerStandardView", "isVisible()-" + this.adView.isLoading());
        return this.adView.getVisibility() == View.VISIBLE;
    }

    /**
     * Each call builds a new, empty AdRequest with no targeting or extras.
     */
    @Override
    public void load() {
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerStandardView", "load()");
        
        AdRequest adRequest = new AdRequest.Builder().build();
        
        this.adView.loadAd(adRequest);
    }

    @Override
    public void onHide() {
        this.adView.pause();
    }

    @Override
    public void onShow() {
        this.adView.resume();
    }

    @Override
    public void setAdListener(AdListener listener) {
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerStandardView", "setAdListener()-" + listener);
        this.adView.setAdListener(listener);
    }

    @Override
    public void setAdSize(AdSize size) {
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerStandardView", "setAdSize()-" + size);
        this.adView.setAdSize(size);
    }

    @Override
    public void setAdUnitId(String id) {
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerStandardView", "setAdUnitId()-" + id);
        this.adView.setAdUnitId(id);
    }

    /**
     * A no-op, so callers can pass a refresh configuration without checking which implementation
     * they hold; nothing from config is read.
     */
    @Override
    public void setConfiguration(BannerRefreshConfiguration config) {
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerStandardView", "setConfiguration()-IGNORED");
        // standard banner view cant be configured.
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        this.adView.setLayoutParams(params);
    }

    @Override
    public void setOnPaidEventListener(OnPaidEventListener listener) {
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerStandardView", "setOnPaidEventListener()-" + listener);
        this.adView.setOnPaidEventListener(listener);
    }

    /**
     * False gives GONE, so the view is removed from layout rather than just hidden.
     */
    @Override
    public void setVisibility(boolean isVisible) {
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerStandardView", "setVisibility()-" + isVisible);
        if (isVisible) {
            this.adView.setVisibility(View.VISIBLE);
        } else {
            this.adView.setVisibility(View.GONE);
        }
      
    }
}
