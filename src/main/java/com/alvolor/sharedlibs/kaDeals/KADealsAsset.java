/*
 * Sorts the files of an unzipped asset folder by extension into image paths and parsed text
 * assets, each keyed by bare file name. Images are checked first, and files matching neither list
 * are skipped. For example, logo.png, data.json and notes.md give one image entry, one text entry,
 * and nothing for notes.md.
 */
package com.alvolor.sharedlibs.kaDeals;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.alvolor.sharedlibs.JSONHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class KADealsAsset {

    public HashMap<String, KATextAsset> textAssets;
    public HashMap<String, String> imageAssets;

    public KADealsAsset(File[] filesArray, String destinationFolder, Context context) {

        HashMap<String, KATextAsset> textAssets = new HashMap<>();
        HashMap<String, String> imageAssets = new HashMap<>();

        List<File> files = Arrays.asList(filesArray);

        for (File file : files) {

            String fileName = file.getName();

            if (isImage(fileName)) {
                String filePath = file.getAbsolutePath();
                imageAssets.put(fileName, filePath);
            } else if (isTextAsset(fileName)) {

                String filePath = file.getAbsolutePath();
                // Text is read through JSONHelper in its cache mode and handed to KATextAsset,
                // which also tries to parse it as a JSON object.
                String jsonString = JSONHelper.getJSONString(filePath, context, JSONHelper.JSONHelperMode.GET_FROM_CACHE);
                KATextAsset textAsset = new KATextAsset(fileName, jsonString);
                textAssets.put(fileName, textAsset);

            }

        }

        this.textAssets = textAssets;
        this.imageAssets = imageAssets;

    }

    //Text asset formats: txt, plist, json, xml
    public static boolean isTextAsset(String fileName) {

        List validTypes = new ArrayList(Arrays.asList("txt", "plist", "json", "xml"));

        // The extension is taken from the name as it would be from a URL, then compared exactly
        // against the list.
        String extension =  MimeTypeMap.getFileExtensionFromUrl(fileName);

        return validTypes.contains(extension);

    }

    //Image formats: jpg, png, gif, jpeg
    public static boolean isImage(String fileName) {

        List validTypes = new ArrayList(Arrays.asList("jpg", "png", "gif", "jpeg"));

        String extension =  MimeTypeMap.getFileExtensionFromUrl(fileName);

        return validTypes.contains(extension);

    }

    public boolean hasTextAssets() {
        return this.textAssets.size() > 0;
    }

    public boolean hasImages() {
        return this.imageAssets.size() > 0;
    }

    /**
     * True only when the folder gave at least one image and at least one text asset.
     */
    public boolean hasAssets() {
        return hasImages() && hasTextAssets();
    }

}
