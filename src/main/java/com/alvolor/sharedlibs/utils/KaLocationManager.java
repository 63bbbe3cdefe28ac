/*
 * Keeps a country code for the app in private SharedPreferences with the time it was saved. It
 * asks a server for a fresh code when the cache is missing, unreadable or at least
 * countryCacheDays old. The constructor registers itself as the static instance that the static
 * methods read; attemptToRequestCountryCode and getStaticFlag need it to exist, while
 * getCountryCode falls back to "US". requestCountryCode finds the device's first non-loopback IPv4
 * address, hashes the request parameters, stores the hash, and sends an HTTP GET handled by a
 * CountryCodeResponseHandler bound to this manager.
 */
package com.alvolor.sharedlibs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.kaServerUtils.KaServerUtils;
import com.alvolor.sharedlibs.oldEvent.EventCenter;
import com.alvolor.sharedlibs.oldNetworking.KaHttpRequestLoopJ;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KaLocationManager {

    public static final String LOCATION_UPDATED = "locationUpdated";
    public static final String ATTEMPT_TO_REQUEST_COUNTRY_CODE_NOT_NEEDED = "attemptToRequestCountryCodeNotNeeded";
    public static KaLocationManager instance = null;
    /**
     * True only while the code in use came from preferences. requestCountryCode resets it to
     * false.
     */
    public static boolean cachedCountryCodeFlag = false;
    public final SharedPreferences prefs;
    public final ArrayList listeners = new ArrayList();
    public String ipAddress;

    /**
     * Cache lifetime in whole days, compared against the age of the saved date.
     */
    public int countryCacheDays = 30;

    public String countryCode = null;

    public String staticFlag = null;

    public KaLocationManager(Context context, String kaApiDomainName, String applicationName) {
        instance = this;
        prefs = context.getSharedPreferences("KaLocationManager_pref", Context.MODE_PRIVATE);
        // Saved dates are text in dateFormat's pattern.
        String locationDateSavedStr = prefs.getString("locationDateSaved",null);
        String locationCountryCode = prefs.getString("locationCountryCode",null);
        staticFlag = prefs.getString("staticFlag",null);
        // A cached code exists. It is used only if its save date parses; a missing or unparseable
        // date triggers a new request instead.
        if((locationCountryCode != null) && (!locationCountryCode.equals(""))) {
            if((locationDateSavedStr != null) && (!locationDateSavedStr.equals(""))){
                Date locationDateSaved = null;
                try {
                    locationDateSaved = dateFormat.parse(locationDateSavedStr);
                } catch (Exception e) {
                    Log.e("Location", e.getMessage());
                    requestCountryCode();
                    return;
                }
                // The cached code is used at once, even when a refresh follows, so getCountryCode
                // has a value while the request is in flight.
                countryCode = locationCountryCode;
                cachedCountryCodeFlag = true;
                long diff = System.currentTimeMillis() - locationDateSaved.getTime();
                // TimeUnit.convert truncates. At the default of 30, an age of 29 days and 23 hours
                // counts as 29 and does not refresh, while exactly 30 days does.
                long diffInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                if(diffInDays >= countryCacheDays) {
                    requestCountryCode();
                }
                Log.e("Location" ,"HasCachedCountryCode :" + cachedCountryCodeFlag);
                return;
            }
            requestCountryCode();
            return;
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // With no cached code, the SIM's country ISO is the starting value, and it may be
            // empty. Any exception falls back to "US". A request is still sent either way.
            countryCode = telephonyManager.getSimCountryIso();
        }
        catch (Exception e) {
            countryCode = "US";
        }

        requestCountryCode();
    }

    /**
     * Dispatches ATTEMPT_TO_REQUEST_COUNTRY_CODE_NOT_NEEDED instead of requesting when a code is
     * held and either no save date exists or the date is younger than countryCacheDays. Otherwise
     * it requests a new code.
     */
    public static void attemptToRequestCountryCode() {
        if((instance.countryCode != null) && (!instance.countryCode.isEmpty())) {
            String locationDateSavedStr = instance.prefs.getString("locationDateSaved", null);
            if((locationDateSavedStr != null) && !locationDateSavedStr.equals("")) {
                Date locationDateSaved = null;
                try {
                    locationDateSaved = dateFormat.parse(locationDateSavedStr);
                } catch (Exception e) {
                    Log.e("Location", e.getMessage());
                    instance.requestCountryCode();
                    return;
                }

                if(locationDateSaved == null) {
                    instance.requestCountryCode();
                    return;
                }
                else {
                    long diff = System.currentTimeMillis() - locationDateSaved.getTime();
                    long diffInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                    if(diffInDays >= instance.countryCacheDays) {
                        instance.requestCountryCode();
                        return;
                    }
                }
            }
            EventCenter.defaultCenter().dispatchEvent(ATTEMPT_TO_REQUEST_COUNTRY_CODE_NOT_NEEDED);
        } else {
            instance.requestCountryCode();
        }
    }

    /**
     * Never returns null or empty; without an instance or a code, the result is "US".
     */
    public static String getCountryCode() {
        String code = "US";
        if ((instance !=null) && (instance.countryCode != null) && (!instance.countryCode.equals("")))
            code = instance.countryCode;
        return code;
    }

    @Nullable
    public static String getStaticFlag() {
        return instance.staticFlag;
    }

    static public boolean hasCachedCountryCode() {
        return cachedCountryCodeFlag;
    }

    public static boolean isCurrentCountryIncludedInList(List<String> listOfCountry) {

        boolean included = false;

        // The match is case-insensitive and uses getCountryCode, so "us" in the list matches
        // whenever no code is known.
        String currentCountry = KaLocationManager.getCountryCode();

        for (String country :
                listOfCountry) {
            if (country.equalsIgnoreCase(currentCountry)) {
                included = true;
                break;
            }
        }

        return included;
    }

    public static boolean isStaticCountryIncludedInLIst(List<String> listOfCountry) {
        // A null flag matches no list, including an empty one.
        String currentStaticFlag = KaLocationManager.getStaticFlag();
        if (currentStaticFlag == null)
            return false;

        for (String country :
                listOfCountry) {
            if (country.equalsIgnoreCase(currentStaticFlag)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Pattern used to parse the saved date strings in the constructor and in
     * attemptToRequestCountryCode.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat dateFormatForSignedRequest = new SimpleDateFormat("y-M-d");

    /**
     * Duplicates are ignored, so each listener appears at most once.
     */
    public void addListener(SharedLibMarker listener) {
        if (listeners.contains(listener))
            return;
        listeners.add(listener);
    }

    public void removeListener(SharedLibMarker listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void requestCountryCode(){

        // Cleared when a refresh starts, so hasCachedCountryCode reports false from this point.
        this.cachedCountryCodeFlag = false;

        String ip = "";

        try {
            // The scan stops at the first address whose text has no ':', meaning IPv4. If none is
            // found or enumeration throws, ip stays "" and is still sent.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            // take the first non-loopback IPv4 address
            outer:
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (isIPv4) {
                            ip = sAddr;
                            break outer;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

        this.ipAddress = ip;

        HashMap<String,String> params = new HashMap<String,String>();
        params.put("appName",EagerPlayerSettings.getAppName());
        params.put("ipAddress",ipAddress);
        long timeStamp = new Date().getTime();
        // The millisecond timestamp makes the parameters, and so the hash, differ on each call.
        params.put("timestamp", timeStamp + "");
        String hash = KaServerUtils.generateHash(params,"ipAddress");
        // The hash is saved under "locationHash" and is also sent as the "hash" parameter.
        prefs.edit().putString("locationHash",hash).apply();
        params.put("hash", hash);
        KaHttpRequestLoopJ.get("NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n" +
                "                                                                     NjI5ODM3NTEyRUY1NkFBQ0MxQTlEREIyNTVENzJCNUE1MEE3QUEwN0IyN0E4QUU4NUMwQUI5NjI1\n" +
                "                                                                     Q0ExRjBGMDBFRDE1NkY0MTAyQkY4RkE1OENFMkZCQTE2Mzc0RkVGMjIwQkE4Nw==", true, params,
                new CountryCodeResponseHandler(this));

    }

    /**
     * Takes effect at the next age check. The constructor has already compared against the default
     * of 30 before this can be called.
     */
    public void setCountryCacheDays(int countryCacheDays) {
        this.countryCacheDays = countryCacheDays;
    }
}
