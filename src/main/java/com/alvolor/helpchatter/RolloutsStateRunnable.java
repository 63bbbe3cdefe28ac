/*
 * Delivers a RolloutsState to a RolloutsStateSubscriber when run, so the notification can be
 * posted to an executor or handler instead of being made inline.
 */
package com.alvolor.helpchatter;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class RolloutsStateRunnable
  implements Runnable
{
    public final int opcode;
    public final RolloutsState state;
    public final RolloutsStateSubscriber subscriber;
    
    public RolloutsStateRunnable(RolloutsStateSubscriber subscriber, RolloutsState state, int opcode) {
        this.opcode = opcode;
        this.subscriber = subscriber;
        this.state = state;
      
    }

    public final void run() {
        // Both branches make the same onRolloutsStateChanged call, so the opcode does not change
        // behaviour. A null subscriber throws NullPointerException only when run, not at
        // construction.
        switch (this.opcode) {
        case 0: {
            this.subscriber.onRolloutsStateChanged(this.state);
            return;
        }
        default: {
            this.subscriber.onRolloutsStateChanged(this.state);
            return;
        }
        }
    }
}
