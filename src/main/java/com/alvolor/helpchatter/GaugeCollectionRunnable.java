/*
 * Defers a call into GaugeManager, passing the stored manager, name and process state unchanged.
 */
package com.alvolor.helpchatter;

import com.google.firebase.perf.session.gauges.GaugeManager;
import com.google.firebase.perf.v1.ApplicationProcessState;

public final class GaugeCollectionRunnable implements Runnable {
    public final int kind;
    public final GaugeManager manager;
    public final String name;
    public final ApplicationProcessState state;

    public GaugeCollectionRunnable(GaugeManager manager, String name, ApplicationProcessState state, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.name = name;
        this.state = state;
    }

    @Override
    public final void run() {
        // Kind 0 calls GaugeManager.d. Any other value calls GaugeManager.a with the same three
        // arguments. kind is final, so an instance always takes one branch.
        switch (kind) {
            case 0: {
                GaugeManager manager = this.manager;
                String name = this.name;
                ApplicationProcessState state = this.state;
                GaugeManager.d(manager, name, state);
                break;
            }
            default: {
                GaugeManager manager = this.manager;
                String name = this.name;
                ApplicationProcessState state = this.state;
                GaugeManager.a(manager, name, state);
                break;
            }
        }
    }
}
