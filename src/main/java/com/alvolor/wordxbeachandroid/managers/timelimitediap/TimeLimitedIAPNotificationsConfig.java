/*
 * Parses a JSON array of notification entries into TimeLimitedIAPNotificationData objects in
 * notificationDataList, which TimeLimitedIAPNoticationsManager later takes over. Each text field
 * is unescaped and then passed through the localization helper with a key prefix and the entry's
 * identifier. The title key that is read depends on the device's Android version.
 */
package com.alvolor.wordxbeachandroid.managers.timelimitediap;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.utils.StringUtil;
import com.alvolor.wordxbeachandroid.helpers.localizationhelpers.LocalizationStringsListHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeLimitedIAPNotificationsConfig {
    public final ArrayList notificationDataList = new ArrayList();

    public TimeLimitedIAPNotificationsConfig(JSONArray jsonArray, @NonNull Context context) {
        for (int index = 0; index < jsonArray.length(); index++) {
            // Each element is parsed in its own try block, so a malformed entry is skipped and the
            // others are kept. Because add is the last step, a half-read entry is never added.
            try {
                JSONObject notificationJSONObject = jsonArray.getJSONObject(index);

                TimeLimitedIAPNotificationData notificationsData = new TimeLimitedIAPNotificationData();
                // Read first, because the localization calls below use it to build their lookup
                // keys.
                notificationsData.identifier = notificationJSONObject.getInt(TimeLimitedIAPNotificationData.TIME_LIMITED_IAP_NOTIFICATION_IDENTIFIER_KEY);
                notificationsData.iapProductIdentifier = notificationJSONObject.getString(TimeLimitedIAPNotificationData.TIME_LIMITED_IAP_NOTIFICATION_IAP_PRODUCT_IDENTIFIER_KEY);
                // Devices below API 24 (Android 7.0) read titleAndroid6Below and all others read
                // titleAndroid7Above; each title also gets its own localization prefix.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    String titleString = notificationJSONObject.getString(TimeLimitedIAPNotificationData.TIME_LIMITED_IAP_NOTIFICATION_TITLE_KEY_FOR_ANDROID_6_BELOW);
                    titleString = StringUtil.unescapeJavaString(titleString);
                    notificationsData.notificationTitle = LocalizationStringsListHelper.getStringForLocalizableStringWithId(titleString, "timeLimitedIapNotifications_titleAndroid6Below_", notificationsData.identifier, context);
                } else {
                    String titleString = notificationJSONObject.getString(TimeLimitedIAPNotificationData.TIME_LIMITED_IAP_NOTIFICATION_TITLE_KEY_FOR_ANDROID_7_ABOVE);
                    titleString = StringUtil.unescapeJavaString(titleString);
                    notificationsData.notificationTitle = LocalizationStringsListHelper.getStringForLocalizableStringWithId(titleString, "timeLimitedIapNotifications_titleAndroid7Above_", notificationsData.identifier, context);

                }
                String textString = notificationJSONObject.getString(TimeLimitedIAPNotificationData.TIME_LIMITED_IAP_NOTIFICATION_TEXT_KEY);
                textString = StringUtil.unescapeJavaString(textString);
                notificationsData.notificationText = LocalizationStringsListHelper.getStringForLocalizableStringWithId(textString, "timeLimitedIapNotifications_text_",notificationsData.identifier, context);
                // Hours before the offer ends at which the notification should fire; the manager
                // converts this to seconds.
                notificationsData.timeLeftOnOfferInHours = notificationJSONObject.getInt(TimeLimitedIAPNotificationData.TIME_LIMITED_IAP_NOTIFICATION_TIME_LEFT_ON_OFFER_IN_HOURS_KEY);
                notificationsData.action = notificationJSONObject.getString(TimeLimitedIAPNotificationData.TIME_LIMITED_IAP_NOTIFICATION_ACTION_KEY);
                this.notificationDataList.add(notificationsData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
