/*
 * Wraps Mintegral's reward video handler as a SolriNoVideoProvider and also serves as that
 * handler's RewardVideoListener. initializeAdProvider splits the comma-separated configuration
 * values into app and reward keys, then starts the Mintegral SDK on the UI thread. requestAd
 * builds one MTGRewardVideoHandler on first use and loads it, and the listener callbacks below
 * update didFailToFetchAd and canRequestAds and report to solriNoProviderListener. onStart and
 * onDestroy register and unregister one shared NetStateOnReceive for connectivity broadcasts on
 * each activity.
 */
package com.solrino.providers;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.solrino.a.g;
import com.alvolor.sharedlibs.core.l;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mintegral.msdk.videocommon.download.NetStateOnReceive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MobVistaVideoProvider extends SolriNoVideoProvider implements com.alvolor.sharedlibs.q.a_2, RewardVideoListener
{
    private MTGRewardVideoHandler mvRewardVideoHandler;
    private String mAppID;
    private String mAppKey;

    private String mRewardUnitID;
    private String mRewardID;

    private NetStateOnReceive mNetStateOnReceive;
    /**
     * Activities on which mNetStateOnReceive is registered, so that no activity registers twice
     * and unregistering happens only where registration did.
     */
    private ArrayList<Activity> activitiesWithReceiver;

    @Override
    public void initializeAdProvider(final Activity activity)
    {
        mActivity = activity;

        // The keys are parsed before the SDK init posted below, because that init reads mAppID and
        // mAppKey.
        setupKeys();
        super.initializeAdProvider(activity);

        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
                Map<String, String> map = sdk.getMTGConfigurationMap(mAppID, mAppKey);
                sdk.init(map, activity.getApplication());
            }
        });

        activitiesWithReceiver = new ArrayList<Activity>();

        canRequestAds = true;
    }

    /**
     * Example: "id,key" gives mAppID "id" and mAppKey "key". String.split drops trailing empty
     * parts, so "id," yields one part, and any count other than two leaves the fields unchanged.
     */
    private void setupKeys()
    {
        String[] appKeys = configurationValue1.split(",");
        String[] rewardKeys = configurationValue2.split(",");

        if (appKeys.length == 2)
        {
            mAppID = appKeys[0];
            mAppKey = appKeys[1];
        }

        if (rewardKeys.length == 2)
        {
            mRewardUnitID = rewardKeys[0];
            mRewardID = rewardKeys[1];
        }
    }

    @Override
    protected void requestAd()
    {
        super.requestAd();

        if (mActivity == null)
            return;

        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (!isReadyToPresentAd())
                {
                    if (mvRewardVideoHandler == null)
                    {
                        // The handler is created once with mRewardUnitID and reports to this
                        // object.
                        mvRewardVideoHandler = new MTGRewardVideoHandler(mActivity, mRewardUnitID);
                        mvRewardVideoHandler.setRewardVideoListener(MobVistaVideoProvider.this);
                    }

                    // Cleared before load. onVideoLoadFail, onAdShow or onShowFail set it back.
                    canRequestAds = false;
                    mvRewardVideoHandler.load();
                }
            }
        });
    }

    @Override
    public boolean isReadyToPresentAd()
    {
        if (!super.isReadyToPresentAd())
            return false;

        if (mvRewardVideoHandler == null)
            return false;

        if (mActivity == null)
            return false;

        return mvRewardVideoHandler.isReady();
    }

    @Override
    public void presentAd()
    {
        solriNoProviderListener.a(this, null);

        // Checks the handler directly, so the base class check and the mActivity check in
        // isReadyToPresentAd are not applied here.
        if (mvRewardVideoHandler != null && mvRewardVideoHandler.isReady())
        {
            mvRewardVideoHandler.show(mRewardID, l.a());
        }
        else
        {
            HashMap<String, String> customData = new HashMap<>();
            customData.put("details", "Not ready to present Ad");
            solriNoProviderListener.a(this, customData, g.SolriNoProviderErrorNotReadyToPresent);
        }
    }

    @Override
    public void onVideoLoadSuccess(String s)
    {
        solriNoProviderListener.d(this, null);
        // canRequestAds stays false after a successful load and is reopened when the ad shows.
        didFailToFetchAd = false;
    }

    @Override
    public void onLoadSuccess(String s)
    {

    }

    @Override
    public void onVideoLoadFail(String s)
    {
        didFailToFetchAd = true;
        canRequestAds = true;
    }

    @Override
    public void onAdShow()
    {
        solriNoProviderListener.b(this, null);
        canRequestAds = true;
    }

    @Override
    public void onAdClose(boolean b, String s, float v)
    {
        // The listener's c is called only when the first argument is true; otherwise nothing is
        // reported.
        if (b)
        {
            solriNoProviderListener.c(this, null);
        }
    }

    @Override
    public void onShowFail(String s)
    {
        HashMap<String, String> customData = new HashMap<>();
        customData.put("details", s);
        // The SDK's message is passed as the details entry, along with
        // SolriNoProviderErrorInternal.
        solriNoProviderListener.a(this, customData, g.SolriNoProviderErrorInternal);
        canRequestAds = true;
    }

    @Override
    public void onVideoAdClicked(String s)
    {

    }

    @Override
    public void onStart(Activity activity)
    {
        super.onStart(activity);

        // One receiver instance is created lazily and shared by every activity.
        if (mNetStateOnReceive == null)
        {
            mNetStateOnReceive = new NetStateOnReceive();
        }

        if (activitiesWithReceiver == null)
        {
            activitiesWithReceiver = new ArrayList<Activity>();
        }

        // Checking the list keeps an activity that starts more than once from holding a duplicate
        // registration.
        if (activitiesWithReceiver.contains(activity) == false)
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            activity.registerReceiver(mNetStateOnReceive, filter);

            activitiesWithReceiver.add(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity, boolean b)
    {
        super.onDestroy(activity, b);

        if (activitiesWithReceiver == null)
        {
            activitiesWithReceiver = new ArrayList<Activity>();
        }

        // unregisterReceiver throws for a receiver that is not registered. If it throws anyway,
        // the exception is printed and the activity stays in the list.
        if (activitiesWithReceiver.contains(activity) && mNetStateOnReceive != null) {
            try {
                activity.unregisterReceiver(mNetStateOnReceive);
                activitiesWithReceiver.remove(activity);
            }
            catch(Exception e1)
            {
                e1.printStackTrace();
            }
        }
    }


    @Override
    public void updateUserDidProvideConsent(boolean userDidProvideConsent)
    {
        // Maps consent to 1 or 0 for the authority_all_info setting.
        int status = userDidProvideConsent ? 1 : 0;
        MIntegralSDKFactory.getMIntegralSDK().setUserPrivateInfoType(mContext, "authority_all_info",status);
    }
}
