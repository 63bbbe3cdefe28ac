/*
 * Base type for dispatched events, carrying an optional source and payload that subclasses type
 * through S and U.
 */
package com.alvolor.sharedlibs.event;

import androidx.annotation.Nullable;

public abstract class Event<S, U> {
    public final S source;
    public final U userInfo;

    public Event() {
        source = null;
        userInfo = null;
    }

    public Event(@Nullable S source, @Nullable U userInfo) {
        this.source = source;
        this.userInfo = userInfo;
    }

    /**
     * Routes the event: dispatch sends it only to listeners registered under this same id.
     */
    public abstract int getId();

    @Nullable
    public S getSource() {
        return source;
    }

    @Nullable
    public U getUserInfo() {
        return userInfo;
    }
}
