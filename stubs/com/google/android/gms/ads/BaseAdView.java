// Stand-in for Google Mobile Ads: a banner view. A load succeeds at once (on the main looper) and the banner shows a
// plain placeholder of its size; its impression is reported once the loaded banner is on screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean loading;
    private boolean destroyed;
    private boolean impressionPending;

    protected BaseAdView(Context context) {
        super(context);
    }

    public String getAdUnitId() { return adUnitId; }
    /**
     * Both setters take repeat calls; Google Mobile Ads throws IllegalStateException when the ad
     * unit ID or ad size is set twice.
     */
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; requestLayout(); }
    public AdListener getAdListener() { return adListener; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }
    /**
     * Kept but never called: this stub reports no paid events.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }
    public ResponseInfo getResponseInfo() { return responseInfo; }
    public boolean isLoading() { return loading; }
    public boolean isCollapsible() { return false; }

    public void loadAd(AdRequest adRequest) {
        if (destroyed) return;
        loading = true;
        LocalAds.post(() -> {
            if (destroyed) return;
            loading = false;
            // A missing ad size comes back as a failed load with code 1, where Google Mobile Ads
            // throws IllegalStateException from loadAd.
            if (!LocalAds.isValidAdUnit(adUnitId) || adSize == null) {
                LoadAdError error = adSize == null ? new LoadAdError(1, "Invalid request: no ad size", LocalAds.DOMAIN) : LocalAds.invalidAdUnit(adUnitId);
                if (adListener != null) adListener.onAdFailedToLoad(error);
                return;
            }
            responseInfo = ResponseInfo.next();
            setBackgroundColor(Color.rgb(120, 144, 156));
            impressionPending = true;
            if (adListener != null) adListener.onAdLoaded();
            reportImpressionIfShown();
        });
    }

    private void reportImpressionIfShown() {
        if (impressionPending && !destroyed && isAttachedToWindow() && getVisibility() == View.VISIBLE) {
            impressionPending = false;
            if (adListener != null) adListener.onAdImpression();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalAds.post(this::reportImpressionIfShown);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(adSize.getWidthInPixels(getContext()), widthMeasureSpec),
                resolveSize(adSize.getHeightInPixels(getContext()), heightMeasureSpec));
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {
        destroyed = true;
        loading = false;
        adListener = null;
    }
}
