/*
 * Defers one of two static calls on wh, picked by an integer opcode, so that a target and a
 * runnable can be handed to anything that accepts a Runnable.
 */
package com.alvolor.helpchatter;

public final class ComponentRunnable
  implements Runnable
{
    public final int opcode;
    public final com.bytedance.sdk.component.kj.pcc.wh target;
    public final Runnable runnable;
    
    public ComponentRunnable(com.bytedance.sdk.component.kj.pcc.wh target, Runnable runnable, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.runnable = runnable;
    }

    public final void run() {
        // Only opcode 0 selects b; every other value, negatives included, goes to c.
        switch (this.opcode) {
        case 0: {
            com.bytedance.sdk.component.kj.pcc.wh.b(this.target, this.runnable);
            return;
        }
        default: {
            com.bytedance.sdk.component.kj.pcc.wh.c(this.target, this.runnable);
            return;
        }
        }
    }
}
