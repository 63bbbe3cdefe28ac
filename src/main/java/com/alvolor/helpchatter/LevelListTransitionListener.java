/*
 * Runs a LevelListActivity step when a transition finishes, with the step picked by the fixed
 * kind.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.activities.LevelListActivity;
import com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener;

public final class LevelListTransitionListener implements TransitionCompletionListener {

    public final int kind;
    public final LevelListActivity activity;

    public LevelListTransitionListener(LevelListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onTransitionComplete() {
        // Kind 0 opens island select from back and kind 1 from a pressed back. Any other value
        // reports the incoming transition as finished.
        switch (kind) {
            case 0: {
                LevelListActivity.openIslandSelectFromBack(activity);
                break;
            }
            case 1: {
                LevelListActivity.openIslandSelectFromPressedBack(activity);
                break;
            }
            default: {
                LevelListActivity.onTransitionInFinished(activity);
                break;
            }
        }
    }

}
