/*
 * Builds a pre-filled support email and hands it to KaEmail, which shows a chooser for the user's
 * mail app. The recipient comes from the game config when one is loaded, and the body carries the
 * device identifier, build version, device model, OS version and country.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.app.Activity;

import com.alvolor.androidsharedlibs.kore.helper.JSONGetterHelper;
import com.alvolor.sharedlibs.KaEmail;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.sharedlibs.android.lib.deviceinfo.DeviceInfo;
import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;

import java.util.Locale;

import org.json.JSONObject;

/**@class AlvoLorSupport
 * A helper class including static methods for contacting support.
 */
public class AlvoLorSupport {

    public static void sendEmail(Activity activity){
        JSONObject gameConfig = GameHandler.sharedInstance().getConfig().gameConfig;
        String recipient = "support@mail.example";
        // If the config is loaded but lacks supportEmailAddress, the same built-in address is
        // passed as the fallback, so both paths end on one recipient.
        if(gameConfig != null) recipient = JSONGetterHelper.getString(gameConfig,"supportEmailAddress", "support@mail.example");

        String userId = EagerPlayerSettings.getUniqueDeviceIdentifier();
        String gameVersion = AppInfo.getBuildVersion();
        String deviceOsVersion = DeviceInfo.getSystemVersion();
        String deviceName = DeviceInfo.getDeviceModel();
        String country = Locale.getDefault().getCountry();
        String body = activity.getResources().getString(R.string.ka_support_email_body);
        // The body resource's format placeholders must follow this argument order: userId,
        // gameVersion, deviceName, deviceOsVersion, country. The country is an empty string when
        // the default locale has no country.
        body = String.format(body, userId,gameVersion,deviceName,deviceOsVersion,country);


        KaEmail email = new KaEmail(activity);
        email.recipient = recipient;

        email.subject = activity.getResources().getString(R.string.ka_support_email_subject);
        email.messageBody = body;
        email.chooserTitle = activity.getResources().getString(R.string.ka_support_email_chooser_title);

        email.sendEmail();
    }

}
