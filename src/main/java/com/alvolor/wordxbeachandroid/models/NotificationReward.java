/*
 * Parses the key/value payload of an opened notification into a reward: coins, a free hint, a
 * destination screen, a deep link and a celebration flag. The constructor reads string fields from
 * the map, and the getters turn them into an amount, a boolean or an activity class, mapping
 * missing values to defaults. getHashmapValue and getIntent write most fields back out under the
 * same keys the constructor reads.
 */
package com.alvolor.wordxbeachandroid.models;

import android.content.Intent;
import android.os.Bundle;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.activities.DailyPuzzleActivityUpdated;
import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.activities.TitleActivity;

import java.util.HashMap;

import org.json.JSONException;

public class NotificationReward {

    /**
     * Log tag.
     */
    private static final String TAG = "LocalyticsPushReward";

    public static final String KEY_SHOW_CELEBRATION_POPUP = "showCelebrationPopup";

    /**
     * Deeplink action for opening puzzle screen with word.
     */
    public static final String ACTION_FREE_WORD = "openPuzzleWithWord";

    /**
     * Deeplink action for opening puzzle screen with hint.
     */
    public static final String ACTION_FREE_HINT = "openPuzzleWithHint";

    /**
     * Deeplink action for rewarding with coins.
     */
    public static final String ACTION_REWARD_WITH_COIN = "rewardCoins";

    //region Data.
    /**
     * Open destination.
     */
    public final String openDest;

    /**
     * Local notifications action associated to the notification.
     */
    public final String localNotifAction;

    /**
     * Free coin data.
     */
    public final String freeCoin;

    /**
     * Free hint data.
     */
    public final String freeHint;

    //Did the user opened the reward or opened app normally.
    public boolean opened;

    /**
     * Deep link url send with the notification.
     */
    public final String deepLink;

    /**
     * Get the origin from which the notif was opened.
     */
    public final String origin;

    /**
     * Should show celebration popup when he opens the puzzle.
     */
    public final String showCelebrationPopup;
    //endregion

    public static boolean parseBoolean(String str) {
        // Only the exact strings "1", "true", "TRUE", "yes" and "YES" count as true; null or any
        // other spelling, such as "True", gives false.
        return str != null && (str.equals("1") || str.equals("true") || str.equals("TRUE") || str.equals("yes") || str.equals("YES"));
    }

    public NotificationReward(HashMap<String, String> dic) {
        //Read data from dic.
        openDest = dic.get("openDest") != null ? dic.get("openDest") : dic.get("openDestination");
        freeCoin = dic.get("freeCoin");
        freeHint = dic.get("freeHint");
        localNotifAction = dic.get("localNotifAction");
        // The deep link is read from the short key "ll", which getHashmapValue and getIntent also
        // use.
        deepLink = dic.get("ll");

        origin = dic.get("origin");

        showCelebrationPopup = dic.get(KEY_SHOW_CELEBRATION_POPUP);

        // Without an "isOpened" entry, opened stays false; only the exact value "1" sets it true.
        if (dic.get("isOpened") != null) {
            opened = dic.get("isOpened").equals("1") ? true : false;
        }
    }

    public int getFreeCoin() {
        int amount = 0;
        // An explicit freeCoin value takes precedence over the action even when it fails to parse,
        // in which case the error is logged and 0 is returned.
        if (freeCoin != null) {
            try {
                amount = Integer.parseInt(freeCoin);
            } catch (Exception e) {
                Log.e(TAG, "error parsing", e);
            }
        } else if (localNotifAction != null && localNotifAction.equals(ACTION_REWARD_WITH_COIN)) {
            // Example: with no freeCoin and the action "rewardCoins", the amount is 200 unless the
            // game config supplies an integer "localNotifCoinReward", which then replaces it.
            // Every other case returns 0.
            amount = 200;//Default amount.
            try {
                amount = GameHandler.sharedInstance().getConfig().gameConfig.getInt("localNotifCoinReward");
            } catch (JSONException ignored) {

            }
        }
        return amount;
    }

    /**
     * Uses the constructor's keys, so the map can rebuild an equal reward, except that
     * showCelebrationPopup is not written and is lost.
     */
    public HashMap getHashmapValue() {
        HashMap dic = new HashMap();
        dic.put("openDest", openDest);
        dic.put("freeCoin", freeCoin);
        dic.put("freeHint", freeHint);
        dic.put("ll", deepLink);
        dic.put("isOpened", opened ? "1" : "0");
        dic.put("origin", origin);
        dic.put("localNotifAction", localNotifAction);
        return dic;
    }

    /**
     * The extras carry the same keys as getHashmapValue minus "isOpened"; the intent has no target
     * class, so one must be set separately, for example from getOpenDestination.
     */
    public Intent getIntent() {
        final Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("openDest", openDest);
        bundle.putString("freeHint", freeHint);
        bundle.putString("freeCoin", freeCoin);
        bundle.putString("ll", deepLink);
        bundle.putString("origin", origin);
        bundle.putString("localNotifAction", localNotifAction);
        intent.putExtras(bundle);
        return intent;
    }

    public String getLocalNotifAction() {
        return localNotifAction == null ? "" : localNotifAction;
    }

    public Class getOpenDestination() {
        // A free hint or a free word always routes to the puzzle, whatever openDest says.
        if (hasFreeHint() || getLocalNotifAction().equals(ACTION_FREE_WORD)) {
            return PuzzleActivity.class;
        }
        // With no destination and no hint or word reward, the title screen is opened; unknown
        // destination names fall to the same default.
        if (openDest == null) {
            return TitleActivity.class;
        }
        switch (openDest) {
            case "puzzle": {
                return PuzzleActivity.class;
            }
            case "dailyPuzzle": {
                return DailyPuzzleActivityUpdated.class;
            }
            default: {
                return TitleActivity.class;
            }
        }
    }

    public String getOrigin() {
        return origin == null ? "" : origin;
    }

    public boolean hasFreeHint() {
        // A hint is granted either by a freeHint value that parseBoolean accepts or by the
        // "openPuzzleWithHint" action.
        return (freeHint != null && parseBoolean(freeHint))
                || (localNotifAction != null && localNotifAction.equals(ACTION_FREE_HINT));
    }

    public boolean isOpened() {
        return opened;
    }

    public void openReward() {
        opened = true;
    }

    public boolean shouldShowCelebrationPopup() {
        return parseBoolean(showCelebrationPopup);
    }

}
