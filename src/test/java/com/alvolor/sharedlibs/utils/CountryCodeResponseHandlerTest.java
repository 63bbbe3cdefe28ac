package com.alvolor.sharedlibs.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alvolor.sharedlibs.oldEvent.EventCenter;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A country code answer is stored, then registered location listeners and the "locationUpdated" event
 * hear of it.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeResponseHandlerTest {

    @Test
    public void answerNotifiesListenersAndDispatchesLocationUpdated() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh cached code, so the manager asks no server when built.
        app.getSharedPreferences("KaLocationManager_pref", 0).edit()
                .putString("locationCountryCode", "US")
                .putString("locationDateSaved", KaLocationManager.dateFormat.format(new Date())).commit();
        KaLocationManager manager = new KaLocationManager(app, "", "");
        ArrayList<String> heard = new ArrayList<>();
        manager.addListener(() -> heard.add("listener " + KaLocationManager.getCountryCode()));
        EventCenter.defaultCenter().addListener("locationUpdated", event -> heard.add("event"));

        new CountryCodeResponseHandler(manager).onHttpRequestComplete(true, 200,
                "{\"result\":{\"countryCode\":\"FR\"}}", null);

        assertEquals("[listener FR, event]", heard.toString());
    }
}
