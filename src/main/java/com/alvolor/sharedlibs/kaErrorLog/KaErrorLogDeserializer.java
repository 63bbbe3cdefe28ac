/*
 * Reads one Java-serialized object from an app-private file and returns it cast to a string list.
 * If opening, reading or casting to a list fails, it prints the trace and returns null.
 */
package com.alvolor.sharedlibs.kaErrorLog;

import android.content.Context;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class KaErrorLogDeserializer {
	public static ArrayList<String> deserialize(Context context, String path) {
		try (FileInputStream fis = context.openFileInput(path);
			 ObjectInputStream is = new ObjectInputStream(fis)) {
			ArrayList<String> loadedData = (ArrayList<String>) is.readObject();
			is.close();
			return loadedData;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
