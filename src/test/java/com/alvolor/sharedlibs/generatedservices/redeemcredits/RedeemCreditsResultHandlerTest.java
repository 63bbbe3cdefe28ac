/*
 * Hands redeem-credit answers straight to the result handler of the shared RedeemCreditsChecker's
 * service and checks what the player gets. A credit pays once. It pays only for this device's uid,
 * in either letter case, and only with a matching hash. A credit 25 hours old pays nothing, and
 * neither does a claimed one. Each credit of one answer pays, and a negative coin credit takes
 * coins back and shows a sorry dialog. A body that is no JSON object makes getResultFromData
 * throw.
 */
package com.alvolor.sharedlibs.generatedservices.redeemcredits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.kaServerUtils.KaServerUtils;
import com.alvolor.sharedlibs.service.QueryResult;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.activities.GameScreens;
import com.alvolor.wordxbeachandroid.activities.TitleActivity;
import com.alvolor.wordxbeachandroid.enums.BoostType;
import com.alvolor.wordxbeachandroid.managers.RedeemCreditsManager;
import com.alvolor.wordxbeachandroid.managers.StockManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/** The checks RedeemCreditsResultHandler makes on the credits the redeem credits server answers. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RedeemCreditsResultHandlerTest {
    /**
     * Seconds since the epoch, the unit of the credits' time field.
     */
    private final long now = System.currentTimeMillis() / 1000;

    /** A credit as the server answers it, with the verifyRedeemHash the handler checks. */
    private static JSONObject credit(String uid, String type, int amount, String claimed, long time) throws Exception {
        String appName = EagerPlayerSettings.getAppName();
        String lowerUid = uid.toLowerCase();
        // The hash is the md5 of: the md5 of the lower-cased uid, then amount, app name, claimed
        // flag, time, type and the uid as given. For uid "AB" and 7 coins, that is md5(md5("ab") +
        // "7" + appName + "0" + time + "coin" + "AB"). Amount and time are sent as strings.
        return new JSONObject().put("amount", String.valueOf(amount)).put("appName", appName).put("claimed", claimed)
                .put("time", String.valueOf(time)).put("type", type).put("uid", uid).put("verifyRedeemHash",
                        KaServerUtils.md5(KaServerUtils.md5(lowerUid) + amount + appName + claimed + time + type + uid));
    }

    /** The server's answer reaches the checker's handler on the service thread, after the saved hashes are loaded. */
    private static void answer(JSONObject... credits) throws Exception {
        QueryResult<JSONObject> result = new QueryResult<>();
        result.resultObject = new JSONObject().put("status", "ok").put("result", new JSONArray(Arrays.asList(credits)));
        RedeemCreditsChecker checker = RedeemCreditsChecker.sharedInstance();
        CountDownLatch handled = new CountDownLatch(1);
        // The answer is queued on the checker's thread first, so it runs behind whatever that
        // thread already holds. Only then is it passed to the service thread, where the handler
        // runs as for a real answer.
        RedeemCreditsChecker.checkerThread.doRunnable(() -> RedeemCreditsService.serviceThread.doRunnable(() -> {
            checker.service.resultHandler.onComplete(result);
            handled.countDown();
        }));
        // Blocks until the handler has run on the service thread. Then settles the screens, so
        // what the handler set off is done before the caller checks balances or dialogs.
        handled.await();
        GameScreens.settle();
    }

    @Test
    public void aCreditKeptFromBeforeARestartOrForAnotherDeviceOrWithAWrongHashOrADayOldOrClaimedPaysNothing() throws Exception {
        GameScreens.launchReturningPlayer(2);
        GameScreens.settle();
        String device = EagerPlayerSettings.getUniqueDeviceIdentifier();
        // The balance expected after exactly one payment of 50 coins.
        int coins = UserManager.sharedInstance().getCoinCount() + 50;
        JSONObject paid = credit(device, "coin", 50, "0", now);
        answer(paid);
        assertEquals(coins, UserManager.sharedInstance().getCoinCount());
        // Waits until the paid credit's hash has been saved, so the relaunch below can read it
        // back.
        GameScreens.settleUntil(() -> !RedeemCreditsChecker.sharedInstance().isSaving);

        // the game started again in a new process: the checker loads the hashes it saved
        RedeemCreditsChecker.instance = null;
        RedeemCreditsManager.sharedInstance = null;
        // The launch is followed until TitleActivity shows, which builds the checker and manager
        // anew.
        GameScreens.follow(GameScreens.launch(), TitleActivity.class);
        // None of these five answers may pay. The first repeats a credit whose hash was saved. The
        // second names another device's uid. The third has its amount changed to "500" after the
        // hash was made for 50. The fourth is 25 hours old, and the fifth is already claimed. The
        // now + 1 and now + 2 times keep the last ones from matching the saved hash.
        answer(paid);
        answer(credit("fedcba9876543210", "coin", 50, "0", now));
        answer(credit(device, "coin", 50, "0", now + 1).put("amount", "500"));
        answer(credit(device, "coin", 50, "0", now - 25 * 60 * 60));
        answer(credit(device, "coin", 50, "1", now + 2));
        assertEquals(coins, UserManager.sharedInstance().getCoinCount());
    }

    @Test
    public void eachCreditOfAnAnswerPaysAndACoinCreditBelowOneSaysSorry() throws Exception {
        GameScreens.launchReturningPlayer(2);
        GameScreens.settle();
        int coins = UserManager.sharedInstance().getCoinCount();
        int flares = StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeFlare);
        // the server may answer the uid in capitals
        String device = EagerPlayerSettings.getUniqueDeviceIdentifier().toUpperCase();
        // Two credits in one answer pay separately: 7 coins and 2 flare boosts.
        answer(credit(device, "coin", 7, "0", now), credit(device, "hintFlare", 2, "0", now));
        assertEquals(coins + 7, UserManager.sharedInstance().getCoinCount());
        assertEquals(flares + 2, StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeFlare));

        // A credit of -5 coins takes five back, so the balance is coins + 7 - 5 = coins + 2.
        answer(credit(device, "coin", -5, "0", now + 1));
        assertEquals(coins + 2, UserManager.sharedInstance().getCoinCount());
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        // The expected texts are read through the dialog's own context, so they match whatever
        // language its resources give.
        assertEquals(message.getContext().getString(R.string.redeem_credits_title_sorry), shadowOf(message).getTitle().toString());
        assertEquals(message.getContext().getString(R.string.redeem_credits_message_coin_removed), shadowOf(message).getMessage().toString());
    }

    @Test
    public void anAnswerThatIsNoJsonObjectIsAnErrorNotAResultWithoutCredits() throws Exception {
        GameScreens.launchReturningPlayer(2);
        GameScreens.settle();
        RedeemCreditsService service = RedeemCreditsChecker.sharedInstance().service;
        // e.g. a busy server's page: a result holding no object would make the handler throw on the service thread
        assertThrows(JSONException.class, () -> service.getResultFromData("<html>Service Unavailable</html>".getBytes()));
    }
}
