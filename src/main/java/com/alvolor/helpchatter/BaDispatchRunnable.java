/*
 * Defers a static call that takes a Ba target and two arguments so it can run later as a Runnable.
 * Type 0 calls Ba.d and any other value calls Ba$d.b.
 */
package com.alvolor.helpchatter;

import com.ironsource.Ba;
import com.ironsource.Ba$d;
import com.ironsource.J2;

public final class BaDispatchRunnable implements Runnable {

    // Selects which static dispatch is invoked
    public final int type;
    public final Ba target;
    public final J2 primaryArgument;
    public final com.ironsource.d3 secondaryArgument;

    public BaDispatchRunnable(Ba target, J2 primaryArgument, com.ironsource.d3 secondaryArgument, int type) {
        this.type = type;
        this.target = target;
        this.primaryArgument = primaryArgument;
        this.secondaryArgument = secondaryArgument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                Ba.d(this.target, this.primaryArgument, this.secondaryArgument);
                return;
            // Every type other than 0 reaches Ba$d.b, with the same three stored values passed in
            // the same order.
            default:
                Ba$d.b(this.target, this.primaryArgument, this.secondaryArgument);
                return;
        }
    }
}
