package com.alvolor.sharedlibs.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.event.Event;

/*
    ConsumeFailedEvent
    An event that happens when there was a problem consuming a product
    Carries an Object and an Exception, either of which can be null */
public class ConsumeFailedEvent extends Event<Object, Exception> {

    /**
     * Either argument may be null, so listeners must check both before use.
     */
    public ConsumeFailedEvent(@Nullable Object object, @Nullable Exception e)
    {
        super(object, e);
    }

    @NonNull
    @Override
    public int getId()
    {
        // The string resource id serves only to identify this event type.
        return R.string.event_consume_failed;
    }
}
