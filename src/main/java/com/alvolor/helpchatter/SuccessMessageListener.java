package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.managers.SuccessMessageManager;

/**
 * Reacts to game events for a SuccessMessageManager. Kind 0 handles the animate-out event and kind
 * 1 handles puzzle completion, according to the existing comments. Both kinds read state off the
 * manager at event time rather than copying it when constructed.
 */
public final class SuccessMessageListener implements EventListener {
    public final int kind;
    public final SuccessMessageManager manager;

    public SuccessMessageListener(SuccessMessageManager successMessageManager, int kind) {
        this.kind = kind;
        this.manager = successMessageManager;
    }

    @Override // com.alvolor.sharedlibs.event.EventListener
    public final void onEvent(Event event) {
        SuccessMessageManager manager = this.manager;
        switch (this.kind) {
            case 0:
                // Animate-out: hide the message view and stop listening.
                ((View) manager.viewReference.get()).setVisibility(View.GONE);
                // Removing this same instance means the animate-out handling runs once per
                // registration; another event needs the listener added again.
                EagerEventDispatcher.removeListener(com.alvolor.wordxbeachandroid.R.string.event_animate_out, this);
                return;
            default:
                // Puzzle complete: show the message when allowed.
                if (manager.viewReference != null && !manager.isShowing
                        && GameHandler.sharedInstance().shouldAnimateSuccessMessage() && manager.isEnabled) {
                    // Since isShowing must be false to get here, a second completion event while a
                    // message is showing does not start another.
                    manager.showMessage();
                }
                return;
        }
    }
}
