/*
 * Maps process lifecycle events to SmurfApplication calls through the AppLifeCycleObserver that
 * owns it. ON_START maps to onResume, ON_PAUSE to onPause, and ON_RESUME to onAppResume plus the
 * resumed-flag check.
 */
package com.alvolor.sharedlibs.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class AppLifecycleEventHandler implements LifecycleObserver {
    public final AppLifeCycleObserver observer;

    public AppLifecycleEventHandler(AppLifeCycleObserver appLifeCycleObserver) {
        observer = appLifeCycleObserver;
    }

    /**
     * This uses ON_START here against ON_PAUSE for the exit, so the two are not a matched pair of
     * events.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnter() {
        this.observer.app.onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onExit() {
        this.observer.app.onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResumeApp() {
        this.observer.app.onAppResume();

        // The first ON_RESUME sees false and only sets the flag. A second ON_RESUME with no
        // background event in between calls onResumeFromTrueBackground.
        if(this.observer.resumed) {
            this.observer.app.onResumeFromTrueBackground();
        }

        this.observer.resumed = true;
    }
}
