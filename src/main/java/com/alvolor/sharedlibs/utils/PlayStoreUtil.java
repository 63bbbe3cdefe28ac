package com.alvolor.sharedlibs.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alvolor.helpchatter.HelperUtils;

import java.util.List;

/**
 * Utility class to launch play store app..
 */
public class PlayStoreUtil {

    /**
     * Launch play store app with current activity context & play store link.
     *
     * @param context       The current activity context.
     * @param playStoreUrl  The app to go to on the play store. Accepts
     *                      urls that starts with <code>"market://"</code>
     * @param playStoreWebsiteUrl  Fallback url that should be used in case that
     *                             there's no installed app for any link
     */
    public static void launchPlayStore(Activity context, String playStoreUrl, String playStoreWebsiteUrl) {
        if (context == null){
            return;
        }
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl));
        PackageManager pm = context.getPackageManager();
        List<android.content.pm.ResolveInfo> resInfo = pm.queryIntentActivities(marketIntent, 0);
        ComponentName preferredComponentName = null;
        for (android.content.pm.ResolveInfo ri : resInfo) {
            ActivityInfo ai = ri.activityInfo;
            ComponentName component = new ComponentName(ai.applicationInfo.packageName, ai.name);
            if (component.getPackageName().contains("android")) {
                preferredComponentName = component;
                break;
            }
        }
        if (preferredComponentName != null) {
            Intent launchIntent = new Intent();
            launchIntent.setComponent(preferredComponentName);
            launchIntent.setData(Uri.parse(playStoreUrl));
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION
            );
            context.startActivity(launchIntent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(playStoreWebsiteUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION
            );
            context.startActivity(intent);
        }

    }

    /**
     * Launch play store app with current activity context & app package id.
     *
     * @param context           The current activity context.
     * @param appPackageId  The app package id to launch. Example: "com.android.vending" for play store
     *                      or "org.mozilla.firefox" for firefox browser.
     */
    public static void launchPlayStore(Activity context, String appPackageId) {
        String playStoreUrl = HelperUtils.concatStrings("market://", appPackageId);
        String playStoreWebsiteUrl = "https://play.google.com/store/apps/details?id=" + appPackageId;
        launchPlayStore(context, playStoreUrl, playStoreWebsiteUrl);
    }
}
