/*
 * Runs one config task on whichever thread executes it, chosen by a type code. Types 0 and any
 * unlisted value reload the main config file, types 2 and 3 reload the small config file, and type
 * 1 applies a config received as JSON. The file paths lower the thread priority, read the file
 * through ConfigHandler.readConfig with the given JSON, and store the result in mainConfig or
 * smallConfig before calling refreshConfigs. The update path hashes the JSON and compares the hash
 * with ConfigHandler.cachedHashKey, which it also saves to the user record through UserManager.
 */
package com.alvolor.helpchatter;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.kaServerUtils.KaServerUtils;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.systems.config.ConfigHandler;
import com.alvolor.wordxbeachandroid.systems.config.ConfigUpdateCompleteEvent;

import org.json.JSONObject;

public final class ConfigLoadRunnable implements Runnable {

    // Selects which config task runs
    public final int type;
    public final ConfigHandler configHandler;
    public final JSONObject config;

    public ConfigLoadRunnable(ConfigHandler configHandler, JSONObject jSONObject, int type) {
        this.type = type;
        this.configHandler = configHandler;
        this.config = jSONObject;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                ConfigHandler configHandler = this.configHandler;
                // The file read does not compete with foreground work.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                // readConfig gets the stored JSON together with the file name. Its result replaces
                // mainConfig before refreshConfigs runs, so the refresh works from the new value.
                configHandler.mainConfig = configHandler.readConfig("wordBeachAndroidConfig.json", this.config);
                configHandler.refreshConfigs();
                return;
            }
            case 1: {
                ConfigHandler configHandler = this.configHandler;
                JSONObject newConfig = this.config;
                // The hash covers the JSON's whole string form, so any change in that text counts
                // as a new config.
                String md5 = KaServerUtils.md5(newConfig.toString());
                AppInfo.debuggable();
                String cachedHash = configHandler.cachedHashKey;
                // A null cachedHashKey marks the first config this handler has seen, which is
                // applied below without comparison.
                if (cachedHash != null) {
                    // Only apply the update when the config hash changed
                    if (md5 != null && !md5.equals(cachedHash)) {
                        // The cache, the user's stored key and the saved user are all updated
                        // before applyConfigUpdate runs, so cachedHashKey already holds the new
                        // hash even if applying throws.
                        configHandler.cachedHashKey = md5;
                        UserManager.sharedInstance().setConfigHashKey(md5);
                        UserManager.sharedInstance().saveUser();
                        ConfigUpdateCompleteEvent configUpdateCompleteEvent = new ConfigUpdateCompleteEvent(null, newConfig);
                        configHandler.applyConfigUpdate(newConfig);
                        // Listeners are notified only after applyConfigUpdate returns, and only
                        // when the hash differed.
                        EagerEventDispatcher.dispatch(configUpdateCompleteEvent);
                    }
                    return;
                }
                // On the first-load path md5 is stored even if it is null, and cachedHashKey is
                // set here as well.
                configHandler.cachedHashKey = md5;
                UserManager.sharedInstance().setConfigHashKey(md5);
                UserManager.sharedInstance().saveUser();
                ConfigUpdateCompleteEvent configUpdateCompleteEvent = new ConfigUpdateCompleteEvent(null, newConfig);
                configHandler.applyConfigUpdate(newConfig);
                EagerEventDispatcher.dispatch(configUpdateCompleteEvent);
                return;
            }
            // Types 2 and 3 do identical work: both replace smallConfig from the small config
            // file.
            case 2: {
                ConfigHandler configHandler = this.configHandler;
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                configHandler.smallConfig = configHandler.readConfig("smallWordBeachAndroidConfig.json", this.config);
                configHandler.refreshConfigs();
                return;
            }
            case 3: {
                ConfigHandler configHandler = this.configHandler;
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                configHandler.smallConfig = configHandler.readConfig("smallWordBeachAndroidConfig.json", this.config);
                configHandler.refreshConfigs();
                return;
            }
            // Every type not handled above, such as 4 or -1, repeats the case 0 reload of the main
            // config.
            default: {
                ConfigHandler configHandler = this.configHandler;
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                configHandler.mainConfig = configHandler.readConfig("wordBeachAndroidConfig.json", this.config);
                configHandler.refreshConfigs();
                return;
            }
        }
    }
}
