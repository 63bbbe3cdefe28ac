package com.alvolor.wordxbeachandroid.dialogs;

/**
 * A popup that can be shown through the queue and reports its own dismissal.
 */
public interface WordBeachPopup {
    enum WordBeachPopupType {
        ALERT_DIALOG,
        DIALOG_FRAGMENT,
    }

    interface WordBeachPopupListener {
        /**
         * startQueueAfterClosing is false when the popup was closed with
         * dismissPopupWithoutStartingQueue.
         */
        void didDismissPopup(WordBeachPopup popup, boolean startQueueAfterClosing);
    }

    interface WordBeachPopupDataSource {
        String getScreenName();
    }

    // get popup name
    String getPopupName();

    // get popup type
    WordBeachPopup.WordBeachPopupType getPopupType();

    // remove popup without starting queue
    void dismissPopupWithoutStartingQueue();

    // remove popup
    void dismissPopup();

    // set an object to be a data source for the popup
    void setPopupDataSource(WordBeachPopup.WordBeachPopupDataSource dataSource);

    // set an object to be the listener for popup events
    void setPopupListener(WordBeachPopup.WordBeachPopupListener listener);
}
