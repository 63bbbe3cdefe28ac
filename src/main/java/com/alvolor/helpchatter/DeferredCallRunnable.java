/*
 * Wraps one of fourteen deferred calls in a Runnable. type selects both a target class and a call,
 * and target is cast to that class only when run() executes.
 */
package com.alvolor.helpchatter;

import com.applovin.impl.q3;
import com.chartboost.sdk.impl.qc;

public final class DeferredCallRunnable implements Runnable {
    /**
     * Holds a different kind of object for each type: an instance for most types, and a Class for
     * type 6.
     */
    public final Object target;
    public final int type;

    public DeferredCallRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A target that does not match its type's class throws ClassCastException at run time, not
        // when the task is built.
        switch (this.type) {
            case 0:
                com.vungle.ads.internal.load.i.i((com.vungle.ads.internal.load.i) this.target);
                break;
            case 1:
                com.applovin.impl.i6.p((com.applovin.impl.i6) this.target);
                break;
            case 2:
                com.applovin.impl.n8.c((com.applovin.impl.n8) this.target);
                break;
            case 3:
                ((com.applovin.impl.o5) this.target).e();
                break;
            case 4:
                ((q3) this.target).notifyDataSetChanged();
                break;
            case 5:
                qc.a((qc) this.target);
                break;
            case 6:
                com.ironsource.rb.c((Class) this.target);
                break;
            case 7:
                com.chartboost.sdk.impl.rl.l((com.chartboost.sdk.impl.rl) this.target);
                break;
            case 8:
                ((com.applovin.impl.u2) this.target).notifyDataSetChanged();
                break;
            case 9:
                com.ironsource.sdk.controller.v.c((com.ironsource.sdk.controller.v) this.target);
                break;
            case 10:
                com.vungle.ads.internal.v2.a((com.vungle.ads.internal.v2) this.target);
                break;
            case 11:
                // Type 11 passes the constant true together with the target.
                com.vungle.ads.internal.ui.z.a(true, (com.vungle.ads.internal.ui.z) this.target);
                break;
            case 12:
                com.ironsource.ze.d((com.ironsource.ze) this.target);
                break;
            // Type 13 and any other value, including negatives, reach zk.a.
            default:
                com.chartboost.sdk.impl.zk.a((com.chartboost.sdk.impl.zk) this.target);
                break;
        }
    }
}
