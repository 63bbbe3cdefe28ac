/*
 * Holds an ordered queue of named popups, where index 0 is the popup on screen or the next one
 * due. startQueuedPopup displays index 0 through a PopupQueuerListener, which decides whether the
 * screen can show popups and does the actual display. Popups added through addPopupToQueue or
 * switchDialogFragmentWithFirstOnQueue get this queuer as their listener and data source. When a
 * queued popup calls back into didDismissPopup, it is removed and the queue may move on, and the
 * listener is told when the queue is empty.
 */
package com.alvolor.wordxbeachandroid.managers;

import com.alvolor.wordxbeachandroid.dialogs.WordBeachDialogFragment;
import com.alvolor.wordxbeachandroid.dialogs.WordBeachPopup;

import java.util.ArrayList;

public class PopupQueuer implements WordBeachPopup.WordBeachPopupListener,
        WordBeachPopup.WordBeachPopupDataSource {

    public PopupQueuerListener popupManagerListener;
    /**
     * This is a raw list, and every read casts its items to WordBeachPopup, so it must only hold
     * popups.
     */
    public final ArrayList popupQueue;

    public interface PopupQueuerListener {
        boolean isUnavailable();

        String getScreenName();

        boolean shouldShowPopupWithPopupName(String popupName);

        void showDialogFragment(WordBeachPopup dialogPopup, String popupName);
        void showAlertDialog(WordBeachPopup alertDialogPopup);

        void didDismissPopupName(String popupName);
        void didDismissAllPopups();
    }

    public PopupQueuer() {
        popupQueue = new ArrayList();
    }

    /**
     * Queued popups are shown via startQueuedPopup.
     */
    public void addPopupToQueue(WordBeachPopup popup) {
        if (popup == null) {
            return;
        }
        // Popup names stay unique in the queue, so a second popup with a name already queued is
        // silently dropped.
        if (containsPopupWithName(popup.getPopupName())) {
            return;
        }
        popup.setPopupListener(this);
        popup.setPopupDataSource(this);
        popupQueue.add(popup);
    }

    public void clearPopupList() {
        popupQueue.clear();
    }

    public boolean containsPopupWithName(String name) {
        for (Object o : popupQueue) {
            WordBeachPopup p = (WordBeachPopup) o;
            if (p.getPopupName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void didDismissPopup(WordBeachPopup popup, boolean showNextPopupOnQueue) {
        if (popupQueue.isEmpty()) {
            return;
        }
        // The dismissal is only handled if a popup with that name is still queued. Without a
        // listener, the popup also stays in the queue.
        if (!containsPopupWithName(popup.getPopupName())) {
            return;
        }
        if (popupManagerListener == null) {
            return;
        }

        // Removal uses object equality, while the check above matched by name.
        popupQueue.remove(popup);
        popupManagerListener.didDismissPopupName(popup.getPopupName());

        // Don't continue if the current screen can't show popups.
        if (popupManagerListener.isUnavailable()) {
            return;
        }

        // After the removal, the next popup is the new index 0, if one exists.
        if (showNextPopupOnQueue) {
            startQueuedPopup();
        }

        // If all popups have been dismissed, fire the delegate event.
        if (popupManagerListener != null && popupQueue.isEmpty()) {
            popupManagerListener.didDismissAllPopups();
        }
    }

    public void dismissAllPopups() {

        if (popupQueue.isEmpty()) {
            return;
        }

        // Looping over a copy keeps the loop valid even if a dismissal removes entries from
        // popupQueue. The clear afterwards empties the queue either way.
        ArrayList copiedPopups = new ArrayList( popupQueue );
        for (Object o : copiedPopups){
            WordBeachPopup popup = (WordBeachPopup) o;
            popup.dismissPopupWithoutStartingQueue();
        }
        popupQueue.clear();
    }

    /**
     * A copy is returned so you can remove elements to your heart's content.
     */
    public ArrayList<WordBeachPopup> getPopupListCopy() {
        ArrayList<WordBeachPopup> newPopupList = new ArrayList<WordBeachPopup>();
        newPopupList.addAll(popupQueue);
        return newPopupList;
    }

    public int getPopupListSize() {
        return popupQueue.size();
    }

    public WordBeachPopup getPopupWithName(String name) {
        for (Object o : popupQueue) {
            WordBeachPopup p = (WordBeachPopup) o;
            if (p.getPopupName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public String getScreenName() {
        // This needs the listener to be set, otherwise it throws NullPointerException.
        return popupManagerListener.getScreenName();
    }

    public WordBeachPopup getWordBeachPopupAt(int index) {
        // The index must be within 0..size-1, otherwise ArrayList throws
        // IndexOutOfBoundsException.
        return (WordBeachPopup) popupQueue.get(index);
    }

    public boolean isPopupQueueEmpty() {
        return popupQueue.isEmpty();
    }

    public void removePopupWithName(String name) {
        for (int i = 0; i < popupQueue.size(); i++) {
            WordBeachPopup p = (WordBeachPopup) this.popupQueue.get(i);
            if (p.getPopupName().equals(name)) {
                // Only the first popup with that name is dismissed. This method does not remove
                // the entry from popupQueue itself.
                p.dismissPopupWithoutStartingQueue();
                return;
            }
        }
    }

    public void replacePopup(WordBeachPopup oldPopup, WordBeachPopup newPopup) {

        for (int i = 0; i < popupQueue.size(); i++) {
            WordBeachPopup p = (WordBeachPopup) popupQueue.get(i);
            // The match here uses equals on the popup, not its name.
            if (p.equals(oldPopup)) {
                p.dismissPopupWithoutStartingQueue();

                // This is read after the old popup is dismissed, so it is true only if that
                // dismissal emptied the queue.
                boolean wasQueueEmpty = isPopupQueueEmpty();

                newPopup.setPopupListener(this);
                // Putting the new popup at the old index keeps its place in the queue order.
                this.popupQueue.add(i, newPopup);

                // If the queue was empty, nothing was being shown.
                // It's safe to begin the new WordBeachPopup.
                if (wasQueueEmpty) {
                    this.startQueuedPopup();
                }
                return;
            }
        }
    }

    public void setPopupManagerListener(PopupQueuerListener popupManagerListener) {
        this.popupManagerListener = popupManagerListener;
    }

    public void startQueuedPopup() {
        if (popupQueue.isEmpty()) {
            return;
        }
        // The popup is read but not removed, so it stays at index 0 until its dismissal callback
        // removes it.
        WordBeachPopup popup = (WordBeachPopup) popupQueue.get(0);

        // bail if we can't display the popup
        if (popupManagerListener == null) {
            return;

        } else if (popupManagerListener.isUnavailable()) {
            return;

        } else if (!popupManagerListener.shouldShowPopupWithPopupName(popup.getPopupName())) {
            return;
        }

        // Popups of any other type are not displayed.
        switch (popup.getPopupType()) {
            case DIALOG_FRAGMENT:
                popupManagerListener.showDialogFragment(popup, popup.getPopupName());
                break;
            case ALERT_DIALOG:
                popupManagerListener.showAlertDialog(popup);
                break;
        }
    }

    /**
     * Intended for WordBeachDialogFragments, this will hide or dismiss the
     * first popup on the queue, put the passed in popup in front and start it.
     */
    public void switchDialogFragmentWithFirstOnQueue(WordBeachPopup newPopup) {

        // A dialog fragment is only hidden, so it stays queued behind the new popup and can be
        // shown again once the new popup is dismissed. An alert dialog is dismissed outright.
        if (popupQueue.size() > 0) {
            WordBeachPopup firstPopup = (WordBeachPopup) popupQueue.get(0);

            if (firstPopup != null) {

                // Depending on the type of popup, hide the old dialog or just
                // dismiss the popup altogether.
                if (firstPopup.getPopupType() == WordBeachPopup.WordBeachPopupType.DIALOG_FRAGMENT) {
                    ((WordBeachDialogFragment)firstPopup).hideDialog();
                } else if (firstPopup.getPopupType() == WordBeachPopup.WordBeachPopupType.ALERT_DIALOG) {
                    firstPopup.dismissPopupWithoutStartingQueue();
                }
            }
        }

        newPopup.setPopupListener(this);
        newPopup.setPopupDataSource(this);

        // Putting the new popup at index 0 makes it the one that startQueuedPopup displays.
        popupQueue.add(0, newPopup);
        this.startQueuedPopup();
    }
}
