package com.alvolor.helpchatter;

import com.cynovik.DeviceInfo;

import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * The country of the device's IP: the stored one while it is younger than olderThan ms, otherwise
 * fetched from the server, waiting for the answer.
 */
public final class FetchCallable implements Callable<String> {
    public final long olderThan;
    public final long timeout;

    public FetchCallable(long olderThan, long timeout) {
        this.olderThan = olderThan;
        this.timeout = timeout;
    }

    @Override
    public String call() throws Exception {
        if (DeviceInfo.GeoIP.getTimeSinceLastFetched() < olderThan && DeviceInfo.GeoIP.getCachedValue() != null) {
            return DeviceInfo.getCountryISOString();
        }
        DeviceInfo.GeoIP.startedFetchAt = System.currentTimeMillis();
        JSONObject body = new JSONObject(DeviceInfo.GeoIP.fetch(timeout).get());
        return body.getJSONObject("result").optString("countryCode", "").toLowerCase(Locale.US);
    }
}
