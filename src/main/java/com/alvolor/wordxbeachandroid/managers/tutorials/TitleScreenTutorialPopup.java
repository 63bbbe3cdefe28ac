/*
 * Popup contract whose listener hears cancel or done; both tutorial managers here complete their
 * tutorial on either signal.
 */
package com.alvolor.wordxbeachandroid.managers.tutorials;

public interface TitleScreenTutorialPopup {

    public interface TitleScreenTutorialPopupListener {
        public void canceledTutorialPopup();
        public void doneOnTutorialPopup();
    }

    public void setListenerForTutorialPopup(TitleScreenTutorialPopupListener listener);
}
