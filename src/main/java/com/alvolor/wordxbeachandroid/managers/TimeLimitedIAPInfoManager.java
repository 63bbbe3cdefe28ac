/*
 * Keeps one record per time-limited product, made of its identifier, the second its countdown
 * began (-1 when not begun) and whether it has been consumed, and turns those records into
 * remaining seconds. Records live in the productInfos list and are looked up and merged by
 * identifier. Changes made through the setters are written out through saveLoadManager straight
 * away. The same JSON shape serves both local and cloud saving, and cloud data also restarts the
 * countdown of every unconsumed product.
 */
package com.alvolor.wordxbeachandroid.managers;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.models.iap.TimeLimitedIAPProduct;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that manages the data related to time limited IAP, the start time of iap product, if the iap product is acquired.
 */
public class TimeLimitedIAPInfoManager implements JsonIO, CloudSaveIO
{
    /**
     * Must be set by the owner before any setter or cloud load runs, because every persisting path
     * calls saveState or resetSaveFile on it.
     */
    public SaveLoadManager saveLoadManager;

    /**
     * Holds TimeLimitedIAPProductInfo records, at most one per identifier when records are added
     * through addOrReplaceProductInfo.
     */
    public ArrayList productInfos;

    public class TimeLimitedIAPProductInfo
    {
        public String identifier;
        /**
         * Seconds from getCurrentTimeInSeconds at the moment the countdown began, or -1 when it
         * has not begun yet.
         */
        public long timeLimitStartTime;
        public boolean hasConsumed;
    }

    /**
     * Converts the wall clock from milliseconds to whole seconds and clamps a negative result to
     * 0. Callers treat 0 as an unusable clock and will not start or measure a countdown with it.
     */
    public static long getCurrentTimeInSeconds() {

        long currentTime = new Date().getTime() / 1000L;

        if (currentTime < 0) {

            currentTime = 0;
        }

        return currentTime;
    }

    /**
     * Matches on identifier, so a new record for X replaces the old X in place and keeps its list
     * position. An unmatched identifier is appended at the end.
     */
    public final void addOrReplaceProductInfo(TimeLimitedIAPProductInfo iapProductInfo) {

        for (int i = 0; i < this.productInfos.size(); i++) {

            TimeLimitedIAPProductInfo productInfo = (TimeLimitedIAPProductInfo)this.productInfos.get(i);

            if (productInfo.identifier.equals(iapProductInfo.identifier)) {

                this.productInfos.set(i, iapProductInfo);

                return;
            }
        }

        this.productInfos.add(iapProductInfo);
    }

    /**
     * Linear search that returns the first record with this identifier, or null when none matches.
     */
    public final TimeLimitedIAPProductInfo getProductInfo(String identifier) {

        for (int i = 0; i < this.productInfos.size(); i++) {

            TimeLimitedIAPProductInfo productInfo = (TimeLimitedIAPProductInfo)this.productInfos.get(i);

            if (productInfo.identifier.equals(identifier)) {
                return productInfo;
            }
        }

        return null;
    }

    @Override
    public String getDataIdentifier() {

        return "timelimitediapinfomanager.sav";
    }

    @Override
    public JSONObject getJSON() {

        // An entry whose JSON building failed is still added as null, so this list always has the
        // same length as productInfos.
        ArrayList jsonObjects = new ArrayList();

        for (int i = 0; i < this.productInfos.size(); i++) {

            TimeLimitedIAPProductInfo iapProductInfo = (TimeLimitedIAPProductInfo)this.productInfos.get(i);

            JSONObject jsonObject = null;

            try {

                jsonObject = new JSONObject();

                jsonObject.put("identifier", iapProductInfo.identifier);
                jsonObject.put("currentTimeWhenTimeLimitStarted", iapProductInfo.timeLimitStartTime);
                jsonObject.put("hasConsumedIapProduct", iapProductInfo.hasConsumed);
            }
            catch(JSONException e) {

                jsonObject = null;
            }

            jsonObjects.add(jsonObject);
        }
        try {

            return new JSONObject().put("timeLimitedIapProductInfos", jsonObjects);
        }
        catch(JSONException e) {

            return null;
        }
    }

    @Override
    public JSONObject getSaveDataForCloud() {

        return this.getJSON();
    }

    /**
     * Returns 0 when no record exists, when the clock reads 0 or when the limit has passed, and
     * the full limit for an unstarted record (-1). Example: with a limit of 3600 and a start at
     * 1000, now 1600 gives 3600 - 600 = 3000, while now 5000 gives -400 and so returns 0.
     */
    public long getTimeLimitLeftForTimeLimitedIAPProduct(TimeLimitedIAPProduct timeLimitedIAPProduct) {

        TimeLimitedIAPProductInfo productInfo = this.getProductInfo(timeLimitedIAPProduct.productID);

        if (productInfo != null) {

            long currentTime = getCurrentTimeInSeconds();

            if (currentTime > 0) {

                if (productInfo.timeLimitStartTime == -1) {

                    return timeLimitedIAPProduct.getTimeLimitSeconds();
                }

                long timeLimitLeft = timeLimitedIAPProduct.getTimeLimitSeconds() -  (currentTime - productInfo.timeLimitStartTime);

                if (timeLimitLeft >= 0) {

                    return timeLimitLeft;
                }
            }
        }

        return 0;
    }

    /**
     * A null payload only resets the local save file and leaves productInfos untouched here.
     * Otherwise cloud records are merged over the local ones, every unconsumed countdown is
     * cleared back to -1, and the merged state is saved.
     */
    @Override
    public void loadDataFromCloud(JSONObject data) {

        if (data == null) {

            resetSaveFile();
        }
        else {

            update(data);

            resetTimeLimitForTimeLimitedIAPInfos();

            saveLoadManager.saveState();
        }
    }

    public void resetSaveFile() {

        saveLoadManager.resetSaveFile();
    }

    /**
     * Consumed records keep their start time. All others go back to -1, so their countdown begins
     * again on the next setCurrentTimeForTimeLimitedIapProduct call.
     */
    public void resetTimeLimitForTimeLimitedIAPInfos() {

        for (int i = 0; i < this.productInfos.size(); i++) {

            if (((TimeLimitedIAPProductInfo)productInfos.get(i)).hasConsumed == false) {

                ((TimeLimitedIAPProductInfo)productInfos.get(i)).timeLimitStartTime = -1;
            }
        }
    }

    /**
     * Starts the countdown only once. A record that already has a start time, an unknown
     * identifier or a clock reading of 0 leaves everything unchanged, and nothing is saved.
     */
    public void setCurrentTimeForTimeLimitedIapProduct(String identifier) {

        long currentTime = getCurrentTimeInSeconds();

        if (currentTime != 0) {

            TimeLimitedIAPProductInfo productInfo = this.getProductInfo(identifier);

            if (productInfo != null) {

                if (productInfo.timeLimitStartTime == -1) {

                    productInfo.timeLimitStartTime = currentTime;

                    this.saveLoadManager.saveState();
                }
            }
        }
    }

    /**
     * Unknown identifiers are ignored; a known record is flagged and saved immediately.
     */
    public void setHasConsumedTimeLimitedIAPProduct(@NonNull String itemId) {

        TimeLimitedIAPProductInfo productInfo = this.getProductInfo(itemId);

        if (productInfo == null) {
            return;
        }

        productInfo.hasConsumed = true;

        this.saveLoadManager.saveState();
    }

    @Override
    public void update(JSONObject savedData) {

        if (savedData != null) {

            // Any failure outside a single entry, such as a missing array key, ends the merge
            // silently and keeps the records merged so far.
            try {
                JsonParser jsonParser = new JsonParser();
                // Reads the stored array back as a string and parses it with Gson, then rebuilds
                // each element as an org.json object to read the three keys.
                JsonArray timeLimitedIAPProductInfoJsonArray = (JsonArray) jsonParser.parse(savedData.getString("timeLimitedIapProductInfos"));

                for (int i = 0; i < timeLimitedIAPProductInfoJsonArray.size(); i++) {

                    JSONObject jsonObject = new JSONObject(timeLimitedIAPProductInfoJsonArray.get(i).toString());

                    TimeLimitedIAPProductInfo iapProductInfo = new TimeLimitedIAPProductInfo();

                    // Reading stops at the first missing or mistyped key, which leaves that field
                    // and the later ones at Java defaults, and the record is still merged.
                    try {

                        iapProductInfo.identifier = jsonObject.getString("identifier");
                        iapProductInfo.timeLimitStartTime = jsonObject.getLong("currentTimeWhenTimeLimitStarted");
                        iapProductInfo.hasConsumed = jsonObject.getBoolean("hasConsumedIapProduct");
                    }
                    catch (JSONException e) {

                    }

                    this.addOrReplaceProductInfo(iapProductInfo);
                }
            }
            catch(Exception e) {

            }
        }
    }
}
