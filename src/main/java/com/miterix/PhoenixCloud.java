/*
 * Central static state and entry points for event collection: the shared instance, session
 * manager, log queue, active endpoints and the initialized and disabled flags live in static
 * fields that most methods read. A Builder gathers options, and build hands them to a task on the
 * Phoenix thread; the constructor only records context, credentials and endpoints. configureQueue
 * turns the credentials into active endpoints and a LogQueue. resumeSession starts a session and
 * begins loading, posting and logging session events, while beforeMultitaskOut and onQuitting stop
 * posting and write the queue to disk. Much work goes through PhoenixThread.execute, which drops
 * tasks until newBuilder has initialized the thread.
 */
package com.miterix;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alvolor.helpchatter.CloudInstanceTask;
import com.alvolor.helpchatter.DelegatingRunnable;
import com.alvolor.helpchatter.DeferredTask;
import com.alvolor.helpchatter.MultiTaskRunnable2;
import com.cynovik.DeviceInfo;
import com.cynovik.Konsole;
import com.cynovik.KoreHashMap;
import com.cynovik.KoreTimeUnit;
import com.miterix.interfaces.PhoenixErrorListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

public class PhoenixCloud {

    public static final String VERSION = "1.0.63";

    /**
     * Converted with toMillis to 45000 when configureQueue builds the LogQueue.
     */
    public static final KoreTimeUnit queueInterval = new KoreTimeUnit(45, TimeUnit.SECONDS);
    public static KoreTimeUnit defaultPostInterval = new KoreTimeUnit(60, TimeUnit.SECONDS);

    /**
     * Set by configureQueue to whether the active endpoints can send, and reset to false by
     * manualInitialize and whenever collection is disabled; startPeriodicUploading and
     * resumeSession's queue work require it.
     */
    public static boolean initialized;

    /**
     * onQuitting sets this; once true, most entry points return at once and configureQueue clears
     * initialized.
     */
    public static boolean localCollectionDisabled;
    public static PushDeliveryStyle pushStyle;
    public static String activeAppId;
    /**
     * Stays null until configureQueue receives a non-empty app id and key, and onQuitting sets it
     * back to null, so every user checks for null first.
     */
    public static LogQueue logQueue;
    public static EndPoints activeEndPoints;
    public static PhoenixCloud instance;
    public static final SessionMan sessionMan;

    public static final KoreTimeUnit birthdayWindow = new KoreTimeUnit(30, TimeUnit.DAYS);
    public static final KoreTimeUnit retentionWindow = new KoreTimeUnit(birthdayWindow);
    public final EndPoints endPoints;

    public final boolean debugMode;
    public final Context context;
    public final String logsPath;

    public String appId;
    public String apiKey;

    /**
     * Table name to shared EventBuilder template, read by logEvent, getEventTemplate and
     * buildEvent; values are cast to EventBuilder on lookup.
     */
    public static final KoreHashMap eventTemplates;
    static {
        eventTemplates = new KoreHashMap();
        dimensionsUpdated = false;

        sessionMan = SessionMan.getInstance();
    }

    /**
     * Has no initializer, so the false assigned in the static block above stands until
     * updateQueuedLogsDimensionDataThenSendQueuedLogs sets it true.
     */
    public static boolean dimensionsUpdated;

    /**
     * resumeSession posts only while this is true; updateQueuedLogsDimensionDataThenSendQueuedLogs
     * sets it back to true.
     */
    public boolean canSendFreely = true;

    //Set while a session is active, cleared on multitask out
    public boolean sessionActive = false;

    /**
     * Records state and initializes Schema and DeviceInfo, but builds no queue; onEnable,
     * manualInitialize or resumeSession must call configureQueue. It also marks the error checker
     * initialized, which appears in getDetails reports.
     */
    public PhoenixCloud(Context context, String appId, String apiKey, boolean debugMode, EndPoints endPoints) {
        this.context = context;
        this.debugMode = debugMode;
        this.endPoints = endPoints;
        Schema.setContext(context);

        // For a files dir of "/x/files" this gives "/x/files/fnx/logs".
        logsPath = context.getFilesDir() + "/fnx/logs";

        this.apiKey = apiKey;
        this.appId = appId;

        DeviceInfo.initialize(context);

        PhoenixErrorChecker.initializePhoenixCalled();
    }

    //-------------@Builders-----------------------

    public static Builder newBuilder() {
        Builder builder = new Builder();
        // Defaults: debug off, production endpoints, uploading starts automatically.
        builder.setDebugMode(false);
        builder.setTestEndPoint(false);
        builder.setAutoStartRuntimeUploading(true);
        // Must run before build, because PhoenixThread.execute silently drops tasks while no
        // executor exists.
        PhoenixThread.initialize();
        // Set here because overrideSchemaValue writes into it; a Builder created with new instead
        // of newBuilder has it null.
        builder.schemaOverrides = new KoreHashMap();
        return builder;
    }

    public static class Builder {
        public boolean staticEvents;
        public boolean debugMode;
        public KoreHashMap schemaOverrides;
        public KoreTimeUnit multitaskGraceInterval;
        public boolean testEndPoint;
        public Debugger.DebugLogListener debugListener;
        public HashMap initialDimensions;
        public boolean autoStartUploading;

        /**
         * Returns before setup runs; the DispatchTask carries this builder and the credentials to
         * the Phoenix thread, so later queued calls see the result.
         */
        public void build(@NonNull Application context, @NonNull String appId, @NonNull String apiKey) {

            PhoenixThread.execute(
                    new DispatchTask(1, this, context, appId, apiKey)
            );
        }

        public Builder setupStaticEvents(boolean staticEvents) {
            this.staticEvents = staticEvents;

            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;

            return this;
        }

        /**
         * Takes effect globally right away rather than being stored on the builder.
         */
        public Builder setErrorListener(PhoenixErrorListener phoenixErrorListener) {
            PhoenixErrorChecker.setListener(phoenixErrorListener);

            return this;
        }

        public Builder setDebugListener(Debugger.DebugLogListener listener) {
            debugListener = listener;

            return this;
        }

        public Builder setTestEndPoint(boolean testEndPoint) {
            this.testEndPoint = testEndPoint;

            return this;
        }

        public Builder setAutoStartRuntimeUploading(boolean autoStart) {
            this.autoStartUploading = autoStart;

            return this;
        }

        /**
         * Sets the grace interval used when multitasking out.
         */
        public Builder setMultitaskGraceInterval(KoreTimeUnit interval) {
            this.multitaskGraceInterval = interval;

            return this;
        }

        public Builder initialCustomDimensions(HashMap<String, Object> dimensions) {
            this.initialDimensions = dimensions;

            return this;
        }

        public Builder overrideSchemaValue(Schema.Base key, Object value) {
            schemaOverrides.put(key, value);

            return this;
        }

    }

    //-------------@Statics-----------------------

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReadyToUpload() {
        return isInitialized();
    }

    /**
     * Does nothing once collection is disabled; when onPhoenixThread is false the override is
     * applied on the caller's thread immediately instead of in queue order.
     */
    public static void overrideSchemaValue(Schema.Base key, Callable<Object> value, boolean onPhoenixThread) {

        if (localCollectionDisabled) return;

        if (onPhoenixThread) {
            PhoenixThread.execute(
                    new MultiTaskRunnable2(
                            23,
                            key,
                            value
                    )
            );
        }
        else {
            Schema.overrideBase(key, value);
        }
    }

    /**
     * Writes the shared dimensions on the caller's thread and, unlike most setters here, ignores
     * localCollectionDisabled.
     */
    public static void setDimension(String key, Object value) {
        Schema.sDimensions.put(key, value);
    }

    public static void sendLogsNow() {
        sendLogsNow(EgressFailurePolicy.FAILURE_POLICY_DEFAULT);
    }

    /**
     * Posts right away with the given policy; nothing happens when collection is disabled or
     * configureQueue has not yet built a queue.
     */
    public static void sendLogsNow(EgressFailurePolicy policy) {

        if (localCollectionDisabled) return;

        if (logQueue != null) {
            logQueue.postQueueNow(activeEndPoints, policy);
        }
    }

    public static void startPeriodicUploading() {

        if (localCollectionDisabled || !initialized) return;
        if (logQueue == null) return;

        logQueue.startPostingQueue(activeEndPoints);
    }

    /**
     * Posting is stopped before the interval changes and then restarted, so the new interval is
     * used for the posting that follows.
     */
    public static void startPeriodicUploading(long intervalMillis) {

        if (localCollectionDisabled || !initialized) return;

        if (logQueue == null) return;

        logQueue.stopPostingQueue();
        logQueue.setPostInterval(intervalMillis);
        logQueue.startPostingQueue(activeEndPoints);
    }

    public static boolean isDebug() {
        PhoenixCloud instance = PhoenixCloud.instance;
        // Reports false until an instance exists.
        if (instance == null) {
            new Exception();
            return false;

        }
        return instance.debugMode;
    }

    public static void manualInitialize(String appId, String apiKey) {

        // Clearing the flag first forces configureQueue to rebuild endpoints and the queue; if
        // collection is disabled or there is no instance, initialized is left false.
        initialized = false;

        if (localCollectionDisabled) {
            Log.v("PhoenixCloud", "You are trying to manually initialize even tough local collection is disabled.");
            return;
        }

        if (instance == null) {
            Log.v("PhoenixCloud", "Instance failed to make itself!");
            return;
        }

        // A null or empty argument keeps the current value, so manualInitialize(null, "k")
        // replaces only the key.
        if (appId != null && !appId.isEmpty()) {
            instance.appId = appId;
        }

        if (apiKey != null && !apiKey.isEmpty()) {
            instance.apiKey = apiKey;
        }

        instance.configureQueue();

    }

    public static void panic() {

        // The queue is stopped and dropped on the caller's thread, while disabling collection is
        // queued behind any work already waiting on the Phoenix thread.
        if (logQueue != null) {
            logQueue.stopLoadingFromDisk();
            logQueue.stopPostingQueue();
            logQueue.drop();
        }

        disableLocalCollection();

        Log.v("PhoenixCloud", "Panic!");
    }

    public static void disableLocalCollection() {
        PhoenixThread.execute(
                new PhoenixShutdownTask()
        );
    }

    public String getClientVersion() {
        return "1.1.4";
    }

    public String getCurrentSessionID() {
        // If there is no current session the field read throws, and any exception yields an empty
        // string.
        try {
            return getThisSession().ID;
        } catch( Exception e ) {
            return "";
        }

    }

    public int getCurrentEventCount() {
        return sessionMan.getEventCount();
    }

    public static boolean isLocalCollectionDisabled() {
        return localCollectionDisabled;
    }

    public static LogQueue getLogQueue() {
        return logQueue;
    }

    public static EndPoints getEndpoints() {
        return activeEndPoints;
    }

    public static Session getLastSession() {
        return sessionMan.getPreviousSession();
    }
    public static Session getThisSession() {
        return sessionMan.getCurrentSession();
    }

    public static PhoenixCloud getInstance() {
        return instance;
    }

    public static PushDeliveryStyle getPushStyle() {
        return pushStyle;
    }

    public static void setErrorListener(PhoenixErrorListener listener) {
        PhoenixErrorChecker.setListener(listener);
    }

    public static void notifyPushPreference(PushDeliveryStyle style) {
        pushStyle = style;
    }

    /**
     * Re-initializes device info before building the queue, since configureQueue depends on
     * credentials and endpoints set up earlier.
     */
    public void onEnable()  {
        DeviceInfo.initialize(context);
        configureQueue();
    }

    /**
     * An empty or null app id falls back to AppInfo's id.
     */
    public void onValidate() {
        if (appId == null || appId.isEmpty()) {
            appId = AppInfo.getAppId();
        }
    }

    /**
     * Path used only when the lifecycle observer is not registered; without an instance it does
     * nothing. Gaining focus queues a CloudInstanceTask with the instance, and losing focus queues
     * a DeferredTask.
     */
    public static void onFocusChanged(boolean hasFocus) {

        // Skipped when the lifecycle observer is registered
        if (PhoenixLifecycleObserver.isRegistered()) return;

        Konsole.d("PhoenixCloud", "onFocusChanged " + hasFocus);

        if (instance == null ) {
            if ( hasFocus ) {
                new Exception();
                return;
            }
            new Exception();
            return;
        }

        if ( hasFocus ) {
            PhoenixThread.execute( new CloudInstanceTask(instance, 0) );
        }else {
            PhoenixThread.execute( new DeferredTask(9) );
        }
    }

    /**
     * Defaults to applying the override on the Phoenix thread.
     */
    public static void overrideSchemaValue(Schema.Base item, Callable<Object> obj) {
        overrideSchemaValue(item, obj, true);
    }

    public static void notifyLogsSent() {
    }

    public static void turnoverSession() {
        PhoenixThread.execute(
                new DeferredTask(10)
        );
    }

    //-------------@getters and setters / initialization-----------------------

    public static void logEvent(@NonNull String tableName) {

        // A template registered under the table name is logged as is; otherwise a new builder for
        // that table is logged.
        if (localCollectionDisabled) return;

        EventBuilder b;
        b = (EventBuilder) eventTemplates.get(tableName);
        if (b != null) {
            b.logNow();
            return;
        }

        new EventBuilder(tableName).logNow();
    }

    /**
     * Returns the shared template itself, so changes to it affect later logEvent calls; a table
     * without a template gets a new builder that is not stored in the map.
     */
    public static EventBuilder getEventTemplate(@NonNull String tableName) {
        EventBuilder builder = (EventBuilder) eventTemplates.get(tableName);
        if (builder != null) {
            return builder;
        }
        return new EventBuilder(tableName);
    }

    /**
     * Stops loading and posting but keeps the queue, unlike panic, which also drops it.
     */
    public static void haltBackgroundProcesses() {
        if ( logQueue != null ) {
            logQueue.stopLoadingFromDisk();
            logQueue.stopPostingQueue();
        }
    }

    public static void loadLogsOnDisk() {
        if (localCollectionDisabled) return;
        if (logQueue != null) {
            PhoenixThread.execute(new DeferredTask(8));
        }
    }

    /**
     * Returns immediately; the builder is handled later on the Phoenix thread.
     */
    public static void receiveLogEvent( EventBuilder builder ) {
        // Runs on the Phoenix thread so events are handled in order
        PhoenixThread.execute( new DelegatingRunnable( builder, 15 ) );
    }

    /**
     * Sets up the end points and the log queue if not yet initialized.
     */
    public final void configureQueue() {

        // Disabled collection always leaves the library uninitialized.
        if (localCollectionDisabled) {
            initialized = false;
            return;
        }

        // Does nothing once initialized, so repeated calls are cheap. If canSend returned false,
        // the next call builds the endpoints and a fresh LogQueue again.
        if (!initialized) {
            // An app id that is empty or starts with "-", for example "-1", is replaced by
            // AppInfo's id.
            if (appId.isEmpty() || appId.startsWith("-")) {
                activeAppId = AppInfo.getAppId();
            } else {
                activeAppId = this.appId;
            }

            if (isDebug()) {
                endPoints.preValidateURIs();
            }

            // Without both a non-empty app id and key, initialized stays false and logQueue keeps
            // its previous value.
            if (!activeAppId.isEmpty() && apiKey != null && !apiKey.isEmpty()) {

                activeEndPoints = endPoints;

                activeEndPoints.setKey(apiKey);
                initialized = activeEndPoints.canSend();

                // Created whatever canSend returned, so a queue can exist while initialized is
                // false.
                logQueue = new LogQueue(logsPath, queueInterval.toMillis(), 12);
            }
        }
    }

    public final void resumeSession() {

        if ( localCollectionDisabled )  {
            return;
        }

        // Set before any early work so updateQueuedLogsDimensionDataThenSendQueuedLogs knows to
        // restart uploading.
        sessionActive = true;

        // Read before start() so that the close event below can refer to the session from before
        // this start.
        Session prevSession = sessionMan.getPreviousSession();

        KoreHashMap tuple = sessionMan.start();

        Session thisSession = (Session) tuple.get("start");
        Session priorSession = (Session) tuple.get("prev");

        // Both sessions are read out before the map goes back to the pool, where it may be reused.
        InternalPools.returnMap(tuple);

        // Queued to run 1000 ms later on the Phoenix thread.
        PhoenixThread.execute( new DeferredTask(11), 1000L );

        PhoenixErrorChecker.startSessionCalled(thisSession);

        PhoenixErrorChecker.checkAfterMultiTaskInSession(thisSession);

        if (Schema.hasBeaverIssue()) {
            Schema.initBaseLog(context);
        }

        // Runs before the isInitialized check so that starting a session can complete
        // initialization.
        configureQueue();

        if (isInitialized()) {
            logQueue.startLoadingFromDisk();

            if (canSendFreely) {

                Konsole.e("PhoenixCloud", "startPostingQueue afterMultitaskIn");

                // The queue's own flag is set again here because beforeMultitaskOut cleared it.
                logQueue.setCanSendFreely(true);

                logQueue.startPostingQueue(activeEndPoints);
            }

            // A closed prior session gets its close event before the new start event
            if (thisSession != priorSession) {

                // With no prior session, or one whose closedAt is 0 or less, only a start event is
                // logged; a prior session closed at, say, 1700 gets its close event first. When
                // start() returns the same session as both entries, nothing is logged.
                if (priorSession == null || priorSession.getClosedAt() <= 0L) {
                    logQueue.receive(Schema.makeSessionStart(thisSession, priorSession));
                }
                else {
                    logQueue.receive(Schema.makeSessionClose(priorSession, prevSession));
                    logQueue.receive(Schema.makeSessionStart(thisSession, priorSession));
                }
            }
        }
    }

    /**
     * Requires an instance and a log queue when the task runs. Dimensions on already queued logs
     * are refreshed before sending is re-enabled, and periodic uploading restarts only while a
     * session is active.
     */
    public static void updateQueuedLogsDimensionDataThenSendQueuedLogs() {
        PhoenixThread.execute(
                new Runnable() {
                    @Override
                    public void run() {

                        dimensionsUpdated = true;
                        instance.canSendFreely = true;

                        logQueue.updateQueuedLogsDimensions();
                        logQueue.setCanSendFreely(true);

                        if (instance.sessionActive) {
                            startPeriodicUploading();
                        }
                    }
                }
        );
    }

    /**
     * Closes the session, writes the queue to disk, discards it and disables collection, so later
     * calls return at once; nothing shown here clears the flag again.
     */
    public static void onQuitting() {

        if (localCollectionDisabled) return;

        sessionMan.close();

        if (logQueue != null) {
            logQueue.stopLoadingFromDisk();
            logQueue.stopPostingQueue();
            logQueue.blitToDisk(false);
            logQueue = null;
        }

        localCollectionDisabled = true;
    }

    /**
     * Requires an instance. Posting stops before the session is paused so no upload runs during
     * the pause; any exception from pausing or writing goes to the error listener with the session
     * manager's text and getDetails.
     */
    public static void beforeMultitaskOut() {

        if (localCollectionDisabled) return;

        instance.sessionActive = false;
        if (logQueue != null) {
            logQueue.setCanSendFreely(false);
            logQueue.stopPostingQueue();
            logQueue.stopPostRoutine();
        }
        try {
            sessionMan.pause(true);

            if ( logQueue != null ) {
                logQueue.blitToDisk(false);
                logQueue.resetLoadFromDisk();
            }

        } catch (Exception e) {
            PhoenixErrorChecker.onException("beforeMultitaskOut",sessionMan.toString() + "\n" + PhoenixErrorChecker.getDetails(), e );
        }
    }

    //-------------@other_internal_utility-----------------------


    public static boolean isBornToday() {
        return sessionMan.isBornToday();
    }

    public static long getBirthDay() {
        return sessionMan.getBirthDay();
    }


    /**
     * The template is cloned only when mirrorTable is non-null, and the clone takes tableName.
     * buildEvent("a", null) returns a new builder even if "a" has a template, while
     * buildEvent("a", "x") clones the "a" template.
     */
    public static EventBuilder buildEvent(@NonNull String tableName, @Nullable String mirrorTable) {

        if (mirrorTable != null) {
            EventBuilder builder = (EventBuilder) eventTemplates.get(tableName);
            if (builder != null) {
                builder = builder.makeClone(tableName);
                return builder;
            }
        }

        EventBuilder builder = new EventBuilder(tableName);
        return builder;
    }

    public static EventBuilder buildEvent(@NonNull String tableName) {
        return buildEvent(tableName, (String) null);
    }

    /**
     * A base whose event name is null is ignored and a new builder is returned.
     */
    public static EventBuilder buildEvent(@NonNull String tableName, EventBuilder base) {

        EventBuilder builder;

        if (base.getEventName() != null) {
            builder = base.makeClone(tableName);
        } else {
            builder = new EventBuilder(tableName);
        }

        return builder;
    }

    /**
     * Builds the event from fieldMap and ignores any registered template.
     */
    public static void logEvent(@NonNull String tableName, @Nullable Map<String, Object> fieldMap) {

        if (localCollectionDisabled) return;

        EventBuilder builder = new EventBuilder(tableName, fieldMap);
        builder.logNow();
    }

    /**
     * Unlike the Callable overloads, this accepts any Object and always queues the change on the
     * Phoenix thread.
     */
    public static void overrideSchemaValue(Schema.Base item, @Nullable Object callableOrLiteral) {
        if (localCollectionDisabled) return;

        PhoenixThread.execute(
                new MultiTaskRunnable2(24, item, callableOrLiteral)
        );
    }

    /**
     * Merged on the caller's thread, with keys in customsMap overwriting existing dimensions.
     */
    public static void addAllToDimension(@NonNull HashMap<String, Object> customsMap) {
        Schema.sDimensions.putAll(customsMap);
    }
}
