package com.alvolor.sharedlibs.billing;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.event.Event;

/*
    InventoryLoadedEvent
    An event that happens when the inventory was loaded */
public class InventoryLoadedEvent extends Event {
    /**
     * This event has no payload and uses the default constructor.
     */
    @NonNull
    @Override
    public int getId()
    {
        // The string resource id serves only to identify this event type.
        return R.string.event_inventory_loaded;
    }
}
