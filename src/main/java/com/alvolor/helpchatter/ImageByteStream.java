/*
 * Holds a bitmap compressed into an in-memory byte buffer, either as PNG at quality 100 or as JPEG
 * at quality 90. The factories decode a string or a content Uri into a bitmap, compress it through
 * a constructor and recycle the source bitmap. toDataUri turns the buffer into a data URI, or
 * returns the stored filePath when one is set.
 */
package com.alvolor.helpchatter;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class ImageByteStream extends ByteArrayOutputStream {
   public String filePath;
   public Bitmap.CompressFormat format;
   public int quality;

   /**
    * The bytes are written in the format passed in. Only JPEG changes the recorded format and the
    * quality; any other format records PNG and is written at quality 100.
    */
   public ImageByteStream(Bitmap bitmap, Bitmap.CompressFormat compressFormat) {
      this.format = Bitmap.CompressFormat.PNG;
      this.quality = 100;
      if (compressFormat.equals(Bitmap.CompressFormat.JPEG)) {
         this.format = Bitmap.CompressFormat.JPEG;
         this.quality = 90;
      }

      bitmap.compress(compressFormat, this.quality, this);
   }

   public ImageByteStream(Bitmap bitmap, String extension) {
      this.format = Bitmap.CompressFormat.PNG;
      this.quality = 100;
      // Matching is exact and case-sensitive. "jpg" or "jpeg" choose JPEG, while "JPG" or any
      // other text falls back to PNG.
      if (extension.equals("jpg") || extension.equals("jpeg")) {
         this.format = Bitmap.CompressFormat.JPEG;
         this.quality = 90;
      }

      bitmap.compress(this.format, this.quality, this);
   }

   public static ImageByteStream fromPath(String path, String extension) {
      Bitmap bitmap = ImageUtilities.getInstance().decodeBase64Image(path);
      if (bitmap != null) {
         try {
            ImageByteStream stream = new ImageByteStream(bitmap, extension);
            bitmap.recycle();
            // Storing the input string as filePath makes toDataUri return it unchanged instead of
            // encoding the buffer.
            stream.filePath = path;
            return stream;
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }

      return null;
   }

   public static ImageByteStream fromUri(Uri uri, ContentResolver resolver, String extension) {
      if (uri == null) {
         return null;
      }

      Bitmap bitmap = ImageUtilities.getInstance().uriToBitmap(uri, resolver);
      if (bitmap != null) {
         try {
            ImageByteStream stream = new ImageByteStream(bitmap, extension);
            bitmap.recycle();
            return stream;
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }

      return null;
   }

   /**
    * Bounds use the buffer's capacity, not the written count. For example, with a 32-byte buffer,
    * copyRange(10, 40) returns bytes 10 to 31, and copyRange(32, 40) returns null.
    */
   public byte[] copyRange(int from, int to) {
      byte[] range;
      if (from >= this.buf.length) {
         range = null;
      } else if (to <= this.buf.length) {
         range = Arrays.copyOfRange(this.buf, from, to);
      } else {
         byte[] buffer = this.buf;
         range = Arrays.copyOfRange(buffer, from, buffer.length);
      }

      return range;
   }

   /**
    * Returns the internal array itself, including unused capacity past the written count.
    */
   public byte[] getBuffer() {
      return this.buf;
   }

   /**
    * Closing a ByteArrayOutputStream has no effect, so the bytes stay readable and only filePath
    * is cleared.
    */
   public void release() throws IOException {
      this.filePath = null;
      this.close();
   }

   public int bufferLength() {
      return this.buf.length;
   }

   public String toDataUri() {
      String uri = this.filePath;
      if (uri != null && !uri.isEmpty()) {
         uri = this.filePath;
      } else {
         StringBuilder builder;
         if (this.format.equals(Bitmap.CompressFormat.JPEG)) {
            builder = MiscHelpers.newBuilder("data:image/jpeg;base64,");
         } else {
            builder = MiscHelpers.newBuilder("data:image/png;base64,");
         }

         // Only the first count bytes are encoded. Flag 0 is Base64.DEFAULT, which wraps the
         // output with line breaks.
         builder.append(Base64.encodeToString(this.buf, 0, this.count, 0));
         uri = builder.toString();
      }

      return uri;
   }
}
