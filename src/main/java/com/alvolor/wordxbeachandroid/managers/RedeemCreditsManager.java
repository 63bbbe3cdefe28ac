/*
 * Bridges the shared redeem-credits checker to the game. The lazily created singleton registers
 * itself as the checker's listener, passes a context and check requests on to it, and turns each
 * received result into a RedeemCreditsReceivedEvent. A result can be shown in an alert built from
 * its message. handleRedeemCreditResult applies a result by its credit type, either animating
 * coins toward the coin toolbar or dispatching a level or hint event.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import com.alvolor.helpchatter.DialogCancelListener3;
import com.alvolor.helpchatter.DialogClickHandler;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.generatedservices.redeemcredits.RedeemCreditMessage;
import com.alvolor.sharedlibs.generatedservices.redeemcredits.RedeemCreditResult;
import com.alvolor.sharedlibs.generatedservices.redeemcredits.RedeemCreditType;
import com.alvolor.sharedlibs.generatedservices.redeemcredits.RedeemCreditsChecker;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.enums.BoostType;
import com.alvolor.wordxbeachandroid.helpers.ScreenCenterGetter;
import com.alvolor.wordxbeachandroid.models.events.RedeemCreditsHintReceivedEvent;
import com.alvolor.wordxbeachandroid.models.events.RedeemCreditsLevelReceived;
import com.alvolor.wordxbeachandroid.models.events.RedeemCreditsReceivedEvent;
import com.alvolor.wordxbeachandroid.models.events.UpdateUserCoinsEvent;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

public class RedeemCreditsManager implements RedeemCreditsChecker.RedeemCreditsListener {

    /**
     * Assigned by sharedInstance(). Setting this public field directly skips the listener
     * registration done there.
     */
    public static RedeemCreditsManager sharedInstance;

    /**
     * Creates the single instance on the first call and registers it with the checker only at that
     * moment, so registration happens once for each instance created here.
     */
    public static RedeemCreditsManager sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new RedeemCreditsManager();
            RedeemCreditsChecker.sharedInstance().setListener(sharedInstance);
        }

        return sharedInstance;
    }

    /**
     * Starts a redeem credits check.
     */
    public void checkRedeemCredits() {
        RedeemCreditsChecker.sharedInstance().check();
    }

    @Override
    public void receivedCredits(RedeemCreditResult redeemCreditResult) {
        // Only forwards the result as an event with a null first argument. Showing or applying the
        // result is left to whoever handles that event.
        EagerEventDispatcher.dispatch(new RedeemCreditsReceivedEvent(null, redeemCreditResult));
    }

    /**
     * Shows the popup for a redeemed credit result.
     * @param redeemCreditResult    redeemCredit response with message and coins or items or level
     * @param context               the activity showing the popup
     */
    public void showRedeemSuccessDialog(final RedeemCreditResult redeemCreditResult, final Activity context) {

        WordBeachAlertView redeemSuccessAlertDialog = new WordBeachAlertView(context);

        // The result must carry a message object, because its title and message getters are called
        // without a null check.
        RedeemCreditMessage redeemCreditMessage = redeemCreditResult.redeemCreditMessage;
        redeemSuccessAlertDialog.setTitle(redeemCreditMessage.getTitle());
        redeemSuccessAlertDialog.setMessage(redeemCreditMessage.getMessage());

        // The cancel listener and the accept button handler both receive this manager, the result
        // and the activity, so they get the same data whichever way the alert is dismissed.
        redeemSuccessAlertDialog.setOnCancelListener(new DialogCancelListener3(this,redeemCreditResult, context));
        redeemSuccessAlertDialog.setAcceptButtonTitle(R.string.ok_text, new DialogClickHandler(this, redeemCreditResult, context, redeemSuccessAlertDialog));
        redeemSuccessAlertDialog.show();
    }

    public void setContext(Context context) {
        RedeemCreditsChecker.sharedInstance().setContext(context);
    }

    /**
     * Static, so no instance is needed. Credit types not matched below are ignored and dispatch no
     * event.
     */
    public static void handleRedeemCreditResult(RedeemCreditResult redeemCreditResult, final Activity context) {

        RedeemCreditType creditType = redeemCreditResult.creditType;
        if (creditType == RedeemCreditType.COIN) {
            int reward = redeemCreditResult.credit;
            // A zero or negative coin credit skips the animation and only asks for a coin refresh
            // through UpdateUserCoinsEvent.
            if (reward <= 0) {
                EagerEventDispatcher.dispatch(new UpdateUserCoinsEvent());
                return;
            }

            // The screen center is computed for every positive coin reward and passed as the
            // destination argument of the animation call.
            Point destination = ScreenCenterGetter.getScreenCenter(context);

            // Gets the coin icon's location from the Coin toolbar in the game.
            if (context instanceof WordBeachActivity) {
                // The animation needs this activity's coin toolbar and layout, so a positive coin
                // reward applied from any other activity dispatches nothing at all.
                WordBeachActivity wordBeachActivity = (WordBeachActivity) context;
                int[] coinIconDimension = wordBeachActivity.getCoinIconDimensionsFromCoinToolBar();

                // Elements 0 and 1 of the returned array are used as the x and y of the coin icon.
                int coinViewX = coinIconDimension[0];
                int coinViewY = coinIconDimension[1];
                CoinAnimationManager.animateCoinsToLayoutWithContextWithRewardWithSourceWithDestination(coinViewX, coinViewY,
                        context, wordBeachActivity.getConstraintLayout(), reward, destination, wordBeachActivity.getCoinToolBarLocation(), null);
            }
        } else if (creditType == RedeemCreditType.LEVELS) {
            // Each remaining type maps to one event. The four hint types differ only in the
            // BoostType they carry.
            EagerEventDispatcher.dispatch(new RedeemCreditsLevelReceived());
        } else if (creditType == RedeemCreditType.HINT_REVEAL) {
            EagerEventDispatcher.dispatch(new RedeemCreditsHintReceivedEvent(BoostType.BoostTypeReveal));
        } else if (creditType == RedeemCreditType.HINT_REVEAL_LOCATION) {
            EagerEventDispatcher.dispatch(new RedeemCreditsHintReceivedEvent(BoostType.BoostTypeRevealLocation));
        } else if (creditType == RedeemCreditType.HINT_MEGA_REVEAL) {
            EagerEventDispatcher.dispatch(new RedeemCreditsHintReceivedEvent(BoostType.BoostTypeMegaReveal));
        } else if (creditType == RedeemCreditType.HINT_FLARE) {
            EagerEventDispatcher.dispatch(new RedeemCreditsHintReceivedEvent(BoostType.BoostTypeFlare));
        }
    }
}
