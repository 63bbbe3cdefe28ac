package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.systems.config.ConfigHandler;

/**
 * Kind 14 is the config refresh that ConfigHandler.startUpdateInterval posts: when the interval
 * has passed it asks the server for a newer config and posts itself again for the next interval.
 * The kinds on ironSource's internals are in TaskRunnableInternals, out of the build.
 */
public final class TaskRunnable implements Runnable {

    public final ConfigHandler target;
    public final int kind;

    public TaskRunnable(ConfigHandler target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 14) {
            target.retrieveRemoteData();
            target.startUpdateInterval();
        }
    }
}
