/*
 * Runnable that passes a Room tracking LiveData to one of two static RoomTrackingLiveData methods:
 * kind 0 selects b and any other value selects a. The LiveData is fixed at construction, so every
 * run acts on the same instance.
 */
package com.alvolor.helpchatter;

import androidx.room.RoomTrackingLiveData;

public final class TrackingLiveDataRunner implements Runnable {

    public final int kind;
    public final RoomTrackingLiveData liveData;

    public TrackingLiveDataRunner(RoomTrackingLiveData roomTrackingLiveData, int i) {
        this.kind = i;
        this.liveData = roomTrackingLiveData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                RoomTrackingLiveData.b(this.liveData);
                return;
            default:
                RoomTrackingLiveData.a(this.liveData);
                return;
        }
    }
}
