/*
 * Wraps one target object and a mode code so that a single Runnable type can carry several
 * unrelated deferred actions, each run on the target when run is called. run casts the target to
 * the type its mode expects, so a mismatched pair fails with ClassCastException at run time, not
 * at construction. Besides its two final fields the instance keeps no state; everything it changes
 * lives in the target or in static singletons such as PhoenixCloud and KaUserConsentManager.
 */
package com.alvolor.helpchatter;

import android.util.Log;
import android.view.View;


import com.alvolor.sharedlibs.userConsent.KaUserConsentManager;
import com.alvolor.wordxbeachandroid.core.SequentialInitializationManager;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.managers.PuzzleTransitionManager;
import com.cynovik.KoreHashMap;
import com.miterix.EventBuilder;
import com.miterix.InternalPools;
import com.miterix.PhoenixCloud;
import com.miterix.Schema;

import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Runnable that performs one of several deferred actions on its target, selected by mode.
 */
public final class DelegatingRunnable implements Runnable {

    /**
     * Picks the branch in run; only 0, 3, 4, 15, 21 and 24 have one, and the matching target type
     * must be passed alongside.
     */
    public final int mode;
    public final Object target;

    public DelegatingRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any mode not listed does nothing; the modes on ad and media SDK internals are in
        // DelegatingRunnableInternals, out of the build.
        switch (this.mode) {
            case 0:
                ((Future) this.target).cancel(false);
                return;
            case 3:
                KATextView.reapplyStyle((KATextView) this.target);
                return;
            case 4:
                JSONObject json = (JSONObject) this.target;
                try {
                    // getBoolean throws when the key is absent or not a boolean, and the catch
                    // below then leaves the consent state as it was.
                    boolean hasOptedOut = json.getBoolean("hasOptedOut");
                    if (hasOptedOut) {
                        KaUserConsentManager.getInstance().permanentlyOptOutUser();
                    } else {
                        KaUserConsentManager.getInstance().setToDefault();
                    }
                } catch (Exception e) {
                    // Nothing to do
                }
                return;
            case 15:
                EventBuilder event = (EventBuilder) this.target;
                // A null logQueue makes debug builds fail fast, while other builds drop the event
                // with no trace.
                if (PhoenixCloud.logQueue == null) {
                    if (PhoenixCloud.isDebug()) {
                        throw new RuntimeException("Phoenix not yet initialized");
                    }
                    return;
                }
                if ((event == null || event.getEventName() == null) && PhoenixCloud.isDebug()) {
                    throw new RuntimeException("event name is empty");
                }
                if (PhoenixCloud.localCollectionDisabled) {
                    if (PhoenixCloud.isDebug()) {
                        Log.v("PhoenixCloud", "Discarding log event : " + event.getEventName() + ",local collection has been disabled");
                        return;
                    }
                    return;
                }
                // The session's event counter advances once for each event that gets this far;
                // events dropped above never advance it.
                KoreHashMap makeEvent = Schema.makeEvent(event, PhoenixCloud.sessionMan.incrementEventCount());
                // Attribute and dimension maps go back to InternalPools only after
                // Schema.makeEvent has been called with the event, and never for a template event,
                // which keeps its maps.
                if (!event.isTemplate()) {
                    InternalPools.maybeReturn(event.getAttributes());
                    InternalPools.maybeReturn(event.getDimensions());
                }
                PhoenixCloud.logQueue.receive(makeEvent);
                return;
            case 21:
                PuzzleTransitionManager puzzleTransitionManager = (PuzzleTransitionManager) this.target;
                // When parentView.get() yields null the transition is skipped and nothing else
                // happens.
                View view = (View) puzzleTransitionManager.parentView.get();
                if (view != null) {
                    puzzleTransitionManager.playTransitionIn(view, null);
                }
                return;
            case 24:
                SequentialInitializationManager manager = (SequentialInitializationManager) this.target;
                // Only the call that flips taskFinished from false to true goes on; any later call
                // returns while the flag stays true, so the index moves once per flip.
                if (!manager.taskFinished.compareAndSet(false, true)) {
                    return;
                }
                // The index is bumped before runNextTask is called.
                manager.currentIndex.getAndIncrement();
                manager.runNextTask();
                return;
        }
    }
}
