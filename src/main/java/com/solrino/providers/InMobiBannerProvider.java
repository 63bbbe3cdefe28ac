/*
 * Wraps an InMobiBanner as a SolriNoBannerProvider. initializeAdProvider starts the InMobi SDK on
 * the UI thread with configurationValue1. fetchBannerAd drops any current banner and then, on the
 * UI thread, builds a new one for placement configurationValue2, sizes it and loads it. The
 * banner's listener sets mIsBannerAdReady on success or drops the banner on failure, and reports
 * to solriNoProviderListener in both cases. presentAd detaches the loaded banner and passes it to
 * bannerAdsHolderFragment, removeAd detaches it and forgets it, and consent changes reach the SDK
 * as a JSON object.
 */
package com.solrino.providers;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.solrino.a.g;
import com.alvolor.sharedlibs.r.i;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InMobiBannerProvider extends SolriNoBannerProvider implements com.alvolor.sharedlibs.q.a_2
{
    /**
     * True only from onAdLoadSucceeded until the next refetch, load failure or removeAd.
     */
    private boolean mIsBannerAdReady;

    private InMobiBanner bannerAd;

    /**
     * Banner sizes in dp, converted to pixels by toPixelUnits; the tablet pair replaces the phone
     * pair when isDeviceTablet is set.
     */
    public static final int BANNER_WIDTH_PHONE = 320;
    public static final int BANNER_HEIGHT_PHONE = 50;
    public static final int BANNER_WIDTH_TABLET = 728;
    public static final int BANNER_HEIGHT_TABLET = 90;

    @Override
    public void initializeAdProvider(final Activity activity)
    {
        super.initializeAdProvider(activity);

        // Called from the UI thread, the init runs at once. From any other thread it is posted, so
        // the flags below are set before the init runs.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                InMobiSdk.init(activity, configurationValue1);
            }
        });

        mIsBannerAdReady = false;
        canRequestAds = true;
        isAvailableForTablet = true;
        shouldShowIfAdNotNew = false;
    }

    @Override
    public boolean isReadyToPresentAd()
    {
        return super.isReadyToPresentAd() && mIsBannerAdReady;
    }

    @Override
    public void requestAd()
    {
        // Adds nothing; loading happens through fetchBannerAd.
        super.requestAd();
    }

    @Override
    public void fetchBannerAd()
    {
        super.fetchBannerAd();
        createInMobiBanner();
    }

    private void createInMobiBanner()
    {
        if (mActivity == null)
        {
            return;
        }

        // The old banner is detached from its parent and dropped here. Readiness stays false
        // until the new banner loads.
        if (bannerAd != null)
        {
            removeFromParent();
            bannerAd = null;
            mIsBannerAdReady = false;
        }

        // The banner view is created on the UI thread. Until this runnable runs, bannerAd stays
        // null after the reset above, so isReadyToPresentAd is false and presentAd reports not
        // ready.
        mActivity.runOnUiThread( new Runnable() {
            @Override
            public void run()
            {
                // configurationValue2 must parse as a long, or Long.valueOf throws
                // NumberFormatException inside the runnable.
                bannerAd = new InMobiBanner(mActivity, Long.valueOf(configurationValue2));
                bannerAd.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
                bannerAd.setListener(new BannerAdEventListener()
                {
                    @Override
                    public void onAdLoadSucceeded(InMobiBanner inMobiBanner)
                    {
                        super.onAdLoadSucceeded(inMobiBanner);

                        mIsBannerAdReady = true;
                        solriNoProviderListener.b(InMobiBannerProvider.this, null);
                        i.b("InmobiBanner", "Loaded Banner Ad");
                    }

                    @Override
                    public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus)
                    {
                        super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
                        i.b("InmobiBanner", "Load Failed : " + inMobiAdRequestStatus.getMessage());
                        // If this banner had loaded earlier, removeAd first detaches it from its
                        // parent view before the reference is dropped.
                        if (mIsBannerAdReady)
                        {
                            removeAd();
                        }

                        mIsBannerAdReady = false;
                        bannerAd = null;
                        // The failure is reported with null custom data and
                        // SolriNoProviderErrorNotReadyToPresent, and a new banner is built only on
                        // the next fetchBannerAd.
                        solriNoProviderListener.a(InMobiBannerProvider.this, null, g.SolriNoProviderErrorNotReadyToPresent);
                    }

                    @Override
                    public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map)
                    {
                        super.onAdClicked(inMobiBanner, map);
                    }

                    @Override
                    public void onAdDisplayed(InMobiBanner inMobiBanner)
                    {
                        super.onAdDisplayed(inMobiBanner);
                    }

                    @Override
                    public void onAdDismissed(InMobiBanner inMobiBanner)
                    {
                        super.onAdDismissed(inMobiBanner);
                    }

                    @Override
                    public void onUserLeftApplication(InMobiBanner inMobiBanner)
                    {
                        super.onUserLeftApplication(inMobiBanner);
                    }

                    @Override
                    public void onRewardsUnlocked(InMobiBanner inMobiBanner, Map<Object, Object> map)
                    {
                        super.onRewardsUnlocked(inMobiBanner, map);
                    }

                    @Override
                    public void onRequestPayloadCreated(byte[] bytes)
                    {
                        super.onRequestPayloadCreated(bytes);
                    }

                    @Override
                    public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus)
                    {
                        super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
                    }
                });

                // The size is set before load, so the banner already carries its layout params
                // when it is later attached.
                setBannerLayoutParams();
                bannerAd.load();

                i.b("InmobiBanner", "Load Banner Ad");
            }
        });

    }

    /**
     * Anchors the banner to the bottom centre of a RelativeLayout parent. Example: a phone at
     * density 2.0 gets 640x100 px, and a tablet at density 1.5 gets 1092x135 px.
     */
    private void setBannerLayoutParams()
    {
        int width = toPixelUnits(BANNER_WIDTH_PHONE);
        int height = toPixelUnits(BANNER_HEIGHT_PHONE);

        if (isDeviceTablet)
        {
            width = toPixelUnits(BANNER_WIDTH_TABLET);
            height = toPixelUnits(BANNER_HEIGHT_TABLET);
        }

        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(width, height);

        bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerAd.setLayoutParams(bannerLayoutParams);

    }

    private int toPixelUnits(int dipUnit)
    {
        float density = mActivity.getResources().getDisplayMetrics().density;
        // Math.round rounds to the nearest pixel, so at density 1.5 a width of 320 dp becomes 480
        // px and a height of 50 dp becomes 75 px.
        return Math.round(dipUnit * density);
    }

    @Override
    public void presentAd()
    {
        super.presentAd();

        if (isReadyToPresentAd())
        {
            solriNoProviderListener.a(this, null);
            // An Android view can belong to only one ViewGroup, so the banner is detached before
            // it is passed to bannerAdsHolderFragment.
            removeFromParent();
            bannerAdsHolderFragment.a(bannerAd);
        }
        else
        {
            solriNoProviderListener.a(this, null, g.SolriNoProviderErrorNotReadyToPresent);
        }
    }

    @Override
    public void removeAd()
    {
        super.removeAd();

        removeFromParent();

        if (bannerAd != null)
        {
            bannerAd = null;
        }
        mIsBannerAdReady = false;

    }

    /**
     * Does nothing when there is no banner or when the banner is not attached.
     */
    private void removeFromParent()
    {
        if (bannerAd == null || bannerAd.getParent() == null)
            return;

        ((ViewGroup)bannerAd.getParent()).removeView(bannerAd);
    }

    @Override
    public void updateUserDidProvideConsent(boolean userDidProvideConsent)
    {
        JSONObject consentObject = new JSONObject();

        boolean availableToCollectConsent = com.alvolor.sharedlibs.q.b_2.d();

        // Example: consent true with b_2.d() false gives {"gdpr_consent_available":true,"gdpr":0}.
        int gdpr = availableToCollectConsent ? 1 : 0;

        try
        {
            consentObject.put("gdpr_consent_available", userDidProvideConsent);
            consentObject.put("gdpr", gdpr);
        }
        catch (JSONException e)
        {

        }

        // Both keys are literals with boolean or int values, so neither put throws, the length is
        // 2 and the update is sent.
        if (consentObject.length() > 0)
        {
            InMobiSdk.updateGDPRConsent(consentObject);
        }
    }
}
