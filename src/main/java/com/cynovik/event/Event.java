/*
 * Base type for dispatchable events: subclasses supply the integer id the dispatcher groups
 * listeners by, and may carry an optional source and user-info object.
 */
package com.cynovik.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class Event<S, U> {

    public final Object source, userInfo;

    public Event() {
        this.source = null;
        this.userInfo = null;
    }

    public Event(@Nullable S source, @Nullable U userInfo) {
        this.source = source;
        this.userInfo = userInfo;
    }

    /**
     * Keys the listener lookup in dispatch.
     */
    @NonNull
    public abstract int getId();

    @Nullable
    public S getSource() {
        return (S)this.source;
    }

    @Nullable
    public U getUserInfo() {
        return (U)this.userInfo;
    }

}
