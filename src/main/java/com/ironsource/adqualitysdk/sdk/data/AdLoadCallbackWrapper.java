package com.ironsource.adqualitysdk.sdk.data;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class AdLoadCallbackWrapper extends AppOpenAd.AppOpenAdLoadCallback implements AdLoadListener {

    public final AdLoadReporter owner;
    public final AppOpenAd.AppOpenAdLoadCallback callback;
    public final AdTracker tracker;

    public AdLoadCallbackWrapper(AdLoadReporter owner, AppOpenAd.AppOpenAdLoadCallback callback, AdTracker tracker) {
        this.owner = owner;
        this.callback = callback;
        this.tracker = tracker;
    }

    public final void onAppOpenAdLoaded(AppOpenAd ad) {
        owner.report(this, tracker, StringFog.decrypt("", ""), ad);
        if (callback != null) callback.onAppOpenAdLoaded(ad);
    }

    public final void onAppOpenAdFailedToLoad(int errorCode) {
        owner.report(this, tracker, StringFog.decrypt("", ""), Integer.valueOf(errorCode));
        if (callback != null) callback.onAppOpenAdFailedToLoad(errorCode);
    }

    public final void onAppOpenAdFailedToLoad(LoadAdError error) {
        owner.report(this, tracker, StringFog.decrypt("", ""), error);
        if (callback != null) callback.onAppOpenAdFailedToLoad(error);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        owner.report(this, tracker, StringFog.decrypt("", ""), adError);
        AdLoadCallback<AppOpenAd> loadCallback = this.callback;
        if (loadCallback != null) {
            loadCallback.onAdFailedToLoad(adError);
        }
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        owner.report(this, tracker, StringFog.decrypt("", ""), ad);
        AdLoadCallback<AppOpenAd> loadCallback = this.callback;
        if (loadCallback != null) {
            loadCallback.onAdLoaded(ad);
        }
    }

    @Override
    public final Object getCallback() {
        return callback;
    }

}
