/*
 * Holds, in static state, the device's primary locale and whether its language is one the app
 * supports. setup must run before the getters; until then deviceLocale is null and localized is
 * false. The supported list is filled only on the first setup call. Later calls re-read the device
 * locale and redo the match without adding duplicates.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Locale;

public class LocaleHelper {
    public static boolean localesInitialized = false;
    public static Locale deviceLocale;
    public static boolean localized; // Whether the device language is one of the supported locales
    public static final ArrayList<Locale> supportedLocales = new ArrayList<Locale>();

    public static Locale getDeviceLocale(){
        return deviceLocale;
    }

    public static boolean isLocalized(){
        return localized;
    }

    public static void setup(Context context){
        // From Android 7 (N) the configuration carries a locale list and its first entry is used;
        // older versions expose a single locale field.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            deviceLocale = context.getResources().getConfiguration().getLocales().get(0);
        }else{
            deviceLocale = context.getResources().getConfiguration().locale;
        }

        // The flag is set before filling, so every later setup call skips the list-building block.
        if(!localesInitialized){
            localesInitialized = true;

            supportedLocales.add(new Locale("ar"));     // Arabic
            supportedLocales.add(Locale.SIMPLIFIED_CHINESE);  // Simplified Chinese
            supportedLocales.add(Locale.TRADITIONAL_CHINESE); // Traditional Chinese
            supportedLocales.add(new Locale("nl"));     // Dutch
            supportedLocales.add(new Locale("fil"));    // Filipino
            supportedLocales.add(new Locale("tl"));     // Tagalog
            supportedLocales.add(new Locale("fi"));     // Finnish
            supportedLocales.add(Locale.FRENCH);        // French
            supportedLocales.add(Locale.GERMAN);        // German
            supportedLocales.add(new Locale("hi"));     // Hindi, Hindustani
            supportedLocales.add(new Locale("in"));     // Indonesian
            supportedLocales.add(Locale.ITALIAN);       // Italian
            supportedLocales.add(Locale.JAPANESE);      // Japanese
            supportedLocales.add(Locale.KOREAN);        // Korean
            supportedLocales.add(new Locale("ms"));     // Malay
            supportedLocales.add(new Locale("no"));     // Norwegian
            supportedLocales.add(new Locale("pl"));     // Polish
            supportedLocales.add(new Locale("pt"));     // Portugese
            supportedLocales.add(new Locale("ru"));     // Russian
            supportedLocales.add(new Locale("es"));     // Spanish
            supportedLocales.add(new Locale("sv"));     // Swedish
            supportedLocales.add(new Locale("th"));     // Thai
            supportedLocales.add(new Locale("tr"));     // Turkish
            supportedLocales.add(new Locale("vi"));     // Vietnamese
        }

        // Only language codes are compared, so country and script are ignored. A device set to
        // fr_CA matches FRENCH, and both Chinese entries share "zh", so any Chinese locale
        // matches.
        for(Locale locale : supportedLocales){
            if(deviceLocale.getLanguage().equals(locale.getLanguage())){
                localized = true;
                return;
            }
        }
        localized = false;
    }
}
