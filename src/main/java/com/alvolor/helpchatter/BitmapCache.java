/*
 * Process-wide bitmap cache keyed by string, shared through getInstance. The cache field starts
 * null, so createCache must run before getBitmap or putBitmap; clear tolerates the null.
 */
package com.alvolor.helpchatter;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache {
  public LruCache<String, Bitmap> cache;

  public static class InstanceHolder {
    public static final BitmapCache INSTANCE = new BitmapCache();
  }

  public Bitmap getBitmap(String str) {
    return cache.get(str);
  }

  public void clear() {
    LruCache<String, Bitmap> lruCache = this.cache;
    if (lruCache != null) {
      lruCache.evictAll();
    }
  }

  public void putBitmap(String str, Bitmap bitmap) {
    // An existing entry is never replaced, so a second put under the same key keeps the first
    // bitmap.
    if (getBitmap(str) == null) {
      this.cache.put(str, bitmap);
    }
  }

  public static BitmapCache getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public void createCache() {
    // Use an eighth of the maximum heap, measured in kilobytes.
    this.cache = new LruCache<String, Bitmap>(((int) (Runtime.getRuntime().maxMemory() / 1024)) / 8) {

      @Override

      public int sizeOf(String str, Bitmap bitmap) {
        // Sizes are in kilobytes to match the capacity unit: a 100×100 ARGB_8888 bitmap is 40,000
        // bytes and counts as 39.
        return bitmap.getByteCount() / 1024;
      }
    };
  }
}
