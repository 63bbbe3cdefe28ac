/*
 * Keeps the piggy bank's level counter and tuning values and derives coin amounts and states from
 * them; coins are always the counter times piggyBankCoinMultiplier. Capacity is
 * maximumOpenableLevels plus a bonus from the beach pass manager, fetched again on every call, so
 * it can change between calls. The counter starts at -1 until setupPiggyBankLevelCounter loads it
 * from UserManager. incrementPiggyBankLevelCounter and setPiggyBankLevelCounter write it back and
 * save the user. Values from setupPiggyBackManager replace the field defaults, and the analytics
 * methods report increases, full banks and openings.
 */
package com.alvolor.wordxbeachandroid.managers;

import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.wordxbeachandroid.GameHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class PiggyBankManager {
    public boolean enabled = false;
    /**
     * -1 means not yet loaded from the user; isPiggyBankLevelCounterLoaded checks for exactly this
     * value.
     */
    public int piggyBankLevelCounter = -1;
    /**
     * Set only by incrementPiggyBankLevelCounter; the animation manager uses it to choose the
     * empty or filled drop sound.
     */
    public int previousLevelCounter = 0;
    public int levelIncrementValue = 1;
    public int minimumOpenableLevels = 10 ;
    public int maximumOpenableLevels = 20 ;
    public int piggyBankCoinMultiplier = 70;
    public int minimumLevelForAppearance = 53;
    public PiggyBankOpenSource openSource;
    /**
     * Tells logPiggyBankCoinIncreased whether to log an increase or a full bank.
     */
    public boolean incrementedLastTime = false;

    public PiggyBankManager() {

    }

    public enum PiggyBankState{
        PIGGY_BANK_STATE_LOCKED,
        PIGGY_BANK_STATE_MINIMUM_UNLOCKED,
        PIGGY_BANK_STATE_MAXIMUM_UNLOCKED
    }

    public enum PiggyBankOpenSource{
        PIGGY_BANK_OPEN_GAME_SCREEN_PIGGY_BANK_ICON,
        PIGGY_BANK_OPEN_GAME_SCREEN_PIGGY_BANK_POPUP,
        PIGGY_BANK_OPEN_DAILY_PUZZLE_SCREEN_PIGGY_BANK_ICON,
        PIGGY_BANK_OPEN_DAILY_PUZZLE_SCREEN_PIGGY_BANK_POPUP,
        PIGGY_BANK_OPEN_PUZZLE_COMPLETE
    }

    /**
     * With the defaults and no bonus, a counter of 9 is locked, 10 to 19 is minimum-unlocked and
     * 20 or more is maximum-unlocked. The first check wins, so if the minimum exceeds the
     * capacity, counters between them count as locked.
     */
    public PiggyBankState getStateForPiggyBank(){
        if (piggyBankLevelCounter < minimumOpenableLevels) {
            return PiggyBankState.PIGGY_BANK_STATE_LOCKED;
        } else if (piggyBankLevelCounter >= minimumOpenableLevels && piggyBankLevelCounter < getMaximumCoinsForOpenablePiggyBank()) {
            return PiggyBankState.PIGGY_BANK_STATE_MINIMUM_UNLOCKED;
        } else if (piggyBankLevelCounter >= getMaximumCoinsForOpenablePiggyBank()) {
            return PiggyBankState.PIGGY_BANK_STATE_MAXIMUM_UNLOCKED;
        } else {
            return PiggyBankState.PIGGY_BANK_STATE_LOCKED;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getLevelCountForShowingPiggyBank() {
        return minimumLevelForAppearance;
    }

    public int getMinimumLevelsToCompleteForPiggyBankOffer(){
        return minimumOpenableLevels;
    }

    public int getComputedMinimumCoinsForOpeningPiggyBank(){
        return minimumOpenableLevels * piggyBankCoinMultiplier;
    }

    /**
     * Counts levels, not coins. For example, 20 plus a bonus of 5 gives 25, and
     * getComputedMaximumCoinsForOpeningPiggyBank turns that into 25*70 = 1750 coins.
     */
    public int getMaximumCoinsForOpenablePiggyBank(){
        int totalBonusCoin = GameHandler.sharedInstance().getBeachpassManager().getPiggybankBonusCoinCapacity(true);
        int totalAfterBonus = maximumOpenableLevels + totalBonusCoin;
        return totalAfterBonus;
    }

    public String getBeachPassBonusCapacity(){
        // Passes false rather than the true used for capacity, then converts the bonus to coins
        // with the multiplier.
        int totalBonusCoin = GameHandler.sharedInstance().getBeachpassManager().getPiggybankBonusCoinCapacity(false);
        totalBonusCoin *= piggyBankCoinMultiplier;
        return StringHelpers.concatStringInt("", totalBonusCoin);
    }

    public int getComputedMaximumCoinsForOpeningPiggyBank(){
        return getMaximumCoinsForOpenablePiggyBank() * piggyBankCoinMultiplier;
    }

    /**
     * A null object keeps the current values. getInt throws on the first missing or non-integer
     * key, so earlier keys are already applied and later ones keep their previous values; the
     * exception is only printed.
     */
    public void setupPiggyBackManager(JSONObject jsonObject){
        if (jsonObject == null){
            return;
        }
        try {
            levelIncrementValue = jsonObject.getInt("piggyBankIncrementValue");
            minimumOpenableLevels = jsonObject.getInt("piggyBankMinimumOpenablePiggyCoin");
            maximumOpenableLevels = jsonObject.getInt("piggyBankMaximumOpenablePiggyCoin");
            piggyBankCoinMultiplier = jsonObject.getInt("piggyBankPiggyCoinMultiplier");
            minimumLevelForAppearance = jsonObject.getInt("piggyBankMinimumLevelForAppearance");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With the default threshold, level 52 hides the bank and level 53 shows it.
     */
    public boolean shouldShowPiggyBank(int currentLevel){
        if (!enabled){
            return false;
        }
        return currentLevel >= minimumLevelForAppearance;
    }

    /**
     * Below capacity, a step that would overshoot is clamped: counter 18, increment 5 and capacity
     * 20 give 20. An unloaded counter of -1 is below capacity, so with increment 1 it becomes 0
     * and is saved.
     */
    public void incrementPiggyBankLevelCounter(){
        // At or above the maximum the counter is neither advanced nor saved. Previous is set equal
        // to it, so the previous and current coin amounts match.
        if (piggyBankLevelCounter >= getMaximumCoinsForOpenablePiggyBank()){
            // counter stays at maximum so that coins don't get removed
            previousLevelCounter = piggyBankLevelCounter;
            incrementedLastTime = false;
        } else {
            previousLevelCounter = piggyBankLevelCounter;
            piggyBankLevelCounter = Math.min(piggyBankLevelCounter + levelIncrementValue, getMaximumCoinsForOpenablePiggyBank());
            incrementedLastTime = true;

            // Persisted only on this branch, so a full bank causes no save.
            UserManager.sharedInstance().setPiggyBankLevelsCounter(piggyBankLevelCounter);
            UserManager.sharedInstance().saveUser();
        }
    }

    public void logPiggyBankCoinIncreased(String source){
        // Derived from the current counter minus one increment, not from previousLevelCounter. For
        // example, counter 12, increment 1 and multiplier 70 give 11*70 = 770.
        int previousCoins = (piggyBankLevelCounter - levelIncrementValue) * piggyBankCoinMultiplier;
        if (incrementedLastTime) {
            GameHandler.sharedInstance().getAnalyticsManager().logPiggyBankIncrease(source, previousCoins, getComputedUserPiggyBankCoins());
        } else {
            GameHandler.sharedInstance().getAnalyticsManager().logPiggyBankFull(source, getComputedUserPiggyBankCoins());
        }
    }

    public void logPiggyBankOpened(int amountOpened){
        // The level comes from the progress tracker at the time of logging. A null open source is
        // reported as "no_details".
        String level = GameHandler.sharedInstance().getLevelProgressTracker().latestUnsolvedLevelIdentifier;
        String openSource = "no_details";
        if (this.openSource != null) {
            switch (this.openSource) {
                case PIGGY_BANK_OPEN_PUZZLE_COMPLETE:
                    openSource = "puzzle_complete_popup";
                    break;
                case PIGGY_BANK_OPEN_DAILY_PUZZLE_SCREEN_PIGGY_BANK_POPUP:
                    openSource = "daily_puzzle_screen_full_piggybank_popup";
                    break;
                case PIGGY_BANK_OPEN_DAILY_PUZZLE_SCREEN_PIGGY_BANK_ICON:
                    openSource = "daily_puzzle_screen_piggybank_icon";
                    break;
                case PIGGY_BANK_OPEN_GAME_SCREEN_PIGGY_BANK_ICON:
                    openSource = "game_screen_piggybank_icon";
                    break;
                case PIGGY_BANK_OPEN_GAME_SCREEN_PIGGY_BANK_POPUP:
                    openSource = "game_screen_full_piggybank_popup";
                    break;
            }
        }
        GameHandler.sharedInstance().getAnalyticsManager().logPiggyBankOpen(level, amountOpened, getComputedUserPiggyBankCoins(), openSource);
    }

    public void setupPiggyBankLevelCounter(){
        // Must run before the counter is used; until then it holds -1 and reads as not loaded.
        piggyBankLevelCounter = UserManager.sharedInstance().getPiggyBankLevelsCounter();
    }

    /**
     * Only values above capacity are clamped, so 25 with capacity 20 is stored as 20. Zero or
     * negative values are kept and saved as given.
     */
    public void setPiggyBankLevelCounter(int value){
        piggyBankLevelCounter = value;
        if (piggyBankLevelCounter > getMaximumCoinsForOpenablePiggyBank()){
            piggyBankLevelCounter = getMaximumCoinsForOpenablePiggyBank();
        }
        UserManager.sharedInstance().setPiggyBankLevelsCounter(piggyBankLevelCounter);
        UserManager.sharedInstance().saveUser();
    }

    public boolean isPiggyBankLevelCounterLoaded(){
        if (piggyBankLevelCounter == -1){
            return false;
        } else {
            return true;
        }
    }

    public boolean isPiggyBankFull(){
        // At or above the maximum counts as full.
        return piggyBankLevelCounter >= getMaximumCoinsForOpenablePiggyBank();
    }

    /**
     * Excludes 0 and the unloaded -1, so an empty bank is neither full nor not-full.
     */
    public boolean isPiggyBankNotFull(){
        return piggyBankLevelCounter > 0 && piggyBankLevelCounter < getMaximumCoinsForOpenablePiggyBank();
    }

    public boolean isPiggyBankWithOneCoin(){
        return piggyBankLevelCounter == 1;
    }

    /**
     * Returns a negative amount (-70 with defaults) while the counter is still unloaded.
     */
    public int getComputedUserPiggyBankCoins(){
        return piggyBankLevelCounter * piggyBankCoinMultiplier;
    }
    public int getPiggyBankPreviousComputedCoins(){
        return previousLevelCounter * piggyBankCoinMultiplier;
    }

    public int getPiggyBankLevelCounter(){
        return  piggyBankLevelCounter;
    }

    public void setPiggyBankOpenSource(PiggyBankOpenSource openSource){
        this.openSource = openSource;
    }
}
