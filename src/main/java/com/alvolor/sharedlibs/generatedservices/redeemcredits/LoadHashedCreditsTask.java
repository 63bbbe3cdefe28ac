/*
 * Runs on the checker thread. It restores the saved credit hashes into the checker, then starts
 * the redeem request, so the service starts only after the list is in place.
 */
package com.alvolor.sharedlibs.generatedservices.redeemcredits;

import com.alvolor.sharedlibs.KaObjectSerializer;

import java.util.ArrayList;

public final class LoadHashedCreditsTask implements Runnable {

    public final RedeemCreditsChecker checker;

    public LoadHashedCreditsTask(RedeemCreditsChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        ArrayList<String> credits = (ArrayList<String>) KaObjectSerializer.getSharedInstance().deserialize(checker.context, RedeemCreditsChecker.FILENAME);
        // When deserialization yields null, the save file is deleted and an empty list is used
        // instead.
        if (credits == null) {
            checker.context.deleteFile(RedeemCreditsChecker.FILENAME);
            credits = new ArrayList<>();
        }

        checker.hashedCredits = credits;
        checker.service.executeOnBackground();
    }

}
