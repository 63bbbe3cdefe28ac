package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;
import android.graphics.Point;
import android.os.CountDownTimer;

import com.alvolor.wordxbeachandroid.interfaces.CoinRollAnimationCompleteListener;

/**
 * Launches one coin every 100 ms for the computed duration, then one more in onFinish.
 */
class CoinRollTimer extends CountDownTimer {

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
            // Reset so the next roll starts again from the first coin view.
            CoinAnimationManager.coinIndex = 0;
        }
    }
