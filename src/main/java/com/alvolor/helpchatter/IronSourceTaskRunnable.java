package com.alvolor.helpchatter;

import com.ironsource.Ba;
import com.ironsource.Ba$d;
import com.ironsource.J2;

public final class IronSourceTaskRunnable implements Runnable {

    public final int kind;
    public final Ba owner;
    public final J2 eventData;
    public final Long timestamp;

    public IronSourceTaskRunnable(Ba owner, J2 eventData, Long timestamp, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.eventData = eventData;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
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
