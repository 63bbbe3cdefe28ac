package com.alvolor.wordxbeachandroid.managers;

import com.alvolor.wordxbeachandroid.dialogs.WordBeachPopup;

class StoreManager$2 implements WordBeachPopup.WordBeachPopupListener {
    public final StoreManager storeManager;

    public StoreManager$2(StoreManager storeManager) {
        this.storeManager = storeManager;
    }

    @Override
    public final void didDismissPopup(WordBeachPopup popup, boolean followUpSequencing) {
        this.storeManager.popupShowing = false;
    }
}
