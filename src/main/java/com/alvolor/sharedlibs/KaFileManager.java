/*
 * Reads, writes, deletes and copies files under the app's internal files directory or external
 * storage. The Internal and External variants only build a directory path from a root plus an
 * optional relative path, then hand off to the shared write, read and delete methods keyed by
 * directory and file name. The external variants first require external storage to be mounted
 * writable and give false or null otherwise. Errors are reported through return values (false or
 * null) rather than exceptions, except move, which throws IOException.
 */
package com.alvolor.sharedlibs;

import android.content.Context;
import android.os.Environment;

import com.alvolor.sharedlibs.utils.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class KaFileManager {
    public enum FilePermission {
        Private,
        Public
    }
    public enum FileStorage {
        Internal,
        External
    }


    /**
     * Writable means the storage state is exactly MEDIA_MOUNTED.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * A read-only mount also counts as readable.
     */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Public returns the shared external root directly. Private uses the app-specific external
     * directory, and the internal files directory is used whenever external storage is not
     * writable or that directory is unavailable, so the result is never null from this method's
     * own logic.
     */
    public File getAvailableStorageDir(final Context context, FilePermission permission) {
        File res = null;

        if (isExternalStorageWritable()) {
            if (permission == FilePermission.Private) {
                if (context.getExternalFilesDir(null) != null) {
                    res = context.getExternalFilesDir(null);
                }
            } else if (permission == FilePermission.Public) {
                return Environment.getExternalStorageDirectory();
            }
        }
        if (res == null) {
            res = context.getFilesDir();
        }

        return res;
    }

    /**
     * Example: root "/storage/x", path "img", fileName "a.png" writes "/storage/x/img/a.png"; a
     * null path writes straight into the root.
     */
    public boolean writeOnExternal(final Context context, byte[] bytes, String path, FilePermission permission, String fileName) {
        if (!isExternalStorageWritable()) {
            return false;
        }

        String rootPath = getExternalRootDir(context, permission);
        String fullPath = null;
        if (path != null) {
            fullPath = rootPath + File.separator + path;
        } else {
            fullPath = rootPath;
        }

        return write(bytes, fullPath, fileName);
    }

    /**
     * Same path building as writeOnExternal, but rooted at the app's internal files directory with
     * no availability check.
     */
    public boolean writeOnInternal(final Context context, byte[] bytes, String path, String fileName) {
        File pathFile = context.getFilesDir();

        String rootPath = pathFile.toString().toString();
        String fullPath = null;
        if (path != null) {
            fullPath = pathFile.toString().toString() + File.separator + path;
        } else {
            fullPath = rootPath;
        }

        return write(bytes, fullPath, fileName);
    }

    /**
     * Copies source's bytes into target, creating or truncating target; source is left in place.
     */
    public void move(File source, File target) throws IOException {
        FileInputStream input = new FileInputStream(source);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(target);
            FileChannel src = input.getChannel();
            FileChannel dst = output.getChannel();
            long size = src.size();
            long position = 0;
            while (position < size) {
                // transferTo may move fewer bytes than asked, so the loop resumes from the new
                // position, and it stops on a zero transfer to avoid spinning.
                long transferred = src.transferTo(position, size - position, dst);
                if (transferred <= 0) break;
                position += transferred;
            }
            src.close();
            dst.close();
        } finally {
            try {
                input.close();
            } finally {
                if (output != null) output.close();
            }
        }
    }

    /**
     * Returns null unless external storage is mounted writable, even though only reading is done.
     */
    public byte[] readFromExternal(final Context context, String path, FilePermission permission, String fileName) {
        if (!isExternalStorageWritable()) {
            return null;
        }

        String rootPath = getExternalRootDir(context, permission);
        String fullPath = null;
        if (path != null) {
            fullPath = rootPath + File.separator + path;
        } else {
            fullPath = rootPath;
        }

        return read(fullPath, fileName);
    }

    public byte[] readFromInternal(final Context context, String path, String fileName) {
        File pathFile = context.getFilesDir();

        String rootPath = pathFile.toString();
        String fullPath = null;
        if (path != null) {
            fullPath = rootPath + File.separator + path;
        } else {
            fullPath = rootPath;
        }

        return read(fullPath, fileName);
    }

    public boolean deleteFromExternal(final Context context, String path, FilePermission permission, String fileName) {
        if (!isExternalStorageWritable()) {
            return false;
        }

        String rootPath = getExternalRootDir(context, permission);
        String fullPath = null;
        if (path != null) {
            fullPath = rootPath + File.separator + path;
        } else {
            fullPath = rootPath;
        }

        return delete(fullPath, fileName);
    }

    public boolean deleteFromInternal(final Context context, String path, String fileName) {
        File pathFile = context.getFilesDir();

        String rootPath = pathFile.toString();
        String fullPath = null;
        if (path != null) {
            fullPath = rootPath + File.separator + path;
        } else {
            fullPath = rootPath;
        }

        return delete(fullPath, fileName);
    }

    public String getInternalRootDir(final Context context) {
        File pathFile = context.getFilesDir();
        return pathFile.toString().toString();
    }

    /**
     * Returns null when storage is not writable or when permission is null.
     */
    public String getExternalRootDir(final Context context, FilePermission permission) {
        if (!isExternalStorageWritable()) {
            return null;
        }

        if (permission == FilePermission.Private) {
            return context.getExternalFilesDir(null).toString();
        } else if (permission == FilePermission.Public) {
            return Environment.getExternalStorageDirectory().toString();
        }

        return null;
    }

    /**
     * Creates missing parent directories and replaces any existing file; it returns true only if
     * both the write and the close succeeded.
     */
    public boolean write(byte[] bytes, String path, String fileName) {
        boolean res = false;

        File parentDir = new File(path);
        if (path == null || fileName == null) {
            return res;
        } else if (!parentDir.exists()) {
            res = parentDir.mkdirs();
            if (!res) {
                return false;
            }
        }

        FileOutputStream out = null;

        File file = new File(parentDir, fileName);
        if (file.exists()) {
            // The result of the delete is ignored; opening the stream truncates the file anyway.
            file.delete();
        }
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            res = true;
        } catch (Exception e) {
            res = false;
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                // A failed close can mean unflushed data, so it turns a successful write into
                // false.
                res = false;
            }
        }

        return res;
    }

    /**
     * Variant taking a File: it creates parent directories without checking the result and logs
     * errors instead of swallowing them.
     */
    public boolean write(byte[] bytes, File file) {
        if (file.getParentFile().exists()) {
            if (file.exists()) {
                file.delete();
            }

        } else {
            file.getParentFile().mkdirs();
        }

        OutputStream f = null;
        try {
            f = new FileOutputStream(file);
            f.write(bytes);
            f.close();
            // Clearing f after a successful close keeps the finally block from closing it a second
            // time.
            f = null;
            return true;
        } catch (Exception e) {
            Log.v("kaFileManager", "Error writing file", e);
        } finally {
            try {
                if (f != null) f.close();
            } catch (Exception e) {
                Log.v("kaFileManager", "Error writing file", e);
            }
        }
        return false;
    }

    /**
     * Returns the whole file, or null if it is missing or any read step fails.
     */
    public byte[] read(String path, String fileName) {
        File file = new File(path, fileName);
        if (!file.exists()) {
            return null;
        }

        byte[] data = null;
        DataInputStream dis = null;
        try {
            // The buffer is sized from the file length cast to int, and readFully throws if fewer
            // bytes arrive, so a partial read never comes back.
            data = new byte[(int) file.length()];
            dis = new DataInputStream(new FileInputStream(file));
            dis.readFully(data);
        } catch (Exception e) {
            Log.printStackTrace(e);
            data = null;
        } finally {
            try {
                if (dis != null) dis.close();
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }

        return data;
    }

    /**
     * A missing file returns false, the same result as a failed delete.
     */
    public boolean delete(String path, String fileName) {
        File file = new File(path, fileName);
        if (file.exists()) {
            return file.delete();
        } else {
            return false;
        }
    }
}
