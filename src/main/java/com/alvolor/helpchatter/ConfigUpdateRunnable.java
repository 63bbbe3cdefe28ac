/*
 * Defers a call to ConfigManager.a with a downloader and a config map. The constructor used fixes
 * the kind and therefore which overload runs.
 */
package com.alvolor.helpchatter;

import com.vungle.ads.internal.ConfigManager;

import java.util.Map;

public final class ConfigUpdateRunnable implements Runnable {

    public final int kind;
    public final com.vungle.ads.internal.downloader.t downloader;
    public final Map config;

    @Override
    public final void run() {
        // Kind 0, from the (downloader, config) constructor, calls a(downloader, map). Kind 1,
        // from the (config, downloader) constructor, calls the overload taking (map, downloader).
        switch (kind) {
            case 0: {
                Map map = config;
                com.vungle.ads.internal.downloader.t downloader = this.downloader;
                ConfigManager.a(downloader, map);
                break;
            }
            default: {
                com.vungle.ads.internal.downloader.t downloader = this.downloader;
                Map map = config;
                ConfigManager.a(map, downloader);
                break;
            }
        }
    }

    public ConfigUpdateRunnable(com.vungle.ads.internal.downloader.t downloader, Map config) {
        kind = 0;
        this.downloader = downloader;
        this.config = config;
    }

    public ConfigUpdateRunnable(Map config, com.vungle.ads.internal.downloader.t downloader) {
        kind = 1;
        this.config = config;
        this.downloader = downloader;
    }
}
