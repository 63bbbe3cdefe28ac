/*
 * Reads, writes, deletes and copies files under the app's internal files directory or under
 * external storage. The storage-specific methods build a folder from a root directory plus an
 * optional parent subfolder, then pass it to the generic delete, read and write methods, which
 * take a folder path and a file name. The external variants first require the storage state to be
 * MEDIA_MOUNTED and otherwise return false or null without touching the disk. FilePermission picks
 * either the app-private external files directory or the shared external storage root.
 */
package com.alvolor.sharedlibs.utils;

import android.content.Context;
import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class FileManager {

    public enum FilePermission {
        Private, Public
    }

    public enum FileStorage {
        Internal, External
    }

    /**
     * Copies src into dst and leaves src in place; FileOutputStream creates dst or truncates it.
     */
    public static void move(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(dst);
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            long size = inChannel.size();
            long position = 0;
            // transferTo may move fewer bytes than requested, so it is called until size bytes are
            // copied; a zero or negative return stops the loop instead of spinning.
            while (position < size) {
                long transferred = inChannel.transferTo(position, size - position, outChannel);
                if (transferred <= 0) break;
                position += transferred;
            }
            inStream.close();
            outStream.close();
            inChannel.close();
            outChannel.close();
        } finally {
            // Nested finally blocks close the output stream even when closing the input throws;
            // after a normal copy, the repeated closes have no further effect.
            try {
                inStream.close();
            } finally {
                if (outStream != null) {
                    outStream.close();
                }
            }
        }
    }

    public static boolean deleteFromExternal(Context context, String parent, FilePermission permission, String file) {
        if (isExternalStorageWritable()) {
            String filesDir = getExternalRootDir(context, permission);
            // A null parent means the root itself; with parent "saves", the folder is root +
            // File.separator + "saves".
            String folder = parent != null
                    ? filesDir + File.separator + parent
                    : filesDir;

            return delete(folder, file);
        } else {
            return false;
        }
    }

    public static boolean deleteFromInternal(Context context, String parent, String file) {
        String filesDir = getInternalRootDir(context);

        String folder = parent != null
                ? filesDir + File.separator + parent
                : filesDir;

        return delete(folder, file);
    }

    public static byte[] readFromExternal(Context context, String parent, FilePermission permission, String file) {
        if (isExternalStorageWritable()) {
            String filesDir = getExternalRootDir(context, permission);
            String folder = parent != null
                    ? filesDir + File.separator + parent
                    : filesDir;

            return read(folder, file);
        } else {
            return null;
        }
    }

    public static byte[] readFromInternal(Context context, String parent, String file) {
        String filesDir = getInternalRootDir(context);
        String folder = parent != null
                ? filesDir + File.separator + parent
                : filesDir;

        return read(folder, file);
    }

    public static boolean writeOnExternal(Context context, byte[] data, String parent,
                                          FilePermission permission, String file) {
        if (isExternalStorageWritable()) {
            String filesDir = getExternalRootDir(context, permission);
            String folder = parent != null
                    ? filesDir + File.separator + parent
                    : filesDir;

            return write(data, folder, file);
        } else {
            return false;
        }
    }

    public static boolean writeOnInternal(Context context, byte[] data, String parent, String file) {
        String filesDir = getInternalRootDir(context);
        String folder = parent != null
                ? filesDir + File.separator + parent
                : filesDir;

        return write(data, folder, file);
    }

    public static boolean delete(String parent, String file) {
        File f = new File(parent, file);
        if (f.exists()) {
            // Returns false both for a missing file and for a failed delete.
            return f.delete();
        }
        return false;
    }

    public static byte[] read(String parent, String file) {
        File target = new File(parent, file);

        // A missing file or a read failure gives null.
        if (!target.exists()) {
            return null;
        }

        byte[] bytes = null;

        try {
            // The buffer is sized from the current length; readFully fills it or throws
            // EOFException if the file has become shorter, and any such error gives null.
            bytes = new byte[(int) target.length()];
            DataInputStream inputStream = new DataInputStream(new FileInputStream(target));
            try {
                inputStream.readFully(bytes);
            } finally {
                inputStream.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            bytes = null;
        }

        return bytes;
    }

    public static boolean write(byte[] data, String parent, String file) {

        File targetFile;

        if (parent == null || file == null) return false;
        File targetDir = new File(parent);
        // Missing directories are created first; if mkdirs fails, nothing is written.
        if (!targetDir.exists())
            if (!targetDir.mkdirs())
                return false;

        targetFile = new File(targetDir, file);
        // An existing file is removed before writing, so the new data replaces it.
        if (targetFile.exists())
            targetFile.delete();

        Exception error = null;
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(targetFile);
            outputStream.write(data);
        } catch (Exception ex) {
            error = ex;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception exception) {
                // A failed close only counts as an error when the write itself succeeded
                if (error == null) {
                    error = exception;
                }
            }
        }

        // True only when the stream opened, wrote all of data and closed without error; null data
        // fails inside the try and gives false.
        return error == null;
    }

    public static boolean write(byte[] data, File target) {
        // target must have a parent directory, since getParentFile is dereferenced. The mkdirs
        // result is not checked, so a folder that could not be made surfaces as an exception from
        // FileOutputStream, which is logged and returned as false.
        if (target.getParentFile().exists()) {
            if (target.exists()) {
                target.delete();
            }
        } else {
            target.getParentFile().mkdirs();
        }
        try {
            OutputStream outputStream = new FileOutputStream(target);
            try {
                outputStream.write(data);
            } finally {
                outputStream.close();
            }
            return true;
        } catch (Exception ex) {
            Log.v("kaFileManager", "Error writing file", ex);
        }

        return false;
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /* Checks if external storage is available to at least read */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static String getExternalRootDir(Context context, FilePermission permission) {
        if (isExternalStorageWritable()) {
            // Private maps to the app-specific external files directory and Public to the shared
            // external storage root; a null permission gives null.
            if (permission == FilePermission.Private) {
                return context.getExternalFilesDir(null).toString();
            } else if (permission == FilePermission.Public) {
                return Environment.getExternalStorageDirectory().toString();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public static String getInternalRootDir(Context context) {
        return context.getFilesDir().toString();
    }

    public static File getAvailableStorageDir(Context context, FilePermission permission) {
        // Falls back to the internal files directory when external storage is not mounted, when
        // the app-specific external directory is unavailable, or when permission is null.
        if (FileManager.isExternalStorageWritable()) {
            if (permission == FilePermission.Private) {
                if (context.getExternalFilesDir(null) != null) {
                    return context.getExternalFilesDir(null);
                }
            } else if (permission == FilePermission.Public) {
                return Environment.getExternalStorageDirectory();
            }
        }
        return context.getFilesDir();
    }
}
