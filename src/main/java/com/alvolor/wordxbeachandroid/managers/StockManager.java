/*
 * Keeps the player's stock of four boost types as counters, persisted as JSON through a
 * SaveLoadManager and exposed for cloud sync. Call setContext and then initializeSaveloadManager
 * before reset, load, save or any add or consume call, because those calls use saveLoadManager.
 * updateSaveFile merges UserManager's free hint counters into the stock one time. The updatedSave
 * flag, saved with the counts, records that the merge has run.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;

import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.wordxbeachandroid.enums.BoostType;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;

import org.json.JSONException;
import org.json.JSONObject;

public class StockManager implements JsonIO, CloudSaveIO {
    public static StockManager instance;
    public int revealCount = 0;
    public int revealLocationCount = 0;
    public int megaRevealCount = 0;
    public int flareCount = 0;
    /**
     * Marks that the merge in updateSaveFile has run. It is saved and restored with the counts so
     * the merge happens only once.
     */
    public boolean updatedSave = false;
    public SaveLoadManager saveLoadManager;
    public Context context;

    public StockManager() {
    }

    public static StockManager sharedInstance() {
        if (instance == null) {
            instance = new StockManager();
        }

        return instance;
    }

    public void initializeSaveloadManager() {
        saveLoadManager = new SaveLoadManager(context, getDataIdentifier(), null);
        saveLoadManager.setJsonIO(this);
        // Reads the stored file right away, and update fills the counters from it.
        load();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void reset() {
        revealCount = 0;
        revealLocationCount = 0;
        megaRevealCount = 0;
        flareCount = 0;
        // Clears the counters in memory and then resets the save file through the manager, leaving
        // updatedSave unchanged.
        saveLoadManager.resetSaveFile();
    }

    public void addStockToBoostType(BoostType boostType, int count) {
        // A zero count returns before saving. Any other count, including a negative one, is added
        // as given and saved.
        if (count == 0) {
            return;
        }

        switch (boostType) {
            case BoostTypeReveal:
                revealCount += count;
                break;

            case BoostTypeRevealLocation:
                revealLocationCount += count;
                break;

            case BoostTypeMegaReveal:
                megaRevealCount += count;
                break;

            case BoostTypeFlare:
                flareCount += count;
                break;

            // An unlisted boost type changes nothing but still reaches save().
            default:
                break;
        }

        save();
    }

    public void consumeBoostOfType(BoostType boostType, int count) {
        switch (boostType) {
            case BoostTypeReveal:
                revealCount -= count;
                // Counters are clamped at zero. For example, with revealCount 2, consuming 5 gives
                // -3, which becomes 0.
                if (revealCount < 0) {
                    revealCount = 0;
                }
                break;

            case BoostTypeRevealLocation:
                revealLocationCount -= count;
                if (revealLocationCount < 0) {
                    revealLocationCount = 0;
                }
                break;

            case BoostTypeMegaReveal:
                megaRevealCount -= count;
                if (megaRevealCount < 0) {
                    megaRevealCount = 0;
                }
                break;

            case BoostTypeFlare:
                flareCount -= count;
                if (flareCount < 0) {
                    flareCount = 0;
                }
                break;

            default:
                break;
        }

        // Saves after every consume, even when the type matched no case.
        save();
    }

    public int getBoostCountOfType(BoostType boostType) {
        // Types without a counter report 0.
        int count = 0;

        switch (boostType) {
            case BoostTypeReveal:
                count = revealCount;
                break;

            case BoostTypeRevealLocation:
                count = revealLocationCount;
                break;

            case BoostTypeMegaReveal:
                count = megaRevealCount;
                break;

            case BoostTypeFlare:
                count = flareCount;
                break;

            default:
                break;
        }

        return count;
    }

    // JSONIO
    @Override
    public String getDataIdentifier() {
        return "stockmanager.sav";
    }

    @Override
    public JSONObject getJSON() {
        JSONObject json;

        try {
            json = new JSONObject();
            json.put("revealCountKey", revealCount);
            json.put("revealLocationCountKey", revealLocationCount);
            json.put("megaRevealCountKey", megaRevealCount);
            json.put("flareCountKey", flareCount);
            json.put("updatedSave", updatedSave);
        } catch (JSONException e) {
            // If any put fails, this returns null rather than a partial object.
            json = null;
        }

        return json;
    }

    @Override
    public void update(JSONObject data) {
        if (data != null) {
            try {
                // The four counts are required keys, and a missing one stops the reads that
                // follow. For example, a file lacking megaRevealCountKey keeps the old mega reveal
                // and flare counts and the old updatedSave flag.
                revealCount = data.getInt("revealCountKey");
                revealLocationCount = data.getInt("revealLocationCountKey");
                megaRevealCount = data.getInt("megaRevealCountKey");
                flareCount = data.getInt("flareCountKey");
                updatedSave = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(data, "updatedSave", false);
            } catch (JSONException e) {

            }
        }
    }

    public void updateSaveFile() {
        if (!updatedSave) {
            try {
                // Math.max keeps the larger value. For example, revealCount 1 with 3 free hints
                // gives 3. flareCount is not part of the merge.
                revealCount = Math.max(revealCount, UserManager.sharedInstance().getFreeHintsCounter());
                revealLocationCount = Math.max(revealLocationCount, UserManager.sharedInstance().getFreeRevealLocationCounter());
                megaRevealCount = Math.max(megaRevealCount, UserManager.sharedInstance().getFreeMegaRevealCounter());
            } catch (Exception e) {
                revealCount = UserManager.sharedInstance().getFreeHintsCounter();
                revealLocationCount = UserManager.sharedInstance().getFreeRevealLocationCounter();
                megaRevealCount = UserManager.sharedInstance().getFreeMegaRevealCounter();
            }

            // Setting the flag before saving stores it together with the merged counts, so later
            // calls skip the merge.
            updatedSave = true;
            save();
        }
    }

    public void load() {
        saveLoadManager.load();
    }

    public void save() {
        saveLoadManager.saveState();
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    @Override
    public void loadDataFromCloud(JSONObject data) {
        // Missing cloud data re-runs the merge against the current counters instead of zeroing
        // them. Otherwise the cloud values replace the local ones and are saved.
        if (data == null) {
            updatedSave = false;
            updateSaveFile();
        } else {
            update(data);
            save();
        }
    }
}
