package com.alvolor.sharedlibs.kaDeals;

import android.content.Context;

/**
 * A zip to fetch: its key, its URL, and the temporary, downloaded and unzipped paths. Paths are
 * rebuilt from context on each call.
 */
public interface KADealsDownloadable {
    String downloadablekey();

    //url
    String downloadableURL();

    //where it will be downloaded
    String downloadableDestination(Context context);

    //where it can be UNZIPPED appropriately to
    String downloadableUnZippedFolderDestination(Context context);

    //where it will be saved temporarily
    String downloadableTempDestination(Context context);
}
