// Part of the Google Mobile Ads stand-in: what interstitial, rewarded and app open ads share. Showing an ad reports
// it shown and its impression, then, in a later message on the main looper (once the ad has played its length), what
// the format grants while it is up and its dismissal; an ad shows once.
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo = ResponseInfo.next();
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }
    public ResponseInfo getResponseInfo() { return responseInfo; }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.fullScreenContentCallback = callback; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    protected void present(Activity activity, Runnable whileShown) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown || activity == null) {
            final AdError error = new AdError(shown ? 1 : 3, shown ? "The ad has already been shown." : "No activity to show the ad in.", LocalAds.DOMAIN);
            LocalAds.post(() -> { if (callback != null) callback.onAdFailedToShowFullScreenContent(error); });
            return;
        }
        shown = true;
        LocalAds.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
        });
        // The ad is up until this second message runs.
        LocalAds.postDelayed(() -> {
            if (whileShown != null) whileShown.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        }, lengthMillis());
    }

    /** How long the ad plays before it closes: the main looper's clock. */
    protected long lengthMillis() {
        return 0;
    }

    /** Loads an ad at once: the callback hears of it on the main looper. */
    protected static <T extends FullScreenAd> void deliver(String adUnitId, T ad, AdLoadCallback<T> callback) {
        LocalAds.post(() -> {
            if (LocalAds.isValidAdUnit(adUnitId)) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(LocalAds.invalidAdUnit(adUnitId));
            }
        });
    }
}
