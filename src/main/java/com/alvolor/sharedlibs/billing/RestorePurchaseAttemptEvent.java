/*
 * Event carrying a status string and a product id, passed in that order to the Event base class.
 */
package com.alvolor.sharedlibs.billing;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.event.Event;

/*
    RestorePurchaseAttemptEvent
    An event that happens when restoring purchases is attempted */
public class RestorePurchaseAttemptEvent extends Event<String, String> {

    public RestorePurchaseAttemptEvent(String status, String productId)
    {
        super(status, productId);
    }

    @NonNull
    @Override
    public int getId()
    {
        // The id is a string resource reference, not the string's text.
        return R.string.event_restore_purchase_attempt;
    }
}
