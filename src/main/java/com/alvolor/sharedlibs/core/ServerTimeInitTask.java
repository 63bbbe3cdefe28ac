/*
 * A Callable that starts the shared server time handler. SmurfApplication hands it to
 * Dispatcher.invokeNextFrame instead of calling it inline in onCreate.
 */
package com.alvolor.sharedlibs.core;

import java.util.concurrent.Callable;

public final class ServerTimeInitTask implements Callable {
    @Override
    public Object call() {
        EagerServerTimeHandler.init();
        return null;
    }
}
