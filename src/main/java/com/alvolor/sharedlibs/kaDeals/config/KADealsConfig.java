/*
 * Base deal config that holds an encoded data link, from which subclasses derive the name of their
 * download file.
 */
package com.alvolor.sharedlibs.kaDeals.config;

import android.net.Uri;

import com.alvolor.sharedlibs.utils.Log;

import java.net.URLDecoder;

import org.json.JSONObject;

public class KADealsConfig {
    protected String dataLink;

    public void initWithData(JSONObject data) {

    }

    /**
     * Returns the last path segment of the URL-decoded dataLink, such as a.zip. On any exception
     * it logs and returns an empty string.
     */
    public String getFileName() {
        String downloadablePath = "";
        try {
            Uri downloadableUrl = Uri.parse(URLDecoder.decode(dataLink, "UTF-8"));
            downloadablePath = downloadableUrl.getLastPathSegment();
        } catch (Exception e) {
            Log.printStackTrace(e);
        }

        return downloadablePath;
    }
}
