/*
 * Handles the HTTP reply to a country-code request for a KaLocationManager. A 200 reply whose JSON
 * holds result.countryCode updates the manager's fields and saves them to its SharedPreferences.
 * It then sets a static cached flag and notifies the manager's listeners, followed by the event
 * center. Any other status, a null body or a JSON parse failure leaves everything unchanged.
 */
package com.alvolor.sharedlibs.utils;

import android.content.SharedPreferences;

import com.alvolor.sharedlibs.oldEvent.EventCenter;
import com.alvolor.sharedlibs.oldNetworking.KaHttpRequestLoopJ;

import java.net.HttpURLConnection;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class CountryCodeResponseHandler implements KaHttpRequestLoopJ.KaHttpRequestStringResponseHandler {

    public final KaLocationManager locationManager;

    public CountryCodeResponseHandler(KaLocationManager locationManager) {
        this.locationManager = locationManager;
    }

    @Override
    public final void onHttpRequestComplete(boolean success, int responseCode, String response, Object object) {
        if ((responseCode != HttpURLConnection.HTTP_OK) || (response == null)) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject result = new JSONObject();
        String code = "";
        String refreshDate = "";

        try {
            jsonObject = new JSONObject(response);
            result = jsonObject.getJSONObject("result");

            // getString throws when countryCode is missing, so a reply without it is handled like
            // a parse failure; refreshDate is optional and stays "" when absent.
            code = result.getString("countryCode");
            if (result.has("refreshDate")) {
                refreshDate = result.getString("refreshDate");
            }
        } catch (JSONException e) {
            // On a parse failure nothing is stored.
            e.printStackTrace();
            return;
        }


        locationManager.countryCode = code;
        // staticFlag is filled only while it is null, so it keeps the first code ever received
        // while countryCode follows the latest one.
        if (locationManager.staticFlag == null) {
            locationManager.staticFlag = code;
        }
        SharedPreferences.Editor editor = locationManager.prefs.edit();
        String attemptKey = KaLocationManager.ATTEMPT_TO_REQUEST_COUNTRY_CODE_NOT_NEEDED;
        // Each key is written through its own editor with apply(), which saves asynchronously; the
        // manager's fields already hold the new values before any listener runs.
        editor.putString("staticFlag", locationManager.staticFlag).apply();
        locationManager.prefs.edit().putString("locationCountryCode", locationManager.countryCode).apply();
        locationManager.prefs.edit().putString("locationDateSaved", refreshDate).apply();

        KaLocationManager.cachedCountryCodeFlag = true;

        // Registered listeners hear first, then "locationUpdated" is dispatched.
        Iterator<?> iterator = locationManager.listeners.iterator();
        // Every listener must implement SharedLibMarker, or the cast throws ClassCastException
        // before the remaining listeners and the event are reached.
        while (iterator.hasNext()) {
            ((SharedLibMarker) iterator.next()).locationUpdated();
        }

        EventCenter.defaultCenter().dispatchEvent("locationUpdated");
    }
}
