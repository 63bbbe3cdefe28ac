package com.alvolor.helpchatter;

import android.content.Intent;

import com.alvolor.wordxbeachandroid.activities.DailyPuzzleActivityUpdated;
import com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener;

/**
 * One object serves many single-method callback interfaces. Where methods share a name, `kind`
 * picks the branch, and `receiver` and `payload` are cast to the types that branch needs. A wrong
 * pairing fails with ClassCastException only when the callback fires. The callbacks on SDK
 * internals are in CallbackDispatcherInternals, out of the build.
 */
public final class CallbackDispatcher
    implements TransitionCompletionListener {
    /**
     * Read by onTransitionComplete().
     */
    public final int kind;
    public final Object receiver;
    public final Object payload;

    /**
     * Nothing is checked here. Matching `kind` to the receiver and payload types is up to the
     * caller.
     */
    public CallbackDispatcher(int kind, Object receiver, Object payload) {
        this.kind = kind;
        this.receiver = receiver;
        this.payload = payload;
    }

    /**
     * Kind 7 runs the back-button path.
     */
    @Override
    public void onTransitionComplete() {
        switch (kind) {
            case 7:
                DailyPuzzleActivityUpdated.invokeBackButton((DailyPuzzleActivityUpdated) receiver, (Intent) payload);
                return;
            // The daily puzzle information screen's kinds (it now runs them as lambdas) are in
            // CallbackDispatcherInternals, out of the build.
        }
    }
}
