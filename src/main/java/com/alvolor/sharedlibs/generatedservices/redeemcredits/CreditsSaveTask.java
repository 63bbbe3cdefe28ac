/*
 * Writes the checker's set of claimed credit hashes to kaRedeemCredits.sav on the calling thread.
 * It then posts a CreditsSaveFinisher to the checker's handler, creating that handler on the main
 * looper if none exists yet, so that the finisher can release or restart saving.
 */
package com.alvolor.sharedlibs.generatedservices.redeemcredits;

import android.os.Handler;

import com.alvolor.sharedlibs.KaObjectSerializer;

public final class CreditsSaveTask implements Runnable {

    public final RedeemCreditsChecker checker;
    
    public CreditsSaveTask(RedeemCreditsChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        KaObjectSerializer.getSharedInstance().serialize(checker.context, "kaRedeemCredits.sav", checker.hashedCredits);
        
        CreditsSaveFinisher finisher = new CreditsSaveFinisher(checker);
        
        if(checker.handler == null)
            checker.handler = new Handler(checker.context.getMainLooper());
        
        checker.handler.post(finisher);
    }
}
