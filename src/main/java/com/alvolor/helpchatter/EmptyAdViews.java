/*
 * Supplies ad overlay views as an empty immutable list whatever provider is given; adding to the
 * returned list throws.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.common.collect.ImmutableList;

import java.util.List;

public abstract class EmptyAdViews {
  public static List emptyAdList(AdViewProvider adViewProvider) {
    return ImmutableList.of();
  }
}
