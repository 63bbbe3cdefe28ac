/*
 * Runnable that, when run, starts the next queued popup of the activity reached through its owner.
 */
package com.alvolor.wordxbeachandroid.activities;

class PopupQueueRunnable implements Runnable {
    public final PopupQueueActivityHolder owner;

    public PopupQueueRunnable(PopupQueueActivityHolder owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.activity.mPopupQueuer.startQueuedPopup();
    }
}
