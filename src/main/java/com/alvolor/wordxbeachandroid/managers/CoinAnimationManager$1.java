package com.alvolor.wordxbeachandroid.managers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.helpers.ScreenCenterGetter;
import com.alvolor.wordxbeachandroid.interfaces.CoinRollAnimationCompleteListener;

import java.util.Iterator;

class OnLayoutLoadedRunnable implements ViewTreeObserver.OnGlobalLayoutListener {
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
        // Removes itself on the first callback, so this runs at most once per registration.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // With no coin views there is nothing to animate.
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

        // These placeholders are used only when the matching point is null.
        Point tempSource = new Point();
        Point tempReward = new Point();
        boolean bNeedSet = false;

        // missing points fall back to the screen center and the temporary destination
        if (null == source) {
            bNeedSet = true;
            // context must be an Activity for both fallbacks.
            tempSource = ScreenCenterGetter.getScreenCenter((Activity) context);
        }

        if (null == destination) {
            tempReward = ScreenCenterGetter.getTemporaryDestinationPoint((Activity) context);
            bNeedSet = true;
        }


        if (!bNeedSet) {
            // totalCoins goes in as the reward argument, so the timer length follows the coin
            // count.
            CoinAnimationManager.startCoinTimer(source, destination, totalCoins, context, callback);
            return;
        }

        // Each missing point is replaced by its fallback, and a given point is kept as it is.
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
