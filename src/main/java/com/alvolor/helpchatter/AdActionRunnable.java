/*
 * Defers one of four static calls on a target object so it can be posted as a Runnable. The type
 * code fixed at construction picks the call each time run executes.
 */
package com.alvolor.helpchatter;

public final class AdActionRunnable implements Runnable {

    // Selects which static action is invoked on the target
    public final int type;
    public final com.ironsource.za target;

    public AdActionRunnable(com.ironsource.za target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                com.ironsource.za.i(this.target);
                return;
            case 1:
                com.ironsource.za.j(this.target);
                return;
            case 2:
                com.ironsource.za.g(this.target);
                return;
            // Any type other than 0, 1 or 2, negatives included, falls through to the s call.
            default:
                com.ironsource.za.s(this.target);
                return;
        }
    }
}
