/*
 * Saves and loads strings under the app files directory, optionally AES-encrypted with a salt.
 * Loading reads through AtomicFile after moving a leftover .bak copy into place. Saving either
 * commits through AtomicFileHelper when backup is requested or deletes and rewrites the file
 * directly. The shorter overloads pass a null salt, no backup and a null charset to the full
 * versions.
 */
package com.cynovik;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.util.AtomicFile;

import com.alvolor.sharedlibs.lib.aes.AES;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONObject;

public class SaveFileHelper {

	public static void deleteRecursively(File f) {
		if (f.isDirectory()) {
			// Children go first, so each directory is empty by the time it is deleted.
			for (File child : f.listFiles()) {
				deleteRecursively(child);
			}
		}
		f.delete();
	}

	public static void deleteFile(Context context, String path) throws Exception {
		File fileOrDirectory = new File(context.getFilesDir(), path);
		if (!fileOrDirectory.exists()) return;
		if (fileOrDirectory.isDirectory()) {
			deleteRecursively(fileOrDirectory);
		} else {
			AtomicFile atomicFile = new AtomicFile(fileOrDirectory);
			// AtomicFile.delete also removes the file's backup copy.
			atomicFile.delete();
		}
	}

	public static JSONObject loadDataAsJSONObject(Context context, String filename) throws Exception {
		String str = loadDataAsString(context, filename);
		// A missing, empty or whitespace-only file yields null instead of a JSON parsing error.
		if(null == str || str.trim().isEmpty()){
			return null;
		}

		return new JSONObject(str);
	}

	public static String loadDataAsString(Context context, String filename) throws Exception {
		return loadDataAsString(context, filename, null);
	}

	public static boolean save(Context context, String fileName, JSONObject json) throws Exception {
		return SaveFileHelper.save(context, fileName, json.toString(), null);
	}

	public static String loadDataAsString(Context context, String filename, String salt) throws Exception {
		File file = new File(context.getFilesDir(), filename);
		File backup = new File(file.getPath()+".bak");
		if(!file.exists()){
			if(backup.exists()){
				// When only the .bak copy exists, it is moved into place and read.
				backup.renameTo(file);
			} else {
				return null;
			}
		}
		AtomicFile atomicFile = new AtomicFile(file);
		byte[] data = atomicFile.readFully();
		// The bytes are decoded with the platform default charset whatever charset save used; with
		// a salt, the stored text is decrypted before it is returned.
		String contents = new String(data);
		if(salt != null){
			return AES.decrypt(salt, contents);
		}
		return contents;
	}

	public static boolean save(Context context, String fileName, String data, @Nullable Charset charset) throws Exception {
		return SaveFileHelper.save(context, fileName, data, null, charset);
	}

	public static boolean save(Context context, String fileName, String data, String salt, @Nullable Charset charset) throws Exception {
		return SaveFileHelper.save(context, fileName, data, salt, false, charset);
	}

	/**
	 * Synchronized on the class, so concurrent saves run one at a time; a null fileName or data
	 * returns false without touching the file.
	 */
	public synchronized static boolean save(Context context, String fileName, String data, String salt, boolean backup, @Nullable Charset charset) throws Exception {
		if(fileName == null){
			return false;
		}
		if(data == null){
			return false;
		}

		//encrypt if a salt is supplied
		if(salt != null){
			data = AES.encrypt(salt, data);
		}
		if(backup){
			File file = new File(context.getFilesDir(), fileName);
			AtomicFileHelper atomicFile = new AtomicFileHelper(file);
			FileOutputStream out = null;
			try{
				out = atomicFile.startWrite();
				if(charset != null) {
					out.write(data.getBytes(charset));
				}else {
					out.write(data.getBytes());
				}
				atomicFile.finishWrite(out);
			} catch (IOException e) {
				// failWrite discards the partial write before the exception is rethrown.
				atomicFile.failWrite(out);
				throw e;
			} catch (NullPointerException e) {
				atomicFile.failWrite(out);
				throw e;
			}
		}
		else{
			// Mode 0 is MODE_PRIVATE; the old file is deleted first and then written in place.
			context.deleteFile(fileName);

			FileOutputStream out = context.openFileOutput(fileName, 0);
			try {
				if(charset != null) {
					out.write(data.getBytes(charset));
				}else {
					out.write(data.getBytes());
				}

				out.flush();
			} finally {
				out.close();
			}
		}
		return true;
	}
}
