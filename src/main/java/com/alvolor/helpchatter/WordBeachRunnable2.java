/*
 * A Runnable whose constructor sets kind from the target's type. A WordBeachActivity target gets
 * kind 0 and leads to runShowDimBackground, and an n4 target gets kind 1 and leads to n4.q. The
 * two constructors take flag and value in opposite orders, and run passes them in the order each
 * callee takes.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;

public final class WordBeachRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final float value;
    public final boolean flag;

    public WordBeachRunnable2(com.applovin.impl.n4 target, float value, boolean flag) {
        this.kind = 1;
        this.target = target;
        this.value = value;
        this.flag = flag;
    }

    public WordBeachRunnable2(WordBeachActivity target, boolean flag, float value) {
        this.kind = 0;
        this.target = target;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The activity call takes the flag first and the value second.
                WordBeachActivity.runShowDimBackground((WordBeachActivity) this.target, this.flag, this.value);
                return;
            default:
                // Here value comes before flag, the reverse of the activity call.
                com.applovin.impl.n4.q((com.applovin.impl.n4) this.target, this.value, this.flag);
                return;
        }
    }
}
