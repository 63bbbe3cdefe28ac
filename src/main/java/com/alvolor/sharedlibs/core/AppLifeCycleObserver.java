/*
 * Tracks app-wide foreground changes through an AppLifecycleEventHandler registered with
 * ProcessLifecycleOwner, and turns them into calls on the SmurfApplication. The resumed flag is
 * shared with that handler: it is set on each process ON_RESUME and cleared when an
 * EventTriggerBackground event arrives.
 */
package com.alvolor.sharedlibs.core;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.core.events.EventTriggerBackground;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.utils.Log;

public class AppLifeCycleObserver implements LifecycleObserver, EventListener<EventTriggerBackground> {
    public final AppLifecycleEventHandler lifecycleObserver;
    public SmurfApplication app;
    /**
     * Read and then set by AppLifecycleEventHandler.onResumeApp; when it is already true there,
     * onResumeFromTrueBackground is called.
     */
    public boolean resumed = false;

    public AppLifeCycleObserver() {
        this.lifecycleObserver = new AppLifecycleEventHandler(this);
    }

    /**
     * app must be assigned before the observer is added, because lifecycle callbacks dereference
     * observer.app and adding an observer can deliver the current state at once.
     */
    public void initialize(SmurfApplication app)
    {
        this.app = app;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
        EagerEventDispatcher.addListener(R.string.event_trigger_background, this);
    }

    @Override
    public void onEvent(@NonNull EventTriggerBackground event) {
        Log.e("AppLifeCycleObserver", "on trigger background " + event.getTrigger());
        // A later ON_RESUME then finds it false and skips onResumeFromTrueBackground for that one
        // resume.
        resumed = false;
    }
}
