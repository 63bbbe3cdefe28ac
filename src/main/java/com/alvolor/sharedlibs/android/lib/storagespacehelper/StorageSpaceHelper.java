/*
 * Reports free bytes on the external and internal data volumes by multiplying StatFs available
 * blocks by block size; the external volume is only read when isExternalStorageAvailable sees the
 * mounted state.
 */
package com.alvolor.sharedlibs.android.lib.storagespacehelper;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageSpaceHelper {

    public static long getAvailableExternalStorageBytes()
    {
        // Stays 0 when external storage is not mounted, so callers cannot tell unmounted from
        // full.
        long totalSpaceInBytes = 0;
        if (isExternalStorageAvailable())
        {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();

            // For example 1,000 available blocks of 4,096 bytes gives 4,096,000 bytes; long
            // arithmetic keeps large volumes from overflowing.
            totalSpaceInBytes = availableBlocks * blockSize;
        }

        return totalSpaceInBytes;
    }

    public static long getAvailableInternalStorageBytes()
    {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();

        return availableBlocks * blockSize;
    }

    public static boolean isExternalStorageAvailable()
    {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
