/*
 * Declares what a time-limited purchase popup offers its host: a listener for close, show and buy
 * events, a data source that supplies the time-limit text for a product, the product itself, and a
 * delay in milliseconds for refreshing that text through updateTimeLimitText.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import com.alvolor.wordxbeachandroid.models.iap.TimeLimitedIAPProduct;

/**
 * Interface for a standard Time Limited IAP Popup
 */

public interface TimeLimitedIAPPopup {

    public interface TimeLimitedIAPPopupListener {
        void closedTimeLimitedIAPPopup();
        void showedTimeLimitedIAPPopup(TimeLimitedIAPProduct timeLimitedIAPProduct);
        /**
         * Receives the product's identifier string, not the product object passed to
         * showedTimeLimitedIAPPopup.
         */
        void pressedBuyButtonFromTimeLimitedIAPPopup(String iapIdentifier);
    }

    public interface TimeLimitedIAPPopupDataSource {
        String getTextForTimeLimitString(TimeLimitedIAPProduct timeLimitedIAPProduct);
    }

    void setListenerForTimeLimitedIAPPopup(TimeLimitedIAPPopupListener timeLimitedIAPPopupListener);
    void setDataSourceForTimeLimitedIAPPopup(TimeLimitedIAPPopupDataSource timeLimitedIAPPopupDataSource);
    void setTimeLimitedIAPProductForPopup(TimeLimitedIAPProduct timeLimitedIAPProduct);
    void setTimeLimitTextUpdateDelay(long ms);
    void updateTimeLimitText();
}
