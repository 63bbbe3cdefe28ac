/*
 * Loads the persisted request cache that the KaSessionLogs constructor reads, mapping each request
 * hash to its parameter map.
 */
package com.alvolor.sharedlibs.kaSesionLogs;

import android.content.Context;

import com.alvolor.sharedlibs.utils.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;

public class KaSessionLogsDeserializer
{

    /**
     * Reads the map written by SessionLogSaver through Java serialization. Any failure,
     * including a missing file on first run, is logged and returns null.
     */
    static public HashMap<String, HashMap<String, String>> deserialize(Context context, String fileName){
        HashMap<String, HashMap<String, String>> loaded = null;
        FileInputStream fileIn = null;
        try {
            fileIn = context.openFileInput(fileName);
            ObjectInputStream oi = new ObjectInputStream(fileIn);

            // Unchecked cast: a file holding another type fails with ClassCastException, which the
            // catch turns into null like any read error.
            loaded = (HashMap<String, HashMap<String, String>>) oi.readObject();
            oi.close();

            return loaded;
        } catch (Exception e) {
            Log.e("KaSsnLogDsrlzr","KaSessionLogsDeserializer error loading : " + e.getMessage() + e.getStackTrace());
            e.printStackTrace();
        } finally {
            // Closes the stream also on paths where reading threw before oi.close ran.
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }
}
