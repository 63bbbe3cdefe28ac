package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.managers.PiggyBankManager;

/**
 * The manager is fetched once in the constructor, so GameHandler must be set up before this is
 * created.
 */
public class PiggyBankFragmentHelper {
    public final PiggyBankManager piggyBankManager;

    public PiggyBankFragmentHelper() {
        this.piggyBankManager = GameHandler.sharedInstance().getPiggyBankManager();
    }

    /**
     * Returns the state of the piggy bank at the current time for the fragment.
     * @return Piggy bank's state.
     */
    public PiggyBankManager.PiggyBankState getPiggyBankStateForFragment() {
        // Asked on every call, never cached.
        return this.piggyBankManager.getStateForPiggyBank();
    }

    /**
     * Returns whether or not the fragment's initialisation is ready to be loaded into the fragment
     * @return True if the piggy bank level counter has been loaded, false otherwise
     */
    public boolean isFragmentReadyToBeLoaded(){
        return this.piggyBankManager.isPiggyBankLevelCounterLoaded();
    }

    public String getCoinTextForPiggyBankCoins() {
        return "" + piggyBankManager.getComputedUserPiggyBankCoins();
    }
}
