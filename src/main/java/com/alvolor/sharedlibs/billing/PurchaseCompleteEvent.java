package com.alvolor.sharedlibs.billing;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.event.Event;

/*
    PurchaseCompleteEvent
    An event that happens when you successfully made a purchase */
public class PurchaseCompleteEvent extends Event {

    /**
     * This event has no payload, so the no-argument constructor is used.
     */
    public PurchaseCompleteEvent()
    {
        super();
    }

    @NonNull
    @Override
    public int getId()
    {
        // The string resource id serves only to identify this event type.
        return R.string.event_purchase_complete;
    }
}
