package com.alvolor.helpchatter;

import com.ironsource.Ba;
import com.ironsource.Ba$d;
import com.ironsource.J2;
import com.ironsource.Va;

/**
 * Two merged tasks. Built with a Va target, mode 0 runs j on the target and any other value runs g. Built with an
 * owner, kind 0 runs Ba.b and any other value Ba$d.c. It runs on whatever thread executes it.
 */
public final class IronSourceTaskRunnable implements Runnable {

    public final int kind;
    public final Ba owner;
    public final J2 eventData;
    public final Long timestamp;
    public final int mode;
    public final Va target;

    public IronSourceTaskRunnable(Ba owner, J2 eventData, Long timestamp, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.eventData = eventData;
        this.timestamp = timestamp;
        this.mode = 0;
        this.target = null;
    }

    public IronSourceTaskRunnable(Va target, int mode) {
        this.mode = mode;
        this.target = target;
        this.kind = 0;
        this.owner = null;
        this.eventData = null;
        this.timestamp = null;
    }

    @Override
    public final void run() {
        if (target != null) {
            switch (mode) {
                case 0:
                    Va.j(target);
                    return;
                default:
                    Va.g(target);
                    return;
            }
        }
        switch (kind) {
            case 0: {
                J2 eventData = this.eventData;
                Long timestamp = this.timestamp;
                Ba.b(owner, eventData, timestamp);
                break;
            }
            default: {
                J2 eventData = this.eventData;
                Long timestamp = this.timestamp;
                Ba$d.c(owner, eventData, timestamp);
                break;
            }
        }
    }

}
