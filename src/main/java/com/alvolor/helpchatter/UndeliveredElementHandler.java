/*
 * Serves as the undelivered-element callback for one element sent through a select on a
 * BufferedChannel.
 */
package com.alvolor.helpchatter;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.BufferedChannelKt;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.selects.SelectInstance;

public final class UndeliveredElementHandler implements Function3 {
    public final Object element;
    public final BufferedChannel channel;
    public final SelectInstance select;

    public UndeliveredElementHandler(BufferedChannel channel, SelectInstance select, Object element) {
        this.element = element;
        this.channel = channel;
        this.select = select;
    }

    @Override
    public final Object invoke(Object cause, Object unused, Object coroutineContext) {
        // The cause and the passed context are cast but not used. The handler uses the select's
        // own context instead.
        Throwable throwable = (Throwable) cause;
        CoroutineContext context = (CoroutineContext) coroutineContext;
        AtomicLongFieldUpdater updater = BufferedChannel.d;
        Symbol closed = BufferedChannelKt.getCHANNEL_CLOSED();
        Object element = this.element;
        // Compares by reference against the channel-closed marker, so only a real element is
        // handed to the channel's onUndeliveredElement handler.
        if (element != closed) {
            OnUndeliveredElementKt.callUndeliveredElement(channel.onUndeliveredElement, element, select.getContext());
        }
        // Always returns Unit, as the Function3 contract requires.
        return Unit.INSTANCE;
    }
}
