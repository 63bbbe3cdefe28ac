/*
 * Cue hook with an empty body; the output and the cue list are ignored.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.text.TextOutput;

import java.util.List;

public abstract class TextOutputHelper2 {
    public static void onCues(TextOutput textOutput, List list) {
    }
}
