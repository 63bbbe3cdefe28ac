/*
 * Handles a click on a store item by reporting its IAPProduct to the adapter's StoreItemListener,
 * but only when the adapter has a listener and is enabled; otherwise the click is dropped. The
 * adapter's listener and enabled fields are read at click time, so later changes to them apply to
 * listeners already created.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.adapters.StoreItemAdapter;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;

public final class StoreItemClickListener implements View.OnClickListener {
    /**
     * Both branches run the same code, so the kind has no effect on the outcome.
     */
    public final int kind;
    public final StoreItemAdapter adapter;
    public final IAPProduct product;

    public StoreItemClickListener(StoreItemAdapter storeItemAdapter, IAPProduct iAPProduct, int i) {
        this.kind = i;
        this.adapter = storeItemAdapter;
        this.product = iAPProduct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StoreItemAdapter storeItemAdapter = this.adapter;
        IAPProduct iAPProduct = this.product;
        switch (this.kind) {
            case 0: {
                StoreItemAdapter.StoreItemListener listener = storeItemAdapter.listener;
                if (listener != null && storeItemAdapter.enabled) {
                    listener.didSelectStoreItem(iAPProduct);
                }
                return;
            }
            default: {
                StoreItemAdapter.StoreItemListener listener = storeItemAdapter.listener;
                if (listener != null && storeItemAdapter.enabled) {
                    listener.didSelectStoreItem(iAPProduct);
                }
                return;
            }
        }
    }
}
