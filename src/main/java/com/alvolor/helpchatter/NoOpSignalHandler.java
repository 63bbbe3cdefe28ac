/*
 * A SignalHandler that takes no action when any signal arrives.
 */
package com.alvolor.helpchatter;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class NoOpSignalHandler implements SignalHandler {
    @Override // sun.misc.SignalHandler
    public final void handle(Signal signal) {
    }
}
