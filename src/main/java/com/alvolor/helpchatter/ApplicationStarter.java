/*
 * Runs one Application start-up step when executed, chosen by kind: 0 calls setup() on the
 * instance, 1 calls the static initializeAfterGameHandler, and any other value calls the static
 * finishLoadingInMain.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.core.Application;

public final class ApplicationStarter implements Runnable {

    // fields
    public final Application application;
    public final int kind;

    // constructor
    public ApplicationStarter(Application application, int kind) {
        this.kind = kind;
        this.application = application;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                application.setup();
                return;
            case 1:
                Application.initializeAfterGameHandler(application);
                return;
            // Negative values and anything above 1 land here too.
            default:
                Application.finishLoadingInMain(application);
        }
    }
}
