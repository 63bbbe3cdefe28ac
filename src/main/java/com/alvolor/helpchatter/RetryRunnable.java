/*
 * A Runnable that calls the instance method c() on its retry component when kind is 0, and the
 * static c.c(component) for any other kind.
 */
package com.alvolor.helpchatter;

import com.mbridge.msdk.config.component.common.network.retry.c;

public final class RetryRunnable implements Runnable {

    public final int kind;
    public final c retryComponent;

    public RetryRunnable(c retryComponent, int kind) {
        this.kind = kind;
        this.retryComponent = retryComponent;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                retryComponent.c();
                break;
            default:
                c.c(retryComponent);
                break;
        }
    }
}
