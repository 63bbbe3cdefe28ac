/*
 * Wraps an InMobiInterstitial as a SolriNoInterstitialProvider. initializeAdProvider stores the
 * activity and starts the InMobi SDK with configurationValue1. Whenever no ad is ready, requestAd
 * creates the interstitial once for placement configurationValue2 and loads it on the UI thread.
 * Readiness comes from the SDK's isReady, while the shared listener field updates didFailToFetchAd
 * and canRequestAds and reports display and dismissal. presentAd shows the ad when ready and
 * otherwise reports an error through solriNoProviderListener.
 */
package com.solrino.providers;

import android.app.Activity;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.solrino.a.g;
import com.alvolor.sharedlibs.r.i;

import org.json.JSONException;
import org.json.JSONObject;

public class InMobiInterstitialProvider extends SolriNoInterstitialProvider implements com.alvolor.sharedlibs.q.a_2
{
    private InMobiInterstitial inMobiInterstitialAd;

    /**
     * A single listener is passed to the one interstitial. A successful load leaves canRequestAds
     * false, and only a load failure or a dismissal reopens it.
     */
    private InterstitialAdEventListener mInterstitialAdEventListener = new InterstitialAdEventListener()
    {
        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial)
        {
            didFailToFetchAd = false;
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus)
        {
            didFailToFetchAd = true;
            canRequestAds = true;
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial)
        {
            solriNoProviderListener.b(InMobiInterstitialProvider.this, customData);
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial)
        {
            canRequestAds = true;
            solriNoProviderListener.c(InMobiInterstitialProvider.this, customData);
        }
    };

    private void createInMobiInterstitialAd()
    {
        if (mActivity == null)
        {
            return;
        }

        if (inMobiInterstitialAd == null)
        {
            // Built once and then reused. configurationValue2 must parse as a long, or
            // NumberFormatException propagates out of requestAd.
            inMobiInterstitialAd = new InMobiInterstitial(mActivity, Long.valueOf(configurationValue2), mInterstitialAdEventListener);
        }

        // Called off the UI thread, the load is posted, and requestAd clears canRequestAds before
        // it runs.
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                inMobiInterstitialAd.load();
                i.b("Solrino", "Placement : " + name() + " load ad.");
            }
        });
    }

    @Override
    protected void requestAd()
    {
        super.requestAd();

        // if activity is null we cant do anything
        if (mActivity == null)
        {
            return;
        }

        if (!isReadyToPresentAd())
        {
            createInMobiInterstitialAd();
            canRequestAds = false;
        }
    }

    @Override
    public void initializeAdProvider(final Activity activity)
    {
        super.initializeAdProvider(activity);

        // mActivity is assigned here so that it is set before InMobiSdk.init receives it.
        mActivity = activity;
        InMobiSdk.init(mActivity, configurationValue1);

        canRequestAds = true;
    }

    @Override
    public boolean isReadyToPresentAd()
    {
        if (!super.isReadyToPresentAd())
            return false;

        if (inMobiInterstitialAd != null)
        {
            // Ready only when an interstitial exists and the SDK reports that it has loaded.
            return inMobiInterstitialAd.isReady();
        }
        else
        {
            return false;
        }

    }

    @Override
    public void presentAd()
    {
        // The listener's a is called first on every path, before the readiness check.
        solriNoProviderListener.a(this, customData);

        if (isReadyToPresentAd())
        {
            // Any exception from show is reported as SolriNoProviderErrorInternal and is not
            // propagated.
            try {
                inMobiInterstitialAd.show();
            } catch (Exception e)
            {
                solriNoProviderListener.a(this, customData, g.SolriNoProviderErrorInternal);
            }
        }
        else
        {
            solriNoProviderListener.a(this, customData, g.SolriNoProviderErrorNotReadyToPresent);
        }
    }

    @Override
    public void updateUserDidProvideConsent(boolean userDidProvideConsent)
    {
        JSONObject consentObject = new JSONObject();

        boolean availableToCollectConsent = com.alvolor.sharedlibs.q.b_2.d();

        // Example: consent false with b_2.d() true gives
        // {"gdpr_consent_available":false,"gdpr":1}; both keys are literals, so the update is
        // sent.
        int gdpr = availableToCollectConsent ? 1 : 0;

        try
        {
            consentObject.put("gdpr_consent_available", userDidProvideConsent);
            consentObject.put("gdpr", gdpr);
        }
        catch (JSONException e)
        {

        }

        if (consentObject.length() > 0)
        {
            InMobiSdk.updateGDPRConsent(consentObject);
        }
    }
}
