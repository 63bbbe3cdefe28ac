package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.sharedlibs.core.UserDefaults;

/**
 * Decides between the config bundled with the app and the one cached from the server. The cache
 * is trusted only when it was saved by this version of the app, so an update always starts from
 * the config it ships with.
 */
public class ConfigVersionLoadingHelper {
    public static final String CACHED_CONFIG_VERSION_CODE_KEY = "cachedConfigVersionCode";

    public boolean shouldUseBinaryConfig() {
        return !UserDefaults.contains(CACHED_CONFIG_VERSION_CODE_KEY)
                || UserDefaults.getInt(CACHED_CONFIG_VERSION_CODE_KEY) != AppInfo.getVersionCode();
    }

    /**
     * Called once a downloaded config has been saved as the cache.
     */
    public void onUpdateCacheConfig() {
        UserDefaults.putInt(CACHED_CONFIG_VERSION_CODE_KEY, AppInfo.getVersionCode());
        UserDefaults.synchronize();
    }
}
