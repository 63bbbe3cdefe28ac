package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.customviews.AnimatedCoinView;
import com.alvolor.wordxbeachandroid.interfaces.CoinRollAnimationCompleteListener;

/**
 * Used by CoinAnimationManager as a means to dispatch a listener
 * when all coins have been created. We need to add coin views
 * to the container before being able to get their real positions.
 */
public final class CoinRollSetupRunnable implements Runnable {

    /**
     * Inputs for one coin roll, kept so run() can build the coins and hand the rest to
     * CoinAnimationManager.OnLayoutLoadedRunnable.
     */
    public final int coinCount;
    public final Context context;
    public final int coinWidth;
    public final int coinHeight;
    public final ConstraintLayout container;
    public final Point startPoint;
    public final Point endPoint;
    public final CoinRollAnimationCompleteListener listener;

    public CoinRollSetupRunnable(
            int coinCount, int coinWidth, Context context, ConstraintLayout container,
            int coinHeight, Point startPoint, Point endPoint, CoinRollAnimationCompleteListener
            listener
    ) {
        this.coinCount = coinCount;
        this.context = context;
        this.coinWidth = coinWidth;
        this.coinHeight = coinHeight;
        this.container = container;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A coinCount of zero or less creates no coins, but the layout listener below is still
        // registered.
        for (int i = 0; i < coinCount; i++) {
            final AnimatedCoinView newCoin =
                    new AnimatedCoinView(context.getApplicationContext());

            // Each dimension gets the same max and minimum value, so every coin is pinned to
            // coinWidth by coinHeight.
            newCoin.setMaxWidth(coinWidth);
            newCoin.setMinimumWidth(coinWidth);

            newCoin.setMaxHeight(coinHeight);
            newCoin.setMinimumHeight(coinHeight);

            //add the coin to the container layout, hidden until it is animated
            container.addView(newCoin);
            // INVISIBLE rather than GONE, so the coin still takes part in layout and gets a real
            // position.
            newCoin.setVisibility(View.INVISIBLE);

            //add the newly created view to the coin views list
            //so that a reference to it can be kept
            CoinAnimationManager.coinViews.add(newCoin);
        }

        // Registered only after every coin is added, so the next global layout pass reports
        // positions for all of them.
        container.getViewTreeObserver().addOnGlobalLayoutListener(
                new CoinAnimationManager.OnLayoutLoadedRunnable(
                        container, startPoint, context, endPoint,
                        coinCount, listener
                )
        );
    }
}
