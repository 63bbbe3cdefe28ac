/*
 * Loads and refreshes the game's config, held in a Config object as a main half and a small half.
 * At startup each half comes from the cache, or from the JSON bundled with the app when the
 * version helper asks for it or the cache is empty; the bundled case also starts a
 * ConfigLoadRunnable thread. retrieveRemoteData fetches a full config through ConfigDownloader,
 * with this object as listener, and onComplete queues the result on its own handler thread.
 * applyConfigUpdate splits a full config into both halves, applies them and defers saving.
 * readConfig and notifyCacheUpdateIfReady track when both cached halves have been written.
 */
package com.alvolor.wordxbeachandroid.systems.config;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.alvolor.helpchatter.ConfigLoadRunnable;
import com.alvolor.helpchatter.DeferredCall;
import com.alvolor.helpchatter.TaskRunnable;
import com.alvolor.sharedlibs.SaveFileHelper;
import com.alvolor.sharedlibs.utils.FileManager;
import com.alvolor.sharedlibs.utils.KaHandlerThread;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.core.GameLoader;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.helpers.ConfigVersionLoadingHelper;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;

import org.json.JSONObject;

public class ConfigHandler implements ConfigDownloaderListener {

    public final Context context;

    public final Config config;
    public final ConfigVersionLoadingHelper versionLoadingHelper;

    /**
     * Worker thread that onComplete queues downloaded configs on.
     */
    public final KaHandlerThread handlerThread = new KaHandlerThread("ConfigHandler");

    /**
     * Set by readConfig from whether the small half was written; notifyCacheUpdateIfReady needs
     * this flag and remoteReady both true.
     */
    public boolean cacheReady = false;
    /**
     * Set by readConfig from whether the main half, or any half not named as the small one, was
     * written.
     */
    public boolean remoteReady = false;
    public ConfigDownloader configDownloader;
    public String cachedHashKey;
    /**
     * Computed by startUpdateInterval, in milliseconds.
     */
    public long updateIntervalMs;
    /**
     * The two halves last written to the cache by a load task, null until then.
     */
    public JSONObject mainConfig;
    public JSONObject smallConfig;

    public ConfigHandler(Context context) {
        this.context = context;

        config = new Config();
        versionLoadingHelper = new ConfigVersionLoadingHelper();
    }

    public final boolean saveConfigToFile(String filename, JSONObject jsonObject)
    {
        // Cache keys are the file name prefixed with config, the same keys initMainConfig and
        // initSmallConfig read back.
        String key = "config"+filename;
        boolean result = SaveFileHelper.save(context, key, jsonObject.toString(), null, true);
        // Debuggable builds also write a copy to the public Music directory and log the full JSON.
        if (AppInfo.debuggable())
        {
            String filePermissions = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
            FileManager.writeOnExternal(context, jsonObject.toString().getBytes(), filePermissions, FileManager.FilePermission.Public, filename);
            Log.e("ConfigHandler", "============CONFIG SAVED============");
            Log.e("ConfigHandler", jsonObject.toString());
        }
        return result;
    }


    public final JSONObject loadBinaryConfig (String filename)
    {
        // Reads the JSON bundled with the app at the given path, using the helper's
        // GET_FROM_BINARY mode.
        return JSONHelper.convertJSONStringToJSONObject(context, filename, JSONHelper.JSONHelperMode.GET_FROM_BINARY);
    }

    public Config getConfig() {
        return config;
    }

    public void initConfigUsingBinary(){
        // No cache is read here. Each half comes from the bundle only if Config does not already
        // hold it, so a second call loads nothing.
        boolean isMainConfigAvailable = config.hasMainConfigInitialized();
        if (!isMainConfigAvailable)
        {
            JSONObject mainConfigJsonObject = loadBinaryConfig("json/wordBeachAndroidConfig.json");
            config.updateMainConfig(mainConfigJsonObject, context);
            new Thread(new ConfigLoadRunnable(this, mainConfigJsonObject, 4)).start();
        }
        boolean isSmallConfigAvailable = config.hasSmallConfigInitialized();
        if (isSmallConfigAvailable == false)
        {
            JSONObject smallConfigJsonObject = loadBinaryConfig("json/smallWordBeachAndroidConfig.json");
            config.updateSmallConfig(smallConfigJsonObject);
            new Thread(new ConfigLoadRunnable(this, smallConfigJsonObject, 3)).start();
        }
    }

    /**
     *
     * Loads the main config from the binary or from the cache, falling back to the binary,
     * and starts a load task when the binary was used.
     */
    public void initMainConfig(){
        boolean shouldUseBinary = this.versionLoadingHelper.shouldUseBinaryConfig();

        JSONObject mainConfigJsonObject = null;
        // Starts true for the binary case; the cache-miss fallback also sets it, so only a
        // successful cache read skips the load thread.
        boolean shouldDownloadRemoteConfig = shouldUseBinary;

        if (shouldUseBinary)
        {
            // The binary flag is set only here, not on the cache-miss fallback below and not in
            // initSmallConfig.
            this.config.setIsUsingBinaryConfig(true);
            mainConfigJsonObject = loadBinaryConfig("json/wordBeachAndroidConfig.json");

        }
        else {
            mainConfigJsonObject = SaveFileHelper.loadDataAsJSONObject(this.context, "config"+"wordBeachAndroidConfig.json");
            if(mainConfigJsonObject == null)
            {
                mainConfigJsonObject = loadBinaryConfig("json/wordBeachAndroidConfig.json");
                shouldDownloadRemoteConfig = true;
            }
        }
        // Applied whichever of the two sources supplied the JSON.
        this.config.updateMainConfig(mainConfigJsonObject, this.context);
        if (shouldDownloadRemoteConfig)
        {
            new Thread(new ConfigLoadRunnable(this, mainConfigJsonObject, 0)).start();
        }
    }

    /**
     *
     * Loads the small config from the binary or from the cache, falling back to the binary,
     * and starts a load task when the binary was used.
     */
    public void initSmallConfig(){
        boolean shouldUseBinary = this.versionLoadingHelper.shouldUseBinaryConfig();

        JSONObject smallConfigJsonObject = null;
        boolean shouldDownloadRemoteConfig = shouldUseBinary;

        if (shouldUseBinary)
        {
            smallConfigJsonObject = loadBinaryConfig("json/smallWordBeachAndroidConfig.json");
        }
        else {
            smallConfigJsonObject = SaveFileHelper.loadDataAsJSONObject(this.context, "config"+"smallWordBeachAndroidConfig.json");
            if(smallConfigJsonObject == null)
            {
                smallConfigJsonObject = loadBinaryConfig("json/smallWordBeachAndroidConfig.json");
                shouldDownloadRemoteConfig = true;
            }
        }
        this.config.updateSmallConfig(smallConfigJsonObject);
        if (shouldDownloadRemoteConfig)
        {
            new Thread(new ConfigLoadRunnable(this, smallConfigJsonObject, 2)).start();
        }
    }

    public final void applyConfigUpdate(JSONObject configJsonObject){
        // Config extracts both halves from the one full object, and they are applied small first,
        // then main.
        JSONObject smallConfigJSONObject = this.config.getSmallConfigFromJSONObject(configJsonObject);
        JSONObject mainConfigJSONObject = this.config.getMainConfigFromJSONObject(configJsonObject);
        this.config.updateSmallConfig(smallConfigJSONObject);
        this.config.updateMainConfig(mainConfigJSONObject, this.context);
        // Saving is handed to a DeferredCall on a new thread. The halves are live in memory before
        // they are written, and the lines below run without waiting for the write.
        new Thread(new DeferredCall(this, smallConfigJSONObject, 9, mainConfigJSONObject)).start();
        this.config.saveLastUpdate();
        this.config.setIsUsingBinaryConfig(false);

        // Called right away, whether or not the deferred save has finished.
        this.versionLoadingHelper.onUpdateCacheConfig();
    }



    /**
     * Writes one half of the config to the cache and records the write the way applyConfigUpdate's
     * save does: cacheReady for the small half, remoteReady for the main one. A null half writes
     * nothing and records a failed write.
     */
    public final JSONObject readConfig(String filename, JSONObject jsonObject) {
        boolean saved = jsonObject != null && saveConfigToFile(filename, jsonObject);
        // Only this exact name counts as the small half; any other name updates remoteReady.
        if (filename.equals("smallWordBeachAndroidConfig.json")) {
            this.cacheReady = saved;
        } else {
            this.remoteReady = saved;
        }
        return jsonObject;
    }

    /**
     * Once both halves are cached, the cache counts as this version's config.
     */
    public final void refreshConfigs() {
        notifyCacheUpdateIfReady();
    }

    public final void notifyCacheUpdateIfReady(){
        // The flags are not reset here, so later calls keep calling onUpdateCacheConfig until a
        // failed write clears one of them.
        if (remoteReady && cacheReady)
        {
            this.versionLoadingHelper.onUpdateCacheConfig();
        }
    }

    public void startUpdateInterval(){
        // Default used when gameConfig has no readable updateConfigInterval; the value is treated
        // as minutes below.
        int updateConfigInterval = 30 * 60;
        try {
            updateConfigInterval = config.gameConfig.getInt("updateConfigInterval");
        }
        catch (Exception e)
        {
            Log.e("ConfigHandler", "updateMainConfig interval error", e);
        }
        // Minutes to milliseconds: a config value of 30 gives 30 * 60 * 1000 = 1,800,000 ms, and
        // the default 1800 gives 108,000,000 ms, which is 30 hours.
        this.updateIntervalMs = updateConfigInterval * 60* 1000;
        // Posted once on GameLoader's looper, so the TaskRunnable runs on that thread after a
        // single interval; nothing here posts it again.
        Handler intervalHandler = new Handler(GameLoader.getLooper());

        intervalHandler.postDelayed(new TaskRunnable(this, 14), this.updateIntervalMs);
    }

    @Override
    public void onComplete(@NonNull JSONObject jsonObject){
        if(jsonObject == null){
            Log.e("ConfigHandler", "onComplete jsonObject null");
        }
        else{
            // The downloaded config is processed on handlerThread rather than on the thread that
            // delivered the callback.
            ConfigLoadRunnable configLoadRunnable = new ConfigLoadRunnable(this, jsonObject, 1);
            this.handlerThread.doRunnable(configLoadRunnable);
        }
    }

    @Override
    public void onFail(@NonNull Throwable reason) {
    }

    /**
     * synchronized so that concurrent callers create at most one ConfigDownloader. The same
     * downloader and its FlightsService are reused on later calls.
     */
    public synchronized void retrieveRemoteData(){
        if(this.configDownloader == null){
            this.configDownloader = new ConfigDownloader(this);
        }
        this.configDownloader.start();
    }

    public void setCachedHashKey(String cachedHashKey) {
        this.cachedHashKey = cachedHashKey;
    }
}
