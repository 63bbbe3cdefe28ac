/*
 * Saves and restores one Java-serialized object per file in the app's private files directory,
 * implementing ObjectSerializer. getSharedInstance lazily creates a single shared instance. Errors
 * are logged, and the calls return null or false instead of throwing.
 */
package com.alvolor.sharedlibs.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class KaObjectSerializer implements ObjectSerializer {
    public static KaObjectSerializer sharedInstance = null;

    public static KaObjectSerializer getSharedInstance() {
        if (sharedInstance == null)
            sharedInstance = new KaObjectSerializer();
        return sharedInstance;
    }

    @Override
    public Object deserialize(Context context, String fullFileName) {

        Object object = null;
        try (FileInputStream fis = context.openFileInput(fullFileName);
             ObjectInputStream objectIn = new ObjectInputStream(fis)) {
            // Returns null if the file is missing or unreadable, or if its class cannot be
            // resolved. Callers must cast the result.
            object = objectIn.readObject();
            objectIn.close();
        } catch (Exception e) {
            Log.e("KaObjectSerializer", "Error deserialize : " + e.getMessage());
        }

        return object;
    }

    @Override
    public boolean serialize(Context context,String fullFileName, Object objectToSerialize) {
        // The old file is deleted first, so a failed write leaves no file rather than the previous
        // contents. An object that is not Serializable makes writeObject throw, and the method
        // returns false.
        context.deleteFile(fullFileName);
        try (FileOutputStream fos = context.openFileOutput(fullFileName, Context.MODE_PRIVATE);
             ObjectOutputStream objectOut = new ObjectOutputStream(fos)) {
            objectOut.writeObject(objectToSerialize);
            objectOut.flush();
            objectOut.close();
            return true;
        } catch (Exception e) {
            Log.e("KaObjectSerializer", "Error serialize : " + e.getMessage());
        }
        return false;
    }

}
