/*
 * Forwards a consent form dismissal, with its FormError passed on as received, to the static a_2.g
 * along with the three objects captured at construction.
 */
package com.alvolor.helpchatter;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final com.applovin.impl.privacy.cmp.a_2 owner;
    public final com.applovin.impl.m0 listener;
    public final com.applovin.impl.privacy.cmp.a_2.a_3 callback;

    public ConsentDismissListener(com.applovin.impl.privacy.cmp.a_2 owner, com.applovin.impl.m0 listener, com.applovin.impl.privacy.cmp.a_2.a_3 callback) {
        this.owner = owner;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        // The argument order is listener, callback, owner, which differs from the order the fields
        // are declared in.
        com.applovin.impl.privacy.cmp.a_2.g(listener, callback, owner, error);
    }
}
