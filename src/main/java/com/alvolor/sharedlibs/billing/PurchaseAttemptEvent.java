package com.alvolor.sharedlibs.billing;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.event.Event;

/*
    PurchaseAttemptEvent
    An event that happens when a purchase is attempted */
public class PurchaseAttemptEvent extends Event {

    /**
     * This event has no payload, so the no-argument constructor is used.
     */
    public PurchaseAttemptEvent()
    {
        super();
    }

    @NonNull
    @Override
    public int getId()
    {
        // The string resource id serves only to identify this event type.
        return R.string.event_purchase_attempt;
    }
}
