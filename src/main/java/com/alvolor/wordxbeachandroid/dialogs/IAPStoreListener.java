/*
 * Callback contract through which the store dialog reports item taps and its dismissal.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;

public interface IAPStoreListener {
    // called on store dialog dismissal
    void didDismissIAPStore(boolean didIAPStoreGetDisplayed);
    void didSelectStoreItem(IAPProduct iapProduct);
}
