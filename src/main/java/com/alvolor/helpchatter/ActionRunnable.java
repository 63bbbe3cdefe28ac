/*
 * Runnable that passes its stored target and argument to one of two static methods on the target's
 * class: kind 0 picks one, and any other kind picks the other.
 */
package com.alvolor.helpchatter;

import com.ironsource.wa;
import com.ironsource.za;

public final class ActionRunnable implements Runnable {

    public final int kind;
    public final za target;
    public final wa argument;

    public ActionRunnable(za target, wa argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> za.c(target, argument);
            default -> za.o(target, argument);
        }
    }
}
