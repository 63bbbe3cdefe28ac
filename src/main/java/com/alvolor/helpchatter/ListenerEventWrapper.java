/*
 * One object that can act as an exoplayer2 or media3 listener event, a track-selection dialog
 * callback or an accessibility command, each forwarding the stored target and int value. Only
 * invoke looks at kind. onTracksSelected and perform ignore it and always cast target to one fixed
 * type each.
 */
package com.alvolor.helpchatter;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.ui.TrackSelectionDialogBuilder;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.Map;

public final class ListenerEventWrapper implements AccessibilityViewCommand, ListenerSet.Event, androidx.media3.common.util.ListenerSet.Event, TrackSelectionDialogBuilder.DialogCallback {
    public final int kind;
    public final int value;
    public final Object target;

    /**
     * The parameter order differs from the field order: the second argument becomes value and the
     * third becomes kind.
     */
    public ListenerEventWrapper(Object obj, int i, int i1) {
        this.kind = i1;
        this.target = obj;
        this.value = i;
    }

    @Override
    public void invoke(Object obj) {
        // Kinds 1 and 2 deliver to exoplayer2 listeners and every other kind to media3 ones. In
        // each case target must be the type that case casts it to.
        switch (this.kind) {
            // value goes out as the reason argument next to the state's timeline.
            case 1:
                ((com.google.android.exoplayer2.Player.Listener) obj).onTimelineChanged(((SimpleBasePlayer.State) this.target).timeline, this.value);
                return;
            // value goes out as the reason for the media item transition.
            case 2:
                ((com.google.android.exoplayer2.Player.Listener) obj).onMediaItemTransition((MediaItem) this.target, this.value);
                return;
            case 3:
                androidx.media3.common.SimpleBasePlayer.B((androidx.media3.common.MediaItem) this.target, this.value, (androidx.media3.common.Player.Listener) obj);
                return;
            // Kind 0, kinds of 4 and above, and negative kinds all take this branch.
            default:
                androidx.media3.common.SimpleBasePlayer.W((androidx.media3.common.SimpleBasePlayer.State) this.target, this.value, (androidx.media3.common.Player.Listener) obj);
                return;
        }
    }

    @Override
    public void onTracksSelected(boolean z, Map map) {
        // Whatever the kind, target must be a media3 Player here, and value is passed on with the
        // selection.
        TrackSelectionDialogBuilder.a((androidx.media3.common.Player) this.target, this.value, z, map);
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // Whatever the kind, target must be a SideSheetBehavior, and the command result is
        // returned unchanged.
        return com.google.android.material.sidesheet.SideSheetBehavior.a((SideSheetBehavior) this.target, this.value, view, commandArguments);
    }
}
