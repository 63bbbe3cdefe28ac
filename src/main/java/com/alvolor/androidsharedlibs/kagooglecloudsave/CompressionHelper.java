/*
 * Converts between strings and a GZIP-compressed, Base64-encoded text form: compress gzips the
 * UTF-8 bytes and encodes them as Base64 text, and decompress reverses both steps back to raw
 * bytes. Both return null if any step throws.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressionHelper {

  /**
   * Compress a string
   * @param str the string to compress
   * @return String compressed Base64 GZIPped
   */
  public static String compress(String str) {
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      Base64OutputStream b64os = new Base64OutputStream(bos, Base64.DEFAULT);
      // GZIP writes into the Base64 stream, which writes into the byte buffer, so the compressed
      // output is encoded as it is produced.
      GZIPOutputStream gzip = new GZIPOutputStream(b64os);
      gzip.write(str.getBytes("UTF-8"));
      // gzip is closed first so it writes its trailer, then the Base64 stream so it flushes its
      // final encoded block; the reverse order would cut the output short.
      gzip.close();
      b64os.close();
      return new String(bos.toByteArray(), "UTF-8");
    } catch (Exception e) {
      e.getMessage();
      return null;
    }
  }

  /**
   * Decompress Base64 to original bytes
   * @param base64 Base64 encoded GZIPped data
   * @return byte array of uncompressed data
   */
  public static byte[] decompress(String base64) {
    try {
      byte[] gZippedData = Base64.decode(base64, Base64.DEFAULT);
      InputStream is = new ByteArrayInputStream(gZippedData);
      GZIPInputStream gis = new GZIPInputStream(is);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int len;
      // read returns -1 at the end of the gzip data, and each chunk of up to 1024 bytes is copied
      // as it is read.
      while ((len = gis.read(buffer)) != -1) {
        baos.write(buffer, 0, len);
      }
      baos.close();
      gis.close();
      is.close();

      return baos.toByteArray();
    } catch (Exception e) {
      Log.e("CompressionHelper", "Failed to decompress data", e);
      return null;
    }
  }
}
