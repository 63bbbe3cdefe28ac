/*
 * Builds file paths: resolvePath passes the directory and key to joinPath, which returns new
 * File(dir, name).getPath(), so "cache" and "a.bin" give "cache/a.bin"; the zzgan and zzgar
 * arguments never change the result.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzgan;
import com.google.android.gms.internal.ads.zzgar;

import java.io.File;

public abstract class FilePaths {
  public static String resolvePath(zzgan fileState, File cacheDir, String key) {
    return joinPath(cacheDir, key, zzgar.zza);
  }

  public static String joinPath(File fileState, String cacheDir, zzgar key) {
    return new File(fileState, cacheDir).getPath();
  }
}
