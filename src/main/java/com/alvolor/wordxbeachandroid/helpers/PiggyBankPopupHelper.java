/*
 * Adapts the shared PiggyBankManager, taken from GameHandler at construction, into values for the
 * piggy bank popup. The progress bar's maximum is the maximum openable coin count and its progress
 * is the manager's level counter. The three labels show 0, the computed minimum and the computed
 * maximum opening amounts. Each getter queries the manager at call time.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.managers.PiggyBankManager;

public class PiggyBankPopupHelper {
    public static final String DEFAULT_FIRST_PROGRESS_BAR_TEXT = "0";

    public PiggyBankManager mPiggyBankManager;

    public PiggyBankPopupHelper() {
        this.mPiggyBankManager = GameHandler.sharedInstance().getPiggyBankManager();
    }

    public int getMinimumLevelsForPiggyBankOffer() {
        return this.mPiggyBankManager.getMinimumLevelsToCompleteForPiggyBankOffer();
    }

    /**
     * Returns the state of the piggy bank at the current time for the popup.
     * @return Piggy bank's state.
     */
    public PiggyBankManager.PiggyBankState getStateForPiggyBankPopup() {
        return this.mPiggyBankManager.getStateForPiggyBank();
    }

    public int getMaxForProgressBar() {
        return this.mPiggyBankManager.getMaximumCoinsForOpenablePiggyBank();
    }

    public int getProgressForProgressBar() {
        return this.mPiggyBankManager.getPiggyBankLevelCounter();
    }

    public String getFirstProgressBarText() {
        return DEFAULT_FIRST_PROGRESS_BAR_TEXT;
    }

    public String getSecondProgressBarText() {
        // Numbers become label text by concatenation with an empty string, so 250 becomes "250".
        return "" + mPiggyBankManager.getComputedMinimumCoinsForOpeningPiggyBank();
    }

    public String getThirdProgressBarText() {
        return "" + mPiggyBankManager.getComputedMaximumCoinsForOpeningPiggyBank();
    }

    public String getTextForPiggyBankDialogue() {
        return "" + mPiggyBankManager.getComputedUserPiggyBankCoins();
    }
}
