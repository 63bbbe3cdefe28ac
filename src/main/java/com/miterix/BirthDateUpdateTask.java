package com.miterix;

/**
 * Applies the device's birth date from the backend, in seconds, to the logs still queued and saves
 * the sessions that now hold it.
 */
final class BirthDateUpdateTask implements Runnable {
    public final BirthDateListener listener;
    public final long birthDate;

    BirthDateUpdateTask(BirthDateListener listener, long birthDate) {
        this.listener = listener;
        this.birthDate = birthDate;
    }

    @Override
    public final void run() {
        LogQueue queue = PhoenixCloud.logQueue;
        if (queue != null) {
            queue.remapBirthDate(birthDate);
        }
        listener.sessionMan.save();
    }
}
