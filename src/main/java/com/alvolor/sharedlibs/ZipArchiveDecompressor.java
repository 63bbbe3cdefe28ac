/*
 * Extracts a zip file into a destination folder and reports the outcome through its return value.
 * When a listener is set, it is also called before returning. A missing source, an entry that
 * resolves outside the destination, or an IOException while reading or writing leads to the
 * failure callback and false. Files extracted before the error stay in place.
 */
package com.alvolor.sharedlibs;

import com.alvolor.sharedlibs.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipArchiveDecompressor {
    public ZipArchiveDecompressorListener listener = null;

    public boolean decompress(String fromLocation, String toLocation) {
        FileInputStream inputStream;

        try {
            inputStream = new FileInputStream(fromLocation);
        }
        catch (FileNotFoundException e) {
            if (listener != null) {
                listener.zipArchiveDecompressorDidFailToDecompress(fromLocation, toLocation);
            }
            return false;
        }

        File folder = new File(toLocation);
        // The destination is created up front, so an archive with no entries still leaves an empty
        // folder behind.
        if(! folder.isDirectory()) {

            folder.mkdirs();
        }

        ZipInputStream zipStream = new ZipInputStream(inputStream);

        try {
            ZipEntry zipEntry = null;
            while ((zipEntry = zipStream.getNextEntry()) != null) {
                Log.v("Decompress", "Unzipping " + zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    String dirstr = zipEntry.getName();
                    // entryFile throws for names such as ../x that resolve outside toLocation, and
                    // the catch below reports that as a failure.
                    File dirFile = entryFile(toLocation, dirstr);
                    if (!dirFile.isDirectory()) {
                        dirFile.mkdirs();
                    }
                } else {

                    File outFile = entryFile(toLocation, zipEntry.getName());
                    File parentDir = outFile.getParentFile();
                    if (parentDir != null && !parentDir.isDirectory()) {
                        parentDir.mkdirs();
                    }
                    // The output stream is closed in finally so an error during the copy does not
                    // leave it open; bytes are copied one read at a time.
                    FileOutputStream fout = new FileOutputStream(outFile);
                    try {
                        int c;
                        while ((c = zipStream.read()) != -1) {
                            fout.write(c);
                        }
                    } finally {
                        fout.close();
                    }
                    zipStream.closeEntry();

                    Log.v("Decompress", "Unzipped " + zipEntry.getName());
                }
            }
            zipStream.close();
        }
        catch (IOException e) {
            // This handler receives entryFile rejections as well as read and write errors, and an
            // error while closing is ignored so the listener is still told.
            try {
                zipStream.close();
            } catch (IOException ignored) {
            }
            if (listener != null) {
                listener.zipArchiveDecompressorDidFailToDecompress(fromLocation, toLocation);
            }
            return false;
        }

        if (listener != null) {
            // The success callback fires only after every entry has been written and the zip
            // stream closed.
            listener.zipArchiveDecompressorDidDecompress(fromLocation, toLocation);
        }

        return true;
    }

    /**
     * Same containment check as in ZipArchive: the canonical target must equal the base or sit
     * under the base plus a separator, so /data/outside/y is rejected for base /data/out.
     */
    private static File entryFile(String toLocation, String entryName) throws IOException {
        File base = new File(toLocation).getCanonicalFile();
        File target = new File(toLocation + File.separator + entryName).getCanonicalFile();
        String basePath = base.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        if (!target.equals(base) && !target.getPath().startsWith(basePath)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
        return target;
    }

    public interface ZipArchiveDecompressorListener {
        void zipArchiveDecompressorDidDecompress(String fromLocation, String toLocation);
        void zipArchiveDecompressorDidFailToDecompress(String fromLocation, String toLocation);
    }
}
