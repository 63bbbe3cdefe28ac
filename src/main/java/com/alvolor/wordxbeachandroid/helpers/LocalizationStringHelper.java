package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import java.util.Locale;

/**@class LocalizationStringHelper
 * A helper class including methods for getting a string for a specific language
 */
public class LocalizationStringHelper {

    /**
     * Looks up a string resource in another language without changing the given context.
     */
    @NonNull
    public static String getStringByLocal(Context context,int resId,String locale){
        Resources res=context.getResources();
        // The configuration is copied so the shared one stays untouched. locale is a language code
        // such as "fr".
        Configuration config=new Configuration(res.getConfiguration());
        config.setLocale(new Locale(locale));
        Context localizedContext=context.createConfigurationContext(config);
        return localizedContext.getResources().getString(resId);
    }
}
