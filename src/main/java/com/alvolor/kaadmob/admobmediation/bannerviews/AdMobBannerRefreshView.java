/*
 * Adapts BannerRefreshView to the AdMobBannerView interface so callers can drive a self-refreshing
 * banner the same way as a plain AdView banner. Nearly every method forwards straight to the
 * wrapped view, and many log the call or argument first. The view is built once per instance from
 * the host Activity and is never replaced. onShow and onHide map to resume and pause, and
 * destroyView pauses before destroying. This is the implementation where setConfiguration takes
 * effect.
 */
package com.alvolor.kaadmob.admobmediation.bannerviews;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.ads.googlebannerrefresh.BannerRefreshConfiguration;
import com.google.android.ads.googlebannerrefresh.BannerRefreshView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.alvolor.androidsharedlibs.solrino.DebugLogType;
import com.alvolor.kaadmob.admobmediation.KaAdMobDebugger;

public class AdMobBannerRefreshView implements AdMobBannerView {

    /**
     * Public and final: the same view backs every call, and callers can reach it directly for
     * anything the interface lacks.
     */
    public final BannerRefreshView refreshView;

    /**
     * The host Activity becomes the view's context, so the banner is tied to that Activity.
     */
    public AdMobBannerRefreshView(Activity host) {
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerRefreshView", "AdMobBannerRefreshView created");
        this.refreshView = new BannerRefreshView(host);
    }
    
    /**
     * Pause comes before destroy, so the view is stopped before it is torn down. The final field
     * still points to the destroyed view afterwards.
     */
    @Override
    public void destroyView() {
        this.refreshView.pause();
        this.refreshView.destroy();
    }

    @Override
    public String getAdUnitId() { return this.refreshView.getAdUnitId(); }

    @Override
    public ViewGroup getBannerView() {
        return this.refreshView;
    }

    /**
     * Returns the wrapped view's hash, not this wrapper's, so two wrappers never share a key
     * unless they share a view.
     */
    @Override
    public int getHashCode() {
        return this.refreshView.hashCode();
    }

    @Override
    public ViewParent getParent() {
        return this.refreshView.getParent();
    }

    @Override
    public ResponseInfo getResponseInfo() { return this.refreshView.getResponseInfo(); }

    @Override
    public boolean isLoading() {
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerRefreshView", "isLoading()-" + this.refreshView.isLoading());
        return this.refreshView.isLoading();
    }

    /**
     * Only VISIBLE counts as visible; both INVISIBLE and GONE return false.
     */
    @Override
    public boolean isVisible() {
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerRefreshView", "isVisible()-" + this.refreshView.isLoading());
        return this.refreshView.getVisibility() == View.VISIBLE;
    }

    /**
     * A new builder is made on every call and handed over unbuilt, with no targeting or extras
     * added.
     */
    @Override
    public void load() {
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerRefreshView", "load()");
        
        AdRequest.Builder builder = new AdRequest.Builder();

        this.refreshView.load(builder);
    }

    /**
     * Paired with onShow, which calls resume on the same view.
     */
    @Override
    public void onHide() {
        this.refreshView.pause();
    }

    @Override
    public void onShow() {
        this.refreshView.resume();
    }

    @Override
    public void setAdListener(AdListener listener) {
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerRefreshView", "setAdListener()-" + listener);
        this.refreshView.setAdListener(listener);
    }

    @Override
    public void setAdSize(AdSize size) {
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerRefreshView", "setAdSize()-" + size);
        this.refreshView.setAdSize(size);
    }

    @Override
    public void setAdUnitId(String id) {
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerRefreshView", "setAdUnitId()-" + id);
        this.refreshView.setAdUnitId(id);
    }

    /**
     * The config must be non-null, and so must its source map, because size() is called on it. The
     * map is read twice, once for its size and once for its string form, only to build the log
     * message.
     */
    @Override
    public void setConfiguration(BannerRefreshConfiguration config) {
        int bufferSize = config.getAdsBufferSize();
        int defaultRefreshRate = config.getDefaultRefreshRateInSeconds();
        int sourceMapSize = config.getAdSourceRefreshRatesInSeconds().size();
        String sourceMapStr = String.valueOf(config.getAdSourceRefreshRatesInSeconds());
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerRefreshView",
                "setConfiguration()\n" +
                "  AdsBufferSize: " + bufferSize + "\n" +
                "  DefaultRefreshRateInSeconds: " + defaultRefreshRate + "\n" +
                "  AdSourceMap Size: " + sourceMapSize + "\n" +
                "  AdSourceMap Data: " + sourceMapStr
        );

        // The configuration is applied only after it has been logged.
        this.refreshView.setConfiguration(config);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        this.refreshView.setLayoutParams(params);
    }

    @Override
    public void setOnPaidEventListener(OnPaidEventListener listener) {
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerRefreshView", "setOnPaidEventListener()-" + listener);
        this.refreshView.setOnPaidEventListener(listener);
    }

    /**
     * False maps to GONE rather than INVISIBLE, so the hidden banner gives up its layout space.
     */
    @Override
    public void setVisibility(boolean isVisible) {
        KaAdMobDebugger.debugLog(DebugLogType.INFO, "AdMobBannerRefreshView", "setVisibility()-" + isVisible);
        if (isVisible) {
            this.refreshView.setVisibility(View.VISIBLE);
        } else {
            this.refreshView.setVisibility(View.GONE);
        }
    }
}
