/*
 * Decides whether to prompt for an app update from per-app data fetched through FlightsService and
 * cached on disk. The constructor wires AppUpdatesQueryHandler as the result handler, then
 * loadConfig starts a server query and fills applicationsData and configData from the cache; when
 * a reply arrives, the handler replaces both and re-caches them. The query methods read those
 * fields, and shouldShowAppUpdate also keeps a reminder counter and a last-prompt time in
 * UserDefaults per package name.
 */
package com.alvolor.sharedlibs.kaAppUpdate;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.sharedlibs.SaveFileHelper;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.generatedservices.flights.FlightMode;
import com.alvolor.sharedlibs.generatedservices.flights.FlightsService;
import com.alvolor.sharedlibs.utils.JSONUtil;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class KaAppUpdates {

    public enum KaAppUpdateType {
        Optional,
        Required
    }

    public static final String APP_UPDATE_NAME = "platform.kaAppUpdates";
    public static final String APP_UPDATE_VERSION = "1.0";

    public final FlightsService flightsService;

    public final Context context;
    public JSONObject applicationsData;
    public JSONObject configData;

    public KaAppUpdates(Context context, String updatesServerKey) {
        this.context = context;
        FlightMode flightMode = FlightMode.LIVE;
        this.flightsService = new FlightsService(APP_UPDATE_NAME, updatesServerKey, APP_UPDATE_VERSION, flightMode);
        AppUpdatesQueryHandler result = new AppUpdatesQueryHandler(this);
        // The handler must be set before loadConfig, which starts the query.
        flightsService.resultHandler = result;
        loadConfig();
    }

    public void checkServer() {
        flightsService.executeOnBackground();
    }

    /**
     * Returns -1 when version1 is higher, 1 when version2 is higher and 0 when equal, comparing
     * dot-separated parts as integers and padding the shorter with 0. "1.2" vs "1.10" gives 1
     * since 2 < 10, and "2.0" vs "2" gives 0. A non-numeric part makes parseInt throw.
     */
    public static int compareVersions(String version1, String version2) {

        String[] levels1 = version1.split("\\.");
        String[] levels2 = version2.split("\\.");

        int length = Math.max(levels1.length, levels2.length);

        for (int i = 0; i < length; i++) {

            String v1Str = (i < levels1.length) ? levels1[i] : "0";
            String v2Str = (i < levels2.length) ? levels2[i] : "0";

            if (Integer.parseInt(v1Str) > Integer.parseInt(v2Str)) {
                return -1;
            }
            if (Integer.parseInt(v1Str) < Integer.parseInt(v2Str)) {
                return 1;
            }
        }
        return 0;
    }

    public JSONObject JSONValue() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A failing put is swallowed, so the returned object may be partial.
            jsonObject.put("applications", this.applicationsData);
            jsonObject.put("config", this.configData);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    public JSONObject getData(String identifier) throws JSONException {
        if (this.applicationsData == null) {
            return null;
        }


        // getJSONObject throws JSONException when the identifier has no entry, unlike the null
        // returned when no data is loaded.
        JSONObject object = this.applicationsData.getJSONObject(identifier);
        return object;
    }

    public JSONObject loadFromCache() {

        JSONObject dictionary = SaveFileHelper.loadDataAsJSONObject(this.context, "appUpdateAppUpdate.json");
        if (dictionary == null) {
            return null;
        }

        // The object is serialized and parsed again by JSONUtil, so the caller receives one built
        // from that text.
        byte[] configBytes = dictionary.toString().getBytes();
        if (configBytes.length <= 0) {
            return null;
        }

        return JSONUtil.convertToJSONObject(new String(configBytes));
    }

    public final void cacheConfig() {
        AppUpdatesCacheTask appUpdatesCacheTask = new AppUpdatesCacheTask(this);
        // Runs on the shared thread pool, so the write happens off the caller's thread and may
        // overlap other tasks.
        appUpdatesCacheTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    public boolean currentAppHasNewUpdate() {
        return this.hasNewUpdate(AppInfo.getPackageName(), AppInfo.getBuildVersion());
    }

    public boolean hasNewUpdate(String identifier, String currentVersion) {
        if (this.applicationsData == null) {
            return false;
        }

        try {
            JSONObject info = this.getData(identifier);
            String latestVersion = info.getString("latestBuild");
            // True only when latestBuild is strictly higher; a missing entry, a missing
            // latestBuild or an unparsable version returns false.
            if (compareVersions(currentVersion, latestVersion) == 1) {
                return true;
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Defaults to Optional, after printing the stack trace, when the value is neither "1" nor "0"
     * or anything else fails.
     */
    public KaAppUpdateType updateType() {
        try {
            String appIdentifier = AppInfo.getPackageName();
            JSONObject info = this.getData(appIdentifier);
            String isOptional = info.getString("isOptional");
            if (isOptional.equals("1")) {
                return KaAppUpdateType.Optional;
            } else if (isOptional.equals("0")) {
                return KaAppUpdateType.Required;
            } else {
                throw new IllegalArgumentException(isOptional + " is not a bool. Only 1 and 0 are.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return KaAppUpdateType.Optional;
    }

    public boolean shouldShowAppUpdate() {
        String currentVersion = AppInfo.getBuildVersion();
        String currentAppIdentifier = AppInfo.getPackageName();

        if (this.applicationsData == null) {
            return false;
        }

        try {
            JSONObject appInfo = this.getData(currentAppIdentifier);
            String shouldShowUpdate = appInfo.getString("showUpdate");

            if (shouldShowUpdate.equals("1")) {

                //check if update for current version exists
                if (!hasNewUpdate(currentAppIdentifier, currentVersion)) {
                    return false;
                }

                // The device API level must be at least lowestSupportedSystemVersion.
                int lowestSupportedOSVersion = appInfo.getInt("lowestSupportedSystemVersion");
                if (android.os.Build.VERSION.SDK_INT < lowestSupportedOSVersion) {
                    return false;
                }

                int updatesRemindersCount = UserDefaults.getInt("updateAppReminderIntervalCounter" + currentAppIdentifier);
                int reminderInterval = appInfo.getInt("optionalReminderInterval");

                long currentUTC = Calendar.getInstance().getTimeInMillis();
                long lastPopUpDate = UserDefaults.getLong("updateAppLastUpdateAlertTime" + currentAppIdentifier);

                // Elapsed time is truncated to whole minutes before dividing: 90 minutes 40
                // seconds gives 90 minutes, then 1.5 hours.
                long differenceInMillies = currentUTC - lastPopUpDate;
                long differenceInMinutes = TimeUnit.MILLISECONDS.toMinutes(differenceInMillies);
                float differenceInHours = (float) differenceInMinutes / 60;

                String isOptional = appInfo.getString("isOptional");
                if (isOptional.equals("1")) {

                    //optional updates. Show only if we exceeded the reminder interval and the popup delay
                    if (updatesRemindersCount >= reminderInterval && differenceInHours >= this.configData.getDouble("ShowOptionalPopupDelayHrs")) {
                        // Showing resets the counter and stores now as the last prompt time. With
                        // interval 3, a stored count of 3 and enough elapsed hours returns true
                        // here; a count of 2 is raised to 3 in the else branch, so the next call
                        // can show.
                        UserDefaults.putInt("updateAppReminderIntervalCounter" + currentAppIdentifier, 0);
                        UserDefaults.putLong("updateAppLastUpdateAlertTime" + currentAppIdentifier, currentUTC);
                        UserDefaults.synchronize();
                        return true;
                    } else {
                        updatesRemindersCount++;
                        UserDefaults.putInt("updateAppReminderIntervalCounter" + currentAppIdentifier, updatesRemindersCount);
                        UserDefaults.synchronize();
                        return false;
                    }
                } else if (isOptional.equals("0")) {
                    //Required updates, shown once the popup delay has passed
                    if (differenceInHours >= this.configData.getDouble("ShowRequiredPopupDelayHrs")) {
                        // Required prompts ignore the reminder counter and wait only on
                        // ShowRequiredPopupDelayHrs, but still reset it.
                        UserDefaults.putInt("updateAppReminderIntervalCounter" + currentAppIdentifier, 0);
                        UserDefaults.putLong("updateAppLastUpdateAlertTime" + currentAppIdentifier, currentUTC);
                        UserDefaults.synchronize();
                        return true;
                    } else {
                        return false;
                    }

                } else {
                    throw new IllegalArgumentException(isOptional + " is not a bool. Only 1 and 0 are.");
                }
            } else if (shouldShowUpdate.equals("0")) {
                //No update
                return false;
            } else {
                throw new IllegalArgumentException(shouldShowUpdate + " is not a bool. Only 1 and 0 are.");
            }
        } catch (Exception e) {
            // Every thrown error, including the IllegalArgumentException above and a null
            // configData, ends here as false.
            return false;
        }
    }

    public void loadConfig() {
        // The query is started before the cache is read; whichever of this method and the
        // handler's onComplete assigns the fields last determines what they hold.
        this.checkServer();
        JSONObject config = loadFromCache();
        if (config != null) {
            try {
                this.applicationsData = config.getJSONObject("applications");
                this.configData = config.getJSONObject("config");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
