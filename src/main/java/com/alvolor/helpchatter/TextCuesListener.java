/*
 * Implements both onCues forms of the ExoPlayer 2 TextOutput; the list form passes this listener
 * and the cue list on to TextOutputHelper.onCues.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.List;

public final class TextCuesListener
implements TextOutput {
    @Override
    public final void onCues(CueGroup cueGroup) {
        DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
    }

    @Override
    public final void onCues(List list) {
        TextOutputHelper.onCues(this, list);
    }
}
