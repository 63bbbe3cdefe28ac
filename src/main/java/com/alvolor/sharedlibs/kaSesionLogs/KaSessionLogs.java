/*
 * Sends event lines to a log server and keeps each request until the server confirms it.
 * startSession must set appName, uid and version first; sendLog signs each line, posts it when
 * fewer than sendingCap requests are in flight, and in every branch stores it in cachedRequests
 * under its hash. The response handlers call handleLogResponse, which removes a confirmed entry
 * and sends the oldest remaining one, so the backlog drains one request per success. Each cache
 * change is written to disk on a background thread by SessionLogSaver, guarded by isSaving, and
 * the constructor reloads it on the next start.
 */
package com.alvolor.sharedlibs.kaSesionLogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.kaServerUtils.KaServerUtils;
import com.alvolor.sharedlibs.oldNetworking.KaHttpRequestLoopJ;
import com.alvolor.sharedlibs.utils.Log;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class KaSessionLogs
{
    public static String FILENAME = "kaSessionLogsv2.sav";
    static public String LOG_URL = "NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n" +
            "NjI5ODM3NTlDMEI2RjZDMDM4QTBBRDBEMEZBNjU0RkY4MTE0NUM3MzZCMDFDMzg5NzY1NDQ5Mjky\n" +
            "RENGMjQzMEJFMDc0QjI=";
    static public String TAG = "KaSessionLogs";

    public static KaSessionLogs sharedInstance = null;
    /**
     * Keyed by request hash; each value holds the posted parameters plus saveCtr, which orders
     * resends.
     */
    protected ConcurrentHashMap<String, HashMap<String, String>> cachedRequests;

    protected String appName, uid, version, flight;

    public boolean debugLogEnabled = false;
    /**
     * Maximum requests in flight; pendingRequests is raised before each post and lowered by the
     * response handlers or handleLogResponse.
     */
    public int sendingCap = 1;
    public int pendingRequests = 0;

    public final Context context;
    public final SharedPreferences prefs;
    public Handler mainHandler = null;

    /**
     * Next saveCtr to hand out, persisted in prefs so ordering keeps increasing across restarts.
     */
    public int saveCounter = 0;
    protected boolean isSaving;

    public long logId;

    /**
     * Get the shared instance of the class.
     * @return the shared instance.
     */
    static public KaSessionLogs getSharedInstance(Context context)
    {
        // Later calls return the first instance and ignore their context argument.
        if(sharedInstance == null)
        {
            sharedInstance = new KaSessionLogs(context);
        }

        return sharedInstance;
    }

    public KaSessionLogs(Context context)
    {
        this.context = context;
        this.cachedRequests = new ConcurrentHashMap();

        // Entries left unconfirmed by an earlier run are restored and resent once sending resumes;
        // a null result leaves the cache empty.
        HashMap<String, HashMap<String, String>> requestsFromDisk = KaSessionLogsDeserializer.deserialize(context, KaSessionLogs.FILENAME);

        if(requestsFromDisk != null)
        {
            for(String key: requestsFromDisk.keySet())
            {
                this.cachedRequests.put(key, requestsFromDisk.get(key));
            }

            if(this.debugLogEnabled)
            {
                Log.v(TAG, "Done kaSessionLogs.");
            }
        }

        if(this.cachedRequests == null)
        {
            this.cachedRequests = new ConcurrentHashMap();
        }

        this.prefs = context.getSharedPreferences("com.alvolor.sessionlogsdefault", Context.MODE_PRIVATE);

        this.debugLogEnabled = false;

        this.saveCounter = this.prefs.getInt("SessionLogSaveCtr", 0);

        // A stored 0 falls back to the UserDefaults value under the same key.
        if(this.saveCounter == 0)
        {
            this.saveCounter = UserDefaults.getInt("SessionLogSaveCtr");
        }
    }

    public void startSession(String appName, String uid, String version, String flight)
    {
        // Resumes from prefs, falling back to UserDefaults on 0; only the three-argument
        // logEventAsync advances it.
        this.logId = prefs.getLong("logId", 0);

        if(logId == 0)
        {
            this.logId = UserDefaults.getLong("logId");
        }

        this.appName = appName;
        this.uid = uid;
        this.version = version;
        this.flight = flight;

        if(this.debugLogEnabled)
        {
            Log.v(TAG, "Session started.");
        }
    }

    public void logEventAsync(String eventName, String eventCategory)
    {
        if(this.isConfigured())
        {
            if(this.debugLogEnabled)
            {
                Log.v(TAG, "Logging event: " + eventName);
            }

            eventName = eventName.replaceAll(" ", "");
            eventCategory = eventCategory.replaceAll(" ", "");

            // Spaces are removed and both parts lowercased with Locale.ROOT: ("Level Up", "Game
            // Play") gives event_category=gameplay;;;event_name=levelup.
            String logString = "event_category=" + eventCategory.toLowerCase(Locale.ROOT) + ";;;event_name=" + eventName.toLowerCase(Locale.ROOT);

            this.sendLog(logString);
        }
    }

    public void logEventAsync(String eventName, String eventCategory, HashMap<String, String>values)
    {
        if(this.isConfigured())
        {
            if(this.debugLogEnabled)
            {
                Log.v(TAG, "Logging event: " + eventName);
            }

            // The new id is saved before sending and also written into the caller's values map.
            this.logId++;

            prefs.edit().putLong("logId", logId).apply();

            values.put("logid", Long.toString(logId));

            String valuesString = "";

            eventName = eventName.replaceAll(" ", "");
            eventCategory = eventCategory.replaceAll(" ", "");

            String logString = "event_category=" + eventCategory.toLowerCase(Locale.ROOT) + ";;;event_name=" + eventName.toLowerCase(Locale.ROOT);

            // Pairs follow HashMap order, keys lowercased in the default locale: with logId 4 and
            // {Score=10} the line gains ;;;score=10 and ;;;logid=5 in some order; sendLog later
            // strips spaces from values too.
            for(String key: values.keySet())
            {
                valuesString = valuesString + ";;;" + key.toLowerCase() + "=" + values.get(key);
            }

            logString = logString + valuesString;

            this.sendLog(logString);
        }
    }

    public final boolean isConfigured()
    {
        // flight is not checked, so a null flight enters the hash as the text null and the request
        // as a null value.
        if(this.appName == null || this.appName.isEmpty())
        {
            if(this.debugLogEnabled)
            {
                Log.v(TAG, "Operation not completed! Configure KaSessionLogs first.");
            }
            return false;
        }
        else if(this.uid == null || this.uid.isEmpty())
        {
            if(this.debugLogEnabled)
            {
                Log.v(TAG, "Operation not completed! Configure KaSessionLogs first.");
            }
            return false;
        }
        else if(this.version == null || this.version.isEmpty())
        {
            if(this.debugLogEnabled)
            {
                Log.v(TAG, "Operation not completed! Configure KaSessionLogs first.");
            }
            return false;
        }

        return true;
    }

    public final void sendLog(String log)
    {
        if(this.isConfigured())
        {
            if(this.debugLogEnabled)
            {
                Log.v(TAG, "Log data: " + log);
            }

            log = log.replaceAll(" ", "");

            String uidMD5 = KaServerUtils.md5(this.uid);

            ArrayList<String> hashArray = new ArrayList();

            hashArray.add(uidMD5);
            hashArray.add(this.appName);
            hashArray.add(this.flight);
            hashArray.add(log);
            hashArray.add(this.uid);
            hashArray.add(this.version);

            // md5(md5(uid) + appName + flight + log + uid + version) both signs the request and
            // keys the cache, so an identical line sent twice in one session gets one key and
            // cacheRequest keeps only the first.
            String hash = KaServerUtils.md5(hashArray);

            HashMap<String,String> responseParams = new HashMap();

            responseParams.put("appName", this.appName);
            responseParams.put("uid", this.uid);
            responseParams.put("version", this.version);
            responseParams.put("hash", hash);
            responseParams.put("log", log);
            responseParams.put("flight", this.flight);

            // With a backlog the oldest entry is sent first, if a slot is free, and the new line
            // queues behind it by saveCtr.
            if(this.cachedRequests.size() > 0)
            {
                this.sendNextCachedRequest();

                this.cacheRequest(responseParams);
            }
            else
            {
                if(this.pendingRequests < this.sendingCap)
                {
                    this.pendingRequests ++;
                    KaHttpRequestLoopJ.post(KaSessionLogs.LOG_URL, true, responseParams, new SessionLogResponseHandler(this, responseParams));

                    // Caching after posting keeps the request on disk until a NoError response
                    // removes it by hash.
                    this.cacheRequest(responseParams);
                }
                else
                {
                    this.cacheRequest(responseParams);
                }
            }
        }
    }

    public final void handleLogResponse(HashMap<String,String> originalParams, String response)
    {
        // Frees the slot taken at posting; failed HTTP calls free it in the handlers instead.
        this.pendingRequests--;

        KaServerUtils.KaPlatformErrorCode errorCode = KaServerUtils.getErrorCode(response);
        if(errorCode == KaServerUtils.KaPlatformErrorCode.NoError)
        {
            if(this.debugLogEnabled)
            {
                Log.v(TAG, "Successfully logged to server.");
            }

            String requestHash = originalParams.get("hash");

            // Only a NoError body removes the entry; any other body leaves it cached for a later
            // resend.
            this.cachedRequests.remove(requestHash);

            // The saver receives a shallow copy, so later cache changes do not alter the map being
            // written; while a save runs this snapshot is dropped and the next save writes the
            // full cache.
            HashMap<String, HashMap<String, String>> saveCache = new HashMap(this.cachedRequests);

            if(!this.isSaving)
            {
                this.isSaving = true;
                Runnable saver = new SessionLogSaver(this, saveCache);
                new Thread(saver).start();
            }
            else
            {
                if(this.debugLogEnabled)
                {
                    Log.v(TAG, "A saved file is queued..");
                }
            }

            // A confirmed response is the only place the backlog drains, one request each time.
            this.sendNextCachedRequest();
        }
        else
        {
            if(this.debugLogEnabled)
            {
                Log.v(TAG, "Failed to log server, caching data to local disk.");

                this.cacheRequest(originalParams);
            }
        }
    }

    public final void cacheRequest(HashMap<String, String> request)
    {
        String requestHash = request.get("hash");

        // An existing hash means the request is already cached, so nothing changes and no counter
        // is used.
        if(this.cachedRequests.get(requestHash) == null)
        {
            // saveCtr is written into the caller's own map, which getOldestCachedKey later reads.
            request.put("saveCtr", this.saveCounter + "");
            this.cachedRequests.put(requestHash, request);

            saveCounter ++;

            prefs.edit().putInt("SessionLogSaveCtr", this.saveCounter).apply();

            HashMap<String, HashMap<String, String>> saveCache = new HashMap(this.cachedRequests);

            if(!this.isSaving)
            {
                this.isSaving = true;
                Runnable saver = new SessionLogSaver(this, saveCache);
                new Thread(saver).start();
            }
            else
            {
                if(this.debugLogEnabled)
                {
                    Log.v(TAG, "A saved file is queued..");
                }
            }
        }
    }

    public final void sendNextCachedRequest()
    {
        // Any exception here, such as NumberFormatException from a non-numeric saveCtr, is
        // swallowed and nothing is sent.
        try
        {
            ArrayList<String> keyToBeRemoved = new ArrayList();

            ArrayList<String> keys = new ArrayList( this.cachedRequests.keySet() );

            // Needs one free slot: with sendingCap 1 and one pending request nothing is sent.
            if(1 <= this.sendingCap - this.pendingRequests && this.cachedRequests.size() != 0)
            {
                String key = this.getOldestCachedKey();

                if(key == null && !keys.isEmpty())
                {
                    key = keys.get(0);
                }

                HashMap<String,String> responseParams = this.cachedRequests.get(key);

                if(responseParams != null)
                {
                    keyToBeRemoved.add(key);

                    String appName = responseParams.get("appName");
                    String uid = responseParams.get("uid");
                    String version = responseParams.get("version");
                    String hash = responseParams.get("hash");
                    String log = responseParams.get("log");
                    String flight = responseParams.get("flight");

                    // Rebuilt without saveCtr so the server gets the same six fields as the first
                    // post; the entry stays cached until confirmed.
                    HashMap<String,String> cachedResponseParams = new HashMap();

                    cachedResponseParams.put("appName", appName);
                    cachedResponseParams.put("uid", uid);
                    cachedResponseParams.put("version", version);
                    cachedResponseParams.put("hash", hash);
                    cachedResponseParams.put("log", log);
                    cachedResponseParams.put("flight", flight);

                    this.pendingRequests ++;
                    KaHttpRequestLoopJ.post(KaSessionLogs.LOG_URL, true, cachedResponseParams, new CachedLogResponseHandler(this, cachedResponseParams));
                }
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Returns the key with the smallest saveCtr, so {a=7, b=3, c=5} gives b; an entry without
     * saveCtr is returned at once, and an empty cache gives null.
     */
    public final String getOldestCachedKey()
    {
        String oldestString = null;
        int oldestCtr = -1;

        for(String key: this.cachedRequests.keySet())
        {
            HashMap<String, String> request = this.cachedRequests.get(key);

            if(request != null && request.get("saveCtr") != null)
            {
                int saveCtr = Integer.parseInt(request.get("saveCtr"));

                if(oldestCtr == -1 || oldestCtr > saveCtr)
                {
                    oldestCtr = saveCtr;
                    oldestString = key;
                }
            }
            else
            {
                return key;
            }
        }

        return oldestString;
    }
}
