/*
 * A one-argument function that cancels its stored ReceiveChannel with the Throwable it receives
 * and returns Unit. Both kind branches do the same thing, so kind does not change the outcome.
 */
package com.alvolor.helpchatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ReceiveChannel;

public final class ChannelCancelAction implements Function1 {
    // Selects which callback this instance runs
    public final int kind;

    public final ReceiveChannel channel;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // A non-Throwable argument makes this cast throw ClassCastException before the
                // channel is touched.
                ChannelsKt.cancelConsumed(this.channel, (Throwable) obj);
                return Unit.INSTANCE;
            default:
                ChannelsKt.cancelConsumed(this.channel, (Throwable) obj);
                return Unit.INSTANCE;
        }
    }

    public ChannelCancelAction(ReceiveChannel receiveChannel, int i) {
        this.kind = i;
        this.channel = receiveChannel;
    }
}
