/*
 * Lets actions on a WordBeachDialogFragment be posted as Runnables. Each instance holds the
 * fragment and a caseId, and run calls runShowBannerAdViews for 0,
 * runBringRemoveBannerAdButtonToFront for 1 and runHideBannerAdViews for 2.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.dialogs.WordBeachDialogFragment;

public final class WordBeachFragmentTask implements Runnable {
    public final int caseId;
    public final WordBeachDialogFragment fragment;

    public WordBeachFragmentTask(WordBeachDialogFragment wordBeachDialogFragment, int caseId) {
        this.caseId = caseId;
        this.fragment = wordBeachDialogFragment;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        WordBeachDialogFragment wordBeachDialogFragment = this.fragment;
        switch (caseId) {
            case 0:
                WordBeachDialogFragment.runShowBannerAdViews(wordBeachDialogFragment);
                return;
            case 1:
                WordBeachDialogFragment.runBringRemoveBannerAdButtonToFront(wordBeachDialogFragment);
                return;
            case 2:
                WordBeachDialogFragment.runHideBannerAdViews(wordBeachDialogFragment);
                return;
            // caseId 3 and any value outside 0 to 2 call runPressedTurnOffAds.
            default:
                WordBeachDialogFragment.runPressedTurnOffAds(wordBeachDialogFragment);
                return;
        }
    }
}
