/*
 * Reads one banner-ad JSON entry, with a set id, bundle id, app link, data link and an order
 * number, and gives the download paths for its file. initWithData creates the file manager and
 * sets dataLink and fileName, so it must come before the path methods. The file is fetched from
 * the decoded data link, staged in the shared temp folder and stored under a bannerad folder in
 * the internal root.
 */
package com.alvolor.sharedlibs.kaDeals.config;

import android.content.Context;

import com.alvolor.sharedlibs.KaFileManager;
import com.alvolor.sharedlibs.kaDeals.KADealsDownloadable;
import com.alvolor.sharedlibs.utils.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class KaDealsBannerAdsConfig extends KADealsConfig implements KADealsDownloadable {
    // ---------------------------------
    // Constant
    // ---------------------------------
    public static final String KADEALS_BANNER_IMAGE_NAME = "bannerImageName";

    // ---------------------------------
    // Serialized variables
    // ---------------------------------
    public String setId;
    public String bundleId;
    public String appLink;
    public int order;

    public String fileName;

    public KaFileManager fileManager;

    @Override
    public void initWithData(JSONObject data) {
        super.initWithData(data);

        fileManager = new KaFileManager();

        if (data != null) {
            try {
                // The JSON key is setID while the field is setId. A missing key stops parsing here
                // and leaves every later field unset.
                setId = data.getString("setID");
                bundleId = data.getString("bundleid");
                appLink = data.getString("appLink");
                dataLink = data.getString("dataLink");
                // Read with getInt, so a non-numeric order throws and fileName is not derived.
                order = data.getInt("order");

                fileName = getFileName();
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }

    @Override
    public String downloadablekey() {
        return "bannerad";
    }

    @Override
    public String downloadableDestination(Context context) {
        String rootDir = fileManager.getInternalRootDir(context);

        File file = new File(rootDir + File.separator + "bannerad", fileName);
        return file.getPath();
    }

    @Override
    public String downloadableTempDestination(Context context) {
        String rootDir = fileManager.getInternalRootDir(context);

        File file = new File(rootDir + File.separator + "temp", fileName);
        return file.getPath();
    }

    @Override
    public String downloadableUnZippedFolderDestination(Context context) {
        String savedString = downloadableDestination(context);
        // For example, .../bannerad/b.zip gives .../bannerad/b. A path with no dot makes substring
        // throw.
        String extractedFolder = savedString.substring(0, savedString.lastIndexOf("."));

        return extractedFolder;
    }

    @Override
    public String downloadableURL() {
        String downloadableUrl = "";

        try {
            // Decoding turns %2F back into /, so the downloader gets the plain form of the stored
            // link.
            downloadableUrl = URLDecoder.decode(dataLink, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
        }

        return downloadableUrl;
    }


}
