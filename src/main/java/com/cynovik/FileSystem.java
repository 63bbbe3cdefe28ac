/*
 * Static helpers read and write files as raw bytes, text, JSON and Java-serialized objects. Text
 * and object writes funnel into tryWriteBinary: tryWriteObject turns the object into JSON through
 * GsonUtility, tryWriteText encodes it, and tryWriteBinary commits it through an AtomicFile. Most
 * methods take full paths, but tryGetFile and the Serializable pair resolve theirs against the app
 * files directory, so setContext must be called before them. Successful writes record their path
 * in the shared lastWrittenPath.
 */
package com.cynovik;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.AtomicFile;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicBoolean;

public class FileSystem {

	public static Context context;
	/**
	 * Holds a full path after byte and JSON writes but a path relative to the files directory
	 * after tryWriteSerializableObject; it is null until the first successful write.
	 */
	public static String lastWrittenPath;

	public final static Charset defaultCharset = JsonAuthority.ENCODING;

	public static File[] getFiles(@NonNull final String sFullPath){
		final File file = new File(sFullPath);
		// listFiles gives null, not an empty array, when the path is not a directory or cannot be
		// read.
		return file.listFiles();
	}
	public static void setContext(Context context) {
		FileSystem.context = context;
	}

	public static File tryGetFile(String path) {
		File directory = context.getFilesDir();
		return new File(directory, path);
	}
	public static File tryGetLastModifiedFile() {
		File directory = context.getFilesDir();
		// The isAbsolute check covers both forms lastWrittenPath can hold; with no write yet it is
		// null and constructing the File throws NullPointerException.
		File last = new File(lastWrittenPath);
		return last.isAbsolute() ? last : new File(directory, lastWrittenPath);
	}
	public static byte[] tryReadBinary(@NonNull final String sFullPath) throws Exception {
		final File file     = new File(sFullPath);
		final byte[] output = new byte[(int)file.length()];

		final FileInputStream fis = new FileInputStream(file);
		fis.read(output);
		fis.close();

		return output;
	}
	public static <T> T tryReadJSON(@NonNull String path, @Nullable Charset charset) throws Exception {
		final File file                = new File(path);
		try (final FileInputStream fis      = new FileInputStream(file);
		     final InputStreamReader reader = null == charset ? new InputStreamReader(fis) : new InputStreamReader(fis, charset)) {
			// T is erased, so the JSON is read as plain objects (lists, maps, numbers, strings); Gson no longer
			// takes a TypeToken of a type variable for that.
			return (T) GsonUtility.gson.fromJson(reader, Object.class);
		}
	}
	public static String[] tryReadLines(@NonNull final String sFullPath, @Nullable Charset charset, @Nullable String lineBreakRegexDelimiter) throws Exception {
		if(lineBreakRegexDelimiter == null){lineBreakRegexDelimiter = "\n";};
		String string = tryReadText(sFullPath,charset);

		// split takes a regex and drops trailing empty strings, so "a\nb\n" with the default
		// delimiter yields ["a", "b"].
		return string.split(lineBreakRegexDelimiter);
	}

	public static Object tryReadSerializable(@NonNull String path) throws Exception {
		final File file = new File(context.getFilesDir(), path);
		final FileInputStream fis = new FileInputStream(file);
		try {
			final ObjectInputStream ois   = new ObjectInputStream(fis);
			final Object deserializedData = ois.readObject();

			ois.close();

			return deserializedData;
		} finally {
			fis.close();
		}
	}
	public static String tryReadText(@NonNull String path, @Nullable Charset charset) throws Exception {
		final byte[] data = tryReadBinary(path);

		// A null charset decodes with the platform default, whereas tryWriteText encodes with
		// UTF-8 in that case.
		return null == charset ? new String(data) : new String(data, charset);
	}


	public static void createParentDirs(String path) {
		File file  = new File(path);
		File parent = file.getParentFile();
		if (parent != null) {
			if (!parent.exists()) {
				// mkdirs creates every missing ancestor; its result is not checked, so a failure
				// surfaces when the file is opened.
				parent.mkdirs();
			}
		}
	}
	public static boolean tryWriteBinary(@NonNull final String sFullPath, @Nullable AtomicBoolean canceler, @NonNull final byte[] data) throws Exception {
		FileOutputStream fos = null;
		AtomicFile file = null;
		try {
			createParentDirs(sFullPath);
			file = new AtomicFile(new File(sFullPath));
			fos = file.startWrite();
			fos.write(data);
			fos.flush();
			// Cancellation is checked only after all bytes are written but before commit, so
			// failWrite discards the new data, the previous file stays in place and
			// lastWrittenPath is left unchanged.
			if (null != canceler && canceler.get()) {
				file.failWrite(fos);
				return false;
			}
			else {
				file.finishWrite(fos);
				lastWrittenPath = sFullPath;
				return true;
			}
		} catch (final IOException e) {
			file.failWrite(fos);
			throw e;
		} catch (final Exception e) {
			if(null != file) {
				file.failWrite(fos);
			}

			throw e;
		}
	}
	public static boolean tryWriteJson(@NonNull final String sFullPath, @Nullable final Object object) throws Exception {
		FileWriter writer = null;

		try {
			createParentDirs(sFullPath);
			// append=false truncates the target in place, and the writer uses the platform default
			// charset.
			writer = new FileWriter(sFullPath, false);
			GsonUtility.gson.toJson(object, writer);
			FileSystem.lastWrittenPath = sFullPath;
			writer.close();
		}
		catch (final JsonSyntaxException | JsonIOException | IOException e) {
			if (null != writer) {
				writer.close();
			}
			throw e;
		}
		return true;
	}
	public static boolean tryWriteObject(@NonNull final String path, @Nullable final Object object, @Nullable AtomicBoolean canceler, @Nullable Charset charset) throws Exception {
		if(charset == null) {
			charset = defaultCharset;
		}
		// A null object is written as "{}" by convertToJSONString.
		return FileSystem.tryWriteText(path, GsonUtility.convertToJSONString(object), canceler, charset);
	}
	public static boolean tryWriteSerializableObject(@NonNull String path,@NonNull Serializable data) throws Exception {
		// Make sure the parent directories of the target file exist.
		createParentDirs(new File(context.getFilesDir(), path).getPath());

		// The path is resolved against the files directory again for the stream, and the file is
		// overwritten in place without AtomicFile.
		final File file             = new File(context.getFilesDir(), path);
		final FileOutputStream fos   = new FileOutputStream(file);
		try {
			final ObjectOutputStream oos = new ObjectOutputStream(fos);

			oos.writeObject(data);
			oos.flush();
			oos.close();
			fos.flush();
		} finally {
			fos.close();
		}
		// The relative path is stored, which tryGetLastModifiedFile resolves against the files
		// directory.
		lastWrittenPath = path;
		return true;
	}
	public static boolean tryWriteText(@NonNull final String sFullPath, @Nullable String data, @Nullable AtomicBoolean canceler, @Nullable Charset charset) throws Exception {
		// data must be non-null; a null charset falls back to UTF-8 through defaultCharset.
		return FileSystem.tryWriteBinary(sFullPath, canceler, data.getBytes(null == charset ? defaultCharset : charset));
	}
}
