package com.solrino.providers;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.solrino.core.SolriNoOfferwallProvider;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.core.Udid;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Offerwall provider. SDK initialization waits for a background lookup of the advertiser id, which
 * becomes the IronSource user id.
 */
public class SupersonicOfferwallProvider extends SolriNoOfferwallProvider implements OfferwallListener, KaUserConsent {
    public static final String KEY_CREDITS = "credits";
    public static final String KEY_TOTAL_CREDITS = "total_credit";
    public static final String KEY_TOTAL_FLAG = "total_flag";

    /**
     * Set by the first credit callback. Until then the offerwall is never reported ready.
     */
    private boolean mHasFetchedFirstCredit = false;
    private boolean mIsAvailable = false;

    @Override
    public void checkCredits() {
        // if not available we are still waiting for iron to init
        if (!mIsAvailable) return;
        super.checkCredits();
        IronSource.getOfferwallCredits();
    }

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);
        this.mActivity = activity;
        // The task holds the provider weakly so that it does not keep the provider alive.
        // onPostExecute does nothing if the provider is gone.
        new IronSourceInitTask(new WeakReference(this), this.configurationValue1).execute();
    }

    public void initIronSource(String userId) {
        // Set before IronSource.init so the setting is in place when the SDK starts.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        // The listener and user id are set before init, so the first availability callback reaches
        // this provider.
        IronSource.setOfferwallListener(this);
        IronSource.setUserId(userId);
        IronSource.init(mActivity, this.configurationValue1, IronSource.AD_UNIT.OFFERWALL);
        isAdPreloadingEnabled = true;
    }

    @Override
    public boolean isReadyToPresentAd() {
        if (!super.isReadyToPresentAd()) return false;
        if (!mIsAvailable) return false;
        // The first readiness check only asks for credits and answers false. Credit fetch failures
        // are ignored, so every later check asks again until a credit callback arrives.
        if (!mHasFetchedFirstCredit) {
            checkCredits();
            return false;
        }
        return IronSource.isOfferwallAvailable();
    }

    @Override
    public int lowestSupportedSystemVersion() {
        // Kept as the base class value.
        return super.lowestSupportedSystemVersion();
    }

    @Override
    public void presentAd() {
        super.presentAd();
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);
        if (this.isReadyToPresentAd()) {
            IronSource.showOfferwall();
        } else {
            HashMap<String, String> customData = new HashMap<>();
            customData.put("details", "Not ready to present Ad");
            solriNoProviderListener.didFailToPresentAdWithInformation(this, customData, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
        }
    }

    /**
     * Returns true when the offer wall is successfully loaded.
     */
    @Override
    public void onOfferwallAvailable(boolean isAvailable) {
        // The SDK may report false again later, which turns readiness and checkCredits off.
        mIsAvailable = isAvailable;
    }

    /**
     * Called each time the offer wall has successfully opened.
     */
    @Override
    public void onOfferwallOpened() {
        solriNoProviderListener.didPresentAdWithInformation(this, null);
    }

    /**
     * Called when the offer wall has attempted to open but an error occurred. You should check the debug output
     * for an error message.
     */
    @Override
    public void onOfferwallShowFailed(IronSourceError error) {
        HashMap<String, String> customData = new HashMap<>();
        customData.put("details", error.getErrorMessage());
        solriNoProviderListener.didFailToPresentAdWithInformation(this, customData, SolriNoProviderError.SolriNoProviderErrorInternal);
    }

    /**
     * Invoked when the user completed the requested action (e.g. the user watched a video or installed an application) and now has credits in your application.
     * This callback can potentially be triggered multiple times for the same credit and should remain implemented to validate user credits.
     */
    @Override
    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
        // The first credit callback also serves as the preload signal, and it is sent only once.
        if (!mHasFetchedFirstCredit) {
            solriNoProviderListener.didPreloadAdWithInformation(this, null);
        }

        mHasFetchedFirstCredit = true;
        // Return true if the reward should be passed to the user, otherwise false.
        HashMap<String, Object> customData = new HashMap<>();
        // The values are boxed: credits and totalCredits as Integer, the flag as Boolean. Example:
        // credits 5, totalCredits 20 give {"credits":5, "total_credit":20, "total_flag":…}.
        customData.put(KEY_CREDITS, credits);
        customData.put(KEY_TOTAL_CREDITS, totalCredits);
        customData.put(KEY_TOTAL_FLAG, totalCreditsFlag);
        solriNoProviderListener.didGiveRewardWithInformation(this, customData, credits);
        // Every callback is passed on and acknowledged, including repeats for the same credit.
        return true;
    }

    /**
     * Called when the get offer wall credits API has failed to retrieve the user's credit balance info.
     */
    @Override
    public void onGetOfferwallCreditsFailed(IronSourceError error) {
    }

    /**
     * Called when the offer wall has been closed.
     */
    @Override
    public void onOfferwallClosed() {
        solriNoProviderListener.didDismissAdWithInformation(this, null);
    }

    static class IronSourceInitTask extends AsyncTask<Void,Void,String> {
        private WeakReference<SupersonicOfferwallProvider> supersonicOfferwallProviderWeakReference;
        private String appKey = "";

        private IronSourceInitTask(WeakReference<SupersonicOfferwallProvider> supersonicOfferwallProviderWeakReference, String key) {
            this.supersonicOfferwallProviderWeakReference = supersonicOfferwallProviderWeakReference;
            this.appKey = key;
        }

        @Override
        protected String doInBackground(Void... voids) {
            final SupersonicOfferwallProvider provider = this.supersonicOfferwallProviderWeakReference.get();
            final Activity activity = (provider != null) ? provider.mActivity : null;
            // The application context is used for the advertiser id lookup, which runs off the
            // main thread.
            final Context context = (activity != null) ? activity.getApplicationContext() : null;

            // Stays empty when no activity is set, which leads to the Android ID fallback.
            String oid = "";

            if (context != null) {
                oid = IronSource.getAdvertiserId(context);
            }

            return oid;
        }

        @Override
        protected void onPostExecute(String oid) {
            SupersonicOfferwallProvider supersonicOfferwallProvider = this.supersonicOfferwallProviderWeakReference.get();

            if (supersonicOfferwallProvider == null) return;

            // A null or empty advertiser id falls back to the Android ID as the user id.
            if (oid == null || oid.isEmpty()) {
                supersonicOfferwallProvider.initIronSource(Udid.getAndroidId());
            } else {
                supersonicOfferwallProvider.initIronSource(oid);
            }
        }
    }

    @Override
    public void updateUserDidProvideConsent(boolean didProvideConsent) {
        IronSource.setConsent(didProvideConsent);
        IronSource.setMetaData("do_not_sell", !didProvideConsent?"true":"false");
    }
}
