/*
 * Resolves localized text by building an Android string resource name from a prefix and an
 * identifier, looking it up by name, and falling back to a default supplied by the caller. setup
 * must run first: every lookup path reaches getStringResourceId, which reads the static
 * appContext. A lookup is attempted only while LocaleHelper.isLocalized() is true. An exception
 * from StringResourceHelper is logged and handled like an empty string, so the default is
 * returned.
 */
package com.alvolor.wordxbeachandroid.helpers.localizationhelpers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.wordxbeachandroid.helpers.LocaleHelper;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;

public class LocalizationStringsListHelper {

    /**
     * Set only by setup. It is used for the resource id even by the overloads that take their own
     * Context, so it must be set before any lookup.
     */
    public static Context appContext;

    public static int getStringResourceId(String prefix, String identifierString) {
        // Example: prefix "tutorial_" and identifier "3" give the name "tutorial_3". Android's
        // getIdentifier returns 0 when this package has no string resource with that name.
        String localizableStringName = prefix + identifierString;
        return appContext.getResources().getIdentifier(localizableStringName, "string", appContext.getPackageName());
    }

    @NonNull
    public static String getStringForLocalizableStringWithId(@NonNull String defaultString, @NonNull String prefix, int identifier) {
        // The int identifier is turned into text with String.valueOf, so 7 looks up prefix + "7".
        return getStringForLocalizableStringWithId(defaultString, prefix, String.valueOf(identifier));
    }

    @NonNull
    public static String getStringForLocalizableStringWithId(@NonNull String defaultString, @NonNull String prefix, int identifier, @NonNull Context context) {
        return getStringForLocalizableStringWithId(defaultString, prefix, String.valueOf(identifier), context);
    }

    @NonNull
    public static String getStringForLocalizableStringWithId(@NonNull String defaultString, @NonNull String prefix, @NonNull String identifier) {
        if (LocaleHelper.isLocalized()) {
            int id = getStringResourceId(prefix, identifier);

            // Starts empty so that if the read throws, the empty value falls through to
            // defaultString.
            String dataString = "";
            try {
                dataString = StringResourceHelper.getString(id);
            } catch (Exception e) {
                KaErrorLog.getSharedInstance().logExceptionStack(LocalizationStringsListHelper.class.getSimpleName(), "Exception", e);
            }


            // A resource that resolves to an empty string counts as missing, and the default is
            // used.
            if (!dataString.isEmpty() && !dataString.equals("")) {
                return dataString;
            }

        }
        return defaultString;
    }

    public static void setup(@NonNull Context newAppContext) {
        appContext = newAppContext;
    }

    @NonNull
    public static String getStringForLocalizableStringWithId(@NonNull String defaultString, @NonNull String prefix, @NonNull String identifier, @NonNull Context context) {
        // Works like the overload without a Context, but reads the string through the given
        // context. The resource id still comes from appContext.
        if (LocaleHelper.isLocalized()) {
            int id = getStringResourceId(prefix, identifier);

            String dataString = "";
            try {
                dataString = StringResourceHelper.getString(id, context);
            } catch (Exception e) {
                KaErrorLog.getSharedInstance().logExceptionStack(LocalizationStringsListHelper.class.getSimpleName(), "Exception", e);
            }

            if (!dataString.isEmpty() && !dataString.equals("")) {
                return dataString;
            }

        }
        return defaultString;
    }

}
