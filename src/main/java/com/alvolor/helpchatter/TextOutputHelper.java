/*
 * Provides a static onCues that takes a TextOutput and a cue list and performs no action with
 * them.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.text.TextOutput;

import java.util.List;

public abstract class TextOutputHelper {
    public static void onCues(TextOutput textOutput, List list) {
    }
}
