/*
 * Runs after a credits save has finished: it clears checker.isSaving and, if a save was requested
 * in the meantime, marks saving as active again and starts exactly one new save thread.
 */
package com.alvolor.sharedlibs.generatedservices.redeemcredits;

public final class CreditsSaveFinisher implements Runnable {

    public final RedeemCreditsChecker checker;
    
    public CreditsSaveFinisher(RedeemCreditsChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        checker.isSaving = false;
        if(checker.isSavingQueued)
        {
            checker.isSavingQueued = false;
            checker.isSaving = true;
            
            CreditsSaveTask task = new CreditsSaveTask(checker);
            Thread thread = new Thread(task);
            thread.start();
        }
    }
}
