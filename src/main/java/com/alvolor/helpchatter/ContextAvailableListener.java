/*
 * Bridges an activity's context-available callback to one of two static hooks: mode 0 calls
 * ComponentActivity.a, and any other mode calls FragmentActivity.d.
 */
package com.alvolor.helpchatter;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;

public final  class ContextAvailableListener implements OnContextAvailableListener {
    public final int mode;
    public final ComponentActivity activity;

    public ContextAvailableListener(ComponentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        switch (mode) {
            case 0:
                ComponentActivity.a(activity, context);
                return;
            default:
                // This branch casts the stored activity to FragmentActivity, so it needs one. A
                // plain ComponentActivity fails here with ClassCastException rather than at
                // construction.
                FragmentActivity.d((FragmentActivity) activity, context);
                return;
        }
    }
}
