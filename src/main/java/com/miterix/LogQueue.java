/*
 * Buffers log maps before upload. receive and receiveBatch turn incoming logs into KoreHashMaps,
 * reject repeated uuids and append the rest to pendingLogs, and reaching maxBatchSize can bring
 * the next post forward. postQueueRoutine runs FailureTask on a fixed-rate Timer. When a request
 * is queued, the response listeners move its batch from pendingLogs to inFlightLogs; releaseSent
 * or restoreToPending later either returns the batch to the pool or puts it back at the front of
 * pendingLogs, and clears awaitingPost. Disk loading is tracked through loadFuture under the
 * static futureLock, and list mutations are expected on the PhoenixThread executor, which
 * checkExecutorThread enforces in debug builds.
 */
package com.miterix;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.alvolor.helpchatter.BackgroundCallable;
import com.alvolor.helpchatter.DeferredBoolCall;
import com.alvolor.helpchatter.DeferredCall;
import com.alvolor.helpchatter.HelperUtils;
import com.alvolor.helpchatter.LogQueueTask;
import com.cynovik.DeviceInfo;
import com.cynovik.FileSystemAsync;
import com.cynovik.GsonUtility;
import com.cynovik.Konsole;
import com.cynovik.KoreHashMap;
import com.cynovik.networkutil.NetworkUtil;

import j$.util.Objects;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import javax.annotation.Nullable;

import okhttp3.Call;

import org.json.JSONObject;

public class LogQueue {

    /**
     * Replaced on every postQueueRoutine call, because a cancelled Timer cannot be scheduled
     * again.
     */
    public Timer postTimer;
    /**
     * While non-null, startLoadingFromDisk will not start another load; QueueResetRunnable sets it
     * back to null once the load completes.
     */
    public ListenableFuture loadFuture;
    /**
     * Static, so one lock is shared by every LogQueue instance for the methods that synchronize on
     * loadFuture.
     */
    public static final Object futureLock = new Object();
    /**
     * Read only when postQueueRoutine schedules the timer, so a new value applies from the next
     * schedule onward.
     */
    public long postIntervalMillis;
    /**
     * A value below 1 turns off the size-triggered expedite in receive.
     */
    public final int maxBatchSize;
    public final String queueName;
    public final StringBuilder logBuffer;
    /**
     * Whether this call is cancelled or executed decides whether startPostingQueue and
     * expeditePostingQueue start a new post routine.
     */
    public Call postCall;

    /**
     * Logs waiting to be sent, in arrival order except that restoreToPending puts failed batches
     * back at the front.
     */
    public PhoenixList<KoreHashMap<String, Object>> pendingLogs = new PhoenixList();
    /**
     * Holds a batch from the listener's onQueued until releaseSent or restoreToPending removes it.
     */
    public PhoenixList<KoreHashMap<String, Object>> inFlightLogs = new PhoenixList();
    /**
     * This set holds uuid hash codes, not the uuids. Two different uuids with equal hashes
     * therefore count as a duplicate. cleanUp forgets those of the logs it clears.
     */
    public final HashSet<Integer> seenUuids = new HashSet<>();
    /**
     * Set when a batch is queued and cleared when its outcome is applied; while true,
     * updateQueuedLogsDimensions leaves pending logs alone.
     */
    public boolean awaitingPost = false;
    public boolean canSendFreely = false;

    public LogQueue(@NonNull String queueName, long postInterval, int maxBatchSize) {
        this.queueName = queueName;
        this.logBuffer = new StringBuilder();
        this.maxBatchSize = maxBatchSize;
        this.postIntervalMillis = postInterval;
    }

    public void setPostInterval(long interval) {this.postIntervalMillis = interval; }

    /**
     * With BLIT_TO_DISK the logs go to disk, and RELEASE decides whether they also leave the
     * queue; with only RELEASE they are dropped; with neither flag the queue is unchanged.
     */
    public final void applyFailurePolicy(EgressFailurePolicy policy) {
        boolean remove = policy.hasFlag(EgressFailurePolicy.FAILURE_POLICY_RELEASE_FROM_QUEUE);
        if (policy.hasFlag(EgressFailurePolicy.FAILURE_POLICY_BLIT_TO_DISK)) {
            blitToDisk(remove);
        } else if (remove) {
            drop();
        }
    }
    public void blitToDisk(boolean removeFromQueue) {
        // The disk write runs later on the PhoenixThread executor, not on the caller's thread.
        PhoenixThread.execute(new DeferredBoolCall(2, LogQueue.this, removeFromQueue));
    }
    public void drop() { PhoenixThread.execute(new LogQueueTask(this, 0)); }
    public void reclaimPendingLogs() { PhoenixThread.execute(new LogQueueTask(this, 1)); }

    /**
     * Pending uuid hashes are forgotten before the list is cleared, so the same logs can be
     * received again; inFlightLogs is not touched, and passing false does nothing.
     */
    public final void cleanUp(boolean clear) {
        if (clear) {
            Konsole.d("LogQueue", "cleanUp " + clear + " " + pendingLogs.size());
            for (KoreHashMap<String, Object> log : pendingLogs) seenUuids.remove(Objects.hashCode(log.get("uuid")));
            pendingLogs.clear();
        }
    }

    public void updateQueuedLogsDimensions() {
        // Runs only while no batch is awaiting a post, so logs already handed to a request are not
        // edited.
        if (!canSendFreely && !awaitingPost && !pendingLogs.isEmpty()) {
            try {
                for (KoreHashMap<String, Object> log : pendingLogs) Schema.applyMissingCustomDimensions(log);
            } catch (Exception ignored) {
                ignored.getMessage();
            }
        }
    }

    public void onLowMemory() {
        stopLoadingFromDisk();
        stopPostingQueue();
        logBuffer.setLength(0);
    }
    /**
     * An empty queue returns at once. If the cloud is not ready, the endpoints cannot send, the
     * schema has an issue, there is no network or a GeoIP lookup is pending, the fallback policy
     * is applied instead of sending.
     */
    public void postQueueNow(EndPoints endPoints, EgressFailurePolicy fallbackPolicy) {
        if (pendingLogs.size() == 0) {
            return;
        } else if (!PhoenixCloud.isReadyToUpload() || !endPoints.canSend() ||
                Schema.hasBeaverIssue() || !NetworkUtil.isNetworkAvailable() || isGeoIpPending()) {
            applyFailurePolicy(fallbackPolicy);
            return;
        } else if (postCall != null && !postCall.isExecuted()) {
            // A call that has not yet executed is cancelled so the new send replaces it.
            postCall.cancel();
        }
        PhoenixThread.execute(new LogSendTask(this, endPoints, fallbackPolicy));
    }
    public void postQueueRoutine(final EndPoints endPoints) {
        if (PhoenixCloud.isReadyToUpload() && endPoints.canSend() && !Schema.hasBeaverIssue()) {
            if (postTimer != null) {
                postTimer.cancel();
            }
            postTimer = new Timer();
            // The first run is 5 seconds after scheduling, then one every postIntervalMillis; the
            // interval must be positive or scheduleAtFixedRate throws IllegalArgumentException.
            postTimer.scheduleAtFixedRate(new FailureTask(this, endPoints), 5000L, postIntervalMillis);
        }
    }
    public void receiveBatch(@Nullable Collection<?> logs) {
        // Locking on the collection itself blocks other code that locks on it from changing it
        // during iteration.
        if (logs != null) synchronized (logs) {for (Object log : logs) {
            KoreHashMap<String, Object> logMap;
            // A KoreHashMap is queued as is, a String is parsed as JSON, a JSONObject is
            // serialized and then parsed, and any other Map is copied into a pooled map; other
            // types are reported and skipped.
            if (log instanceof KoreHashMap) logMap = (KoreHashMap<String, Object>) log;
            else if (log instanceof String) { try {
                String s = (String) log;
                Type type = (new StringMapTypeToken()).getType();
                logMap = GsonUtility.gson.fromJson(s, type);
            } catch (Exception e) {
                PhoenixErrorChecker.onException("receiveBatch", "error converting string to map", e);
                // A failed conversion passes null to receive, which ignores it.
                logMap = null;
            }}
            else if (log instanceof JSONObject) { try {
                JSONObject json = (JSONObject) log;
                Type type = (new JsonMapTypeToken()).getType();
                logMap = GsonUtility.gson.fromJson(String.valueOf(json), type);
            } catch (Exception e) {
                PhoenixErrorChecker.onException("receiveBatch", "error converting json to map", e);
                logMap = null;
            }}
            else if (log instanceof Map) {
                // The copy comes from InternalPools, and releaseSent later returns sent maps
                // there.
                logMap = InternalPools.getMap();
                logMap.putAll((Map) log);
            }
            else {
                PhoenixErrorChecker.onException("receiveBatch", "type error:" + log, new Exception());
                continue;
            }
            // receive can call back into receiveBatch when a log only wraps a "data" collection.
            receive(logMap);
        }}
    }
    /**
     * Unlike stopLoadingFromDisk, this clears loadFuture even when the load has already finished,
     * so startLoadingFromDisk can run again.
     */
    public void resetLoadFromDisk() {
        synchronized (futureLock) {
            if (loadFuture != null && !loadFuture.isDone()) {
                loadFuture.cancel(true);
            }
            loadFuture = null;
        }
    }

    // True while a GeoIP lookup started less than 30 seconds ago has not yet completed.
    public static boolean isGeoIpPending() {
        // A lastFetchedAt of 0 means no fetch has completed. If one started 12000 ms ago it is
        // pending and posting waits; at 31000 ms it no longer counts. Because of abs, a start time
        // up to 30 s in the future also counts as pending.
        return DeviceInfo.GeoIP.getLastFetchedAt() == 0 &&
                Math.abs(System.currentTimeMillis() - DeviceInfo.GeoIP.getStartedFetchAt()) < (long) 30000;
    }

    /**
     * Null or empty maps are ignored. A log with a uuid is queued only if its hash is new, while a
     * log without one is always queued. Each queued log can trigger expeditePostingQueue once the
     * pending count reaches maxBatchSize.
     */
    public void receive(@Nullable KoreHashMap<String, Object> o) {
        checkExecutorThread();

        if (o == null || o.isEmpty()) return;
        Object data = o.get("data");
        // A map such as {"data": [a, b]} is unwrapped and its elements are received one by one,
        // but {"data": x, "uuid": u} has two keys and is queued as an ordinary log.
        if (o.size() == 1 && data != null) {
            if (data instanceof Collection) receiveBatch((Collection) data);
            else PhoenixErrorChecker.onException(
                        "receive", HelperUtils.concatObject(data, "error type:"), new Exception());
            return;
        }

        Object uuidObject = o.get("uuid");
        int maxBatch = this.maxBatchSize;

        if (uuidObject != null) {
            Integer uuidHash = uuidObject.hashCode();
            // add returns false when the hash is already in the set, including the case where a
            // different uuid has the same hash.
            boolean added = seenUuids.add(uuidHash);
            if (!added) {
                // duplicate log, already received once
                Objects.toString(o.get("name"));
                uuidObject.toString();
                uuidObject.hashCode();
                return;
            }

            pendingLogs.size();
            Objects.toString(o.get("name"));
            uuidObject.toString();
            pendingLogs.add(o);
            // With maxBatchSize 50, the 50th pending log and every one after it call
            // expeditePostingQueue.
            if (maxBatch >= 1 && pendingLogs.size() >= maxBatch) {
                expeditePostingQueue();
            }
        } else {
            Objects.toString(o.get("name"));
            Objects.toString(uuidObject);
            pendingLogs.add(o);
            if (maxBatch >= 1 && pendingLogs.size() >= maxBatch) {
                expeditePostingQueue();
            }
        }
    }
    public void startLoadingFromDisk() {
        Konsole.d("LogQueue", "startLoadingFromDisk " + loadFuture);

        // Returns while a load is still tracked, or when local collection is disabled.
        if (loadFuture != null) return;
        if (PhoenixCloud.isLocalCollectionDisabled()) return;

        ListeningExecutorService executor = FileSystemAsync.executorService;

        loadFuture = executor.submit(new BackgroundCallable(this, 4));
        // The listener also runs after cancellation, so loadFuture goes back to null whichever way
        // the load ends.
        loadFuture.addListener(new QueueResetRunnable(this), executor);
    }
    public final boolean isLoadingFromDisk() {
        synchronized (futureLock) {
            return this.loadFuture != null && !this.loadFuture.isDone();
        }
    }
    public void startPostingQueue(EndPoints endPoints) {
        Konsole.d("LogQueue", "startPostingQueue " + (postCall == null || postCall.isCanceled() || postCall.isExecuted()));
        // A call that is neither cancelled nor executed means a post is still live, so the timer
        // is left as it is.
        if (postCall != null && !postCall.isCanceled() && !postCall.isExecuted()) return;
        else postQueueRoutine(endPoints);
    }
    public void expeditePostingQueue() {
        Konsole.d("LogQueue", "expeditePostingQueue " + (postCall != null && postCall.isExecuted()));
        // Only acts once the previous call has executed. Restarting the routine puts the next tick
        // 5 seconds away instead of a full interval.
        if (postCall != null && postCall.isExecuted()) {
            postCall.cancel();
            postCall = null;
            postQueueRoutine(PhoenixCloud.getEndpoints());
        }
    }
    public void stopLoadingFromDisk() {
        synchronized (futureLock) {
            ListenableFuture future = loadFuture;
            // A finished future is left in place here; QueueResetRunnable or resetLoadFromDisk
            // clears it.
            if (future != null && !future.isDone()) {
                future.cancel(true);
                loadFuture = null;
            }
        }
    }
    /**
     * Stops only the periodic timer; an active postCall is left running, which is the opposite of
     * what stopPostingQueue does.
     */
    public void stopPostRoutine() {
        if (postTimer != null) {
            postTimer.cancel();
            postTimer = null;
        }
    }
    public void stopPostingQueue() {
        Konsole.d("LogQueue", "stopPostingQueue " + (postCall != null));
        if (postCall != null) {
            postCall.cancel();
            postCall = null;
        }
    }
    public void setCanSendFreely(boolean canSendFreely) { this.canSendFreely = canSendFreely; }
    public void remapBaseValue(String key, Object value) {
        // The remap itself runs later on the PhoenixThread executor.
        PhoenixThread.execute(new DeferredCall(this, key, 17, value));
        Konsole.d("LogQueue", "remapBaseValue");
    }
    /**
     * For each pending log, this sets the birth date in seconds and sets DEVICE_NEW if the log's
     * AT_MILLIS falls on the same day as the birth date. Every pending log must carry AT_MILLIS as
     * a Long, or the cast throws. In-flight logs are not updated.
     */
    public void remapBirthDate(long birthDateSeconds) {
        for (KoreHashMap<String, Object> log : pendingLogs) {
            long originalTimeMillis = (long) log.get(Schema.Base.AT_MILLIS.getName());
            log.put(Schema.Base.BIRTH_DATE.getName(), birthDateSeconds);
            log.put(Schema.Base.DEVICE_NEW.getName(),
                    PhoenixTime.isSameDay(birthDateSeconds * 1000L, originalTimeMillis));
        }
    }

    /**
     * Copies the first min(count, size) logs without removing them: size 3 with count 10 gives 3,
     * and a count of 0 or less gives an empty list. An empty source returns null rather than an
     * empty list.
     */
    public static ArrayList<KoreHashMap<String, Object>> takeFirst(PhoenixList<KoreHashMap<String, Object>> logs, int count) {
        checkExecutorThread();

        int size = logs.size();
        if (size < 1) return null;

        int actualCount = Math.min(count, size);
        ArrayList<KoreHashMap<String, Object>> batch = new ArrayList<>();

        for (int i = 0; i < actualCount; i++) {
            batch.add(logs.get(i));
        }

        return batch;
    }

    /**
     * Sent maps go back to the pool, so callers must not use them after this call.
     */
    public static void releaseSent(LogQueue logQueue, List<KoreHashMap<String, Object>> sentBatch) {
        checkExecutorThread();
        logQueue.inFlightLogs.removeAll(sentBatch);

        for (KoreHashMap<String, Object> log : sentBatch) {
            InternalPools.returnMap(log);
        }

        logQueue.awaitingPost = false;
    }

    public static void restoreToPending(LogQueue logQueue, List<KoreHashMap<String, Object>> sentBatch) {
        checkExecutorThread();
        // Inserting at index 0 keeps the failed batch, in its original order, ahead of logs that
        // arrived later; its uuid hashes stay in seenUuids.
        logQueue.pendingLogs.addAll(0, sentBatch);
        logQueue.inFlightLogs.removeAll(sentBatch);
        logQueue.awaitingPost = false;
    }

    /**
     * Checks only in debug builds, throwing a RuntimeException off the executor; in other builds
     * it does nothing.
     */
    public static void checkExecutorThread() {
        if (PhoenixCloud.isDebug()) {
            Konsole.d("LogQueue", PhoenixThread.isCurrentThreadInExecutor() + "");
            if (!PhoenixThread.isCurrentThreadInExecutor()) {
                throw new RuntimeException("receive running in thread : " + Thread.currentThread().getName());
            }
        }
    }
}
