/*
 * Process-wide client for the chat server. It holds the app and device identity and sends signed
 * requests, either through HttpHelper when Utilities reports async HTTP support or through a
 * lazily created Volley queue. init must run first, because it sets the context, base URL, hash
 * key and network-error list. Each request method fills a parameter map, adds a hash over it and
 * passes it to postRequest. Async replies reach onHttpRequestComplete, which routes them to
 * handleRequestSuccess or handleRequestFailure; these update connected and call the
 * ResponseCallback. Metadata is sent by logMetaData and re-sent when VIP status, Firebase token or
 * custom metadata change afterwards.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerApiHelper implements HttpHelper.StringResponseCallback
{
    /**
     * Receives the outcome of a request: success with the response body, or failure with an error
     * text.
     */
    public static interface ResponseCallback
    {
        void onResult(boolean success, String response);
    }

    /**
     * Holder class, so the single instance is built on the first getInstance call, with thread
     * safety coming from class initialization.
     */
    public static class InstanceHolder
    {
        public static final ServerApiHelper instance = new ServerApiHelper();
    }

    public Context context;
    public String baseUrl;
    public String bundleId;
    public String deviceId;
    public String hashKey;
    public String customServerUrl = "";
    /**
     * Set true by any successful reply and false by a failure whose text matches retryableErrors;
     * other failures leave it unchanged.
     */
    public boolean connected;
    /**
     * Becomes true after the first logMetaData send; from then on the metadata setters re-send at
     * once.
     */
    public boolean metaDataSent;
    /**
     * Substrings that mark a failure as a network problem rather than a server error; init appends
     * them on every call.
     */
    public List<String> retryableErrors = new ArrayList<>();
    /**
     * Full URL with query string of the latest postRequest, used in error logs; httpGet does not
     * update it.
     */
    public String lastRequestUrl = "";

    public String firebaseToken;
    public String username;
    public String vipStatus;
    public String languageCode;
    public Map<String, String> customMetaData;
    private RequestQueue requestQueue;

    /**
     * Built on first use because it needs the context from init; synchronized so that concurrent
     * first calls create only one queue.
     */
    private synchronized RequestQueue getRequestQueue()
    {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        return requestQueue;
    }

    public static ServerApiHelper getInstance()
    {
        return InstanceHolder.instance;
    }

    /**
     * Static adapters that report a Volley error message or a response body; unlike the handle
     * methods below, they need a non-null callback.
     */
    public static void notifyError(ResponseCallback callback, VolleyError error)
    {
        callback.onResult(false, error.getMessage());
    }

    public static void notifySuccess(ResponseCallback callback, String response)
    {
        callback.onResult(true, response);
    }

    public final void handleRequestFailure(ResponseCallback callback, String error)
    {
        Helpchatter.getInstance().logError("Request failed: error=" + error);

        // Substring test: for example, "java.net.UnknownHostException: Unable to resolve host ..."
        // contains "Unable to resolve host", so connected goes false and the failure is not
        // tracked.
        boolean isNetworkError = false;
        for (int x = 0; x < retryableErrors.size(); x++)
        {
            if (error.contains(retryableErrors.get(x)))
            {
                connected = false;
                isNetworkError = true;
                break;
            }
        }

        // Only failures that are not network errors are passed to Utilities.trackEvent, together
        // with the last URL.
        if (!isNetworkError)
        {
            Helpchatter.getInstance().logError("ServerApiHelper.handleRequestFailure: URL=" + lastRequestUrl + ",error=" + error);
            Utilities.getInstance().trackEvent(error, "ServerApiHelper.handleRequestFailure: URL=" + lastRequestUrl);
        }

        if (callback != null)
            callback.onResult(false, error);
    }

    public final void handleRequestSuccess(ResponseCallback callback, String response)
    {
        // Any reply that reaches here marks the server reachable again.
        connected = true;
        if (callback != null)
            callback.onResult(true, response);
    }

    public void addHelpfulVote(int appFaqId, boolean state, ResponseCallback callback)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("bundleId", bundleId);
        params.put("appFaqId", String.valueOf(appFaqId));
        params.put("state", state ? "1" : "0");
        // The hash is computed over the map as it stands, so it is added after every other field;
        // every request method below follows the same pattern.
        params.put("hash", ApiResponseUtil.buildSignature(params, hashKey));
        postRequest(params, "deviceFaq/addHelpfulVote", callback);
    }

    public void checkFaqData(ResponseCallback callback)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("bundleId", bundleId);
        params.put("languageCode", languageCode);
        params.put("hash", ApiResponseUtil.buildSignature(params, hashKey));
        postRequest(params, "deviceFaq/checkFaqData", callback);
    }

    public void getAppInfo(ResponseCallback callback)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("bundleId", bundleId);
        params.put("hash", ApiResponseUtil.buildSignature(params, hashKey));
        postRequest(params, "deviceApp/getAppInfo", callback);
    }

    public void getFaqInfo(ResponseCallback callback)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("bundleId", bundleId);
        params.put("deviceId", deviceId);
        params.put("languageCode", languageCode);
        params.put("hash", ApiResponseUtil.buildSignature(params, hashKey));
        postRequest(params, "deviceFaq/getFaqDeviceInfo", callback);
    }

    public void getNewMessages(long startTimestamp, ResponseCallback callback)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("bundleId", bundleId);
        params.put("deviceId", deviceId);
        params.put("startTimestamp", String.valueOf(startTimestamp));
        params.put("hash", ApiResponseUtil.buildSignature(params, hashKey));
        postRequest(params, "deviceChat/getNewMessages", callback);
    }

    public void getOldMessages(long timestamp, ResponseCallback callback)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("bundleId", bundleId);
        params.put("deviceId", deviceId);
        params.put("timestamp", String.valueOf(timestamp));
        params.put("hash", ApiResponseUtil.buildSignature(params, hashKey));
        postRequest(params, "deviceChat/getOldMessages", callback);
    }

    /**
     * Requests a caller-given URL. params reach only the async path, while the Volley path
     * requests url exactly as given; nothing is sent before init sets the context.
     */
    public void httpGet(String url, HashMap<String, String> params, ResponseCallback callback)
    {
        if (context == null)
            return;

        if (Utilities.getInstance().isAsyncHttpSupported())
            HttpHelper.get(url, false, params, callback, this);
        else
            getRequestQueue().add(new StringRequest(Request.Method.GET, url, new HttpGetResponseHandler(callback), new HttpGetResponseHandler(callback)));
    }

    /**
     * customServerUrl takes effect only when it is set before this call, since baseUrl is computed
     * only here.
     */
    public void init(Context context, String bundleId, String hashKey, String username)
    {
        // The setting "alvolor.server.url" (a system property) points the chat server at a stand-in on this machine.
        String tmp = System.getProperty("alvolor.server.url", "https://www.support-chat.example/") + "api";
        // Example: with no custom URL and the property unset, baseUrl is the default host followed
        // by "api"; postRequest later adds "/" and the endpoint.
        baseUrl = (customServerUrl.isEmpty()) ? tmp : customServerUrl;

        this.context = context;
        this.bundleId = bundleId;
        // deviceId comes from Helpchatter's UDID and is refreshed by onUpdateProfileId.
        deviceId = Helpchatter.getUDID();
        this.hashKey = hashKey;
        this.username = username;
        vipStatus = "Non-VIP";
        languageCode = Utilities.getInstance().getLanguage();

        // A token given through setFirebaseToken before initialization is persisted here, since
        // setFirebaseToken only writes it once Helpchatter reports init.
        if (firebaseToken != null && !firebaseToken.isEmpty())
        {
            HelpchatterUserDefaults.putString("hcFirebaseToken", firebaseToken);
            HelpchatterUserDefaults.apply();
        }

        // Timeout and retry settings apply only to the async client; the Volley path keeps
        // Volley's default policy.
        if (Utilities.getInstance().isAsyncHttpSupported())
        {
            HttpHelper.ensureClient();
            HttpHelper.applyTimeout(10);
            HttpHelper.applyRetries(2, 10);
        }

        retryableErrors.add("Unable to resolve host");
        retryableErrors.add("Failed to connect to www.support-chat.example");
        retryableErrors.add("Connection timed out");
        retryableErrors.add("Software caused connection abort");
        retryableErrors.add("Connection closed by peer");
        retryableErrors.add("Connection reset by peer");
        retryableErrors.add("Connection refused");
        retryableErrors.add("Network is unreachable");
        retryableErrors.add("Cannot retry due to connection time");
        retryableErrors.add("No route to host");
        retryableErrors.add("com.android.volley.TimeoutError");
        retryableErrors.add("SocketTimeoutException");
        retryableErrors.add("UnknownHostException");
        retryableErrors.add("NoConnectionError");
        retryableErrors.add("ConnectTimeoutException");
        retryableErrors.add("SSLHandshakeException");
        retryableErrors.add("reason phrase: Certificate Error");
        retryableErrors.add("java.net.SocketException: Connection reset");
    }

    public boolean isConnected() { return connected; }

    public void linkDevice()
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("bundleId", bundleId);
        params.put("deviceId", deviceId);
        // Sends "1" or "0" for whether notifications are enabled at call time. There is no
        // callback, so the reply only affects connected and the logs.
        params.put("isPushEnabled", Utilities.getInstance().areNotificationsEnabled() ? "1" : "0");
        params.put("hash", ApiResponseUtil.buildSignature(params, hashKey));
        postRequest(params, "devicePush/linkDevice", null);
    }

    public void logMetaData(boolean deviceChanged, ResponseCallback callback)
    {
        // Without a context nothing is sent and metaDataSent stays false, so the setters will not
        // trigger a send either.
        if (context == null)
            return;

        String deviceModel = Build.MODEL;
        String operatingSystem = Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
        String appVersion = "";
        try
        {
            // If the package lookup fails, appVersion stays an empty string.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        JSONObject metaData = new JSONObject();
        try
        {
            metaData.put("deviceModel", deviceModel);
            metaData.put("os", operatingSystem);
            metaData.put("appVersion", appVersion);
            metaData.put("hv", "22.0.7.8");
            metaData.put("name", username);
            metaData.put("vip", vipStatus);

            // Falls back to the stored "hcFirebaseToken" preference, or empty if none is stored;
            // an empty token leaves firebaseId out of the payload.
            if (firebaseToken == null || firebaseToken.isEmpty())
                firebaseToken = HelpchatterUserDefaults.getStringOrDefault("hcFirebaseToken", "");

            if (!firebaseToken.isEmpty())
                metaData.put("firebaseId", firebaseToken);

            String country = Utilities.getInstance().getCountry();
            metaData.put("country", country);
            metaData.put("languageCode", languageCode);

            // getStorageInfo returns free space first and total space second.
            String[] tmp = Utilities.getInstance().getStorageInfo(deviceChanged);
            metaData.put("freeSpace", tmp[0]);
            metaData.put("totalSpace", tmp[1]);

            metaData.put("debug", "0");
        }
        catch (JSONException e)
        {
            // A JSONException stops filling at the failing key, but the fields added before it are
            // still sent.
            e.printStackTrace();
        }

        // Custom entries are put after the built-in ones and replace any with the same key, e.g.
        // {"vip":"Gold"} overrides vipStatus; an entry that fails is skipped.
        if (customMetaData != null)
        {
            for (String key : customMetaData.keySet())
            {
                try
                {
                    metaData.put(key, customMetaData.get(key));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        updateUser(metaData.toString(), callback);
        // Set once the request is handed off, not when it succeeds, so a failed first send still
        // enables re-sends.
        metaDataSent = true;
    }

    @Override
    public void onHttpRequestComplete(boolean success, int statusCode, String data, Object userData, Throwable error)
    {
        // userData is cast back to a ResponseCallback; a null passes through, and the handlers
        // skip it.
        ResponseCallback callback = (ResponseCallback)userData;
        // Only status 200 counts as success. The success flag is not consulted, and any other
        // status is reported as a failure using error.toString().
        if (statusCode == 200)
            handleRequestSuccess(callback, data);
        else
            handleRequestFailure(callback, error.toString());
    }

    public void onUpdateProfileId()
    {
        deviceId = Helpchatter.getUDID();
    }

    public void openPush()
    {
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("bundleId", bundleId);
        postParams.put("deviceId", deviceId);
        postParams.put("hash", ApiResponseUtil.buildSignature(postParams, hashKey));
        postRequest(postParams, "devicePush/openPush", null);
    }

    public void ratingConversation(int surveyResult, long messageTime, ResponseCallback callback)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("bundleId", bundleId);
        params.put("deviceId", deviceId);
        params.put("messageTime", String.valueOf(messageTime));
        params.put("chatSurvey", String.valueOf(surveyResult));
        params.put("hash", ApiResponseUtil.buildSignature(params, hashKey));
        postRequest(params, "deviceChat/ratingConversation", callback);
    }

    public final void postRequest(HashMap<String, String> params, String endpoint, ResponseCallback callback)
    {
        // Example: endpoint "deviceChat/getNewMessages" becomes baseUrl +
        // "/deviceChat/getNewMessages", with Utilities.buildUrl adding params as the query; the
        // Volley path requests exactly this URL.
        lastRequestUrl = Utilities.getInstance().buildUrl(params, baseUrl + "/" + endpoint);
        Helpchatter.getInstance().debugLog("reproUrl = " + lastRequestUrl);

        // The async path receives the base URL and params separately, not the built URL.
        if (Utilities.getInstance().isAsyncHttpSupported())
            HttpHelper.get(baseUrl + "/" + endpoint, false, params, callback, this);
        else
        {
            // The Volley queue needs a context, so before init the request is dropped with only an
            // error log.
            if (context == null)
                Helpchatter.getInstance().logError("context = null!");
            else
            {
                // Sent as GET; one handler type, holding this helper and the callback, serves as
                // both success and error listener.
                getRequestQueue().add(new StringRequest(
                        Request.Method.GET,
                        lastRequestUrl,
                        new ServerApiResponseHandler(this, callback),
                        new ServerApiResponseHandler(this, callback)));
            }
        }
    }

    public void setCustomServerUrl(String customServerUrl) {
        this.customServerUrl = customServerUrl;
    }

    /**
     * The map is stored by reference, so later changes by the caller show up in the next send.
     */
    public void setCustomMetaData(Map<String, String> customMetaData)
    {
        this.customMetaData = customMetaData;
        if (metaDataSent)
            logMetaData(false, null);
    }

    /**
     * The map is replaced before parsing, so invalid JSON leaves it empty or partly filled and
     * skips the re-send; each value is read with getString.
     */
    public void setCustomMetaData(String customMetaData)
    {
        try
        {
            this.customMetaData = new HashMap<>();
            JSONObject metaDataJson = new JSONObject(customMetaData);
            Iterator<String> iterator = metaDataJson.keys();
            while (iterator.hasNext())
            {
                String key = iterator.next();
                this.customMetaData.put(key, metaDataJson.getString(key));
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        if (metaDataSent)
            logMetaData(false, null);
    }

    public void setFirebaseToken(String token)
    {
        firebaseToken = token;
        if (Helpchatter.getInstance().isInit())
        {
            HelpchatterUserDefaults.putString("hcFirebaseToken", firebaseToken);
            HelpchatterUserDefaults.apply();
        }
        if (metaDataSent)
            logMetaData(false, null);
    }

    /**
     * Unlike the other setters, a new username is not sent until the next logMetaData call.
     */
    public void setUsername(String username) { this.username = username; }

    public void setVipStatus(@NonNull String vipStatus)
    {
        this.vipStatus = vipStatus;
        if (metaDataSent)
            logMetaData(false, null);
    }

    public void tagEvent(String eventName, String metaData)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("bundleId", bundleId);
        params.put("deviceId", deviceId);
        params.put("eventName", eventName);
        try
        {
            // Only checks that the meta data is valid JSON
            new JSONObject(metaData);
        }
        catch (Exception e)
        {
            // On invalid JSON the event is dropped and nothing is sent.
            e.printStackTrace();
            return;
        }
        params.put("metaData", metaData);
        params.put("hash", ApiResponseUtil.buildSignature(params, hashKey));
        postRequest(params, "deviceEvent/addEvent", null);
    }

    public void tagEvent(String eventName, Map<String, String> metaData)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("bundleId", bundleId);
        params.put("deviceId", deviceId);
        params.put("eventName", eventName);

        try
        {
            JSONObject metaDataJson = new JSONObject();
            // A null map sends "{}" as metaData.
            if (metaData != null)
            {
                for (Map.Entry<String, String> anEntry : metaData.entrySet())
                    metaDataJson.put(anEntry.getKey(), anEntry.getValue());
            }
            params.put("metaData", metaDataJson.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return;
        }

        params.put("hash", ApiResponseUtil.buildSignature(params, hashKey));
        postRequest(params, "deviceEvent/addEvent", null);
    }

    /**
     * The whole metadata JSON travels as one string field inside the signed parameters.
     */
    public void updateUser(String metaData, ResponseCallback callback)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("bundleId", bundleId);
        params.put("deviceId", deviceId);
        params.put("metaData", metaData);
        params.put("hash", ApiResponseUtil.buildSignature(params, hashKey));
        postRequest(params, "user/updateUser", callback);
    }
}
