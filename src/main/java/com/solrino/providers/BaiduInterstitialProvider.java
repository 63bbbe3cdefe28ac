/*
 * Wraps the DuAdNetwork interstitial SDK as a SolriNoInterstitialProvider. initializeAdProvider
 * starts the network using the text of the json.txt asset. requestAd then builds one
 * InterstitialAd on first use and calls fill and load on it, and that ad's listener keeps
 * mAdIsReady, didFailToFetchAd and canRequestAds in step with SDK events. presentAd shows the ad
 * only when both the base class and mAdIsReady report ready, and otherwise reports
 * SolriNoProviderErrorNotReadyToPresent. A failure code of 1003 stops all further requests until
 * onAppNewSession clears hasReachedLimit.
 */
package com.solrino.providers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.duapps.ad.AbsInterstitialListener;
import com.duapps.ad.InterstitialAd;
import com.duapps.ad.base.DuAdNetwork;
import com.solrino.a.g;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;

public class BaiduInterstitialProvider extends SolriNoInterstitialProvider  implements com.alvolor.sharedlibs.q.a_2
{
    private InterstitialAd baiduInterstitialAd;
    private int PID;
    /**
     * Only onAdReceive sets this, and onAdFail and onAdDismissed clear it; isReadyToPresentAd
     * requires it on top of the base class check.
     */
    private boolean mAdIsReady;
    private static final int BAIDU_ERROR_LIMIT_REACHED = 1003;

    /**
     * Latched by error code 1003 in onAdFail so that requestAd returns early; only onAppNewSession
     * resets it.
     */
    private boolean hasReachedLimit;

    @Override
    public void initializeAdProvider(final Activity activity)
    {
        super.initializeAdProvider(activity);
        // The network must be initialized before createBaiduInterstitialAd can build an
        // InterstitialAd, so this runs first, with the whole asset text as its configuration.
        DuAdNetwork.init(activity, getConfigJSON(activity.getApplicationContext()));

        canRequestAds = true;
    }

    /**
     * Copies the asset into memory in 4096-byte chunks and converts the bytes with the platform
     * default charset through ByteArrayOutputStream.toString. If the asset cannot be opened, the
     * IOException is logged and no bytes were written.
     */
    private String getConfigJSON(Context context)
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        BufferedInputStream inputStream = null;
        try
        {
            inputStream = new BufferedInputStream(context.getAssets().open("json.txt"));
            byte[] buffer = new byte[4096];
            while (true) {
                int bytesRead = inputStream.read(buffer);
                // read returns -1 at the end of the stream; a zero count is also treated as the
                // end.
                if (bytesRead <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, bytesRead);
            }
        }
        catch (IOException e)
        {
            Log.e("", "IOException :" + e.getMessage());
        }
        finally {
            closeQuietly(inputStream);
        }

        // On a read error whatever was read so far is returned
        return outputStream.toString();
    }

    /**
     * Lets the finally block accept a stream that is still null because open threw, and keeps a
     * failing close from raising a second exception.
     */
    private void closeQuietly(Closeable closeable)
    {
        if (closeable == null) return;
        try { closeable.close(); }
        catch (IOException ignored) {}
    }

    /**
     * The InterstitialAd and its listener are built only once and then reused, so later calls only
     * repeat fill and load. configurationValue1 must parse as an int, or NumberFormatException
     * propagates out through requestAd.
     */
    private void createBaiduInterstitialAd()
    {
        if (mActivity == null)
        {
            return;
        }

        if (baiduInterstitialAd == null)
        {
            PID = (Integer.parseInt(this.configurationValue1));
            baiduInterstitialAd = new InterstitialAd(mActivity, PID, InterstitialAd.Type.SCREEN);
            baiduInterstitialAd.setInterstitialListener(new AbsInterstitialListener()
            {
                @Override
                public void onAdFail(int i)
                {
                    Log.e("Baidu", "On ad fail error code : " + i);
                    if (i == BAIDU_ERROR_LIMIT_REACHED)
                    {
                        hasReachedLimit = true;
                        Log.e("BAidu", "Baidu Reached Limit");
                    }

                    mAdIsReady = false;
                    // Reopens canRequestAds, which requestAd cleared, so another request can
                    // follow the failure.
                    didFailToFetchAd = true;
                    canRequestAds = true;
                }

                @Override
                public void onAdReceive()
                {
                    Log.e("BAidu", "On ad receive");
                    mAdIsReady = true;
                    didFailToFetchAd = false;
                }


                @Override
                public void onAdPresent()
                {
                    super.onAdPresent();
                    solriNoProviderListener.b(BaiduInterstitialProvider.this, customData);
                }

                @Override
                public void onAdClicked()
                {
                    super.onAdClicked();
                }

                @Override
                public void onAdDismissed()
                {
                    super.onAdDismissed();
                    // Once dismissed the ad is used up, so readiness is cleared and requesting is
                    // allowed again.
                    solriNoProviderListener.c(BaiduInterstitialProvider.this, customData);
                    canRequestAds = true;
                    mAdIsReady = false;
                }
            });
        }

        baiduInterstitialAd.fill();
        baiduInterstitialAd.load();
    }

    @Override
    protected void requestAd()
    {
        super.requestAd();

        if (mActivity == null)
        {
            return;
        }

        if (hasReachedLimit)
        {
            return;
        }

        // Loads only when no ad is waiting. canRequestAds stays false until onAdFail or
        // onAdDismissed, because onAdReceive leaves it unchanged.
        if (!isReadyToPresentAd())
        {
            createBaiduInterstitialAd();
            canRequestAds = false;
        }
    }

    @Override
    public boolean isReadyToPresentAd()
    {
        if (!super.isReadyToPresentAd())
            return false;

        return mAdIsReady;
    }

    @Override
    public void presentAd()
    {
        super.presentAd();

        // The listener's a is called before the readiness check, so it runs on both paths.
        solriNoProviderListener.a(this, customData);

        if (isReadyToPresentAd())
        {
            baiduInterstitialAd.show();
        }
        else
        {
            // A new local map holding a details entry is passed on this path, and it shadows the
            // customData field.
            HashMap<String, String> customData = new HashMap<>();
            customData.put("details", "Not ready to present Ad");
            solriNoProviderListener.a(this, customData, g.SolriNoProviderErrorNotReadyToPresent);
        }
    }

    @Override
    public void onAppNewSession()
    {
        // Clears the limit latch and the failed-fetch state so requests can start again in the new
        // session.
        hasReachedLimit = false;
        canRequestAds = true;
        didFailToFetchAd = false;
    }

    @Override
    public void updateUserDidProvideConsent(boolean userDidProvideConsent)
    {
        DuAdNetwork.setConsentStatus(mContext,userDidProvideConsent);
    }
}
