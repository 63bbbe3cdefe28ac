package com.alvolor.androidsharedlibs.kagooglecloudsave;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces.OnCompletionListener;

/**
 * Adapts an OnFailureListener to an OnCompletionListener by passing the exception to onFail,
 * unchanged. The raw listener type lets one class serve any result type.
 */
class FailureForwarder implements OnFailureListener {

    private final OnCompletionListener listener;

    public FailureForwarder(OnCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        listener.onFail(e);
    }
}
