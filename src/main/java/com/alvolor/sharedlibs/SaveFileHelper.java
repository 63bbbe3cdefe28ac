/*
 * Reads, writes and deletes files under the app's private files directory, with optional AES
 * encryption of the stored text. Every save overload ends in the five-argument save, which
 * defaults to a non-atomic write without encryption. loadDataAsString reverses that encoding, so a
 * file saved with a password must be loaded with the same one. Failures are logged to KaErrorLog
 * and come back as false or null instead of being thrown.
 */
package com.alvolor.sharedlibs;

import android.content.Context;

import androidx.core.util.AtomicFile;

import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.sharedlibs.lib.aes.AES;
import com.cynovik.AtomicFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveFileHelper {

    /**
     * Deletes children depth-first before the entry itself, because File.delete fails on a
     * non-empty directory; the delete results are not checked.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();

            for (File eachFile : files) {
                deleteRecursively(eachFile);
            }
            // the directory is now empty so delete it
        }
        file.delete();
    }

    /**
     * A missing name returns quietly, and any exception is only logged, so callers cannot tell
     * whether the delete happened.
     */
    public static void deleteFile(Context context, String fileName) {
        try {
            File fileToDelete = new File(context.getFilesDir(), fileName);
            if (fileToDelete.exists() == false) {
                return;
            }

            if (fileToDelete.isDirectory()) {
                deleteRecursively(fileToDelete);
            } else {

                // Plain files go through AtomicFile so that its backup copy is removed along with
                // the file.
                AtomicFile file = new AtomicFile(fileToDelete);
                file.delete();
            }
        } catch (Exception ex) {
            KaErrorLog.getSharedInstance().logExceptionStack("SaveFileHelper Error", "Deleting file: " + fileName, ex);
        }
    }

    /**
     * Returns null for a missing file, blank text or text that is not a JSON object; only
     * JSONException is caught here.
     */
    public static JSONObject loadDataAsJSONObject(Context context, String pathData) {

        try {
            JSONObject JSONObject = null;
            String stringData = loadDataAsString(context, pathData);
            if (stringData != null && !stringData.trim().isEmpty()) {
                JSONObject = new JSONObject(stringData);
            }
            return JSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            KaErrorLog.getSharedInstance().logExceptionStack("SaveFileHelper Error", "Loading json data: " + pathData, e);
            return null;
        }
    }

    public static String loadDataAsString(Context aContext, String aPathData) {
        return loadDataAsString(aContext, aPathData, null);

    }

    public static boolean save(Context aContext, String dataName, JSONObject JSONObject) {
        return save(aContext, dataName, JSONObject.toString());
    }
    /**
     * Returns the file's text, decrypted when a password is given, or null; the result is never an
     * empty string.
     */
    public static String loadDataAsString(Context context, String pathData, String encryptionPassword) {
        String loadedData = null;
        try {
            File dataFile = new File(context.getFilesDir(), pathData);
            //we check if a backup was made at save time, take it over the failed one if save failed
            File backupFile = new File(dataFile.getPath() + ".bak");
            // When the data file is gone but a copy with .bak appended exists, that copy is
            // renamed into place and read instead.
            if (!dataFile.exists()) {
                if (backupFile.exists()) {
                    backupFile.renameTo(dataFile);
                } else {
                    return null;
                }
            }

            AtomicFile file = new AtomicFile(dataFile);
            byte[] readData = file.readFully();

            // Decoding uses the platform default charset, matching getBytes in save; changing only
            // one side would garble non-ASCII text.
            loadedData = new String(readData);
        } catch (IOException e) {
            KaErrorLog.getSharedInstance().logExceptionStack("SaveFileHelper Error", "Loading string data: " + pathData, e);
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            KaErrorLog.getSharedInstance().logExceptionStack("SaveFileHelper Error(!IOException)", "Loading string data: " + pathData, e);
            e.printStackTrace();
            // A non-IO failure yields an empty string, which the check below turns into null
            // unless decryption runs first.
            loadedData = "";
        }

        if (encryptionPassword != null) {

            try {
                loadedData = AES.decrypt(encryptionPassword, loadedData);
            } catch (Exception e) {
                e.printStackTrace();
                KaErrorLog.getSharedInstance().logExceptionStack("SaveFileHelper Error", "Decrypting data: " + pathData, e);
                return null;

            }
        }

        if ("".equals(loadedData)) {
            loadedData = null;
        }

        return loadedData;

    }

    public static boolean save(Context context, String dataName, String dataString) {
        return save(context, dataName, dataString, null);

    }
    public static boolean save(Context context, String dataName, String dataString, String encryptionPassword) {

        return save(context, dataName, dataString, encryptionPassword, false);
    }

    /**
     * The static synchronized method locks on the class, so saves from different threads run one
     * at a time. A null name or null text returns false before any disk access.
     */
    public static synchronized boolean save(Context context, String dataName, String dataString, String encryptionPassword, boolean useAtomicFile) {
        if (dataName == null) {
            return false;
        }
        if (dataString == null) {
            return false;
        }

        if (encryptionPassword != null) {
            try {
                // The cipher text replaces dataString, so both write paths below store the
                // encrypted form.
                dataString = AES.encrypt(encryptionPassword, dataString);
            } catch (Exception e) {
                e.printStackTrace();
                KaErrorLog.getSharedInstance().logExceptionStack("SaveFileHelper Error", "Encrypting data: " + dataName, e);
                return false;
            }
        }

        if (useAtomicFile) {
            File file = new File(context.getFilesDir(), dataName);
            AtomicFileHelper atomicFile = new AtomicFileHelper(file);
            FileOutputStream fileOut = null;
            try {
                // If startWrite itself throws, fileOut is still null when it is passed to
                // failWrite.
                fileOut = atomicFile.startWrite();
                fileOut.write(dataString.getBytes());
                atomicFile.finishWrite(fileOut);
                return true;
            } catch (IOException e1) {
                atomicFile.failWrite(fileOut);
                e1.printStackTrace();
                KaErrorLog.getSharedInstance().logExceptionStack("SaveFileHelper Error", "IOException during atomic saving: " + dataName, e1);
                return false;
            } catch (NullPointerException e2) {
                atomicFile.failWrite(fileOut);
                e2.printStackTrace();
                KaErrorLog.getSharedInstance().logExceptionStack("SaveFileHelper Error", "Null pointer during atomic saving: " + dataName, e2);
                return false;
            }
        } else {
            // Any existing file is deleted before the new one is opened in private mode. A failure
            // after this point leaves no file, which loadDataAsString reports as null unless a
            // .bak copy exists.
            context.deleteFile(dataName);
            FileOutputStream stream = null;
            try {
                stream = context.openFileOutput(dataName, Context.MODE_PRIVATE);

                stream.write(dataString.getBytes());
                stream.flush();
                stream.close();
                return true;
            } catch (IOException e) {
                // The stream is closed on failure, and a second error while closing is ignored so
                // the original one is logged.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
                KaErrorLog.getSharedInstance().logExceptionStack("SaveFileHelper  Error", "not atomic error", e);
                e.printStackTrace();
                return false;
            }
        }
    }
}
