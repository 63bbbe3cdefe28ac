package com.alvolor.helpchatter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alvolor.helpchatter.faq.FaqContentActivity;
import com.alvolor.helpchatter.faq.FaqMainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's entry point: the game sets it up, opens the chat or the FAQ through it and hands it its "hc" pushes.
 * Server calls go through ServerApiHelper; the settings a screen reads are kept here.
 */
public class Helpchatter {
    public static class InstanceHolder {
        public static final Helpchatter INSTANCE = new Helpchatter();
    }

    public Context context;
    public boolean initialized;
    public String bundleId;
    public String username;
    public boolean faqEnabled = true;
    public boolean sendingImage;
    public boolean sendingVideo;
    public String chatInputText = "";
    public String appName;
    public String companyName;
    public String appStoreLink;
    public ColorSpec customActionBarInfo;

    public static Helpchatter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static Context getContext() {
        return getInstance().context;
    }

    /**
     * Sets the SDK up and turns shake-to-report on for the given activity: a shake offers the bug report dialog,
     * which the user can switch off.
     */
    public static void init(Activity activity, String bundleId, String username) {
        Helpchatter helpchatter = getInstance();
        helpchatter.setup(activity.getApplicationContext(), bundleId, username);
        HelpchatterController controller = HelpchatterController.getInstance();
        controller.setContext(activity.getApplicationContext());
        controller.setActivity(activity);
        controller.setOverlayEnabled(true);
    }

    public final void setup(Context context, String bundleId, String username) {
        this.context = context;
        this.bundleId = bundleId;
        this.username = username;
        HelpchatterUserDefaults.init(context);
        UdidProvider.setSuffix(null);
        Utilities.getInstance().context = context;
        ServerApiHelper.getInstance().init(context, bundleId, bundleId, username);
        SocketIoHelper.getInstance().configure(bundleId, username);
        SocketIoHelper.getInstance().setServerUrl(ServerApiHelper.getInstance().customServerUrl);
        initialized = true;
    }

    /**
     * A tap on an "hc" notification opens the chat with the push's bundle. Before the game has set the SDK up, the
     * app's own package and the push's user name stand in.
     */
    public boolean initWithClickData(Activity activity, Bundle clickData) {
        if (clickData == null || !clickData.containsKey("hc")) {
            return initialized;
        }
        if (!initialized) {
            setup(activity.getApplicationContext(), activity.getPackageName(), clickData.getString("username", ""));
        }
        return true;
    }

    public boolean isInit() {
        return initialized;
    }

    public static void enableFAQ(boolean enabled) {
        getInstance().faqEnabled = enabled;
    }

    public static void enableSendingImage(boolean enabled) {
        getInstance().sendingImage = enabled;
    }

    public static void enableSendingVideo(boolean enabled) {
        getInstance().sendingVideo = enabled;
    }

    public boolean canSendingImage() {
        return sendingImage;
    }

    public boolean canSendingVideo() {
        return sendingVideo;
    }

    public boolean canSavePhoto() {
        return sendingImage;
    }

    public static void setCustomMetaData(Map<String, String> customMetaData) {
        ServerApiHelper.getInstance().setCustomMetaData(customMetaData);
    }

    public static void setFirebaseToken(String token) {
        ServerApiHelper.getInstance().setFirebaseToken(token);
    }

    public static void setVipStatus(String vipStatus) {
        ServerApiHelper.getInstance().setVipStatus(vipStatus);
    }

    /**
     * Tags a purchase as a "purchase" event with the product and the caller's extra fields.
     */
    public static void tagPurchased(String productName, String productId, String productType, String price, HashMap<String, String> additionalInfo) {
        HashMap<String, String> metaData = additionalInfo != null ? new HashMap<>(additionalInfo) : new HashMap<>();
        metaData.put("productName", productName);
        metaData.put("productId", productId);
        metaData.put("productType", productType);
        metaData.put("price", price);
        ServerApiHelper.getInstance().tagEvent("purchase", metaData);
    }

    /**
     * Opens the FAQ when it is on and the server has one for this app, else the chat.
     */
    public static void openHelpchatter() {
        Helpchatter helpchatter = getInstance();
        if (helpchatter.faqEnabled) {
            ServerApiHelper.getInstance().checkFaqData(new FaqResponseCallback(helpchatter.context, 1));
        } else {
            openConversation();
        }
    }

    public static void onServerResult(Context context, boolean success, String data) {
        if (success && data != null && data.contains("true")) {
            startActivity(context, new Intent(context, FaqMainActivity.class));
        } else {
            openConversation();
        }
    }

    public static void openConversation() {
        Context context = getContext();
        startActivity(context, new Intent(context, HelpchatterActivity.class));
    }

    public static void openFaqContent(int faqId) {
        Context context = getContext();
        startActivity(context, new Intent(context, FaqContentActivity.class).putExtra("faqIndex", faqId));
    }

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Posts the notification of an "hc" push; a tap on it opens the chat.
     */
    public static void handleFirebaseMessage(Context context, Map<String, String> data) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        HelpchatterNotifications.showNotification(context, bundle, HelpchatterActivity.class, -1, -1);
    }

    public static String getUDID() {
        return UdidProvider.getUdid();
    }

    public static void setChatInputText(String text) {
        getInstance().chatInputText = text;
    }

    public String getChatInputText() {
        return chatInputText;
    }

    public String getUsername() {
        return username;
    }

    public String getBundleId() {
        return bundleId;
    }

    /**
     * Keeps the app's names and store link from the server's getAppInfo answer.
     */
    public void setAppInfo(String data) {
        try {
            JSONObject json = new JSONObject(data);
            appName = json.optString("appName", appName);
            companyName = json.optString("companyName", companyName);
            appStoreLink = json.optString("appStoreLink", appStoreLink);
        } catch (Exception e) {
            logError("Helpchatter.setAppInfo: error=" + e);
        }
    }

    public String getAppName() {
        return appName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAppStoreLink() {
        return appStoreLink;
    }

    public ColorSpec getCustomActionBarInfo() {
        return customActionBarInfo;
    }

    public void debugLog(String message) {
        Log.d("Helpchatter", message);
    }

    public void logError(String message) {
        Log.e("Helpchatter", message);
    }
}
