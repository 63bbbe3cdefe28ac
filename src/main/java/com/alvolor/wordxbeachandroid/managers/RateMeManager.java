/*
 * Decides when to show the rate-us popup and handles its outcomes. setupRateMeManager loads the
 * persisted shown flag, attempt count and last rated version code; shouldShowPopup needs these and
 * a LevelProgressTracker to be set first. onRateNow opens the store, grants the current reward
 * once, saves the user and starts a timer. onResume then logs the elapsed time, notifies the
 * listener and recomputes currentReward. The reward and both interval pairs switch to their update
 * values whenever the app's version code differs from the last one rated.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.app.Activity;

import com.alvolor.sharedlibs.utils.PlayStoreUtil;
import com.alvolor.sharedlibs.utils.StringUtil;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.analytics.AnalyticsManager;
import com.alvolor.wordxbeachandroid.dialogs.RateUsDialog;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.helpers.KWBTimer;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;

import java.net.URLDecoder;

public class RateMeManager {
    public RateMeManagerListener listener;

    public LevelProgressTracker levelProgressTracker;

    public String lastVersionCodeRated;

    /**
     * Incremented and persisted each time the dialog is shown, and sent with every analytics
     * event.
     */
    public int rateMeAttemptCount = 0;

    /**
     * reward applies when the version code matches the last rated one, and updateReward applies
     * otherwise. currentReward holds whichever updateRewardForRateUsPopup last chose.
     */
    public int reward = 0;
    public int updateReward = 100;
    public int currentReward = 0;
    /**
     * Levels before the first prompt and levels between later prompts. The update pair replaces
     * these when the version code has changed.
     */
    public int initialInterval = 13;
    public int succeedingInterval = 13;
    public int updateInitialInterval = 15;
    public int updateSucceedingInterval = 50;
    public boolean rated = false;
    public boolean rateUsPopupShown = false;
    public final KWBTimer timer = new KWBTimer();
    /**
     * Set by onRateNow so that only the first onResume afterwards counts as returning from the
     * store.
     */
    public boolean waitingForReturn = false;
    /**
     * Blocks a second payout between a rate-now tap and the following onResume, which clears it.
     */
    public boolean hasBeenRewarded = false;



    public RateMeManager() {
    }

    public void setRateMeManagerListener(RateMeManagerListener rateMeManagerListener) {
        this.listener = rateMeManagerListener;
    }

    public void setUpdateReward(int updateReward) {
        this.updateReward = updateReward;
    }

    public void setLevelProgressTracker(LevelProgressTracker levelProgressTracker) {
        this.levelProgressTracker = levelProgressTracker;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setInitialInterval(int initialInterval) {
        this.initialInterval = initialInterval;
    }

    public void setSucceedingInterval(int succeedingInterval) {
        this.succeedingInterval = succeedingInterval;
    }

    public void setUpdateInitialInterval(int updateInitialInterval) {
        this.updateInitialInterval = updateInitialInterval;
    }

    public void setUpdateSucceedingInterval(int updateSucceedingInterval) {
        this.updateSucceedingInterval = updateSucceedingInterval;
    }

    public void setRated(boolean rated) {
        this.rated = rated;
    }

    public void setHasBeenRewarded(boolean hasBeenRewarded) {
        this.hasBeenRewarded = hasBeenRewarded;
    }

    public RateUsDialog getRateUsPopup() {
        // The dialog shows the current reward, so updateRewardForRateUsPopup should already have
        // run.
        RateUsDialog rateUsDialog = new RateUsDialog();
        rateUsDialog.setReward(currentReward);
        return rateUsDialog;
    }

    public void onRateNow(Activity activity) {
        String APP_URL = "https://play.google.com/store/apps/details?id=com.alvolor.wordxbeachandroid";
        try
        {
            // The config URL is stored percent-encoded; on any failure, such as a missing key, the
            // built-in URL is kept.
            APP_URL = URLDecoder.decode(GameHandler.sharedInstance().getConfig().gameConfig.getString("rateMeURL"), "UTF-8");
        }
        catch (Exception ignored)
        {

        }

        // The store intent is built from the URL's last path component after the market prefix;
        // the full web URL is passed as the second argument.
        String appPackageName = StringUtil.getLastPathComponent(APP_URL);

        PlayStoreUtil.launchPlayStore(activity, "market://" + appPackageName, "https://play.google.com/store/apps/details?id=com.alvolor.wordxbeachandroid");

        // Read once so the payout, analytics and listener below all see the same amount.
        int currentReward = this.currentReward;

        setRated(true);
        waitingForReturn = true;

        // Inside this block the coins are credited, the timer starts and the user is saved as
        // having rated this version code.
        if(!hasBeenRewarded)
        {
            hasBeenRewarded = true;

            if (currentReward > 0) {
                UserManager.sharedInstance().addPendingCoins(currentReward);
            }
            timer.startTimer();

            UserManager.sharedInstance().setUserHasRated(true);
            lastVersionCodeRated = AppInfo.getVersionCode() + "";
            UserManager.sharedInstance().setLastVersionCodeRated(lastVersionCodeRated);
            UserManager.sharedInstance().saveUser();

            AnalyticsManager.sharedInstance().logRateMe("yes", 0, rateMeAttemptCount, currentReward > 0 );
            QuestManager.getSharedInstance().updateRateMeProgress(true);


            // The listener hears about rate-now only when coins were actually granted.
            if(listener != null && currentReward > 0)
                listener.didRateNowWithReward();
        }

    }

    public void onRateLater() {
        AnalyticsManager.sharedInstance().logRateMe("later", 0, rateMeAttemptCount ,currentReward > 0);
    }

    public void onRateUsDialogShown() {
        rateMeAttemptCount += 1;
        rateUsPopupShown = true;

        AnalyticsManager.sharedInstance().logRateMe("show", 0, rateMeAttemptCount, currentReward > 0);

        UserManager.sharedInstance().setRateMeAttemptCount(rateMeAttemptCount);
        UserManager.sharedInstance().setRateMePopupShown(rateUsPopupShown);
        UserManager.sharedInstance().saveUser();
    }

    public void onResume()
    {
        // Ignores resumes that do not follow a rate-now tap.
        if (!waitingForReturn)
            return;

        waitingForReturn = false;

        // Time from the rate-now tap, when the timer started, to this return.
        long timeBetweenShownAndRated = timer.elapsedTime();
        AnalyticsManager.sharedInstance().logRateMe("rated", timeBetweenShownAndRated, rateMeAttemptCount ,currentReward > 0);

        if(listener != null)
        {
            if(currentReward > 0)
                listener.didEnterForegroundFromRatingWithReward();
            else
                listener.didEnterForegroundFromRatingWithoutReward();
        }
        updateRewardForRateUsPopup();

        // Cleared only after the reward is recomputed, so a later rate-now can pay out again.
        hasBeenRewarded = false;


    }

    public void setupRateMeManager() {
        rateUsPopupShown = UserManager.sharedInstance().getRateMePopupShown();
        rateMeAttemptCount = UserManager.sharedInstance().getRateMeAttemptCount();
        lastVersionCodeRated = UserManager.sharedInstance().getLastVersionCodeRated();
    }

    public boolean shouldShowPopup()
    {
        // The completed count is relative to the levels done before the last update, so each
        // update restarts the schedule.
        int levelsCompleted = levelProgressTracker.getNumberOfLevelsCompleted();

        if(rated)
            return false;

        int interval = initialInterval;
        int completedLevels = UserManager.sharedInstance().getCompletedLevelsAfterUpdate();
        int nextInterval = succeedingInterval;

        // A version code that differs from the last rated one switches both intervals to their
        // update values.
        if(!lastVersionCodeRated.equals(AppInfo.getVersionCode() + "")){
            interval = updateInitialInterval;
            nextInterval = updateSucceedingInterval;
        }

        // With interval 13 and no levels since the update: before the first showing, any count of
        // 13 or more asks. After it, 13 itself does not ask again, 26 and 39 do, and 30 does not.
        if(!this.rateUsPopupShown)
        {
            //show the dialog
            //first interval
            if(levelsCompleted >= (interval + completedLevels))
                return true;
        }
        else
        {
            //succeeding means interval has to be calculated
            if(levelsCompleted == interval + completedLevels)
                return false;
            else if((levelsCompleted - (interval + completedLevels )) % nextInterval == 0)
                return true;

        }
        return false;
    }

    public void updateRewardForRateUsPopup()
    {
        // A new version code switches the reward to updateReward, for example 100, in place of the
        // normal reward.
        if(!lastVersionCodeRated.equals(AppInfo.getVersionCode() + ""))
            currentReward = updateReward;
        else
            currentReward = reward;
    }

    public interface RateMeManagerListener {
        void didEnterForegroundFromRatingWithReward();
        void didEnterForegroundFromRatingWithoutReward();
        void didRateNowWithReward();
    }


}
