/*
 * Keeps a process-wide record of reported errors, persists it through a ContextValueStore, and
 * sends each error to a remote endpoint until a reply is accepted. logError builds an
 * error/description map; enqueueLog drops duplicates, queues the map, saves, then sendQueuedLogs
 * sends every queued map not already in flight. An accepted reply moves the map from queuedLogs to
 * storedLogs; a failed one marks it in flight and resends it ten seconds later. setContext and
 * setSerializer must come first, since loadLogs refuses to run without both.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

public class ErrorReporter implements HttpHelper.StringResponseCallback {

    // Singleton implementation

    public static class SingletonHolder {
        /**
         * Built on the first getInstance call, because the JVM initializes the holder class lazily
         * and only once, so concurrent first calls still get one instance.
         */
        public static final ErrorReporter instance = new ErrorReporter();
    }
    public static ErrorReporter getInstance() { return SingletonHolder.instance; }

    // State

    public boolean logsLoaded = false;
    /**
     * saving is true while a background write runs; saveRequested records changes made during it,
     * so one more write follows.
     */
    public boolean saving = false;
    public boolean saveRequested = false;

    public String appVersion = null;
    public String appName = null;
    public ContextValueStore serializer = null;
    public Context context = null;
    public Handler mainHandler;
    public Handler delayHandler;

    /**
     * storedLogs holds errors the server accepted, queuedLogs those still to send, and
     * inFlightLogs those with a send or retry pending.
     */
    public ArrayList<HashMap<String, String>> storedLogs = new ArrayList<>();
    public ArrayList<HashMap<String, String>> queuedLogs = new ArrayList<>();
    public ArrayList<HashMap<String, String>> inFlightLogs = new ArrayList<>();

    private RequestQueue volleyQueue;
    /**
     * Copies taken on the calling thread before a write starts, so the writer thread never
     * iterates the lists the reporter keeps changing.
     */
    private ArrayList<HashMap<String, String>> storedSnapshot;
    private ArrayList<HashMap<String, String>> queuedSnapshot;

    // Stored logs and handlers

    public void clearStoredLogs() {
        // Also deletes the file that loadLogs and saveLogs use; queuedLogs is not touched.
        storedLogs.clear();
        if (context != null) {
            context.deleteFile("kaHcErrorCached.sav");
        }
    }

    public Handler getDelayHandler() {
        // Created once and then kept: bound to the main looper if a context is set, otherwise to
        // the calling thread's looper, which Handler() requires to exist. A handler made before
        // setContext stays on that thread.
        if (this.delayHandler == null) {
            if (this.context == null) {
                this.delayHandler = new Handler();
            }
            else {
                this.delayHandler = new Handler(this.context.getMainLooper());
            }
        }
        return this.delayHandler;
    }

    public Handler getMainHandler() {
        if (this.mainHandler == null) {
            if (this.context == null) {
                this.mainHandler = new Handler();
            }
            else {
                this.mainHandler = new Handler(this.context.getMainLooper());
            }
        }
        return this.mainHandler;
    }

    // Initialization

    public void setContext(Context context) {
        this.context = context;

        PackageInfo pInfo = null;

        // Package info is read only while a value is still missing, so names set earlier through
        // the setters win; a lookup failure leaves both as empty strings.
        if (this.appName == null || appVersion == null) {
            try {
                pInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(),0);
            } catch (PackageManager.NameNotFoundException e) { }
        }

        if (this.appName == null)
            this.appName = pInfo != null ? pInfo.packageName : "";
        if (appVersion == null)
            appVersion = pInfo != null ? pInfo.versionName : "";

        // Runs after appVersion is settled, because hasVersionChanged compares it with the saved
        // version; a new version empties storedLogs so its errors can be reported again.
        if (hasVersionChanged())
            clearStoredLogs();
    }

    public void setAppVersion(String value) { appVersion = value; }
    public void setAppName(String value) { this.appName = value; }

    public void setSerializer(ContextValueStore value) { this.serializer = value; }

    public void logError(String reason, String additionalInfo)
    {
        // Append the UDID and the extra info to the library version
        additionalInfo = !additionalInfo.isEmpty()
                ? "Helpchatter_v22.0.7.8,udid=" + UdidProvider.getUdid() + "," + additionalInfo
                : "Helpchatter_v22.0.7.8";

        // Build hash map
        HashMap<String, String> request = new HashMap<>();
        request.put("error", reason);
        request.put("description", additionalInfo);

        this.enqueueLog(request);
    }

    // Log queueing

    public final void enqueueLog(HashMap<String, String> request)
    {
        if (!loadLogs())
        {
            HelpchatterLogger.logWarning("Helpchatter", "Unable to log error; failed to setContext logs from storage.");
            return;
        }

        // HashMap equality compares every key and value, so only a map with the same error and the
        // same description counts as already logged.
        if (storedLogs.contains(request) || queuedLogs.contains(request))
        {
            HelpchatterLogger.logInfo("Helpchatter", "This error has already been logged.");
            return;
        }

        // Check for some minimal validity: there must be a specified error
        if (request.get("error") == null)
        {
            HelpchatterLogger.logWarning("Helpchatter", "Invalid error name (null).");
            return;
        }

        queuedLogs.add(request);
        startSave();

        sendQueuedLogs();
    }

    // Log sending

    public final void sendToServer(final HashMap<String, String> request) {
        // Without a context the map is not marked in flight, so the next sendQueuedLogs tries it
        // again.
        Context context = this.context;

        if (context == null)
            return;

        String error = request.get("error");
        String description = request.get("description");

        // Check for some minimal validity: there must be a specified error
        if (error == null)
        {
            HelpchatterLogger.logWarning("Helpchatter", "Invalid error name (null).");
            return;
        }

        if (description == null || description.isEmpty())
            description = "null";

        HashMap<String, String> urlParameters = new HashMap<>();
        urlParameters.put("appName", this.appName);
        urlParameters.put("errorDescription", error);
        urlParameters.put("additionalInfo", description);

        // Marked before the request starts, so sendQueuedLogs skips it until a reply clears the
        // mark.
        inFlightLogs.add(request);

        if (Utilities.getInstance().isAsyncHttpSupported()) {
            // The map itself is passed as the callback context; onHttpRequestComplete casts it
            // back to find the entry.
            HttpHelper.post("QkRBQ0I0Q0E2NDIyRjREMEFEMzNGOTQwMTA4NEREQkYyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n                                                                               NjI5ODM3NUM0QzY2N0Q2OUY3RjAzODQyRjAwOThFNzY3RUIyOTc1MEZDQkNBMzVBNzYxRUUxNjQy\n                                                                               RTIxMjY0NEI1RkNFN0VEQkFDNTc3MzcwRUFDQkUzQTkxNUM5RENEQURDOEY3Mg==",
                    true, urlParameters, request, this);

        } else {
            // One RequestQueue is created from the application context and reused; the parameters
            // are placed in a GET URL built by Utilities.
            if (volleyQueue == null)
                volleyQueue = Volley.newRequestQueue(context.getApplicationContext());
            RequestQueue requestQueue = volleyQueue;

            String url = Utilities.getInstance().buildUrl(urlParameters,
                    ObfuscatedStringCache.getDecrypted("QkRBQ0I0Q0E2NDIyRjREMEFEMzNGOTQwMTA4NEREQkYyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n                                                                               NjI5ODM3NUM0QzY2N0Q2OUY3RjAzODQyRjAwOThFNzY3RUIyOTc1MEZDQkNBMzVBNzYxRUUxNjQy\n                                                                               RTIxMjY0NEI1RkNFN0VEQkFDNTc3MzcwRUFDQkUzQTkxNUM5RENEQURDOEY3Mg=="));
            // The same handler type, given this reporter and the parameters, serves as both the
            // success listener and the error listener.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new VolleyResponseHandler(this, urlParameters),
                    new VolleyResponseHandler(this, urlParameters));
            requestQueue.add(stringRequest);
        }
    }

    // Responses

    public final void onRequestFailed(HashMap<String, String> request, int httpCode)
    {
        // Removed here; scheduleRetry marks it in flight during the wait and clears it just before
        // the later sendToServer.
        inFlightLogs.remove(request);

        HelpchatterLogger.logDebug("Helpchatter", String.format("Request failed. Request error: %d.", httpCode));

        this.scheduleRetry(request, 10000);
    }

    @Override
    public void onHttpRequestComplete(boolean isSuccess, int httpCode, String responseBody, Object context, Throwable throwable) {
        HashMap<String, String> request = (HashMap<String, String>)context;

        // The decision rests on httpCode alone: only 200 counts as delivered, and any other code,
        // a redirect included, goes to the retry path.
        if (httpCode != HttpURLConnection.HTTP_OK) {
            onRequestFailed(request, httpCode);
            return;
        }

        onSendResult(request, responseBody);
    }

    public final void onSendResult(final HashMap<String, String> request, String result)
    {
        inFlightLogs.remove(request);

        // Moving the map to storedLogs means a later identical error is dropped by enqueueLog and
        // not sent again.
        if (ApiResponseUtil.parseError(result) == ApiResponseUtil.ApiError.NoError)
        {
            queuedLogs.remove(request);
            storedLogs.add(request);
            startSave();

            HelpchatterLogger.logInfo("Helpchatter",
                    getClass().getName() + ": Error sent to server." +
                            String.format("\nReason: %s", request.get("error")) +
                            String.format("\nDescription: %s", request.get("description")));

        } else {
            HelpchatterLogger.logDebug("Helpchatter", "Error log sending failed. Server error: " + result + ".");
            // Server-side errors are retried every ten seconds, with no limit on attempts.
            this.scheduleRetry(request, 10000);
        }
    }

    public final void scheduleRetry(final HashMap<String, String> request, long delayMs) {
        // For example, a request that fails at time t stays in inFlightLogs until t+10 s, so a
        // sendQueuedLogs call at t+5 s skips it; at t+10 s the mark is removed just before
        // sendToServer adds it again.
        inFlightLogs.add(request);
        getDelayHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inFlightLogs.remove(request);
                sendToServer(request);
            }
        }, delayMs);
    }

    // Storage

    public final boolean loadLogs()
    {
        // Storage is read at most once; after a successful load, later calls return true without
        // touching the serializer.
        if (logsLoaded)
            return true;

        Context context = this.context;
        if (context == null)
        {
            HelpchatterLogger.logWarning("Helpchatter", "Unable to setContext error log data; context not set.");
            return false;
        }

        if (this.serializer != null) {
            // A stored value replaces the list only if it is a non-empty ArrayList whose first
            // element is a HashMap; otherwise the current list is kept.
            Object tryToUseQueue = this.serializer.readValue(context, "kaHcErrorCached.sav");
            if (tryToUseQueue != null && tryToUseQueue instanceof ArrayList) {
                ArrayList tryToUseList = (ArrayList) tryToUseQueue;
                if (tryToUseList.size() > 0 && tryToUseList.get(0) instanceof HashMap) {
                    storedLogs = tryToUseList;
                }
            }

            Object queue = this.serializer.readValue(this.context, "kaHcErrorCached.sav");
            if (queue != null && queue instanceof ArrayList) {
                ArrayList list = (ArrayList) queue;
                if (list.size() > 0 && list.get(0) instanceof HashMap) {
                    queuedLogs = list;
                }
            }
            // Set even when nothing usable was read, so a missing file does not cause repeated
            // reads.
            logsLoaded = true;
            return true;

        } else {
            // The flag stays false here, so enqueueLog and sendQueuedLogs both stop with a
            // warning.
            HelpchatterLogger.logWarning("Helpchatter", "Unable to setContext error log data; serializer not set.");
            return false;
        }
    }

    public final void startSave() {
        // Only one writer thread runs at a time; requests made during a write collapse into a
        // single extra write that takes fresh snapshots when onSaveFinished runs.
        if (!saving) {
            saving = true;
            storedSnapshot = new ArrayList<>(storedLogs);
            queuedSnapshot = new ArrayList<>(queuedLogs);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveLogs();
                }
            }).start();
        }
        else {
            saveRequested = true;
        }
    }

    public final void onSaveFinished() {
        saving = false;
        if (saveRequested) {
            saveRequested = false;
            startSave();
        }
    }

    public final void saveLogs() {
        Context context = this.context;
        if (context == null) {
            HelpchatterLogger.logWarning("Helpchatter", "Unable to save error log data; context not set.");
            return;
        }

        serializer.writeValue(context, "kaHcErrorCached.sav", storedSnapshot != null ? storedSnapshot : storedLogs);
        serializer.writeValue(this.context, "kaHcErrorCached.sav", queuedSnapshot != null ? queuedSnapshot : queuedLogs);

        Runnable finishedRunnable = new Runnable() {
            @Override
            public void run() {
                onSaveFinished();
            }
        };

        // Posting hands the end of the save back to the handler thread, which is where the save
        // flags get reset.
        getMainHandler().post(finishedRunnable);
    }

    public void sendQueuedLogs()
    {
        if (!loadLogs()) {
            HelpchatterLogger.logWarning("Helpchatter", "Unable to send queued logs; failed to setContext logs from storage.");
            return;
        }

        // Send every queued log that is not already being sent
        for (int i = 0; i < queuedLogs.size(); i++) {
            HashMap<String, String> request = queuedLogs.get(i);

            if (isInFlight(request)) {
                continue; // This request is already being sent.
            }
            // sendToServer adds to inFlightLogs, not queuedLogs, so the size this index loop walks
            // over does not change during the loop.
            sendToServer(request);
        }
    }

    /**
     * Uses equals, not identity, so a separate map with the same error and description also counts
     * as in flight.
     */
    public final boolean isInFlight(HashMap<String, String> request) {
        for (int i = 0; i < inFlightLogs.size(); i++) {
            HashMap<String, String> inFlightRequest = inFlightLogs.get(i);
            if (inFlightRequest.equals(request)) {
                return true;
            }
        }
        return false;
    }

    // App version

    public final boolean hasVersionChanged()
    {
        Context context = this.context;

        if (context == null)
        {
            HelpchatterLogger.logWarning("Helpchatter", "Unable to check version; context not set.");
            return true; // Just flush log data when in doubt.
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("com.alvolor.hcPref", Context.MODE_PRIVATE);
        String cachedAppVersion = sharedPreferences.getString("kaHcErrorVersion", "");

        // The first run records the version and clears nothing; for example, a saved "A" with a
        // current "B" saves "B" and returns true.
        if (cachedAppVersion.equals(""))
        {
            sharedPreferences.edit().putString("kaHcErrorVersion", appVersion).apply();

            return false;
        }
        else if (appVersion.equals(cachedAppVersion))
            return false;
        else
        {
            sharedPreferences.edit().putString("kaHcErrorVersion", appVersion).apply();

            return true;
        }
    }
}
