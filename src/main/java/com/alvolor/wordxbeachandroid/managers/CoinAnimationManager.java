/*
 * Runs the coin-reward animation using static state shared by every caller. The long entry method
 * either goes straight to the finish path when rewards aren't animated, or does the setup itself:
 * it picks a coin count from the reward, stores the reward on the shared CoinRollManager, resets
 * coinViews and posts a setup runnable to the UI thread. When OnLayoutLoadedRunnable's layout
 * callback sees every coin measured, it fills in any missing end point and starts a CoinRollTimer.
 * Each tick and the finish of that timer call animateNextCoin, which sends the next coin along a
 * three-point path. coinIndex walks coinViews across those calls and is reset to zero only when
 * the timer finishes.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.helpers.ScreenCenterGetter;
import com.alvolor.wordxbeachandroid.interfaces.CoinRollAnimationCompleteListener;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;

import java.util.ArrayList;
import java.util.Iterator;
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
    /**
     * Coin ImageViews that animateNextCoin launches in index order. The list is emptied at the
     * start of each animated run and again when the animation finishes.
     */
    public static ArrayList coinViews;
    public static WordBeachActivity activity;
    public static CoinAnimationListener animationListener;
    /**
     * Position of the next coin to launch. It advances only after a coin actually starts and is
     * reset in CoinRollTimer.onFinish.
     */
    public static int coinIndex = 0;

    /**
     * Launches at most one coin per call. It does nothing when coinIndex is past the end of the
     * list or the current coin has no measured size; the index then stays put and the same coin is
     * tried again on the next timer call.
     */
    public static void animateNextCoin(final Point source, final Point destination, final Context context, final CoinRollAnimationCompleteListener callback) {

        if (coinIndex < coinViews.size()) {
            final ImageView coin = (ImageView) coinViews.get(coinIndex);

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
            // The end values become range widths for nextInt, which rejects a bound of zero or
            // less, hence the floor of 1. Example: source (500, 800) and a 40x40 coin give x start
            // 380 with range 240, and y start 810 with range 30. The twirl point then lands in x
            // 380–619, y 810–839.
            end_x = end_x - start_x > 0 ? end_x - start_x : 1;
            end_y = end_y - start_y > 0 ? end_y - start_y : 1;
            final Point temporaryTwirlDestination = new Point(random.nextInt(end_x) + start_x, random.nextInt(end_y) + start_y);

            long delay = 1200;
            coin.setVisibility(View.VISIBLE);
            boolean isNegative = false;
            ViewAnimationManager.animateViewInThreePointWithListenerInfinite(coin, source, temporaryTwirlDestination, destination, (int) delay, isNegative, context, callback);

            coinIndex++;
        }
    }

    public static void animateCoinsToLayoutWithContextWithRewardWithSourceWithDestination(int coinWidth, int coinHeight, Context context, ConstraintLayout layout, int reward, Point source,
                                                                                         Point destination, CoinRollAnimationCompleteListener callback) {

        GameHandler gameHandler = GameHandler.sharedInstance();
        boolean shouldAnimateReward = gameHandler.shouldAnimateRewards();

        // When rewards are not animated, the coin-roll flag is cleared, the sound still plays and
        // the coin UI is told to update. The finish path then runs, so the listener is still
        // notified.
        if(!shouldAnimateReward){
            ViewAnimationManager.setCoinRollStarted(false);
            SoundManager.playCoinSFX();
            shouldCheckCoinView(true);
            coinAnimationFinished();
            return;
        }

        // Coin count by reward: a reward of 1 or 2 shows that many coins, 3–25 shows 3, 26–50
        // shows 5, above 50 shows 6, and zero or negative shows none. For example, a reward of 40
        // gives 6 - 1 = 5 coins.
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

        // The full reward is kept for CoinRollManager's counter roll, no matter how many coins are
        // shown.
        getCoinRollManager().setReward(reward);

        if (coinViews == null) {
            coinViews = new ArrayList();
        }else{
            coinViews.clear();
        }

        // start our animation runnable on UI thread
        Activity activity = (Activity) context;
        activity.runOnUiThread(new CoinRollSetupRunnable(totalCoinCount, coinWidth, context, layout, coinHeight, source, destination, callback));
    }

    /**
     * Here reward is the coin count passed on by OnLayoutLoadedRunnable. Durations are 150 ms per
     * coin for 1 or 2 coins, 450 for 3, 650 for 5, 750 for 6 and 0 for any other value. Ticks come
     * every 100 ms, and extra calls after the last coin do nothing because animateNextCoin checks
     * coinIndex.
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

    /**
     * The no-argument form asks the activity to check the coin view without updating the coin UI.
     */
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

    /**
     * Global layout listener that holds one run's parameters and starts the coin timer only after
     * every coin view has a size.
     */
    static class OnLayoutLoadedRunnable implements ViewTreeObserver.OnGlobalLayoutListener {
        public final ConstraintLayout layout;
        public final Point source;
        public final Point destination;
        public final Context context;
        public final int totalCoins;
        public final CoinRollAnimationCompleteListener callback;

        public OnLayoutLoadedRunnable(final ConstraintLayout layout, final Point source, final Context context, final Point destination, final int totalCoins, final CoinRollAnimationCompleteListener callback) {
            this.layout = layout;
            this.source = source;
            this.context = context;
            this.destination = destination;
            this.totalCoins = totalCoins;
            this.callback = callback;
        }

        @Override
        public void onGlobalLayout() {
            // Removing itself first makes this run at most once. If a coin is still unmeasured
            // below, it returns without starting the timer and is not called again.
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            if (CoinAnimationManager.coinViews.isEmpty() || CoinAnimationManager.coinViews == null) {
                return;
            }
            // wait until every coin view has been measured
            for (Iterator iterator = CoinAnimationManager.coinViews.iterator(); iterator.hasNext(); ) {
                ImageView coinView = (ImageView) iterator.next();
                if (coinView.getWidth() <= 0 || coinView.getHeight() <= 0) {
                    return;
                }
            }

            Point tempSource = new Point();
            Point tempReward = new Point();
            boolean bNeedSet = false;

            // missing points fall back to the screen center and the temporary destination
            if (null == source) {
                bNeedSet = true;
                tempSource = ScreenCenterGetter.getScreenCenter((Activity) context);
            }

            if (null == destination) {
                tempReward = ScreenCenterGetter.getTemporaryDestinationPoint((Activity) context);
                bNeedSet = true;
            }


            // With both points given, the timer starts directly. Otherwise the chain below
            // replaces only the missing point; for example, a null destination with a given source
            // uses the temporary destination point.
            if (!bNeedSet) {
                CoinAnimationManager.startCoinTimer(source, destination, totalCoins, context, callback);
                return;
            }

            if ((destination == null && source != null))
                CoinAnimationManager.startCoinTimer(source, tempReward, totalCoins, context, callback);
            else if ((destination != null && source == null))
                CoinAnimationManager.startCoinTimer(tempSource, destination, totalCoins, context, callback);

            else if (destination == null && source == null)
                CoinAnimationManager.startCoinTimer(tempSource, tempReward, totalCoins, context, callback);
            else
                CoinAnimationManager.startCoinTimer(source, destination, totalCoins, context, callback);

        }
    }

    /**
     * Counts down the duration chosen in startCoinTimer at a 100 ms interval, launching one coin
     * per tick and one more on finish.
     */
    static class CoinRollTimer extends CountDownTimer {

        public final Point source;
        public final Point destination;
        public final Context context;
        public final CoinRollAnimationCompleteListener callback;

        public CoinRollTimer(long millisInFuture, final Point source, final Point destination, final Context context, final CoinRollAnimationCompleteListener callback) {
            super(millisInFuture, 100);
            this.source = source;
            this.destination = destination;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            CoinAnimationManager.animateNextCoin(source, destination, context, callback);
        }

        @Override
        public void onFinish() {
            CoinAnimationManager.animateNextCoin(source, destination, context, callback);
            // The index is reset only here, so the next run starts from the first coin. A timer
            // that never reaches onFinish leaves the index where it stopped.
            CoinAnimationManager.coinIndex = 0;
        }
    }
}
