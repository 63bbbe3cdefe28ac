package com.alvolor.helpchatter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Environment;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;

import org.json.JSONObject;

/**
 * The SDK's shared helpers: strings and colours of its resources, links, dates, keyboard, dialogs, the device facts
 * it reports and the hash that signs socket messages.
 */
public class Utilities {
    public static class InstanceHolder {
        public static final Utilities INSTANCE = new Utilities();
    }

    public Context context;
    public float touchDownX;
    public float touchDownY;

    public static Utilities getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public String getString2(int id) {
        return context.getString(id);
    }

    /**
     * The colour resource named key, or 0 when the app has none.
     */
    public int getResourceId(String key) {
        int id = context.getResources().getIdentifier(key, "color", context.getPackageName());
        return id == 0 ? 0 : ContextCompat.getColor(context, id);
    }

    public void tintButton(ImageButton button, int colorId) {
        button.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(button.getContext(), colorId)));
    }

    /**
     * Runs onConfirm when the app can take requiredBytes more; else shows the low-memory alert and runs onCancel,
     * if given.
     */
    public void confirmLowMemory(Context context, long requiredBytes, Action onConfirm, Action onCancel) {
        Runtime runtime = Runtime.getRuntime();
        long free = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        if (requiredBytes < free) {
            onConfirm.perform();
            return;
        }
        showErrorDialog(context, R.string.hc_error_text, R.string.hc_activity_no_storage_available);
        if (onCancel != null) {
            onCancel.perform();
        }
    }

    public void showErrorDialog(Context context, int titleId, int messageId) {
        new AlertDialog.Builder(context).setTitle(titleId).setMessage(messageId).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void runCallbackOnClick(Action handler, DialogInterface dialog, int which) {
        handler.perform();
    }

    public static void runCallback(Action handler, DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.perform();
    }

    public List<String> extractLinks(String text) {
        List<String> links = new ArrayList<>();
        if (text == null) {
            return links;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            links.add(matcher.group());
        }
        return links;
    }

    public CharSequence linkify(String text) {
        Spannable spannable = new SpannableString(text == null ? "" : text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        return spannable;
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
    }

    public String formatTime(long timestamp) {
        return DateFormat.getTimeFormat(context).format(timestamp);
    }

    public String formatRelativeDate(long timestamp) {
        return DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
    }

    public void toggleKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * A tap on the view (a release near its press point) runs onTap; TouchFeedbackListener kind 4 keeps the press
     * point here.
     */
    public void setTouchCallback(View view, Action onTap) {
        view.setOnTouchListener(new TouchFeedbackListener(4, this, onTap));
    }

    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean isProcessRunning(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(packageName)) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /**
     * This is no Unity build: there is no Unity activity to hand screenshots to.
     */
    public Activity getUnityActivity() {
        return null;
    }

    public void sendUnityMessage(String receiver, String method, String message) {
        Log.w("Helpchatter", "no Unity player for " + receiver + "." + method);
    }

    /**
     * Async HTTP (loopj, through HttpHelper) is on the class path, so requests go through it rather than Volley.
     */
    public boolean isAsyncHttpSupported() {
        return true;
    }

    /**
     * The url with the parameters as a query string, in key order.
     */
    public String buildUrl(HashMap<String, String> params, String url) {
        StringBuilder builder = new StringBuilder(url);
        char separator = '?';
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            builder.append(separator).append(entry.getKey()).append('=').append(android.net.Uri.encode(entry.getValue()));
            separator = '&';
        }
        return builder.toString();
    }

    public void trackEvent(String error, String where) {
        Log.w("Helpchatter", where + ": " + error);
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Free and total bytes of the data partition, as text.
     */
    public String[] getStorageInfo(boolean deviceChanged) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return new String[] {String.valueOf(stat.getAvailableBytes()), String.valueOf(stat.getTotalBytes())};
    }

    public boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * The hash of a socket message: its values in key order, signed with the app's key as the server requests are.
     */
    public String signJson(JSONObject json) {
        HashMap<String, String> values = new HashMap<>();
        java.util.Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, json.optString(key));
        }
        return ApiResponseUtil.buildSignature(values, ServerApiHelper.getInstance().hashKey);
    }
}
