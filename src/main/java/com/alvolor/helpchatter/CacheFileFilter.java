/*
 * A FileFilter that hands each accept decision to u6$f.a unchanged.
 */
package com.alvolor.helpchatter;

import com.chartboost.sdk.impl.u6$f;

import java.io.File;
import java.io.FileFilter;

public final class CacheFileFilter
  implements FileFilter
{
  @Override
  public final boolean accept(File file)
  {
    return u6$f.a(file);
  }
}
