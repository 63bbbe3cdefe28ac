/*
 * Runs the offerwall flow on a lazily created shared instance. It presents the first ready
 * offerwall provider, receives the provider callbacks, and turns each completed offer into a
 * queued OfferwallAd that is saved to disk. Queued rewards are paid one per check, and only while
 * the app is in the foreground, no offerwall is open, and a listener and datasource are
 * registered. When payout is blocked, or more rewards remain, a Handler retries every 10 seconds.
 * initializeManager must run before a reward is queued or saved, and setupMultitaskListeners must
 * run before any reward can be paid.
 */
package com.alvolor.wordxbeachandroid.systems.offerwallmanager;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.solrino.core.KooAdType;
import com.solrino.core.SolriNoListeners;
import com.solrino.core.SolriNoManager;
import com.solrino.core.SolriNoOfferwallProvider;
import com.solrino.core.SolriNoProvider;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.core.events.EventTriggerBackground;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.sound.SoundPlayer;
import com.alvolor.sharedlibs.utils.networkutil.NetworkUtil;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.OfferwallRewardHelper;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.ad.OfferwallAd;
import com.alvolor.wordxbeachandroid.models.events.FailToPresentOfferwallEvent;
import com.alvolor.wordxbeachandroid.models.events.OfferwallAvailableEvent;
import com.alvolor.wordxbeachandroid.systems.config.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the provider offerwall callbacks, receives the foreground and background events, and
 * acts as the JsonIO given to SaveLoadManager, writing and reading pendingRewards through getJSON
 * and update.
 */
public class OfferwallManager implements SolriNoListeners.SolriNoOfferwallListener, EventListener, JsonIO {

    /**
	 * Interface for a view that needs to be aware of consuming pending offerwall rewards
     *
     */
    public interface OfferwallManagerListener {

        /**
		 * Called when an offerwall reward has been successfully added to the user's balance.
		 */
        void didConsumePendingOfferwallReward(OfferwallAd offerwall);

        /**
		 * Called when an offerwall has been successfully opened by the client.
		 */

        void didOpenOfferwall();

    }

    /**
	 * Interface for checking logic related to showing the offerwall reward popup
     */
    public interface OfferwallManagerDatasource {
        /**
         * Provides Whether the user can be presented with the reward popup or not.
         * @return true if the reward popup can be shown.
         */
        boolean canShowOfferwallRewardPopup();
    }

    public Context context;
    public SolriNoManager solriNoManager;
    /**
     * Set by showOfferwall and cleared on dismiss or on presentation failure. While it is
     * non-null, rewards are not paid, and presentation callbacks count as opened by this manager.
     */
    public SolriNoOfferwallProvider activeOfferwallProvider;
    /**
     * isMultitaskListening becomes true once setupMultitaskListeners registers for app state
     * events, and isInBackground tracks the latest of those events. isShowing is set by
     * showOfferwall and, in this class, cleared only by closeOfferwall or a presentation failure.
     */
    public boolean isMultitaskListening;
    public boolean isInBackground;
    public boolean isShowing;

    /**
     * First-in, first-out queue of earned but unpaid rewards. The head is paid first, and the list
     * is what gets written to the save file.
     */
    public ArrayList<OfferwallAd> pendingRewards;
    public SaveLoadManager saveLoadManager;

    public OfferwallManagerListener listener;
    public OfferwallManagerDatasource datasource;

    /**
     * A non-null handler means a retry is already scheduled. retryPendingRewards and the
     * background event both set it back to null.
     */
    public static Handler pendingRewardsHandler;
    public static Runnable pendingRewardsRunnable;

    public static OfferwallManager sharedInstance;

    public OfferwallManager() {
        pendingRewards = new ArrayList<OfferwallAd>();
    }

    public static void updateWithGameConfig(Config gameConfig) {

    }

    public static void setOfferwallManagerListener(OfferwallManagerListener listener) {
        OfferwallManager offerwallManager = sharedInstance();
        offerwallManager.listener = listener;

    }

    /**
     * Clears the listener only when the caller is the one registered, so a view that removes
     * itself late does not drop a newer view's listener.
     */
    public static void removeOfferwallManagerListener(OfferwallManagerListener listener) {
        OfferwallManager manager = sharedInstance();
        if (manager.listener != listener) {
            return;
        }
        manager.listener = null;
    }

    public static void setOfferwallManagerDatasource(OfferwallManagerDatasource datasource) {
        OfferwallManager offerwallManager = sharedInstance();
        offerwallManager.datasource = datasource;
    }

    public static void removeOfferwallManagerDatasource(OfferwallManagerDatasource datasource){
        OfferwallManager manager = sharedInstance();
        if(manager.datasource != datasource){
            return;
        }
        manager.datasource = null;
    }

    /**
     * Returns true only when a listener and a datasource are registered, the network is reachable,
     * and at least one non-null active offerwall provider reports that it is ready.
     */
    public static boolean offerwallAvailable(Context context) {

        OfferwallManager manager = sharedInstance();

        if (manager.listener == null) {
            return false;
        }
        if (manager.datasource == null) {
            return false;
        }

        if (!NetworkUtil.isNetworkAvailable(context)) {
            return false;
        }

        // look for the first active offerwall provider that is ready to present
        Iterator<SolriNoProvider> iterator = GameHandler
                .sharedInstance()
                .getAdsManager()
                .getActiveProvidersOfType(KooAdType.KooAdTypeOfferwall)
                .iterator();
        SolriNoProvider readyProvider = null;
        while (iterator.hasNext()) {
            SolriNoProvider provider = iterator.next();
            if (provider != null && provider.isReadyToPresentAd()) {
                readyProvider = provider;
                break;
            }
        }
        return readyProvider != null;

    }

    /**
     * The first call also builds the shared retry runnable, so pendingRewardsRunnable stays null
     * until some call has passed through here.
     */
    public static OfferwallManager sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new OfferwallManager();
            sharedInstance.isMultitaskListening = false;
            sharedInstance.isInBackground = false;
            pendingRewardsRunnable = () -> retryPendingRewards();
        }
        return sharedInstance;
    }

    /**
     * Must run before addPendingReward, savePendingRewards or checkPendingRewards, because they
     * use the saveLoadManager created here. Its JsonIO is this object's getJSON and update.
     */
    public void initializeManager(Context context) {
        this.context = context;

        isMultitaskListening = false;
        saveLoadManager = new SaveLoadManager<>(context, "offerwallsavedata.sav", null);
        saveLoadManager.setJsonIO(this);
        saveLoadManager.load();

    }

    /**
     * Registers the shared instance, not necessarily this object, for the background and
     * foreground events. The flag makes repeated calls register only once, and it also gates
     * payout in canConsumePendingOfferwallRewards.
     */
    public void setupMultitaskListeners() {
        if (isMultitaskListening) {
            return;
        }
        EagerEventDispatcher.addListener(R.string.event_app_entered_foreground, sharedInstance);
        EagerEventDispatcher.addListener(R.string.event_app_entered_background, sharedInstance);
        isMultitaskListening = true;
    }

    /**
     * Records the provider's name and event value as they are at completion time, appends the
     * reward to the end of the queue and saves at once, so the reward is on file before any
     * payout.
     */
    public static void addPendingReward(SolriNoProvider provider, int reward) {
        OfferwallManager manager = sharedInstance();

        OfferwallAd offerwallAd = new OfferwallAd();
        offerwallAd.providerName = provider.name();
        offerwallAd.reward = reward;
        offerwallAd.eventValue = provider.eventValue();

        manager.pendingRewards.add(offerwallAd);
        OfferwallManager.savePendingRewards();
    }

    /**
     * True only when no offerwall provider is active at all. Unlike offerwallAvailable, readiness
     * is not checked.
     */
    public static boolean isOfferwallEmpty(){
        GameHandler gameHandler = GameHandler.sharedInstance();
        SolriNoManager solriNoManager = gameHandler.getAdsManager();
        ArrayList<SolriNoProvider> providers = solriNoManager.getActiveProvidersOfType(KooAdType.KooAdTypeOfferwall);
        if( providers.size() <= 0) return true;
        return false;
    }

    /**
     * Asks each active offerwall provider to check credits. The cast requires every provider of
     * this type to be a SolriNoOfferwallProvider.
     */
    public static void checkOfferwall() {
        GameHandler gameHandler = GameHandler.sharedInstance();
        SolriNoManager solriNoManager = gameHandler.getAdsManager();
        ArrayList<SolriNoProvider> providers = solriNoManager.getActiveProvidersOfType(KooAdType.KooAdTypeOfferwall);
        SolriNoProvider p;
        SolriNoOfferwallProvider provider;

        for (int idx = 0; idx < providers.size(); ++idx) {
            p = providers.get(idx);
            provider = (SolriNoOfferwallProvider)p;
            if (provider == null) {
                continue;
            }
            provider.checkCredits();
        }
    }

    /**
     * Presents only the first ready provider, in list order. If none is ready, nothing changes,
     * isShowing stays false and no presentation is started.
     */
    public static void showOfferwall() {
        GameHandler gameHandler = GameHandler.sharedInstance();
        SolriNoManager solriNoManager = gameHandler.getAdsManager();
        ArrayList<SolriNoProvider> providers = solriNoManager.getActiveProvidersOfType(KooAdType.KooAdTypeOfferwall);
        SolriNoProvider p;

        for (int idx = 0; idx < providers.size(); ++idx) {
            p = providers.get(idx);
            if (p.isReadyToPresentAd() == false) {
                continue;
            }
            OfferwallManager manager = sharedInstance();
            manager.activeOfferwallProvider = (SolriNoOfferwallProvider)p;
            // isShowing is set before presentAd, so callbacks that arrive during presentation
            // already see the offerwall as open.
            manager.isShowing = true;
            p.presentAd();
            break;
        }
    }

    /**
     * Only clears isShowing. The dismiss callback separately clears activeOfferwallProvider, and
     * payout waits for both to be cleared.
     */
    public static void closeOfferwall() {
        OfferwallManager manager = sharedInstance();
        manager.isShowing = false;
    }

    public static void savePendingRewards() {
        OfferwallManager manager = sharedInstance();
        manager.saveLoadManager.saveState();
    }

    public static void loadPendingRewards() {
        OfferwallManager manager = sharedInstance();
        manager.saveLoadManager.load();
    }

    /**
     * Every condition must hold: listening is set up, the app is in the foreground, a listener and
     * a datasource are present, no offerwall is active or showing, and a reward is queued. The
     * datasource is asked last, only after every other check has passed.
     */
    public boolean canConsumePendingOfferwallRewards() {

        if (!isMultitaskListening) {
            return false;
        }
        if (isInBackground) {
            return false;
        }
        if (listener == null) {
            return false;
        }
        if (datasource == null) {
            return false;
        }
        if (activeOfferwallProvider != null) {
            return false;
        }
        if (isShowing) {
            return false;
        }
        if (pendingRewards.size() == 0) {
            return false;
        }
        if (!datasource.canShowOfferwallRewardPopup()) {
            return false;
        }
        return true;
    }

    /**
     * A reward below 1 adds no coins and notifies nobody, yet checkPendingRewards still removes it
     * from the queue.
     */
    public void consumePendingOfferwallReward(OfferwallAd offerwall) {
        if (offerwall.reward < 1) {
            return;
        }

        UserManager userManager = UserManager.sharedInstance();
        // Coins go to the user's pending balance, and the user is saved before the listener is
        // told.
        userManager.addPendingCoins(offerwall.reward);
        userManager.saveUser();

        if (listener != null) {
            listener.didConsumePendingOfferwallReward(offerwall);
        }
    }

    /**
     * Pays at most one reward per call. Example: with three rewards queued and payout allowed, the
     * first is paid and the other two are saved, then a retry is scheduled 10 seconds later, so
     * the queue drains one reward every 10 seconds.
     */
    public static void checkPendingRewards() {

        OfferwallManager manager = OfferwallManager.sharedInstance();
        if (manager.pendingRewards.size() < 1) {
            return;
        }
        // Starts true so that a blocked payout also leads to a retry. It turns false only when the
        // last reward has just been paid.
        boolean hasPendingRewards = true;
        if (manager.canConsumePendingOfferwallRewards()) {
            OfferwallAd ad = manager.pendingRewards.get(0);
            manager.consumePendingOfferwallReward(ad);
            manager.pendingRewards.remove(0);
            if (manager.pendingRewards.size() == 0) {
                hasPendingRewards = false;
                // An empty queue resets the save file instead of writing an empty object.
                manager.saveLoadManager.resetSaveFile();
            }
            else {
                OfferwallManager.savePendingRewards();
            }
        }
        if (!hasPendingRewards) {
            return;
        }

        // Only one retry may be pending at a time. A call made while one is scheduled relies on
        // that retry.
        if (OfferwallManager.pendingRewardsHandler != null) {
            return;
        }
        // The no-argument Handler binds to the calling thread's Looper, so this path must run on a
        // thread that has one.
        OfferwallManager.pendingRewardsHandler = new Handler();
        OfferwallManager.pendingRewardsHandler.postDelayed(OfferwallManager.pendingRewardsRunnable, 10000);
    }

    /**
     * Clears the handler first, so checkPendingRewards can schedule the next retry if rewards
     * still remain.
     */
    public static void retryPendingRewards() {

        OfferwallManager.pendingRewardsHandler = null;
        OfferwallManager.checkPendingRewards();

    }

    @Override
    public void didReceiverOfferwall(SolriNoProvider provider, HashMap<String, String> details) {
        EagerEventDispatcher.dispatch(new OfferwallAvailableEvent());
    }

    @Override
    public void didDismissOfferwallWithInformation(SolriNoProvider provider, HashMap<String, Object> details) {

        OfferwallManager manager = OfferwallManager.sharedInstance();

        // Logs the close only for offerwalls opened through showOfferwall, then clears the
        // provider so payout can proceed. isShowing is left as it is.
        if (manager.activeOfferwallProvider != null) {
            GameHandler.sharedInstance().getAnalyticsManager().logOfferwallEvent("ClosedOfferwall", provider.name(), "0", 0.0);
            manager.activeOfferwallProvider = null;
        }

        // Sound is resumed on every dismissal, matching the pause in
        // didPresentOfferwallWithInformation.
        SoundPlayer.resume();

    }

    @Override
    public void didAttemptToPresentOfferwallWithInformation(SolriNoProvider provider, HashMap<String, String> details) {}

    @Override
    public void didCompleteOfferwallWithInformation(SolriNoProvider provider, HashMap<String, String> details, double eventValue) {

        int reward = OfferwallRewardHelper.getReward(provider, details, eventValue);

        // Rewards below 1 are discarded here, before anything is queued or logged.
        if (reward < 1) {
            return;
        }
        // The reward is queued and saved first, and payout is attempted after that. If the
        // offerwall is still active at this point, the attempt is blocked and a retry is scheduled
        // instead.
        OfferwallManager.addPendingReward(provider, reward);

        OfferwallManager.checkPendingRewards();
        GameHandler.sharedInstance().getAnalyticsManager().logOfferwallEvent("OfferwallRewarded", provider.name(), "" + reward,  provider.eventValue());

    }

    @Override
    public void didFailToPresentOfferwallWithInformation(SolriNoProvider provider, HashMap<String, String> details, SolriNoProviderError error) {
        // Resets both open-state fields so that this failed attempt no longer blocks payout, then
        // logs, resumes sound and informs listeners through FailToPresentOfferwallEvent.
        OfferwallManager manager = OfferwallManager.sharedInstance();
        manager.activeOfferwallProvider = null;
        manager.isShowing = false;
        GameHandler.sharedInstance().getAnalyticsManager().logOfferwallEvent("FailShowOfferwall", provider.name(), "0", 0.0);
        SoundPlayer.resume();

        EagerEventDispatcher.dispatch(new FailToPresentOfferwallEvent());
    }

    @Override
    public void didPresentOfferwallWithInformation(SolriNoProvider provider, HashMap<String, Object> details) {

        // Without a listener the callback ends here: no background trigger is dispatched and sound
        // is not paused.
        if (listener == null) {
            return;
        }
        EagerEventDispatcher.dispatch(new EventTriggerBackground("AD_OFFERWALL"));
        OfferwallManager manager = OfferwallManager.sharedInstance();
        // Only presentations started by showOfferwall are logged as opened and reported to the
        // listener.
        if (manager.activeOfferwallProvider != null) {
            GameHandler.sharedInstance().getAnalyticsManager().logOfferwallEvent("OpenedOfferwall", provider.name(), "0", 0.0);
            manager.listener.didOpenOfferwall();
        }

        SoundPlayer.pause();
    }

    /**
     * Entering the background cancels the scheduled retry so nothing is consumed while hidden.
     * Entering the foreground schedules a new retry 10 seconds later if rewards are queued and
     * no retry is already scheduled.
     */
    @Override
    public void onEvent(@NonNull Event event) {
        if (event.getId() == R.string.event_app_entered_background) {
            isInBackground = true;
            if (OfferwallManager.pendingRewardsHandler != null) {
                OfferwallManager.pendingRewardsHandler.removeCallbacks(OfferwallManager.pendingRewardsRunnable);
                OfferwallManager.pendingRewardsHandler = null;
            }
        }
        else if (event.getId() == R.string.event_app_entered_foreground) {
            isInBackground = false;

            if (pendingRewards.size() > 0 && OfferwallManager.pendingRewardsHandler == null) {
                OfferwallManager.pendingRewardsHandler = new Handler();
                OfferwallManager.pendingRewardsHandler.postDelayed(OfferwallManager.pendingRewardsRunnable, 10000);
            }

            // Provider credit checks run on a new thread rather than on the thread that delivers
            // the event.
            Thread checkOfferwallThread = new Thread(() -> checkOfferwallOnForeground());
            checkOfferwallThread.start();
        }
    }

    public static void checkOfferwallOnForeground() {

        OfferwallManager.checkOfferwall();
    }


    @Override
    public JSONObject getJSON() {
        // Flattens the queue into indexed keys. Example: two rewards give ProviderName0, Reward0,
        // EventValue0, ProviderName1, Reward1 and EventValue1. An empty queue gives an empty
        // object, and a JSONException returns null.
        JSONObject json = null;
        try {
            json = new JSONObject();
            OfferwallAd pendingReward;
            for (int idx = 0; idx < pendingRewards.size(); ++idx) {
                pendingReward = pendingRewards.get(idx);
                json.put("ProviderName" + idx, pendingReward.providerName);
                json.put("Reward" + idx, pendingReward.reward);
                json.put("EventValue" + idx, pendingReward.eventValue);
            }
        }
        catch (JSONException e) {
            json = null;
        }

        return json;
    }

    @Override
    public void update(JSONObject json) {

        // A null object leaves the current queue untouched; otherwise the queue is rebuilt from
        // scratch.
        if (json == null) {
            return;
        }
        pendingRewards.clear();
        OfferwallAd pendingReward;
        String providerName;
        String rewardKey;
        String eventValueKey;
        try {
            // Reads indices from 0 upward and stops at the first missing ProviderName key, so
            // entries after a gap are ignored. A missing Reward or EventValue key throws and ends
            // the loop, and the entries already read are kept.
            for (int idx = 0; ; ++idx) {
                providerName = "ProviderName" + idx;
                if (!json.has(providerName)) {
                    break;
                }
                rewardKey = "Reward" + idx;
                eventValueKey = "EventValue" + idx;
                pendingReward = new OfferwallAd();
                pendingReward.providerName = json.getString(providerName);
                pendingReward.reward = json.getInt(rewardKey);
                pendingReward.eventValue = json.getDouble(eventValueKey);

                pendingRewards.add(pendingReward);
            }
        }
        catch (JSONException e) {}
    }
}
