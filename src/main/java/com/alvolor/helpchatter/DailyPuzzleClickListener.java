/*
 * Turns a click into a call to one of the activity's static forwarders, chosen by taskId and given
 * the activity and the clicked view.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.activities.DailyPuzzleActivityUpdated;

public final class DailyPuzzleClickListener implements View.OnClickListener {

    public final int taskId;
    public final DailyPuzzleActivityUpdated activity;

    public DailyPuzzleClickListener(DailyPuzzleActivityUpdated activity, int taskId) {
        this.taskId   = taskId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Id 2 and every other id outside 0 and 1, negatives included, call the same
        // reveal-with-location forwarder.
        switch (taskId) {
            case 0:
                DailyPuzzleActivityUpdated.forwardSetupButtonListeners(activity, view);
                break;
            case 1:
                DailyPuzzleActivityUpdated.invokeCreateClick(activity, view);
                break;
            case 2:
                DailyPuzzleActivityUpdated.forwardRevealWithLocationPopup(activity, view);
                break;
            default:
                DailyPuzzleActivityUpdated.forwardRevealWithLocationPopup(activity, view);
        }
    }
}
