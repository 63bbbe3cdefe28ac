package com.alvolor.wordxbeachandroid.managers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.interfaces.CoinRollAnimationCompleteListener;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;

import java.util.ArrayList;
import java.util.Random;

public class CoinAnimationManager {
    //region Interface
    public interface CoinAnimationListener {
        void didFinishCoinAnimation();
    }

    public interface CoinCheckListener {
        void shouldCheckCoinView(boolean shouldCheckUI);
    }

    //endregion

    public static final CoinRollManager coinRollManager = new CoinRollManager();
    public static ArrayList coinViews;
    public static WordBeachActivity activity;
    public static CoinAnimationListener animationListener;
    public static int coinIndex = 0;

    public static void animateNextCoin(final Point source, final Point destination, final Context context, final CoinRollAnimationCompleteListener callback) {

        // coinViews must be non-null here. Once every coin has been launched, further calls do
        // nothing.
        if (coinIndex < coinViews.size()) {
            final ImageView coin = (ImageView) coinViews.get(coinIndex);

            // An unmeasured coin is skipped without advancing coinIndex, so the next tick retries
            // the same coin.
            if (coin.getWidth() <= 0 || coin.getHeight() <= 0) {
                return;
            }

            int width = coin.getWidth();
            int height = coin.getHeight();
            // random intermediate point around the source
            int start_x = source.x - (3 * width) > 0 ? source.x - (3 * width) : 1;
            int end_x = source.x + (3 * width);
            int start_y = source.y + 10 > 0 ? source.y + 10 : 1;
            int end_y = source.y + height;
            Random random = new Random();
            // The ends become range lengths, clamped to at least 1 because nextInt needs a
            // positive bound. With the numbers above, x falls in 380..619 and y in 310..339.
            end_x = end_x - start_x > 0 ? end_x - start_x : 1;
            end_y = end_y - start_y > 0 ? end_y - start_y : 1;
            final Point temporaryTwirlDestination = new Point(random.nextInt(end_x) + start_x, random.nextInt(end_y) + start_y);

            long delay = 1200;
            coin.setVisibility(View.VISIBLE);
            boolean isNegative = false;
            ViewAnimationManager.animateViewInThreePointWithListenerInfinite(coin, source, temporaryTwirlDestination, destination, (int) delay, isNegative, context, callback);

            // Advanced only after the coin is launched; CoinRollTimer.onFinish resets it to 0.
            coinIndex++;
        }
    }

    public static void animateCoinsToLayoutWithContextWithRewardWithSourceWithDestination(int coinStartSide, int coinEndSide, Context context, ConstraintLayout layout, int reward, Point source,
                                                                                         Point destination, CoinRollAnimationCompleteListener callback) {

        GameHandler gameHandler = GameHandler.sharedInstance();
        boolean shouldAnimateReward = gameHandler.shouldAnimateRewards();

        // With reward animation off, the end state is applied at once: roll flag cleared, sound
        // played, coin UI refreshed, listener told.
        if(!shouldAnimateReward){
            ViewAnimationManager.setCoinRollStarted(false);
            SoundManager.playCoinSFX();
            shouldCheckCoinView(true);
            coinAnimationFinished();
            return;
        }

        // Coin count by reward: 1–2 gives that many, 3–25 gives 3, 26–50 gives 5, over 50 gives 6,
        // zero or negative gives 0.
        int totalCoinCount = 6;
        if (reward >= 1 && reward <= 2) {
            totalCoinCount = reward;
        } else if (reward > 0 && reward <= 25) {
            totalCoinCount = 3;
        } else if (reward > 25 && reward <= 50) {
            totalCoinCount = totalCoinCount - 1;
        } else if (reward > 50) {
            totalCoinCount = totalCoinCount;
        } else {
            totalCoinCount = 0;
        }

        getCoinRollManager().setReward(reward);

        // The shared list is reused and emptied before the setup runnable fills it for this roll.
        if (coinViews == null) {
            coinViews = new ArrayList();
        }else{
            coinViews.clear();
        }

        // start our animation runnable on UI thread
        Activity activity = (Activity) context;
        activity.runOnUiThread(new CoinRollSetupRunnable(totalCoinCount, coinStartSide, context, layout, coinEndSide, source, destination, callback));
    }

    /**
     * reward here is the coin count from the table above, so only 1, 2, 3, 5 and 6 are mapped. Any
     * other value gives a 0 ms timer.
     */
    public static void startCoinTimer(final Point source, final Point destination, int reward, final Context context, final CoinRollAnimationCompleteListener callback) {
        long coinRollTotalTime = 0;

        if (reward >= 1 && reward <= 2) {
            coinRollTotalTime = reward * 150;
        } else if (reward == 3) {
            coinRollTotalTime = 450;
        } else if (reward == 5) {
            coinRollTotalTime = 650;
        } else if (reward == 6) {
            coinRollTotalTime = 750;
        } else {
            coinRollTotalTime = 0;
        }

        CoinRollTimer coinRollTimer = new CoinRollTimer(coinRollTotalTime, source, destination, context, callback);
        SoundManager.playCoinSFX();
        coinRollTimer.start();
    }

    // clears the coin views and notifies the animation listener
    public static void coinAnimationFinished() {

        if (coinViews != null) {
            coinViews.clear();
        }
        //If there is a listener, let it know we finished
        if (animationListener != null) {
            animationListener.didFinishCoinAnimation();
        }
    }

    public static CoinRollManager getCoinRollManager() {
        return coinRollManager;
    }

    public static void removeCoinAnimationListener() {
        if(animationListener == null)
            return;

        animationListener = null;
    }

    public static void setCoinAnimationLstener(CoinAnimationListener listener) {
        animationListener = listener;
    }

    public static void setListener(WordBeachActivity activityListener) {
        activity = activityListener;
    }

    public static void shouldCheckCoinView() {
        if (activity != null) {
            activity.shouldCheckCoinView(false);
        }
    }

    public static void shouldCheckCoinView(boolean shouldUpdateCoinUI) {
        if (activity != null) {
            activity.shouldCheckCoinView(shouldUpdateCoinUI);
        }
    }
}
