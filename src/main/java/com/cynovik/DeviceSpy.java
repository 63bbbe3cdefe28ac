/*
 * Collects device, display, locale, identifier and memory properties for an Android app and keeps
 * each one in a static field, so one copy is shared by the whole process. initialize must run
 * first: it stores the application context and opens the shared preferences that most getters read
 * and write. Most getters compute a value on first use and cache it, while the LittleBirdie
 * setters store a value only when it differs from the cached one and then call registered
 * listeners. GeoIP looks up the country on a shared executor, stores the code and fetch time in
 * preferences, and getCountryISO prefers that stored code over the telephony network country.
 */
package com.cynovik;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.cynovik.ServerUtils.ServerUtils;
import com.cynovik.core.SystemInfo;
import com.cynovik.interfaces.ActivityDatasource;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.miterix.PhoenixCloud;

import cz.msebera.android.httpclient.Header;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state and methods are static, so the cached values are shared by every caller in the process
 * and last until the process ends.
 */
public class DeviceSpy
{
    //Devices Features
    public static final String CARRIER = "Carrier";
    /**
     * These constants are the keys that LittleBirdie passes to PropertyListener.onPropertyUpdated,
     * one for each property it can change.
     */
    public static final String BRAND = "Brand";
    public static final String MODEL = "Model";
    public static final String UDID = "UDID";
    public static final String IDFA = "IDFA";
    public static final String IDFV = "IDFV";
    public static final String SCREEN_REFRESH_HZ = "ScreenRefreshHZ"; //Integer
    public static final String ASPECT_RATIO = "AspectRatio"; //Float, width/height
    public static final String IS_TABLET = "IsTablet";
    public static final String DIAGONAL_INCHES = "DiagonalInches"; // requires an active activity to get display metrics
    public static final String LANGUAGE_ISO_STRING = "LanguageISOString";
    public static final String COUNTRY_ISO_STRING = "CountryISOString";
    public static final String TIME_ZONE_OFFSET = "TimeZoneOffset";
    public static final String TIMEZONE_ISO_STRING = "TimezoneISOString";
    public static final String IS_BLUE_STACKS = "IsBlueStacks";
    public static final String IS_AD_TRACKING_LIMITED= "IsAdTrackingLimited";
    public static final String LOW_RAM_THRESHOLD = "LowRamThreshold";




    /**
     * Holds the app set ID request while it is running. Both listeners in fetchAppSetId set it
     * back to null, and getIDFV only starts a new request while it is null.
     */
    public static Task<AppSetIdInfo> appSetIdTask = null;
    /**
     * Set only by initialize. It holds the persisted UDID, IDFV, install ID, GeoIP cache and fetch
     * time, and the location hash, so every method that touches it needs initialize to have run
     * first.
     */
    public static SharedPreferences sharedPreferences = null;
    /**
     * Only computeDiagonalInches reads this, to reach the activity that is in front.
     */
    public static ActivityDatasource activityDatasource = null;
    public static Context appContext = null;

    /**
     * This is an instance method but it writes the static field, so the datasource set through any
     * instance is the one every caller uses.
     */
    public void setActivityDatasource(ActivityDatasource source_)
    {
        activityDatasource = source_;
    }

    /**
     * Once this is true, initialize ignores later calls, so the first context passed in stays in
     * use for the life of the process.
     */
    public static boolean initialized = false;

    public static String getManufacturer()
    {
        return android.os.Build.MANUFACTURER;
    }

    public static String getDeviceModel()
    {
        return android.os.Build.MODEL;
    }

    /**
     * Caches the identifier in memory after the first lookup. If loadOrCreateUDID returns null,
     * the next call looks it up again.
     */
    public static String getUDID()
    {
        if (udid == null)
        {
            udid = loadOrCreateUDID();
        }
        return udid;
    }

    /**
     * Looks first in memory, then in preferences. If neither has a value and no request is
     * running, it starts the app set ID request and returns the UDID for now. If a request is
     * already running and nothing is stored, it falls through and returns idfv, which is still
     * null at that point.
     */
    public static String getIDFV()
    {
        if (idfv == null)
        {
            // A value stored by an earlier fetchAppSetId is found here on later launches, so the
            // request only has to succeed once.
            idfv = sharedPreferences.getString("deviceSpyIDFV", null);
            if (idfv == null)
            {
                if (appSetIdTask == null)
                {
                    fetchAppSetId();
                    // Fall back to the UDID until the app set ID arrives
                    return getUDID();
                }
            }
        }
        return idfv;
    }

    /**
     * Reads preferences on every call. The first call ever makes a random UUID and saves it, and
     * apply writes it to disk asynchronously. Later calls in the same process still see the value
     * at once through the in-memory preferences.
     */
    public static String getInstallUDID()
    {
        installUDID = sharedPreferences.getString("deviceSpyInstallId", null);
        if (installUDID == null)
        {
            installUDID = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("deviceSpyInstallId", installUDID).apply();
        }
        return installUDID;
    }

    /**
     * Caches the result of loadAdvertisingId. An empty string, given when tracking is limited, is
     * not null and so stays cached. A null, given on failure, makes the next call ask again.
     */
    public static String getIDFA()
    {
        if (idfa == null)
        {
            idfa = loadAdvertisingId();
        }
        return idfa;
    }

    /**
     * Uses the name of the network operator the device is registered on, which can be an empty
     * string when there is no network.
     */
    public static String getCarrierName()
    {
        TelephonyManager manager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkOperatorName();
    }


    /**
     * Prefers the code that GeoIP stored from the server and uses the SIM network's country only
     * when that stored value is null or empty. Lowercasing with Locale.US keeps the result the
     * same whatever the device locale is. For example, a stored "US" is returned as "us".
     */
    public static String getCountryISO()
    {
        String fromIP = GeoIP.getCachedValue();
        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (fromIP == null || fromIP.isEmpty()) {
            fromIP = telephonyManager.getNetworkCountryIso(); // fall back to the network's country
        }
        fromIP = fromIP.toLowerCase(Locale.US);
        return fromIP;
    }

    /**
     * A null from computeDiagonalInches, meaning no activity was available, is returned as 0f and
     * not cached, so a later call tries again.
     */
    public static float getDiagonalInches()
    {
        if (diagonalInches == null)
        {
            diagonalInches = computeDiagonalInches();
        }
        return diagonalInches == null ? 0f : diagonalInches;
    }

    /**
     * Here 0 means not computed yet. In landscape (orientation 2 is
     * Configuration.ORIENTATION_LANDSCAPE) width and height are swapped, so the ratio always uses
     * portrait orientation. For example, a 2400x1080 landscape reading becomes 1080/2400 = 0.45.
     */
    public static float getAspectRatio()
    {
        if (aspectRatio == 0)
        {
            final DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
            int realWidth = displayMetrics.widthPixels;
            int realHeight = displayMetrics.heightPixels;
            int device_orientation = appContext.getResources().getConfiguration().orientation;
            if (device_orientation == 2)
            {
                int t = realWidth;
                realWidth = realHeight;
                realHeight = t;
            }
            aspectRatio = ((float) realWidth / (float) realHeight);
        }
        return aspectRatio;
    }

    /**
     * Masks the screen size bucket out of screenLayout. The value 4 is SCREENLAYOUT_SIZE_XLARGE,
     * so a screen in the large or xlarge bucket counts as a tablet.
     */
    public static boolean isTablet()
    {
        if (isTablet == null)
        {
            boolean xlarge = ((appContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
            boolean large = ((appContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                    Configuration.SCREENLAYOUT_SIZE_LARGE);
            isTablet = xlarge || large;
        }
        return isTablet;
    }

    /**
     * Gives the default zone's offset from UTC at the current instant, including daylight saving
     * if it applies then. The UTC calendar only supplies the current time in milliseconds. For
     * example, a UTC+5:30 zone gives 19,800,000 ms. The value is cached, so a later zone change is
     * not picked up.
     */
    public static KoreTimeUnit getTimezoneOffset()
    {
        if (timezoneOffset == null)
        {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            timezoneOffset = new KoreTimeUnit(TimeZone.getDefault().getOffset(calendar.getTimeInMillis()), TimeUnit.MILLISECONDS);
        }
        return timezoneOffset;
    }

    /**
     * The same lazy pattern as model and carrier: a non-null value already stored, for example
     * through setBrand, is returned instead of Build.MANUFACTURER.
     */
    public static String getBrand()
    {
        if (brand == null)
        {
            brand = getManufacturer();
        }
        return brand;
    }

    public static String getCarrier()
    {
        if (carrier == null)
        {
            carrier = getCarrierName();
        }
        return carrier;
    }

    public static String getLanguage()
    {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Caches the first result of getCountryISO. A GeoIP result that arrives later reaches this
     * field only through LittleBirdie.setCountryISOString.
     */
    public static String getCountryISOString()
    {
        if (countryISOString == null)
        {
            countryISOString = getCountryISO();
        }
        return countryISOString;
    }

    public static String getLanguageISOString()
    {
        if (languageISOString == null)
        {
            languageISOString = getLanguage();
        }
        return languageISOString;
    }

    /**
     * Takes 10% of SystemInfo.systemMemorySize, in the same unit, with a floor of 64, and
     * truncates to an int. For example, 2048 gives 204, and 512 gives 51.2, which is raised to 64.
     */
    public static int getLowRAMThresh()
    {
        if (lowRamThreshold == null) {
            int thresh = (int) Math.max(SystemInfo.systemMemorySize * 0.10f, 64); //Minimum 64MB
            lowRamThreshold = thresh;
        }
        return lowRamThreshold;
    }

    public static String getModel()
    {
        if (model == null)
        {
            model = getDeviceModel();
        }
        return model;
    }

    /**
     * The refresh rate is truncated before the floor is applied. For example, 59.94 becomes 59,
     * and 24 becomes 30.
     */
    public static int getScreenRefreshHz()
    {
        if (screenRefreshHz == null)
        {
            WindowManager wM = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            int cur_max_rate = (int) wM.getDefaultDisplay().getRefreshRate();
            screenRefreshHz = Math.max(cur_max_rate, 30);  // never report less than 30HZ
        }
        return screenRefreshHz;
    }

    /**
     * Makes three separate checks, and each can only set the flag to true, so any single match
     * marks the device. The result is cached after the first call.
     */
    public static boolean isBlueStacks()
    {
        if (isBlueStacks == null)
        {
            isBlueStacks = false;
            String android_root = System.getenv("ANDROID_ROOT");
            if (android_root != null)
            {
                if (android_root.contains("BlueStacks"))
                {
                    isBlueStacks = true;
                }
            }
            String manufacturer = android.os.Build.MANUFACTURER;
            String model = android.os.Build.MODEL;
            if ((manufacturer != null) && (model != null))
            {
                // Both checks must pass here: the manufacturer must contain "bluestacks" and the
                // model must contain "android", ignoring case.
                if ((manufacturer.toLowerCase().contains("bluestacks")) && (model.toLowerCase().contains("android")))
                {
                    isBlueStacks = true;
                }
            }
            String package_name = appContext.getPackageName();
            String installer_package_name = appContext.getPackageManager().getInstallerPackageName(package_name);
            // Calling equals on the literal covers a null installer name, which is what is
            // returned when the installing package is unknown.
            if ("com.bluestacks.appmart".equals(installer_package_name))
            {
                isBlueStacks = true;
            }
        }
        return isBlueStacks;
    }

    /**
     * Must run before any getter that uses appContext or sharedPreferences. Mode 0 is
     * Context.MODE_PRIVATE.
     */
    public static void initialize(Context context_)
    {
        if (initialized)
        {
            return;
        }
        appContext = context_;
        sharedPreferences = context_.getSharedPreferences("DeviceSpy",0);
        initialized = true;
    }

    public static String getBrowser()
    {
        return null;
    }

    public static int getOSVersion()
    {
        int version = Build.VERSION.SDK_INT;
        return version;
    }

    /**
     * For these caches, null means not computed yet. aspectRatio is the exception and uses 0f for
     * that, and isAdTrackingLimited starts as false.
     */
    public static KoreTimeUnit timezoneOffset = null;
    public static Boolean isDebugMode = null;
    public static Boolean isRooted = null;
    public static String timezoneISOString = null;
    public static String countryISOString = null;
    public static String languageISOString = null;
    public static SerialVersion serialVersion = null;
    public static String model = null;
    public static Integer screenRefreshHz = null;
    public static Float aspectRatio = 0f;
    public static Float diagonalInches = null;
    public static Integer lowRamThreshold = null;
    public static String idfa = null;
    public static String idfv = null;
    public static String udid = null;
    public static String installUDID = null;
    public static Boolean isBlueStacks = null;
    public static Boolean isTablet = null;
    public static String carrier = null;
    public static String brand = null;
    public static String browser = null;
    public static Boolean isAdTrackingLimited = false;


    public static SharedPreferences getSharedPreferences(){
        return sharedPreferences;
    }

    /**
     * Each plain setter assigns the field and returns the value it was given, without notifying
     * anyone. The LittleBirdie setters wrap them to add the change check and the listener calls.
     */
    public static Task setAppSetIdTask(Task newValue) {
        appSetIdTask = newValue;
        return newValue;
    }

    /**
     * Only returns the stored field. Nothing in this class computes a time zone name, so it stays
     * null until setTimezoneISOString is called.
     */
    public static String getTimezoneISOString() {
        return timezoneISOString;
    }


    public static KoreTimeUnit setTimezoneOffset(KoreTimeUnit newValue) {
        timezoneOffset = newValue;
        return newValue;
    }

    public static Boolean setIsBlueStacks(Boolean newValue) {
        isBlueStacks = newValue;
        return newValue;
    }

    public static Boolean setIsAdTrackingLimited(Boolean newValue) {
        isAdTrackingLimited = newValue;
        return newValue;
    }


    /**
     * Returns the boxed field. The LittleBirdie change check compares against this, while
     * isAdTrackingLimited below unboxes it.
     */
    public static Boolean getIsAdTrackingLimitedValue() {
        return isAdTrackingLimited;
    }

    public static boolean isAdTrackingLimited() {
        return isAdTrackingLimited;
    }

    public static Integer setLowRamThreshold(Integer newValue) {
        lowRamThreshold = newValue;
        return newValue;
    }

    public static Float setAspectRatio(Float newValue) {
        aspectRatio = newValue;
        return newValue;
    }


    public static Float setDiagonalInches(Float newValue) {
        diagonalInches = newValue;
        return newValue;
    }

    public static Integer setScreenRefreshHZ(Integer newValue) {
        screenRefreshHz = newValue;
        return newValue;
    }


    public static Boolean setIsTablet(Boolean newValue) {
        isTablet = newValue;
        return newValue;
    }

    public static String setModel(String Value) {
        model = Value;
        return Value;
    }

    public static String setCarrier(String newValue) {
        carrier = newValue;
        return newValue;
    }
    public static String setBrand(String newValue) {
        brand = newValue;
        return newValue;
    }


    /**
     * These Value getters return the raw field without computing anything, so LittleBirdie can
     * compare against what is cached without starting a lookup.
     */
    public static Integer getLowRamThresholdValue() {
        return lowRamThreshold;
    }

    public static Integer getScreenRefreshHzValue() {
        return screenRefreshHz;
    }

    public static Float getDiagonalInchesValue() {
        return diagonalInches;
    }

    public static Boolean getIsTabletValue() {
        return isTablet;
    }

    public static Boolean getIsBlueStacksValue() {
        return isBlueStacks;
    }

    public static Float getAspectRatioValue() {
        return aspectRatio;
    }


    public static String setIDFA(String idfa_) {
        idfa = idfa_;
        return idfa_;
    }

    public static String setIDFV(String newValue) {
        idfv = newValue;
        return newValue;
    }

    public static String setUDID(String newUDID) {
        udid = newUDID;
        return newUDID;
    }

    public static Context getAppContext(){
        return appContext;
    }

    /**
     * Returns null when there is no datasource or active activity; getDiagonalInches then tries
     * again on the next call. The value is the diagonal in inches, from the physical pixels per
     * inch on each axis. For example, 1080x2400 at 400 pixels per inch gives 2.7 x 6.0, so roughly 6.6.
     */
    @Nullable
    public static Float computeDiagonalInches()
    {
        if (activityDatasource == null) {
            return null;
        }
        Activity top = activityDatasource.getActiveActivity();
        if (top == null) {
            return null;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the metrics of the default display through the activity's own window manager.
        top.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float widthPixels = displayMetrics.widthPixels;
        float heightPixels = displayMetrics.heightPixels;
        float scaleFactor = displayMetrics.density;
        // Dividing pixels by the pixels per inch on each axis gives that axis's length in inches,
        // even though the names end in Dpi.
        float widthDpi = widthPixels / displayMetrics.xdpi;
        float heightDpi = heightPixels / displayMetrics.ydpi;
        // The diagonal comes from Pythagoras on the two lengths in inches.
        float diagonalDpi = (float) Math.sqrt(Math.pow(widthDpi, 2.0D) + Math.pow(heightDpi, 2.0D));
        return diagonalDpi;
    }

    /**
     * Reads the advertising ID and records whether ad tracking is limited.
     * Returns an empty string when tracking is limited and null on failure.
     */
    @Nullable
    public static String loadAdvertisingId()
    {
        try
        {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
            // The flag is stored before the ID is checked, so it is updated even when the ID is
            // blanked. It is written directly, so no listener is notified.
            isAdTrackingLimited = advertisingIdInfo.isLimitAdTrackingEnabled();
            if (advertisingIdInfo.isLimitAdTrackingEnabled())
            {
                return "";
            }
            return advertisingIdInfo.getId();
        }
        catch (Exception e)
        {
            e.getMessage();
            return null;
        }
    }

    /**
     * The Settings.Secure android_id is copied into preferences on first use. After that it is
     * always read from preferences, so later changes to the setting are not seen. If the setting
     * is null, putString with null removes the key, and the next call reads the setting again.
     */
    public static String loadOrCreateUDID()
    {
        String storedUDID = sharedPreferences.getString("deviceSpyUDID", null);
        if (storedUDID == null)
        {
            storedUDID = Settings.Secure.getString(appContext.getContentResolver(), "android_id");
            sharedPreferences.edit().putString("deviceSpyUDID", storedUDID).apply();
        }
        return storedUDID;
    }


    public static String setLanguageISOString(String newValue) {
        languageISOString = newValue;
        return newValue;
    }

    public static String setTimezoneISOString(String newValue) {
        timezoneISOString = newValue;
        return newValue;
    }

    // Memory monitoring of current use
public static long calcRAMUsageBytes()
{
    return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
}
    /**
     * For example, 157,286,400 bytes gives 157 here and 150 from calcRAMUsageMiB.
     */
    public static int calcRAMUsageMB()
    {
        //1M = 1000000B
        return (int) (calcRAMUsageBytes() / 1000000);
    }
    public static int calcRAMUsageMiB()
    {
        //1MiB = 1048576B
        return (int) (calcRAMUsageBytes() / 1048576);
    }
    /**
     * Heap use in decimal megabytes is divided by SystemInfo.systemMemorySize, with a floor of 1
     * so zero cannot be a divisor. The fraction is clamped to 0..1, multiplied by 100 and
     * truncated. For example, 300 MB out of 4000 gives 0.075, so the result is 7.
     */
    public static int calcRAMUsagePercent()
    {
        return (int) (100 * Math.min(1, Math.max(0, calcRAMUsageBytes() / 1000000f / Math.max(SystemInfo.systemMemorySize, 1))) );
    }

    // Listener APIs
    public static class LittleBirdie
    {
        /**
         * Changed only inside the synchronized addListener and removeListener, which lock
         * LittleBirdie.class. notifyListeners copies it under the same lock.
         */
        public static final List<PropertyListener> listeners = new ArrayList<>();
        /**
         * Listeners are called synchronously on the caller's thread in the order they were added.
         * Adding or removing a listener from inside onPropertyUpdated takes effect from the next
         * notification.
         */
        public static void notifyListeners(@Nonnull String key, @Nullable Object value)
        {
            List<PropertyListener> snapshot;
            synchronized (LittleBirdie.class)
            {
                // The copy is made under the lock, but the listeners are called outside it. A
                // listener can then add or remove listeners without changing the list being
                // iterated and without holding the lock during its callback.
                snapshot = new ArrayList<>(listeners);
            }
            for (DeviceSpy.LittleBirdie.PropertyListener listener : snapshot)
            {
                // An exception thrown by a listener leaves this loop, so the remaining listeners
                // are skipped. The setter that called this has already stored the new value by
                // then.
                listener.onPropertyUpdated(key, value);
            }
        }

        /**
         * Every setter in this class uses the same change rule. It stores and notifies when the
         * cached field is null or not equal to the new value. A stored "a" set to "a" does
         * nothing, but a stored null set to null still stores and notifies.
         */
        public static void setUDID(@Nullable String newUDID)
        {
            if ((getUdidValue() == null) || (!getUdidValue().equals(newUDID)))
            {
                DeviceSpy.setUDID(newUDID);
                notifyListeners(UDID, newUDID);
            }
        }
        public static void setLowRamThreshold(@Nullable Integer newValue)
        {
            if ((getLowRamThresholdValue() == null) || (!getLowRamThresholdValue().equals(newValue)))
            {
                DeviceSpy.setLowRamThreshold(newValue);
                notifyListeners(LOW_RAM_THRESHOLD, newValue);
            }
        }

        public static void setIDFA(@Nullable String newValue)
        {
            if ((getIDFAValue() == null) || (!getIDFAValue().equals(newValue)))
            {
                DeviceSpy.setIDFA(newValue);
                notifyListeners(IDFA, newValue);
            }
        }

        /**
         * The field starts as false, not null, so the first call with false sends no notification.
         */
        public static void setIsAdTrackingLimited(@Nullable Boolean newValue)
        {
            if ((getIsAdTrackingLimitedValue() == null) || (!getIsAdTrackingLimitedValue().equals(newValue)))
            {
                DeviceSpy.setIsAdTrackingLimited(newValue);
                notifyListeners(IS_AD_TRACKING_LIMITED, newValue);
            }
        }

        public static void setIsBlueStacks(@Nullable Boolean newValue)
        {
            if ((getIsBlueStacksValue() == null) || (!getIsBlueStacksValue().equals(newValue)))
            {
                DeviceSpy.setIsBlueStacks(newValue);
                notifyListeners(IS_BLUE_STACKS, newValue);
            }
        }




        /**
         * Float.equals compares bit patterns, so 0.0f and -0.0f count as different, and NaN counts
         * as equal to NaN. The field starts at 0f, not null.
         */
        public static void setAspectRatio(@Nullable Float newValue)
        {
            if ((getAspectRatioValue() == null) || (!getAspectRatioValue().equals(newValue)))
            {
                DeviceSpy.setAspectRatio(newValue);
                notifyListeners(ASPECT_RATIO, newValue);
            }
        }

        public static void setDiagonalInches(@Nullable Float newValue)
        {
            if ((getDiagonalInchesValue() == null) || (!getDiagonalInchesValue().equals(newValue)))
            {
                DeviceSpy.setDiagonalInches(newValue);
                notifyListeners(DIAGONAL_INCHES, newValue);
            }
        }

        public static void setScreenRefreshHZ(@Nullable Integer newValue)
        {
            if ((getScreenRefreshHzValue() == null) || (!getScreenRefreshHzValue().equals(newValue)))
            {
                DeviceSpy.setScreenRefreshHZ(newValue);
                notifyListeners(SCREEN_REFRESH_HZ, newValue);
            }
        }


        public static void setIsTablet(@Nullable Boolean newValue)
        {
            if ((getIsTabletValue() == null) || (!getIsTabletValue().equals(newValue)))
            {
                DeviceSpy.setIsTablet(newValue);
                notifyListeners(IS_TABLET, newValue);
            }
        }

        public static void setModel(@Nullable String newValue)
        {
            if ((getModelValue() == null) || (!getModelValue().equals(newValue)))
            {
                DeviceSpy.setModel(newValue);
                notifyListeners(MODEL, newValue);
            }
        }

        public static void setBrand(@Nullable String newValue)
        {
            if ((getBrandValue() == null) || (!getBrandValue().equals(newValue)))
            {
                DeviceSpy.setBrand(newValue);
                notifyListeners(BRAND, newValue);
            }
        }

        public static void setCarrier(@Nullable String newValue)
        {
            if ((getCarrierValue() == null) || (!getCarrierValue().equals(newValue)))
            {
                DeviceSpy.setCarrier(newValue);
                notifyListeners(CARRIER, newValue);
            }
        }

        /**
         * Writes the same field that getCountryISOString caches, so once this runs the getter
         * returns the new code and stops computing its own.
         */
        public static void setCountryISOString(@Nullable String newValue)
        {
            if ((getCountryISOValue() == null) || (!getCountryISOValue().equals(newValue)))
            {
                DeviceSpy.setCountryISO(newValue);
                notifyListeners(COUNTRY_ISO_STRING, newValue);
            }
        }

        public static void setLanguageISOString(@Nullable String newValue)
        {
            if ((getLanguageISOStringValue() == null) || (!getLanguageISOStringValue().equals(newValue)))
            {
                DeviceSpy.setLanguageISOString(newValue);
                notifyListeners(LANGUAGE_ISO_STRING, newValue);
            }

        }
        public static void setTimezoneISOString(@Nullable String newValue)
        {
            // Compares against the raw field, because getTimezoneISOString computes nothing.
            if ((getTimezoneISOString() == null) || (!getTimezoneISOString().equals(newValue)))
            {
                DeviceSpy.setTimezoneISOString(newValue);
                notifyListeners(TIMEZONE_ISO_STRING, newValue);
            }
        }

        public static void setIDFV(@Nullable String idfv_)
        {
            if ((getIDFVValue() == null) || (!getIDFVValue().equals(idfv_)))
            {
                DeviceSpy.setIDFV(idfv_);
                notifyListeners(IDFV, idfv_);
            }
        }

        public static void setTimezoneOffset(@Nullable KoreTimeUnit newValue)
        {
            // The change check relies on KoreTimeUnit.equals to decide whether two offsets are the
            // same.
            if ((getTimezoneOffsetValue() == null) || (!getTimezoneOffsetValue().equals(newValue)))
            {
                DeviceSpy.setTimezoneOffset(newValue);
                notifyListeners(TIME_ZONE_OFFSET, newValue);
            }
        }


        public interface PropertyListener
        {
            /**
             * value is the new field value after it has been stored. It may be null, and its type
             * depends on the key.
             */
            void onPropertyUpdated(@Nonnull String key, @Nullable Object value);
        }

        /**
         * Duplicates are found with equals and ignored, so a listener is called at most once for
         * each notification.
         */
        public static synchronized void addListener(@Nonnull PropertyListener listener)
        {
            if (!listeners.contains(listener))
            {
                listeners.add(listener);
            }
        }


        /**
         * List.remove takes out the first element equal to the listener. Because addListener
         * blocks duplicates, that is its only entry.
         */
        public static synchronized void removeListener(@Nonnull PropertyListener listener)
        {
            if (listeners.contains(listener))
            {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Starts an asynchronous app set ID request. Without an executor argument, Tasks API listeners
     * run on the main thread. On success, the ID is saved under the same preferences key that
     * getIDFV reads and then cached in memory. Both outcomes clear appSetIdTask, so after a
     * failure the next getIDFV call can start a new request.
     */
    public static void fetchAppSetId()
    {
        appSetIdTask = AppSet.getClient(appContext).getAppSetIdInfo();
        appSetIdTask.addOnSuccessListener(new OnSuccessListener<AppSetIdInfo>() {
            @Override
            public void onSuccess(AppSetIdInfo appSetIdInfo) {
                String appSetId = appSetIdInfo.getId();
                if (getPrefs() != null) {
                    SharedPreferences.Editor editor = getPrefs().edit();
                    editor.putString("deviceSpyIDFV", appSetId);
                    editor.apply();
                }
                // This is the plain DeviceSpy setter, so no PropertyListener hears about the new
                // ID.
                setIDFV(appSetId);
                setAppSetIdTask(null);
            }
        });
        appSetIdTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                setAppSetIdTask(null);
            }
        });
    }



    public static SharedPreferences getPrefs()
    {
        return sharedPreferences;
    }


    public static String getModelValue() {
        return model;
    }

    public static String getBrandValue() {
        return brand;
    }





    public static String getCarrierValue() {
        return carrier;
    }




    public static String getLanguageISOStringValue() {
        return languageISOString;
    }

    public static String getCountryISOValue() {
        return countryISOString;
    }






    public static String getIDFAValue() {
        return idfa;
    }

    public static String getIDFVValue() {
        return idfv;
    }


    public static String getUdidValue() {
        return udid;
    }


    public static KoreTimeUnit getTimezoneOffsetValue() {
        return timezoneOffset;
    }








    public static String setCountryISO(String newValue) {
        countryISOString = newValue;
        return newValue;
    }





    /**
     * Finds the device's country from a server lookup by IP. It keeps the last code and fetch time
     * in preferences and the time of the latest fetch start in memory. fetchIfStale is the entry
     * point, and callers of getCountryISO see the result through the stored code and LittleBirdie.
     */
    public static class GeoIP
    {
        public static long lastFetchedAt;
        public static long startedFetchAt;
        public static String locationHashKey = "LOCATION_HASH";
        /**
         * Measured in seconds: fetchFromServer turns it into milliseconds for the HTTP client.
         */
        public static final long DEFAULT_TIMEOUT = 30L;
        /**
         * Wraps FileSystemAsync.executorService, so GeoIP work shares that pool. A running
         * resolveCountry holds one of its threads while it waits for the network.
         */
        public static final ListeningExecutorService executor = MoreExecutors.listeningDecorator(FileSystemAsync.executorService);
        public static ListenableFuture<String> pendingFetch;

        public static long getStartedFetchAt()
        {
            return startedFetchAt;
        }

        public static long setStartedFetchAt(long newValue) {
            startedFetchAt = newValue;
            return newValue;
        }

        public static ListenableFuture setPendingFetch(ListenableFuture newValue) {
            pendingFetch = newValue;
            return newValue;
        }

        /**
         * A value of 0 or less means not loaded yet, so the time is read from preferences once. If
         * nothing was ever stored it stays 0, which makes the cached country look very old.
         */
        public static long getLastFetchedAt() {
            if (lastFetchedAt <= 0L) {
                lastFetchedAt = getPrefs().getLong("GEO_IP_FETCH_AT", lastFetchedAt);
            }
            return lastFetchedAt;
        }

        /**
         * For example, with the clock at 1,000,000 ms and the last fetch at 400,000 ms, this
         * returns 600,000 ms.
         */
        public static long getTimeSinceLastFetched()
        {
            return System.currentTimeMillis() - getLastFetchedAt();
        }

        /**
         * Keeps the memory field and the preferences copy the same, so the staleness check still
         * holds after a restart.
         */
        public static void setLastFetchedAt(long newValue) {
            lastFetchedAt = newValue;
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putLong("GEO_IP_FETCH_AT", newValue);
            editor.apply();
        }

        /**
         * Returns the code as the server sent it, not lowercased. getCountryISO lowercases it when
         * reading.
         */
        public static String getCachedValue() {
            String previous = getPrefs().getString("GEO_IP_CACHED", null);
            return previous;
        }

        public static void setCachedValue(String newValue) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putString("GEO_IP_CACHED", newValue);
            editor.apply();
        }

        /**
         * minStalenessInterval is in milliseconds, because it is compared with a difference of
         * currentTimeMillis values. The timeout is in seconds.
         */
        public static ListenableFuture<String> fetchIfStale(long minStalenessInterval)
        {
            return fetchIfStale(minStalenessInterval, DEFAULT_TIMEOUT);
        }

        public static ListenableFuture<String> fetchIfStale(long minStalenessInterval, long assumeTimedOutInterval)
        {
            // resolveCountry runs on the executor, and any exception it throws fails the returned
            // future.
            ListenableFuture<String> resultFuture = executor.submit(() -> resolveCountry(minStalenessInterval, assumeTimedOutInterval));
            return resultFuture;
        }

        /**
         * Serves the stored country while the cached value is fresh, otherwise fetches it from the server.
         */
        public static String resolveCountry(long minStalenessInterval, long futureTimeout) throws Exception
        {
            // The request is skipped only when the last fetch is newer than the interval and a
            // cached code exists. Both are needed, because a fetch time can be stored without a
            // usable code.
            if (getTimeSinceLastFetched() < minStalenessInterval && DeviceSpy.getPrefs().contains("GEO_IP_CACHED"))
            {
                return getCountryISOString();
            }
            startedFetchAt = System.currentTimeMillis();
            ListenableFuture<String> resultFuture = fetchFromServer(futureTimeout);
            // get waits with no limit of its own, so the HTTP timeout is what bounds it. A failed
            // request or an error body makes it throw an ExecutionException, which fails the
            // future.
            JSONObject body = new JSONObject(resultFuture.get());
            // Returns an empty string when countryCode is missing, but throws JSONException when
            // the result object itself is missing.
            return body.getJSONObject("result").optString("countryCode", "").toLowerCase(Locale.US);
        }

        /**
         * Returns the first address of the requested family that is not a loopback, in the order
         * the interfaces and addresses are listed. It gives an empty string when there is none or
         * when the lookup throws.
         */
        public static String getLocalIpAddress(boolean useIpv4)
        {
            try
            {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface intf : interfaces)
                {
                    List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                    for (InetAddress addr : addrs)
                    {
                        if (!addr.isLoopbackAddress())
                        {
                            String sAddr = addr.getHostAddress();
                            // A colon can only appear in an IPv6 literal, so its absence marks an
                            // IPv4 address.
                            boolean isIPv4 = sAddr.indexOf(':') < 0;
                            if (useIpv4)
                            {
                                if (isIPv4) {
                                    return sAddr;
                                }
                            }
                            else
                            {
                                if (!isIPv4)
                                {
                                    int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                    // Removes the zone after % and uppercases the rest. For
                                    // example, "fe80::1%wlan0" becomes "FE80::1".
                                    return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                // no usable address
            }
            return "";
        }

        /**
         * The millisecond timestamp makes the parameters, and so the hash, different for each
         * request. The hash is saved to preferences under locationHashKey before being added to
         * the query.
         */
        public static RequestParams buildRequestParams()
        {
            String appName = SystemInfo.getPackageName(appContext);
            String ipAddress = getLocalIpAddress(true);
            HashMap<String, String> params = new HashMap<>();
            params.put("appName", appName);
            params.put("ipAddress", ipAddress);
            params.put("timestamp",String.valueOf(System.currentTimeMillis()));
            String generatedHash = ServerUtils.generateHash(params, "ipAddress");
            DeviceSpy.getPrefs().edit().putString(locationHashKey, generatedHash).apply();
            params.put("hash", generatedHash);
            return new RequestParams(params);
        }

        public static ListenableFuture<String> fetchFromServer(long netTimeout)
        {
            SettableFuture<String> outerFuture = SettableFuture.create();
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = buildRequestParams();
            // Converts the timeout from seconds to the milliseconds the client expects. For
            // example, 30 gives 30000.
            client.setTimeout((int) TimeUnit.SECONDS.toMillis(netTimeout));
            client.get("https://api.geo-lookup.example/countryservice/getCountryWithIP.php", params, new AsyncHttpResponseHandler(true) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String result = new String(responseBody, JsonAuthority.ENCODING);

                    // Any body containing the quoted key "error" fails the future, even when the
                    // HTTP status is a success.
                    if (result.contains("\"error\"")) {
                        outerFuture.setException(new Exception("Error in Response"));
                    } else {
                        outerFuture.set(result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    outerFuture.setException(error);
                }

                @Override
                public void onFinish() {
                }
            });
            // If the handler has already finished at this point, the future is returned at once,
            // and the callback below that caches the country is never attached.
            if (outerFuture.isDone() && !outerFuture.isCancelled()) {
                PhoenixCloud.isDebug();
                return outerFuture;
            }
            pendingFetch = outerFuture;
            Futures.addCallback(outerFuture, new FutureCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject resultObject = new JSONObject();
                    String countryCode = "";
                    try {
                        jsonObject = new JSONObject(result);
                        resultObject = jsonObject.getJSONObject("result");
                        countryCode = resultObject.optString("countryCode", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only codes 2 to 6 characters long are accepted. "US" passes, while "" from a
                    // missing field or a single "U" does not.
                    if ((!countryCode.isEmpty()) && (countryCode.length() >= 2) && (countryCode.length() <= 6))
                    {
                        // Listeners and the in-memory field get the lowercased code, but
                        // preferences keep it as received. For example, "US" is stored in memory
                        // as "us" and in preferences as "US".
                        LittleBirdie.setCountryISOString(countryCode.toLowerCase(Locale.US));
                        long timeResolved = System.currentTimeMillis();
                        setCachedValue(countryCode);
                        // The fetch start and finish times are set to the same moment, and the
                        // fetch time is what fetchIfStale later checks for staleness.
                        setLastFetchedAt(timeResolved);
                        setStartedFetchAt(timeResolved);
                        return;
                    }
                    // Reached when the code is empty, outside the accepted length, or unparsable.
                    // The fetch times are left as they were, so the next fetchIfStale still treats
                    // the cache as stale.
                    setPendingFetch(null);

                }

                @Override
                public void onFailure(@NonNull Throwable t) {
                    // A failed request is only printed. The stored code and times stay unchanged,
                    // so a later fetchIfStale tries again.
                    t.printStackTrace();
                }
            }, FileSystemAsync.executorService);
            return outerFuture;
        }

    }
}
