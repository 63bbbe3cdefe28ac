/*
 * Builds the notification list from a JSON array of entries. Each entry becomes one
 * LocalNotificationData, with its title and text unescaped and then localized. Its numeric flags
 * are turned into booleans, and optional keys get defaults.
 */
package com.alvolor.wordxbeachandroid.managers.localnotification;

import android.content.Context;
import android.os.Build;

import com.alvolor.sharedlibs.utils.StringUtil;
import com.alvolor.wordxbeachandroid.helpers.localizationhelpers.LocalizationStringsListHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalNotificationsConfig {

    public final ArrayList notifications = new ArrayList();

    public LocalNotificationsConfig(JSONArray jsonArray, Context context) {

        for (int i = 0; i < jsonArray.length(); i++) {
            // An entry that is missing a required key or holds a wrong type is skipped whole after
            // its stack trace is printed; later entries are still read.
            try {
                JSONObject entry = jsonArray.getJSONObject(i);
                LocalNotificationData data = new LocalNotificationData();
                data.identifier = entry.getInt("id");
                if (entry.has("notifId")) {
                    // Without a notifId key the value stays 0, and that 0 is the id used for the
                    // string lookups below.
                    data.notifId = entry.getInt("notifId");
                }
                String tempRawTitle;
                String title;
                // Below API 24 the titleAndroid6Below key is read, otherwise titleAndroid7Above;
                // only the key that matches the running version is required.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    tempRawTitle = StringUtil.unescapeJavaString(entry.getString("titleAndroid6Below"));
                    title = LocalizationStringsListHelper.getStringForLocalizableStringWithId(tempRawTitle, "localNotifications_titleAndroid6Below_", data.notifId, context);
                    data.notificationTitle = title;
                } else {
                    tempRawTitle = StringUtil.unescapeJavaString(entry.getString("titleAndroid7Above"));
                    title = LocalizationStringsListHelper.getStringForLocalizableStringWithId(tempRawTitle, "localNotifications_titleAndroid7Above_", data.notifId, context);
                    data.notificationTitle = title;
                }
                String tempRawText = StringUtil.unescapeJavaString(entry.getString("text"));
                String text = LocalizationStringsListHelper.getStringForLocalizableStringWithId(tempRawText, "localNotifications_text_", data.notifId,context);
                data.notificationText = text;
                data.timeIntervalInHours = entry.getInt("timeIntervalInHours");
                // Only the value 1 means true, so an isRepeating of 0 or 2 gives false.
                data.repeating = (entry.getInt("isRepeating") == 1);
                data.action = entry.getString("action");
                // isEnabled is optional: a missing key means enabled, 1 means enabled, and any
                // other number means disabled.
                if (entry.has("isEnabled")) {
                    data.isEnabled = (entry.getInt("isEnabled") == 1);
                }
                else {
                    data.isEnabled = true;
                }

                notifications.add(data);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
