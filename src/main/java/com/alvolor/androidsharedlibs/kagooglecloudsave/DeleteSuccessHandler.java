/*
 * Success callback for a snapshot delete task that ignores the returned string and completes the
 * per-call listener with a DeleteResult, whose value is true.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import com.google.android.gms.tasks.OnSuccessListener;
import com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces.OnCompletionListener;

class DeleteSuccessHandler implements OnSuccessListener<String> {

    private final OnCompletionListener listener;

    DeleteSuccessHandler(OnCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String s) {
        DeleteResult result = new DeleteResult();
        listener.onComplete(result);
    }
}
