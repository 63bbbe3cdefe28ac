/*
 * Player event that, when a ListenerSet delivers it, tells a Player.Listener the device volume and
 * mute state captured at construction. Every listener the set invokes it on gets the same two
 * values.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DeviceVolumeChangedEvent implements ListenerSet.Event {
    public final int volume;
    public final boolean muted;

    public DeviceVolumeChangedEvent(int volume, boolean muted) {
        this.volume = volume;
        this.muted = muted;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        boolean isMuted = this.muted;
        ((Player.Listener) obj).onDeviceVolumeChanged(this.volume, isMuted);
    }
}
