/*
 * After the interactive sign-in is canceled, reruns the authentication check with no listener, so
 * any result goes to GoogleManagerV2's registered listeners.
 */
package com.alvolor.sharedlibs.cloudtest.google;

import android.app.Activity;

import com.google.android.gms.tasks.OnCanceledListener;

public final class SignInCanceledListener implements OnCanceledListener {
    public final Activity activity;

    public SignInCanceledListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCanceled() {
        GoogleManagerV2.tryAuthenticate(activity, null);
    }
}
