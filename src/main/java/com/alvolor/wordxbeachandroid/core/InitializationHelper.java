/*
 * Drives app start-up by wiring the consent manager's callbacks and queuing tasks on a
 * SequentialInitializationManager: an optional consent step, then Firebase, analytics and ads.
 * Progress lives in static flags that the task classes check before doing any work. The consent
 * step parks the manager's onComplete in consentCallback. The sequence moves past it only when
 * consentGatheringComplete or a posted ConsentTimeoutTask runs that callback and clears it.
 * startSequentialInitialization stores the activity that the listener later uses to show the
 * consent form.
 */
package com.alvolor.wordxbeachandroid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.ump.FormError;
import com.alvolor.androidsharedlibs.kaconsent.KaConsentManager;
import com.alvolor.androidsharedlibs.solrino.kaadmanager.KaAdsManager;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.sharedlibs.utils.networkutil.NetworkUtil;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.analytics.AnalyticsManager;
import com.alvolor.wordxbeachandroid.consent.admob.AdMobConsentHelper;
import com.alvolor.wordxbeachandroid.consent.cmp.ConsentManager;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class InitializationHelper {

    /**
     * These flags are static, so every helper instance and task class reads one shared start-up
     * state.
     */
    public static boolean cmpInitialized = false;
    public static boolean firebaseInitialized = false;
    public static boolean galdeliaInitialized = false;
    public static boolean adsInitialized = false;
    /**
     * True from the call to gatherConsent until consentGatheringComplete. While it is set, no
     * second consent step is queued.
     */
    public static boolean consentGathering = false;
    public final SequentialInitializationManager sequentialManager = new SequentialInitializationManager();
    /**
     * Set by startSequentialInitialization and read by the listener to show the form; it may be
     * null before that call.
     */
    public WordBeachActivity activity;
    /**
     * Holds the sequence manager's onComplete for the consent step. Whichever of completion or
     * timeout runs it first also sets it to null, so the other path finds null.
     */
    public Runnable consentCallback = null;

    /**
     * Passes the application context, not the given one, to ConsentManager. The listener reads
     * activity and consentCallback from this instance each time a callback fires.
     */
    public InitializationHelper(@NonNull Context context) {
        ConsentManager.initialize(context.getApplicationContext(), new KaConsentManager.KaConsentManagerListener() {
            @Override
            public void consentGatheringComplete(FormError consentError) {
                // The saved choice is logged in both cases and the form error is appended only on
                // failure. Only a finish without a FormError marks the CMP as initialized.
                String details = "Choice: " + ConsentManager.getSavedConsentChoice();
                if (consentError != null) {
                    details += ", FormError: " + consentError.getMessage();
                } else {
                    cmpInitialized = true;
                }

                Log.i("InitializationHelper", "consentGatheringComplete - " + details);
                // This is cleared before the callback runs, so the next step sees no consent
                // request in progress.
                consentGathering = false;
                if (consentCallback != null) {
                    consentCallback.run();
                    consentCallback = null;
                }
            }

            @Override
            public void logToNetworks(@Nullable String eventTytpe, @Nullable String eventName, @Nullable String source) {
                Log.d("InitializationHelper", "logToNetworks - consent: " + eventTytpe + ", details: " + eventName + ", source: " + source);

                // A null source falls back to "gameScreen" in the analytics event.
                if (source == null) {
                    source = "gameScreen";
                }

                // The event carries the purpose consents plus the load and show durations in whole
                // seconds.
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("consents", ConsentManager.getPurposeConsents());
                eventParams.put("time_to_load", String.valueOf(ConsentManager.getElapsedLoadTimeInSeconds()));
                eventParams.put("time_to_show", String.valueOf(ConsentManager.getElapsedShowTimeInSeconds()));
                AnalyticsManager.sharedInstance().logPopup(ConsentManager.POPUP_NAME, "confirm", source, eventParams);
            }

            @Override
            public void onConsentFormLoadSuccess(@Nullable String source) {
                Log.i("InitializationHelper", "onConsentFormLoadSuccess - Source: " + source);
                // The elapsed load time is truncated to whole seconds, so 2500 ms since the start
                // time is stored as 2.
                long endLoadTime = System.currentTimeMillis() - ConsentManager.getStartLoadTimeInMillis();
                ConsentManager.setElapsedLoadTimeInSeconds(TimeUnit.MILLISECONDS.toSeconds(endLoadTime));
                // The form is shown only when an activity is set and no consent popup is already
                // active, so repeated load callbacks don't open a second form.
                if (activity != null) {
                    if (!ConsentManager.isConsentPopupActive()) {
                        ConsentManager.showConsentForm(activity, source);
                    }
                }
            }

            @Override
            public void onConsentInfoUpdateSuccess(@Nullable String source) {
                Log.i("InitializationHelper", "onConsentInfoUpdateSuccess - " + "Source: " + source);
            }

            @Override
            public void onConsentRequestTimeout() {
                // The timeout is posted to the main looper rather than run here, so the consent
                // step is finished on the main thread.
                new Handler(Looper.getMainLooper()).post(new ConsentTimeoutTask(InitializationHelper.this));
            }

            @Override
            public void reinitializeGaldelia() {
                AnalyticsManager.sharedInstance().initializeKaGaldeliaAnalyticsNetwork();
            }

            @Override
            public void requestAds() {
                // The bracketed numbers tell the three outcomes apart in the log. [2] means ads
                // are not set up yet and nothing is requested, [1] means there is no ads manager,
                // and [0] means the request was sent.
                if (!adsInitialized) {
                    Log.e("InitializationHelper", "[2] requestAds");
                } else {
                    KaAdsManager kaAdsManager = GameHandler.sharedInstance().getAdsManager();
                    if (kaAdsManager != null) {
                        Log.d("InitializationHelper", "[0] requestAds");
                        kaAdsManager.requestAds();
                    } else {
                        Log.e("InitializationHelper", "[1] requestAds");
                    }
                }
            }

            @Override
            public void updateAdsManagers(boolean hasConsent) {
                Log.d("InitializationHelper", "updateAdsManagers - hasConsent: " + hasConsent);
                AdMobConsentHelper.updateConsentStatus(hasConsent);
            }

            @Override
            public void updateAnalytics() {
                Log.d("InitializationHelper", "updateAnalytics");
                AnalyticsManager.sharedInstance().updateAnalyticsMetadata();
            }
        });
    }

    /**
     * These are read-only views of the static progress flags.
     */
    public static boolean hasInitializedCmp() {
        return cmpInitialized;
    }

    public static boolean hasInitializedFirebase() {
        return firebaseInitialized;
    }

    public static boolean hasInitializedGaldelia() {
        return galdeliaInitialized;
    }

    public static boolean hasInitializedAds() {
        return adsInitialized;
    }

    /**
     * Queues the start-up tasks and starts the manager. If the manager is already running, start()
     * returns at once, so this call only appends tasks to the existing list.
     */
    public void startSequentialInitialization(@NonNull WordBeachActivity activity, @Nullable String source) {
        this.activity = activity;

        // Consent is gathered only when all of these hold: a live activity, a network, ads not
        // disabled for the device, no request in progress, no earlier successful run, the CMP
        // switched on, a country in the UMP consent list, and display allowed at launch.
        boolean canGatherConsent = activity != null &&
                !activity.isFinishing() && !activity.isDestroyed() &&
                NetworkUtil.getInstance().isNetworkAvailable() &&
                !DeviceSegmentationHelper.isAllAdsDisabledForDevice() &&
                !consentGathering && !cmpInitialized && ConsentManager.isCmpEnabled() &&
                ConsentManager.isCountryInUMPConsentGEOList() && ConsentManager.canShowUMPOnAppLaunch();

        if (canGatherConsent) {
            Log.v("InitializationHelper", "canGatherConsent = True");

            sequentialManager.addTask(new SequentialInitializationManager.InitializationTask() {
                @Override
                public void run(Runnable onComplete) {
                    // The callback is stored first, so either branch below, or the later
                    // completion or timeout callback, can finish this step.
                    consentCallback = onComplete;
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {

                        // The timeout stays -1 when consent was gathered before; otherwise it is
                        // the configured request timeout in seconds.
                        int timeoutSeconds = -1;

                        boolean hasAlreadyGatheredConsent = ConsentManager.hasAlreadyGatheredConsent();
                        if (!hasAlreadyGatheredConsent) {
                            timeoutSeconds = ConsentManager.getCmpConsentInfoRequestTimeoutSeconds();
                        }
                        ConsentManager.setShouldOverrideShowConsentForm(true);
                        ConsentManager.gatherConsent(activity, source, timeoutSeconds);
                        consentGathering = true;

                        // This runs only after gatherConsent has been called and consentGathering
                        // has been set.
                        if (hasAlreadyGatheredConsent) {
                            ConsentManager.handleConsentAlreadyObtained();
                        }

                        Log.d("InitializationHelper", "Initializing CMP - timeout " + timeoutSeconds + " seconds");
                    } else {
                        // Without a live activity the step completes at once, so the rest of the
                        // sequence still runs.
                        Log.d("InitializationHelper", "Initializing CMP - Error - No Activity");
                        if (consentCallback != null) {
                            consentCallback.run();
                            consentCallback = null;
                        }
                    }
                }

                @Override
                public long timeoutMs() {
                    // 0 is not above zero, so the manager sets no timer here. This step advances
                    // only through ConsentManager's completion or timeout callbacks.
                    return 0;
                }
            });
        }

        // All three tasks are queued when any one is still pending. Each task checks its own flag
        // and goes straight to onComplete if its work is already done.
        if (!firebaseInitialized || !galdeliaInitialized || !adsInitialized) {
            sequentialManager.addTask(new FirebaseInitializationTask());
            sequentialManager.addTask(new GaldeliaInitializationTask());
            sequentialManager.addTask(new AdsInitializationTask(activity));
        }

        // Logs the activity the sequence starts in before calling start(), which returns at once
        // if a sequence is already running.
        Log.i("InitializationHelper", "Starting sequence in " + activity);
        sequentialManager.start();
    }

}
