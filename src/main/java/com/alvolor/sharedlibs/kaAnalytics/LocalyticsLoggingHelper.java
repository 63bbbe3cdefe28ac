/*
 * Enforces per-day caps on Localytics events. setConfig loads the rules, getEventConfigsFor finds
 * the rules for an event name, hasReachedLogLimitForToday tests a rule, and incrementLogForToday
 * records a log. Counts are kept in a map keyed by event name, attribute and value joined
 * together, and state is saved through SaveLoadManager after each check or increment. setContext
 * must run first, because it creates the SaveLoadManager that both of those methods use.
 */
package com.alvolor.sharedlibs.kaAnalytics;

import android.content.Context;

import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//custom tracker limiter
public class LocalyticsLoggingHelper implements JsonIO {
    private ArrayList<LocalyticsEventConfig> eventConfigs = new ArrayList<LocalyticsEventConfig>();
    private ConcurrentHashMap<String, LocalyticsLogLimitData> logLimits = new ConcurrentHashMap<String, LocalyticsLogLimitData>();
    private SaveLoadManager<LocalyticsLoggingHelper> saveLoadManager;

    private static LocalyticsLoggingHelper instance;

    public static LocalyticsLoggingHelper getInstance() {
        if(instance==null) {
            instance = new LocalyticsLoggingHelper();
        }
        return instance;
    }

    public void setContext(Context context) {
        String fileName = "localyticLoggingHelper.sav";
        saveLoadManager = new SaveLoadManager<LocalyticsLoggingHelper>(context, fileName, null);
        saveLoadManager.setJsonIO(this);
        saveLoadManager.load();
    }

    public void setConfig(JSONArray configs) {
        // A null or empty array keeps the previous rules, and a non-empty one replaces them. A
        // malformed element ends the loop, keeping only the rules built before it.
        if(configs!=null && configs.length() > 0) {
            try {
                eventConfigs = new ArrayList<LocalyticsEventConfig>();
                for(int i = 0; i < configs.length(); i++) {
                    JSONObject config = configs.getJSONObject(i);
                    LocalyticsEventConfig eventConfig = new LocalyticsEventConfig(config);
                    eventConfigs.add(eventConfig);
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Returns every rule with a matching name, which may be several or none. A rule whose name
     * failed to parse never matches.
     */
    public ArrayList<LocalyticsEventConfig> getEventConfigsFor(String eventName) {
        ArrayList<LocalyticsEventConfig> possibleConfigs = new ArrayList<LocalyticsEventConfig>();
        for(LocalyticsEventConfig config : eventConfigs) {
            if(config.getEventname()!=null && config.getEventname().equals(eventName)) {
                possibleConfigs.add(config);
            }
        }
        return possibleConfigs;
    }

    public void incrementLogForToday(LocalyticsEventConfig config) {
        // The key is plain concatenation: name "level", attribute "id" and value "3" give
        // "levelid3", and null parts become the text "null".
        String logIdentifier = config.getEventname() + config.getEventAttribute() + config.getAttributeValue();
        LocalyticsLogLimitData logData = null;
        if(logLimits.containsKey(logIdentifier)) {
            logData = logLimits.get(logIdentifier);
        }

        if(logData==null) {
            logData = new LocalyticsLogLimitData(logIdentifier);
        }
        logData.incrementLogCount();
        // Stored in whole seconds, the unit isDayReset compares against.
        logData.setLastLogLimitTimestamp(new Date().getTime()/1000);
        logLimits.put(logIdentifier, logData);
        // Throws if setContext has not created saveLoadManager.
        saveLoadManager.saveState();
    }

    /**
     * Also adds a zero entry for an unseen key and resets the count to 0 when a new day has begun,
     * then saves state. For example, with a limit of 3 and a stored count of 3, it returns true,
     * unless isDayReset reports a new day, in which case the count becomes 0 and it returns false.
     * A limit of 0, including one that failed to parse, returns true even when the count is 0.
     */
    public boolean hasReachedLogLimitForToday(LocalyticsEventConfig config) {
        String logIdentifier = config.getEventname() + config.getEventAttribute() + config.getAttributeValue();
        LocalyticsLogLimitData logData = null;
        if(logLimits.containsKey(logIdentifier)) {
            logData = logLimits.get(logIdentifier);
        }

        if(logData==null) {
            logData = new LocalyticsLogLimitData(logIdentifier);
            logLimits.put(logIdentifier, logData);
        }

        boolean isDayReset = isDayReset(logData.getLastLogLimitTimestamp());

        if(isDayReset) {
            logData.setLogCountForToday(0);
            logLimits.put(logIdentifier, logData);
        }
        saveLoadManager.saveState();
        return (logData.getLogCountForToday() >= config.getLimitPerDay());
    }

    private boolean isDayReset(long lastLogLimitTimestamp) {
        // A zero timestamp means nothing has been logged yet, so there is nothing to reset.
        if(lastLogLimitTimestamp==0) {
            return false;
        }
        long currentDate = (new Date().getTime()/1000);
        return TimeUtil.isDaysPastWithResetHour(lastLogLimitTimestamp, currentDate, 24, 1);
    }

    /*start JSONIO implementation*/
    @Override
    public JSONObject getJSON() {
        try {
            JSONObject limits = new JSONObject();
            JSONObject allLimits = new JSONObject();
            // Serializes a copy of the map, so puts made during the loop do not change this pass.
            ConcurrentHashMap<String, LocalyticsLogLimitData> logLimits = new ConcurrentHashMap<>(this.logLimits);
            for (ConcurrentHashMap.Entry<String, LocalyticsLogLimitData> entry : logLimits.entrySet()) {
                allLimits.put(entry.getKey(), entry.getValue().getJSON());
            }
            limits.put("logLimits", allLimits);
            return limits;
        } catch (JSONException e) {
        }
        return null;
    }

    @Override
    public void update(JSONObject jsonObject) {
        // Null or empty input keeps the current counts; otherwise the whole map is replaced, not
        // merged.
        if(jsonObject!=null && jsonObject.length() > 0) {
            try {
                JSONObject limits = jsonObject.getJSONObject("logLimits");
                ConcurrentHashMap<String, LocalyticsLogLimitData> newLimits = new ConcurrentHashMap<String, LocalyticsLogLimitData>();
                Iterator<String> iter = limits.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    // If an entry is not an object, the exception leaves the loop, the new map is
                    // discarded and the old counts stay in place.
                    LocalyticsLogLimitData limitData = new LocalyticsLogLimitData(limits.getJSONObject(key));
                    newLimits.put(key, limitData);
                }
                logLimits = newLimits;
            } catch (JSONException e) {
            }
        }
    }
    /*end JSONIO implementation*/
}
