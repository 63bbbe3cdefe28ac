/*
 * Runnable that, when run, hands its service to the static
 * RedeemCreditsService.runSuperExecuteOnBackground.
 */
package com.alvolor.sharedlibs.generatedservices.redeemcredits;

public final class RedeemCreditsServiceTask implements Runnable {

    public final RedeemCreditsService service;
    
    public RedeemCreditsServiceTask(RedeemCreditsService service) {
        this.service = service;
    }

    @Override
    public void run() {
        RedeemCreditsService.runSuperExecuteOnBackground(service);
    }
}
