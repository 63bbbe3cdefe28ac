/*
 * Turns one cross-promotion JSON entry into public fields and tells a downloader where its
 * packaged file comes from and where it goes. initWithData must run before any path method,
 * because it creates the file manager and sets dataLink and fileName, which those methods read.
 * The file is fetched from the decoded data link and staged under a temp folder. It is kept under
 * a crosspromo folder of the internal root and unpacked into a folder named like the file without
 * its extension.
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

public class KADealsCrossPromoConfig extends KADealsConfig implements KADealsDownloadable {
    public String appName;
    public boolean enableForIAP;
    public boolean enablePopup;
    public boolean enableNative;
    public boolean verifyDL;
    public String bundleId;
    public String keyword;
    public String appLink;
    public String iconLink;
    public int minLevel;
    public int reward;
    public int maxCompletePerDay;

    public boolean canShow = false;

    //common variable
    public String fileName;

    public KaFileManager fileManager;

    @Override
    public void initWithData(JSONObject data) {
        super.initWithData(data);

        // Made on every init, even for null data, so the path methods have a manager once init has
        // run.
        fileManager = new KaFileManager();

        if (data != null) {
            // Each get throws on an absent or mistyped key. Fields read before that key keep their
            // values, and later ones, including fileName, stay at their defaults.
            try {
                appName = data.getString("appName");
                // Only the number 1 counts as enabled; 0, 2 or -1 all give false.
                enableForIAP = data.getInt("enableForIAP") == 1;
                enablePopup = data.getInt("enablePopup") == 1;
                enableNative = data.getInt("enableNative") == 1;
                reward = data.getInt("reward");
                minLevel = data.getInt("minLevel");
                verifyDL = data.getInt("verifyDL") == 1;
                keyword = data.getString("keyword");
                bundleId = data.getString("bundleid");
                appLink = data.getString("appLink");
                iconLink = data.getString("iconLink");
                dataLink = data.getString("dataLink");
                maxCompletePerDay = data.getInt("maxCompletePerDay");
                // Derived after dataLink is read, because getFileName decodes that field.
                fileName = getFileName();
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }

    @Override
    public String downloadablekey() {
        return "crosspromo";
    }

    @Override
    public String downloadableDestination(Context context) {
        String rootDir = fileManager.getInternalRootDir(context);

        File file = new File(rootDir + File.separator + "crosspromo", fileName);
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
        // For example, .../crosspromo/pack.zip becomes .../crosspromo/pack. A name with no dot
        // gives -1, and substring then throws.
        String extractedFolder = savedString.substring(0, savedString.lastIndexOf("."));

        return extractedFolder;
    }

    @Override
    public String downloadableURL() {
        String downloadableUrl = "";

        try {
            downloadableUrl = URLDecoder.decode(dataLink, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
        }

        return downloadableUrl;
    }
}
