/*
 * Finds and loads deal assets in a config's unzipped folder, downloading them only when that
 * folder is missing or empty.
 */
package com.alvolor.sharedlibs.kaDeals;

import android.content.Context;

import java.io.File;

public class KADealsAssetManager {
    public static KADealsAsset assetsForConfig(KADealsDownloadable config, Context context) {

        File directory = new File(config.downloadableUnZippedFolderDestination(context));

        File[] files = directory.listFiles();
        // listFiles gives null when the folder does not exist or cannot be listed.
        if (files == null) {
            return null;
        }

        KADealsAsset dealsAsset = new KADealsAsset(files, config.downloadableUnZippedFolderDestination(context), context);

        return dealsAsset;

    }

    public static void downloadAsset(KADealsDownloadable config, Context context, KADealsDownloader.KaDealsDownloadResultListener listener, String identifier) {

        boolean assetsAvailable = isAssetsAvailable(config, context);

        if (assetsAvailable) {
            // A non-empty folder counts as downloaded, and the listener is called at once on this
            // thread.
            listener.onAssetDownloaded(identifier);
        } else {
            // assetsAvailable is false on this branch, so a failed download calls no listener
            // method.
            KADealsDownloader.download(config, context, listener, assetsAvailable, identifier);
        }

    }


    public static boolean isAssetsAvailable(KADealsDownloadable config, Context context) {
        File directory = new File(config.downloadableUnZippedFolderDestination(context) + "/");

        File[] files = directory.listFiles();
        if (files == null) {
            return false;
        }

        return files.length > 0;
    }

}
