/*
 * Receives the outcome of a PixelCopy request and forwards it, together with the held bitmap and
 * Kotlin callback, to the static method a on j.
 */
package com.alvolor.helpchatter;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import kotlin.jvm.functions.Function1;

public final class PixelCopyCallback
  implements PixelCopy.OnPixelCopyFinishedListener
{
  public final Function1 callback;
  public final Bitmap bitmap;
  
  public PixelCopyCallback(Bitmap bitmap, Function1 callback){
    this.callback = callback;
    this.bitmap = bitmap;
  }

  /**
   * result is the PixelCopy status code and is passed on without being checked, so the receiver
   * must handle failure codes itself.
   */
  public final void onPixelCopyFinished(int result) {
    com.vungle.ads.internal.util.j.a(this.callback, this.bitmap, result);
  }
}
