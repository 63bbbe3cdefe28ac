/*
 * Decides which time-limited offer popup to show after a level, builds it through
 * TimeLimitedIAPPopupFactory and supplies the countdown text it displays. Product availability and
 * remaining time come from dataSource, which must be set first or every query returns null or an
 * empty string. Identifiers of popups already shown are kept in shownPopupIdentifiers, persisted
 * through saveLoadManager and loaded in the constructor. getAvailableTimeLimitedIAPPopup only
 * reads that list, so a shown popup has to be recorded with setHasShownTimeLimitedIAPPopup. A
 * created popup that also implements the listener interface becomes the listener and receives
 * consumption notices from consumeTimeLimitedIAPProduct.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.dialogs.TimeLimitedIAPPopup;
import com.alvolor.wordxbeachandroid.factory.TimeLimitedIAPPopupFactory;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.models.iap.TimeLimitedIAPProduct;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that manages the time limited IAP popups and tracks which TimeLimitedIAPProduct popups are already shown.
 */
public class TimeLimitedIAPPopupManager implements JsonIO, TimeLimitedIAPPopup.TimeLimitedIAPPopupDataSource {

    /**
     * Product identifiers whose popup was already shown, kept free of duplicates by
     * setHasShownTimeLimitedIAPPopup and update.
     */
    public ArrayList shownPopupIdentifiers = new ArrayList();
    public final SaveLoadManager saveLoadManager;

    public TimeLimitedIAPPopupManagerDataSource dataSource;
    public TimeLimitedIAPPopupManagerListener listener;

    /**
     * Milliseconds between countdown text refreshes. The value is passed to each popup and also
     * read once to choose the format in getTextForTimeLimitString.
     */
    public long timeLimitUpdateDelay;

    /**
     * Built on the first getTextForTimeLimitString call that has a data source and nonzero time
     * left, then reused. Later changes to timeLimitUpdateDelay do not rebuild it.
     */
    public String cachedTimeLimitFormat;

    /**
     * Loading here means shownPopupIdentifiers already reflects the save file before any popup
     * query.
     */
    public TimeLimitedIAPPopupManager(Context context) {

        this.saveLoadManager = new SaveLoadManager<>(context, "timelimitediappopupmanager.sav", "timelimitediappopupmanagerpassword123456789");
        this.saveLoadManager.setJsonIO(this);
        this.saveLoadManager.load();
    }

    /**
     * Forwards only to the current listener; with no listener the call has no effect.
     */
    public void consumeTimeLimitedIAPProduct(TimeLimitedIAPProduct timeLimitedIAPProduct) {

        if (this.listener != null) {

            this.listener.hasConsumedTimeLimitedIAPProduct(timeLimitedIAPProduct);
        }
    }

    @Nullable
    public TimeLimitedIAPPopup getAvailableTimeLimitedIAPPopup(int completedLevelCount) {

        if (this.dataSource != null) {

            ArrayList<TimeLimitedIAPProduct> timeLimitedIAPProducts = this.dataSource.getAvailableTimeLimitedIAPProductForCompletedLevels(completedLevelCount);

            if (timeLimitedIAPProducts.size() == 0) {

                return null;
            }

            TimeLimitedIAPProduct timeLimitedIAPProduct = null;

            for (int i = 0; i < timeLimitedIAPProducts.size(); i++) {

                TimeLimitedIAPProduct iapProduct = timeLimitedIAPProducts.get(i);

                if (iapProduct.getLevelCompletedCount() == completedLevelCount) {

                    timeLimitedIAPProduct = iapProduct;
                }
            }

            if (timeLimitedIAPProduct == null) {

                return null;
            }

            if (this.hasTimeLimitedIAPPopupShown(timeLimitedIAPProduct.productID) == false) {

                TimeLimitedIAPPopup timeLimitedIAPPopup = TimeLimitedIAPPopupFactory.createTimeLimitedIAPPopup(timeLimitedIAPProduct);

                if (timeLimitedIAPPopup == null) {

                    return null;
                }

                // The popup pulls its countdown text back from this manager and refreshes at
                // timeLimitUpdateDelay.
                timeLimitedIAPPopup.setDataSourceForTimeLimitedIAPPopup(this);
                timeLimitedIAPPopup.setTimeLimitTextUpdateDelay(this.timeLimitUpdateDelay);

                // Each new popup that implements the listener interface replaces the previous
                // listener.
                if (timeLimitedIAPPopup instanceof TimeLimitedIAPPopupManagerListener) {

                    TimeLimitedIAPPopupManagerListener listener = (TimeLimitedIAPPopupManagerListener)timeLimitedIAPPopup;
                    this.setTimeLimitedIAPPopupManagerListener(listener);
                }

                return timeLimitedIAPPopup;
            }

            return null;
        }

        return null;
    }

    @Override
    public JSONObject getJSON() {

        // Stored as a plain JSON array of identifiers under the key that update reads back.
        JSONArray jsonArray = new JSONArray(this.shownPopupIdentifiers);

        try {

            return new JSONObject().put("timeLimitedIAPPopupInfos", jsonArray);
        }
        catch (JSONException e) {

            return null;
        }
    }

    @Override
    @Nullable
    public String getTextForTimeLimitString(TimeLimitedIAPProduct timeLimitedIAPProduct) {

        if (this.dataSource == null) {
            return "";
        }

        long timeLeft = this.dataSource.getTimeLimitLeftForTimeLimitedIAPProduct(timeLimitedIAPProduct);

        if (timeLeft == 0) {

            return null;
        }

        if (this.cachedTimeLimitFormat == null) {

            this.cachedTimeLimitFormat = StringResourceHelper.getString(R.string.popup_iap_limited_time_prefix) + " ";

            // The threshold checks compare the refresh delay in seconds, not the time left. A
            // delay of 1000 ms gives 1 second and passes all four placeholders to
            // StringHelpers.appendTwoStrings. A delay of 60000 ms passes days, hours and minutes,
            // and a delay above 86400 seconds passes none.
            long timeLimitSeconds = this.timeLimitUpdateDelay / 1000L;

            if (timeLimitSeconds <= 60L * 60L * 24L) {

                StringBuilder sb = new StringBuilder();
                this.cachedTimeLimitFormat = StringHelpers.appendTwoStrings(sb, this.cachedTimeLimitFormat, " %dd");
            }

            if (timeLimitSeconds <= 60L * 60L) {

                StringBuilder sb = new StringBuilder();
                this.cachedTimeLimitFormat = StringHelpers.appendTwoStrings(sb, this.cachedTimeLimitFormat, " %dh");
            }

            if (timeLimitSeconds <= 60L) {

                StringBuilder sb = new StringBuilder();
                this.cachedTimeLimitFormat = StringHelpers.appendTwoStrings(sb, this.cachedTimeLimitFormat, " %dm");
            }

            if (timeLimitSeconds <= 1L) {

                StringBuilder sb = new StringBuilder();
                this.cachedTimeLimitFormat = StringHelpers.appendTwoStrings(sb, this.cachedTimeLimitFormat, " %ds");
            }
        }

        long day = TimeUnit.SECONDS.toDays(timeLeft);
        long hours = TimeUnit.SECONDS.toHours(timeLeft) - TimeUnit.DAYS.toHours(TimeUnit.SECONDS.toDays(timeLeft));
        long minute = TimeUnit.SECONDS.toMinutes(timeLeft) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(timeLeft));
        long second = TimeUnit.SECONDS.toSeconds(timeLeft) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(timeLeft));

        // String.format ignores arguments beyond the placeholders present, so a format without a
        // seconds placeholder simply drops that value.
        return String.format(this.cachedTimeLimitFormat, day, hours, minute, second);
    }

    /**
     * Builds a popup for the identifier regardless of level or of whether it was shown before.
     * Returns null without a data source, for an unknown product, or when the factory returns
     * nothing.
     */
    public TimeLimitedIAPPopup getTimeLimitedIAPPopup(String identifier) {

        if (this.dataSource != null) {

            TimeLimitedIAPProduct timeLimitedIAPProduct = this.dataSource.getTimeLimitedIAPProductForIdentifier(identifier);

            if (timeLimitedIAPProduct != null) {

                TimeLimitedIAPPopup timeLimitedIAPPopup = TimeLimitedIAPPopupFactory.createTimeLimitedIAPPopup(timeLimitedIAPProduct);

                if (timeLimitedIAPPopup == null) {

                    return null;
                }

                timeLimitedIAPPopup.setDataSourceForTimeLimitedIAPPopup(this);
                timeLimitedIAPPopup.setTimeLimitTextUpdateDelay(this.timeLimitUpdateDelay);

                if (timeLimitedIAPPopup instanceof TimeLimitedIAPPopupManagerListener) {

                    TimeLimitedIAPPopupManagerListener listener = (TimeLimitedIAPPopupManagerListener)timeLimitedIAPPopup;
                    this.setTimeLimitedIAPPopupManagerListener(listener);
                }

                return timeLimitedIAPPopup;
            }
        }

        return null;
    }

    public boolean hasTimeLimitedIAPPopupShown(String identifier) {

        for (int i = 0; i < this.shownPopupIdentifiers.size(); i++) {

            String productIdentifier = (String)this.shownPopupIdentifiers.get(i);

            if (productIdentifier.equals(identifier)) {

                return true;
            }
        }

        return false;
    }

    /**
     * Clears both the save file and the in-memory list, so every popup counts as unshown again.
     */
    public void reset() {

        this.saveLoadManager.resetSaveFile();

        this.shownPopupIdentifiers = new ArrayList();
    }

    /**
     * Already-shown identifiers are skipped, so the file is saved only when the list actually
     * grows.
     */
    public void setHasShownTimeLimitedIAPPopup(String identifier) {

        if (this.hasTimeLimitedIAPPopupShown(identifier) == false) {

            this.shownPopupIdentifiers.add(identifier);

            this.saveLoadManager.saveState();
        }
    }

    public void setTimeLimitUpdateDelay(long timeLimitUpdateDelay) {

        this.timeLimitUpdateDelay = timeLimitUpdateDelay;
    }

    public void setTimeLimitedIAPPopupManagerDataSource(TimeLimitedIAPPopupManagerDataSource dataSource) {

        this.dataSource = dataSource;
    }

    public void setTimeLimitedIAPPopupManagerListener(TimeLimitedIAPPopupManagerListener listener) {

        this.listener = listener;
    }

    /**
     * Merges saved identifiers into the current list without duplicates instead of replacing it. A
     * missing or malformed array key ends the merge silently.
     */
    @Override
    public void update(JSONObject jsonObject) {

        if (jsonObject != null) {

            try {

                JSONArray timeLimitedIAPPopupInfosArray = jsonObject.getJSONArray("timeLimitedIAPPopupInfos");

                for (int i = 0; i < timeLimitedIAPPopupInfosArray.length(); i++) {

                    String productIdentifier = timeLimitedIAPPopupInfosArray.get(i).toString();

                    if (this.hasTimeLimitedIAPPopupShown(productIdentifier) == false) {

                        this.shownPopupIdentifiers.add(productIdentifier);
                    }
                }
            }
            catch (JSONException e) {

            }
        }
    }

    /**
     * Implemented by TimeLimitedIAPManager, which answers these calls from its product catalogue
     * and stored countdown records.
     */
    public interface TimeLimitedIAPPopupManagerDataSource {

        ArrayList<TimeLimitedIAPProduct> getAvailableTimeLimitedIAPProductForCompletedLevels(int completedLevelCount);

        long getTimeLimitLeftForTimeLimitedIAPProduct(TimeLimitedIAPProduct timeLimitedIAPProduct);

        TimeLimitedIAPProduct getTimeLimitedIAPProductForIdentifier(String identifier);
    }

    /**
     * Receives products consumed through consumeTimeLimitedIAPProduct. Popups that implement it
     * are registered by this manager when they are created.
     */
    public interface TimeLimitedIAPPopupManagerListener
    {
        void hasConsumedTimeLimitedIAPProduct(TimeLimitedIAPProduct timeLimitedIAPProduct);
    }
}
