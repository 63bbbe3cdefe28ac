/*
 * Coordinates a redeem-credits check. The constructor links a RedeemCreditsService to a
 * RedeemCreditsResultHandler that holds this checker. check() posts LoadHashedCreditsTask to the
 * checker thread, and that task loads the saved hashes and then starts the service. The context
 * must be set before check(), because that task reads and deletes the save file through it.
 * Results reach callers through the listener interface.
 */
package com.alvolor.sharedlibs.generatedservices.redeemcredits;

import android.content.Context;
import android.os.Handler;

import com.alvolor.sharedlibs.utils.KaHandlerThread;

import java.util.ArrayList;

public class RedeemCreditsChecker {

    public static final String TAG = "RedeemCredits";

    public static final String FILENAME = "kaRedeemCredits.sav";
    public static final String RESPONSE_STATUS = "status";
    public static final String STATUS_OK = "ok";
    public static final String RESPONSE_RESULT = "result";
    public static final String RESULT_TYPE = "type";
    public static final String RESULT_AMOUNT = "amount";
    public static final String RESULT_APPNAME = "appName";
    public static final String RESULT_CLAIMED = "claimed";
    public static final String RESULT_TIME = "time";
    public static final String RESULT_UID = "uid";
    public static final String RESULT_HASH = "verifyRedeemHash";


    /**
     * LoadHashedCreditsTask replaces this whole list with the restored one on each check.
     */
    protected ArrayList<String> hashedCredits = new ArrayList<>();

    protected boolean isSaving;
    protected boolean isSavingQueued;
    public Handler handler = null;

    public static RedeemCreditsChecker instance;
    public Context context;
    public RedeemCreditsListener listener;

    public static final KaHandlerThread checkerThread = new KaHandlerThread("RedeemCreditsCheckerThread");
    public final RedeemCreditsService service;

    /**
     * Created on the first call and reused afterwards.
     */
    public static RedeemCreditsChecker sharedInstance() {
        if (instance == null) {
            instance = new RedeemCreditsChecker();
        }

        return instance;
    }

    public RedeemCreditsChecker() {
        RedeemCreditsResultHandler resultHandler = new RedeemCreditsResultHandler(this);
        this.service = new RedeemCreditsService();
        service.resultHandler = resultHandler;
    }

    public void check() {
        // Returns after posting; loading and the request run later on the checker and service
        // threads.
        checkerThread.doRunnable(new LoadHashedCreditsTask(this));
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(RedeemCreditsListener listener) {
        this.listener = listener;
    }

    public interface RedeemCreditsListener {
        void receivedCredits(RedeemCreditResult result);
    }
}
