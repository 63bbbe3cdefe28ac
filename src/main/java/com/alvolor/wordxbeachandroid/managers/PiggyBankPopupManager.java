/*
 * Decides whether the piggy bank popup should appear when a level is completed. Remote config,
 * read by setupPiggyBankPopupManager, controls whether the popup is on and how often it repeats. A
 * counter that survives restarts is loaded by setupPiggyBankPopupCounter and written back through
 * UserManager after each repeat check. shouldShowPiggyBankPopup shows the popup once when the
 * levels counter exactly equals the minimum. Past the second threshold it shows it on every
 * levelCompleteAppearanceInterval-th check.
 */
package com.alvolor.wordxbeachandroid.managers;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;

import org.json.JSONObject;

public class PiggyBankPopupManager
{
    public boolean showPopupOnLevelComplete = true;
    public int levelCompleteAppearanceInterval = 5;
    public int popupCounter = 0;

    public void setupPiggyBankPopupCounter()
    {
        this.popupCounter = UserManager.sharedInstance().getPiggyBankPopupCounter();
    }

    public void setupPiggyBankPopupManager(JSONObject jsonObject)
    {
        if (jsonObject == null)
        {
            Log.e("PiggyBankPopupManager", "jsonObject: null");
            return;
        }

        try {
            // Any value above zero turns the popup on. If either key is missing, the exception is
            // logged and the fields not yet assigned keep their current values.
            this.showPopupOnLevelComplete = jsonObject.getInt("piggyBankShowPopupOnLevelComplete") > 0;

            this.levelCompleteAppearanceInterval = jsonObject.getInt("piggyBankLevelCompleteAppearanceInterval");

        }

        catch (Exception e) {
            Log.e("Piggy Bank Popup Manager", "Error ", e);
        }
    }

    public boolean shouldShowPiggyBankPopup()
    {
        if (GameHandler.sharedInstance().getPiggyBankManager().isEnabled() == false)
        {
            return false;
        }

        if (showPopupOnLevelComplete == false)
         {
             return false;
         }

        // This is an equality test, so this branch fires only on the exact level count and not on
        // later ones.
        if (UserManager.sharedInstance().getPiggyBankLevelsCounter() == GameHandler.sharedInstance().getPiggyBankManager().getMinimumLevelsToCompleteForPiggyBankOffer())
        {
            return true;
        }

        if (UserManager.sharedInstance().getPiggyBankLevelsCounter() >= GameHandler.sharedInstance().getPiggyBankManager().getMaximumCoinsForOpenablePiggyBank())
        {
            // With an interval of 5, the counter cycles 0,1,2,3,4,0, so checks 1, 6, 11… show the
            // popup. An interval of 1 or less resets the counter to 0 on every call, so every
            // check shows it.
            boolean shouldShow = popupCounter == 0;
            popupCounter++;
            if (popupCounter >= levelCompleteAppearanceInterval)
            {
                popupCounter = 0;
            }

            UserManager.sharedInstance().setPiggyBankPopupCounter(popupCounter);
            return shouldShow;
        }

        return false;
    }
}
