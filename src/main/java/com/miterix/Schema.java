/*
 * Builds the key-value maps logged for events, session starts and session closes. Each log merges
 * a static base map of app and device fields, per-log values from the dynamic callables, and
 * custom dimensions gathered from events. initBaseLog fills the static base, and propertyListener
 * keeps it current. Logs made before the first initBaseLog are queued in pendingLogs and receive
 * the base fields when it runs. After that, pendingLogs is null and makeBaseLog merges the base at
 * creation. Most state is static and shared by every caller.
 */
package com.miterix;

import android.content.Context;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.alvolor.helpchatter.NetworkInfoCallable;
import com.cynovik.DeviceInfo;
import com.cynovik.FileSystemAsync;
import com.cynovik.Konsole;
import com.cynovik.KoreHashMap;
import com.cynovik.core.SystemInfo;

import j$.util.DesugarTimeZone;
import j$.util.Objects;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.annotation.Nonnull;

/**
 * Provides the fields for the base dimensions included on every tracked event and session.
 */
public class Schema {

    /**
     * Key names for the base fields. getName returns the exact string written into each log map.
     */
    public enum Base {
        ADVERTISING_ID("advertising_id"),
        ANDROID_ID("android_id"),
        APP_VER("app_ver"),
        AT("at"),
        AT_MILLIS("at_millis"),
        BIRTH_DATE("birth_date"),
        BRAND("brand"),
        BROWSER("browser"),
        BUNDLE_ID("bundle_id"),
        CARRIER("carrier"),
        CITY_NAME("city_name"),
        COUNTRY("country"),
        DATA_CONN("data_conn"),
        DEVICE_NEW("device_new"),
        DEVICE_TIMEZONE("device_timezone"),
        DEVICE_UUID("device_uuid"),
        GOOGLE_ADVERTISING_ID("google_advertising_id"),
        HAS_PUSH("has_push"),
        INSTALL_UUID("install_uuid"),
        LANGUAGE("language"),
        LIBRARY_VER("library_ver"),
        LIMIT_ADVERTISING("limit_advertising"),
        MODEL("model"),
        OS_VER("os_ver"),
        PLATFORM("platform"),
        PUSH_STATUS("push_status"),
        REGION("region"),
        SESSION_UUID("session_uuid"),
        TYPE("type"),
        USER_TYPE("user_type"),
        UUID("uuid");

        public final String value;

        Base(String key) {
            this.value = key;
        }

        public String getName() {
            return this.value;
        }
    }

    /**
     * Keys for the nested maps of event attributes and custom dimensions. The int code is stored
     * alongside but not read in this class.
     */
    public enum Extras {
        CUSTOM(43, "custom"),
        CUSTOM_DIMENSIONS(44, "custom_dimensions");

        public final int code;
        public final String nickname;

        Extras(int code, String nickname) {
            this.code = code;
            this.nickname = nickname;
        }

        public String getName() {
            return this.nickname;
        }
    }

    public enum Event {
        NAME("name"),
        NTH("nth");

        public final String nickname;

        Event(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return this.nickname;
        }
    }

    /**
     * Keys written only by makeSessionStart. LAST_SESSION_ENDED and LAST_SESSION_STARTED share
     * their strings with SessionClose.SESSION_ENDED and SESSION_STARTED.
     */
    public enum SessionStart {
        FIRST_SESSION_TODAY("first_session_today"),
        LAST_SESSION_ENDED("last_session_ended"),
        LAST_SESSION_STARTED("last_session_started"),
        SEC_SINCE_LAST_SESSION("sec_since_last_session"),
        SESSION_STARTED("session_started");

        public final String value;

        SessionStart(String value) {
            this.value = value;
        }

        public String getName() {
            return this.value;
        }
    }

    public enum SessionClose {
        CLOSED_AT("closed_at"),
        SESSION_ENDED("last_session_ended"),
        SESSION_STARTED("last_session_started"),
        TOTAL_SESSION_SEC("total_session_sec");

        public final String value;

        SessionClose(String value) {
            this.value = value;
        }

        public String getName() {
            return this.value;
        }
    }

    /**
     * Static base fields that makeBaseLog merges into every log made after initialization, and
     * into queued logs when initBaseLog flushes them.
     */
    protected static KoreHashMap<String, Object> sBaseLog = new KoreHashMap<>();

    /** Keeps the base log in sync with device properties as they change. */
    public static final DeviceInfo.LittleBirdie.PropertyListener propertyListener = new DeviceInfo.LittleBirdie.PropertyListener() {
        @Override
        public final void onPropertyUpdated(String name, Object value) {
            // A null property value becomes an empty string, so the key is still written rather
            // than left stale.
            String x;
            if (value == null) {
                x = "";
            } else {
                x = value.toString();
            }
            // Property names outside these cases are ignored. IDFA updates both advertising keys,
            // matching initBaseLog, which stores the same value under both.
            switch (name) {
                case "Carrier":
                    sBaseLog.put(Base.CARRIER.getName(), x);
                    return;
                case "CountryISOString":
                    sBaseLog.put(Base.COUNTRY.getName(), x);
                    return;
                case "LanguageISOString":
                    sBaseLog.put(Base.LANGUAGE.getName(), x);
                    return;
                case "IDFA":
                    sBaseLog.remap(Base.ADVERTISING_ID.getName(), x);
                    sBaseLog.remap(Base.GOOGLE_ADVERTISING_ID.getName(), x);
                    return;
                case "IDFV":
                    sBaseLog.remap(Base.ANDROID_ID.getName(), x);
                    return;
                case "UDID":
                    sBaseLog.remap(Base.INSTALL_UUID.getName(), x);
                    return;
                case "Brand":
                    sBaseLog.put(Base.BRAND.getName(), x);
                    return;
                case "Model":
                    sBaseLog.put(Base.MODEL.getName(), x);
                    return;
                case "TimeZoneOffset":
                    sBaseLog.put(Base.DEVICE_TIMEZONE.getName(), x);
                    return;
                default:
                    return;
            }
        }
    };
    public static Context context;

    /**
     * Callables evaluated on each makeBaseLog call; created lazily by getDynamicBase, so read it
     * through that method.
     */
    protected static KoreHashMap<String, Callable<Object>> sDynamicBase;

    /** Logs created before the base log was initialized; they receive the base fields later. */
    public static ArrayList pendingLogs = new ArrayList<>();

    /**
     * Non-null value blocks new lookups in requestGeoIP.
     */
    public static String geoIp;

    /**
     * Custom dimensions gathered from every event's dimensions; they persist across logs until
     * replaced.
     */
    protected static DimensionMap sDimensions = new DimensionMap();

    public static void setContext(Context context) {
        Schema.context = context;
    }

    public static KoreHashMap<String, Callable<Object>> getDynamicBase() {
        // Built on the first call only; later calls return the same map, including any entries
        // added or removed through overrideBase.
        if (sDynamicBase == null) {
            sDynamicBase = new KoreHashMap<>();
            sDynamicBase.put(Base.DATA_CONN.getName(), new NetworkInfoCallable(0));
            sDynamicBase.put(Base.HAS_PUSH.getName(), new NetworkInfoCallable(1));
            sDynamicBase.put(Base.LIMIT_ADVERTISING.getName(), new NetworkInfoCallable(2));
            sDynamicBase.put(Base.PUSH_STATUS.getName(), new NetworkInfoCallable(3));
            sDynamicBase.put(Base.UUID.getName(), new NetworkInfoCallable(4));
        }
        return sDynamicBase;
    }

    /**
     * Ensures a log carries the current custom dimensions. Without a custom_dimensions entry, the
     * whole untracked map is attached. Otherwise only keys missing from the existing nested map
     * are copied, so values already in the log win. For example, if the log holds {a:1} and
     * sDimensions holds {a:2, b:3}, the result is {a:1, b:3}. The existing entry must be a
     * KoreHashMap, or the cast fails.
     */
    public static void applyMissingCustomDimensions(KoreHashMap<String, Object> log) {
        if (!log.containsKey(Extras.CUSTOM_DIMENSIONS.getName())) {
            putUntrackedDimensions(log);
            return;
        }
        KoreHashMap dimensions = (KoreHashMap) log.get(Extras.CUSTOM_DIMENSIONS.getName());
        for (String key : sDimensions.keySet()) {
            if (!dimensions.containsKey(key)) {
                dimensions.put(key, sDimensions.get(key));
            }
        }
    }

    /**
     * Creates a pooled map with the base, dynamic, type and timestamp fields. While the base log
     * is uninitialized, the map is only queued, and base fields are merged later by initBaseLog.
     */
    @Nonnull
    public static KoreHashMap<String, Object> makeBaseLog(String type, Date at) {
        KoreHashMap<String, Object> log = InternalPools.getMap();
        if (pendingLogs != null) {
            pendingLogs.add(log);
        } else {
            log.union(sBaseLog);
        }
        // Each dynamic callable runs once per log. A null result omits its key, and an exception
        // is logged and skips only that key, so one failing callable does not stop the log.
        for (Map.Entry<String, Callable<Object>> entry : getDynamicBase().entrySet()) {
            try {
                Object value = entry.getValue() != null ? entry.getValue().call() : null;
                if (value != null) {
                    log.put(entry.getKey(), value);
                }
            } catch (Exception e) {
                Konsole.e("com.miterix.Schema", "makeBaseLog error", e);
            }
        }
        // Written after the base merge and dynamic values, so type and the time fields are set by
        // this call.
        log.put(Base.TYPE.getName(), type);
        String atKey = Base.AT.getName();
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        // In GMT, epoch millis 0 formats as "1970-01-01 00:00:00 +0000".
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
        df.setTimeZone(DesugarTimeZone.getTimeZone("GMT"));
        log.put(atKey, df.format(at));
        // Raw epoch milliseconds, alongside the formatted string.
        log.put(Base.AT_MILLIS.getName(), at.getTime());
        return log;
    }

    /**
     * Builds an event log of type "e" stamped with the current time and tagged with the current
     * session's ID and the caller's nth count.
     */
    @Nonnull
    public static KoreHashMap<String, Object> makeEvent(EventBuilder event, int nth) {
        KoreHashMap<String, Object> log = makeBaseLog("e", Calendar.getInstance(DesugarTimeZone.getTimeZone("UTC")).getTime());
        log.put(Event.NAME.getName(), event.getEventName());
        log.put(Event.NTH.getName(), Integer.valueOf(nth));
        log.put(Base.SESSION_UUID.getName(), PhoenixCloud.getThisSession().ID);
        // Custom attributes are attached only when at least one exists; null values are dropped,
        // so {a:1, b:null} becomes {a:1}.
        if (!(event.getAttributes() == null || event.getAttributes().isEmpty())) {
            KoreHashMap<String, Object> customAttrs = InternalPools.getMap();
            for (Map.Entry<String, Object> entry : event.getAttributes().entrySet()) {
                if (entry.getValue() != null) {
                    customAttrs.put(entry.getKey(), entry.getValue());
                }
            }
            log.put(Extras.CUSTOM.getName(), customAttrs);
        }
        // Event dimensions are copied into the shared sDimensions, so they also appear on later
        // logs of any type, not only this event.
        if (event.getDimensions() != null) {
            for (Map.Entry<String, Object> customDimension : event.getDimensions().entrySet()) {
                sDimensions.put(customDimension.getKey(), customDimension.getValue());
            }
        }
        putUntrackedDimensions(log);
        return log;
    }

    /**
     * Attaches the untracked dimension map under custom_dimensions, passing false as the third put
     * argument.
     */
    public static void putUntrackedDimensions(KoreHashMap log) {
        log.put(Extras.CUSTOM_DIMENSIONS.getName(), sDimensions.makeUntrackedMap(), false);
    }

    /**
     * Builds a close log of type "c" timed at closedSession's close time and tagged with
     * closedSession's ID.
     */
    @Nonnull
    public static KoreHashMap<String, Object> makeSessionClose(Session closedSession, Session thisSession) {
        long at = closedSession.getClosedAt();
        Date atDate = new Date(at);
        KoreHashMap<String, Object> log = makeBaseLog("c", atDate);
        log.put(Base.SESSION_UUID.getName(), closedSession.ID);
        String closedAtAt = SessionClose.CLOSED_AT.getName();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
        df.setTimeZone(DesugarTimeZone.getTimeZone("GMT"));
        // closed_at uses the same GMT format as the at field, so both show the same instant.
        log.put(closedAtAt, df.format(atDate));
        // Start and end seconds are read from thisSession, not closedSession. Integer division
        // truncates, so 1,234,567 ms becomes 1234.
        log.put(SessionClose.SESSION_STARTED.getName(), Long.valueOf(thisSession.getFirstStart() / 1000));
        log.put(SessionClose.SESSION_ENDED.getName(), Long.valueOf(thisSession.getClosedAt() / 1000));
        // Duration uses calcDuration at the close time, converted to whole seconds.
        log.put(SessionClose.TOTAL_SESSION_SEC.getName(), Long.valueOf(closedSession.calcDuration(at) / 1000));
        putUntrackedDimensions(log);
        return log;
    }

    /**
     * True until the first initBaseLog call has flushed the queue and set pendingLogs to null.
     */
    public static boolean hasBeaverIssue() {
        return pendingLogs != null;
    }

    /**
     * Builds a start log of type "s" timed at newSession's last update time and tagged with
     * newSession's ID.
     */
    @Nonnull
    public static KoreHashMap<String, Object> makeSessionStart(Session newSession, Session priorSession) {
        long at = newSession.getLastNow();
        KoreHashMap<String, Object> log = makeBaseLog("s", new Date(at));
        log.put(Base.SESSION_UUID.getName(), newSession.ID);
        boolean firstSessionToday = true;
        if (priorSession != null) {
            // getToday returns newSession's first start, so the flag becomes false when the prior
            // session started at or after that moment.
            if (priorSession.getFirstStart() >= newSession.getToday()) {
                firstSessionToday = false;
            }
        }
        log.put(SessionStart.FIRST_SESSION_TODAY.getName(), Boolean.valueOf(firstSessionToday));
        // Stored in milliseconds, unlike the last_session_* values below, which are whole seconds.
        log.put(SessionStart.SESSION_STARTED.getName(), newSession.getFirstStart());
        // The prior-session fields are skipped when there is no prior session or it has no starts.
        if (!(priorSession == null || priorSession.isDefault())) {
            log.put(SessionStart.LAST_SESSION_ENDED.getName(), Long.valueOf(priorSession.getClosedAt() / 1000));
            log.put(SessionStart.LAST_SESSION_STARTED.getName(), Long.valueOf(priorSession.getFirstStart() / 1000));
            // For example, a new first start of 10,000,000 ms and a prior close of 9,400,000 ms
            // give 600 seconds.
            log.put(SessionStart.SEC_SINCE_LAST_SESSION.getName(), (newSession.getFirstStart() - priorSession.getClosedAt()) / 1000);
        }
        putUntrackedDimensions(log);
        return log;
    }

    /**
     * Records the context, then fills the base without the overwrite flag.
     */
    public static void initBaseLog(Context context) {
        Schema.context = context;
        initBaseLog(context, false);
    }

    /**
     * Fills the static base from system, session and device sources, passing overwrite through to
     * each put. SessionMan.getInstance must already be usable here.
     */
    public static void initBaseLog(Context context, boolean overwrite) {
        sBaseLog.put(Base.LIBRARY_VER.getName(), "1.1.4", overwrite);
        sBaseLog.put(Base.APP_VER.getName(), SystemInfo.getVersionName(context), overwrite);
        sBaseLog.put(Base.PLATFORM.getName(), "Android", overwrite);
        sBaseLog.put(Base.BUNDLE_ID.getName(), SystemInfo.getPackageName(context), overwrite);
        sBaseLog.put(Base.BIRTH_DATE.getName(), Long.valueOf(SessionMan.getInstance().getBirthDay()), overwrite);
        sBaseLog.put(Base.DEVICE_NEW.getName(), Boolean.valueOf(SessionMan.getInstance().isBornToday()), overwrite);
        String idfa = DeviceInfo.getIDFA();
        sBaseLog.put(Base.ADVERTISING_ID.getName(), idfa, overwrite);
        sBaseLog.put(Base.GOOGLE_ADVERTISING_ID.getName(), idfa, overwrite);
        sBaseLog.put(Base.BRAND.getName(), DeviceInfo.getBrand(), overwrite);
        sBaseLog.put(Base.BROWSER.getName(), DeviceInfo.getBrowser(), overwrite);
        sBaseLog.put(Base.CARRIER.getName(), DeviceInfo.getCarrier(), overwrite);
        sBaseLog.put(Base.COUNTRY.getName(), DeviceInfo.getCountryISOString(), overwrite);
        // The timezone offset is stored as a Long from the offset object's getValue.
        sBaseLog.put(Base.DEVICE_TIMEZONE.getName(), Long.valueOf(DeviceInfo.getTimezoneOffset().getValue()), overwrite);
        sBaseLog.put(Base.INSTALL_UUID.getName(), DeviceInfo.getInstallUDID(), overwrite);
        sBaseLog.put(Base.LANGUAGE.getName(), DeviceInfo.getLanguageISOString(), overwrite);
        sBaseLog.put(Base.MODEL.getName(), DeviceInfo.getModel(), overwrite);
        sBaseLog.put(Base.UUID.getName(), DeviceInfo.getUDID(), overwrite);
        // String concatenation stores the OS version as text whatever type getOSVersion returns.
        sBaseLog.put(Base.OS_VER.getName(), "" + DeviceInfo.getOSVersion(), overwrite);
        // Entries whose source returned null are removed.
        sBaseLog.unmapNulls();
        if (PhoenixCloud.isDebug()) {
            Konsole.e("com.miterix.Schema", "sBaseLog : \n" + sBaseLog.toString());
        }
        // Only the first call finds a queue. Queued logs are merged with the base, and the queue
        // is then discarded. Later calls refresh sBaseLog but leave logs already built unchanged.
        if (pendingLogs != null) {
            Iterator it = pendingLogs.iterator();
            while (it.hasNext()) {
                ((KoreHashMap) it.next()).union(sBaseLog, overwrite);
            }
            pendingLogs = null;
        }
    }

    /**
     * The same listener instance is registered and removed, so removal matches the earlier
     * registration.
     */
    public static void removeDeviceInfoListener() {
        DeviceInfo.LittleBirdie.removeListener(propertyListener);
    }

    public static void setupDeviceInfoListener() {
        DeviceInfo.LittleBirdie.addListener(propertyListener);
    }

    /**
     * A null value deletes the key from both the static base and the dynamic table. A non-null
     * value sets the static base only and leaves any dynamic callable for that key in place. A
     * bare null literal resolves to the more specific Callable overload instead of this one.
     */
    public static void overrideBase(Base key, Object value) {
        String keyName = key.getName();
        if (value == null) {
            sBaseLog.unmap(keyName);
            getDynamicBase().unmap(keyName);
            return;
        }
        sBaseLog.put(keyName, value);
    }

    /**
     * Moves the key from the static base to the dynamic table, so it is computed on every log; a
     * null callable is ignored.
     */
    public static void overrideBase(Base key, Callable<Object> func) {
        String keyName = key.getName();
        if (func != null) {
            sBaseLog.unmap(keyName);
            getDynamicBase().put(keyName, func);
        }
    }

    public static void requestGeoIP(long staleThreshold) {
        // A lookup starts only while no address is held, and fetchIfStale may return null, in
        // which case nothing is attached.
        if (geoIp == null) {
            ListenableFuture<String> geoIpFuture = DeviceInfo.GeoIP.fetchIfStale(staleThreshold);
            if (geoIpFuture != null) {
                // Runs on the completing thread once the future finishes, clearing geoIp whatever
                // the outcome.
                geoIpFuture.addListener(new Runnable() {
                    @Override
                    public void run() {
                        Schema.geoIp = null;
                    }
                }, MoreExecutors.directExecutor());
                // On success the fetched string is stored from the file-system executor.
                Futures.addCallback(geoIpFuture, new FutureCallback<String>() {
                    @Override
                    public void onSuccess(String ip) {
                        Schema.geoIp = ip;
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Objects.toString(t);
                        Objects.toString(t);
                    }
                }, FileSystemAsync.executorService);
            }
        }
    }
}
