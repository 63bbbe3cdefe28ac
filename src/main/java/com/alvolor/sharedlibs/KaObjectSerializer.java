/*
 * Stores and loads objects with Java serialization in the app's private files, reached through the
 * Context. Callers normally use the lazily created shared instance. Both operations catch every
 * exception, log it and report failure as null or false instead of throwing. serialize deletes any
 * old file first, so a failed write leaves no file rather than the previous contents.
 */
package com.alvolor.sharedlibs;

import android.content.Context;

import com.alvolor.sharedlibs.utils.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class KaObjectSerializer implements ObjectSerializer {
    public static KaObjectSerializer sharedInstance;

    /**
     * Not synchronized, so concurrent first calls could create separate instances; the class holds
     * no state, so this has no effect on results.
     */
    public static KaObjectSerializer getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new KaObjectSerializer();
        }

        return sharedInstance;
    }

    @Override
    public Object deserialize(Context context, String fileName) {
        try {
            Object object;

            FileInputStream fis = context.openFileInput(fileName);
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                object = ois.readObject();
                ois.close();
            } finally {
                fis.close();
            }

            return object;
        } catch (Exception e) {
            Log.e("KaObjectSerializer","Error deserialize : " + e.getMessage());
            return null;
        }
    }

    @Override
    public boolean serialize(Context context, String fileName, Object object) {
        // Deleting first means a write that fails midway leaves no stale object behind.
        context.deleteFile(fileName);

        try {
            // MODE_PRIVATE limits the file to this app and overwrites rather than appends.
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                // Every object reachable from the argument must be Serializable; otherwise
                // writeObject throws and false is returned.
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(object);
                oos.flush();
                oos.close();
            } finally {
                fos.close();
            }
            return true;
        } catch (Exception e) {
            Log.e("KaObjectSerializer", "Error serialize : " + e.getMessage());
            return false;
        }
    }
}
