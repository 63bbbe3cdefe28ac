/*
 * Forwards network-type changes to a bandwidth meter: id 0 calls DefaultBandwidthMeter.a and any
 * other id calls ExperimentalBandwidthMeter.a, each with the meter and the new type.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter;

public final class BandwidthNetworkListener implements NetworkTypeObserver.Listener {
    public final int id;

    /**
     * Must be a DefaultBandwidthMeter when id is 0 and an ExperimentalBandwidthMeter otherwise, or
     * the cast in onNetworkTypeChanged throws ClassCastException.
     */
    public final Object meter;

    public BandwidthNetworkListener(final Object meter, final int n) {
        this.id = n;
        this.meter = meter;
    }

    @Override
    public final void onNetworkTypeChanged(final int n) {
        switch (this.id) {
            case 0:
                DefaultBandwidthMeter.a((DefaultBandwidthMeter)this.meter, n);
                return;
            default:
                ExperimentalBandwidthMeter.a((ExperimentalBandwidthMeter)this.meter, n);
        }
    }
}
