/*
 * Stores and loads single objects with Java serialization in app-private files, one file per key,
 * through the ContextValueStore interface. Reads return null when the file is absent or anything
 * fails, and writes return false on failure; both failures log the exception message.
 */
package com.alvolor.helpchatter;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectSerializer2 implements ContextValueStore  {

    public static ObjectSerializer2 instance;

    /**
     * Creates the shared instance on the first call and returns that same instance afterward.
     */
    public static ObjectSerializer2 getInstance() {
        if (instance == null) {
            instance = new ObjectSerializer2();
        }
        return instance;
    }

    @Override
    public Object readValue(Context context, String key) {
        try {
            File file = context.getFileStreamPath(key);
            // The existence check keeps openFileInput from throwing for a missing key, so that
            // case returns null without a warning.
            if (file != null && file.exists()) {
                FileInputStream fileInputStream = context.openFileInput(key);
                try {
                    ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                    Object value = objectInputStream.readObject();
                    objectInputStream.close();
                    return value;
                } finally {
                    fileInputStream.close();
                }
            }
            return null;
        }
        catch (Exception exception)
        {
            // Any read or class error, including a file that is not a serialized object, ends here
            // and yields null.
            HelpchatterLogger.logWarning("KaObjectSerializer", "Error deserialize : " + exception.getMessage());
            return null;
        }
    }

    @Override
    public boolean writeValue(Context context , String key, Object value) {
        // The old file is removed before writing, so after a failed write the earlier value is
        // gone.
        context.deleteFile(key);
        try
        {
            FileOutputStream fileOutputStream = context.openFileOutput(key, Context.MODE_PRIVATE);
            try {
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                // A value that is not Serializable throws here, and the method then returns false.
                objectOutputStream.writeObject(value);
                objectOutputStream.flush();
                objectOutputStream.close();
            } finally {
                fileOutputStream.close();
            }
        }
        catch (Exception exception)
        {
            HelpchatterLogger.logWarning("KaObjectSerializer", "Error serialize : " + exception.getMessage());
            return false;
        }
        return true;
    }
}
