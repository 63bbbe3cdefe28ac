/*
 * An AlertDialog that also serves as a WordBeachPopup. Callers store button titles and listeners
 * through the setters, and show() attaches them to the dialog only then, so they must be set
 * before show(). show() marks the window not focusable while it is shown and copies the activity's
 * system UI visibility onto it. It then dims the background by dispatching a DimBackgroundEvent at
 * 0.6, and dismiss() dispatches one at 0.0 and tells the popup listener whether to start its
 * queue.
 */
package com.alvolor.wordxbeachandroid.ui.alertview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StringRes;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.dialogs.WordBeachPopup;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;

import java.lang.ref.WeakReference;

public class WordBeachAlertView extends AlertDialog implements WordBeachPopup {
    public String acceptButtonTitle;
    public DialogInterface.OnClickListener acceptButtonListener;
    public String neutralButtonTitle;
    public DialogInterface.OnClickListener neutralButtonListener;
    public String cancelButtonTitle;
    public DialogInterface.OnClickListener cancelButtonListener;
    /**
     * Held weakly, and show() returns early once it is cleared; the constructors cast the context,
     * so a non-Activity context throws ClassCastException.
     */
    public final WeakReference<Activity> activityReference;
    public WordBeachPopupListener popupListener;
    public String popupName = "DEFAULT_ALERT_DIALOG_NAME";
    /**
     * Passed to didDismissPopup on every dismissal; only dismissPopupWithoutStartingQueue changes
     * it, setting it to false for this and every later dismissal.
     */
    public boolean startQueueOnDismiss = true;
    public static final float DIM_BACKGROUND_VALUE = 0.6f;

    @Override
    public void dismiss() {
        super.dismiss();
        // Undims after the dialog is gone; the event carries whatever the weak reference holds,
        // which may be null if the activity was collected.
        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0.0f, activityReference.get()));

        if (popupListener != null) {
            popupListener.didDismissPopup(this, startQueueOnDismiss);
        }
    }

    @Override
    public void dismissPopup() {
        this.dismiss();
    }

    @Override
    public void dismissPopupWithoutStartingQueue() {
        // Must be set before dismiss(), which reads the flag when notifying the listener.
        this.startQueueOnDismiss = false;
        this.dismiss();
    }

    public interface WordBeachAlertViewListener {
        void alertViewShown();
    }

    public WordBeachAlertView(Context context) {
        super(context);
        this.activityReference = new WeakReference<>((Activity)context);
    }

    public WordBeachAlertView(Context context, String popupName) {
        super(context);
        this.activityReference = new WeakReference<>((Activity)context);
        this.popupName = popupName;
    }

    @Override
    public void setPopupDataSource(WordBeachPopupDataSource popupDataSource) {
        // Not used by alert views
    }

    @Override
    public String getPopupName() {
        return popupName;
    }

    @Override
    public WordBeachPopupType getPopupType() {
        return WordBeachPopupType.ALERT_DIALOG;
    }

    @Override
    public void setPopupListener(WordBeachPopupListener popupListener) {
        this.popupListener = popupListener;
    }


    public void setAcceptButtonTitle(@StringRes int id, DialogInterface.OnClickListener listener) {
        // The resolved text is only stored here; it reaches the dialog when show() runs.
        setAcceptButtonTitle(StringResourceHelper.getString(id), listener);
    }

    public void setAcceptButtonTitle(String buttonTitle, DialogInterface.OnClickListener listener) {
        this.acceptButtonTitle = buttonTitle;
        this.acceptButtonListener  = listener;
    }

    public void setCancelButtonTitle(@StringRes int id, DialogInterface.OnClickListener listener) {
        setCancelButtonTitle(StringResourceHelper.getString(id), listener);

    }

    public void setCancelButtonTitle(String buttonTitle, DialogInterface.OnClickListener listener) {
        this.cancelButtonTitle = buttonTitle;
        this.cancelButtonListener  = listener;
    }

    public void setMessage(int id) {
        setMessage(StringResourceHelper.getString(id));
    }

    public void setNeutralButtonTitle(@StringRes int id, DialogInterface.OnClickListener listener) {
        setNeutralButtonTitle(StringResourceHelper.getString(id), listener);

    }

    public void setNeutralButtonTitle(String buttonTitle, DialogInterface.OnClickListener listener) {
        this.neutralButtonTitle = buttonTitle;
        this.neutralButtonListener  = listener;
    }

    @Override
    public void show() {
        Window window = getWindow();
        // Without a window or a live activity the dialog is not shown, and no buttons are set and
        // no dim event is sent.
        if (window == null || activityReference.get() == null) {
            return;
        }

        // A null title leaves that button out; a null listener still adds the button.
        if (acceptButtonTitle != null) {
            setButton(DialogInterface.BUTTON_POSITIVE, acceptButtonTitle, acceptButtonListener);
        }
        if (neutralButtonTitle != null) {
            setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonTitle, neutralButtonListener);
        }
        if (cancelButtonTitle != null) {
            setButton(DialogInterface.BUTTON_NEGATIVE, cancelButtonTitle, cancelButtonListener);
        }

        // The window's own dimming is turned off; background dimming is done through the
        // DimBackgroundEvent instead.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The window stays non-focusable while super.show() attaches it, and becomes focusable
        // only after the activity's system UI flags have been copied onto its decor view.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        super.show();

        // Copy the activity's system UI visibility onto the dialog
        window.getDecorView().setSystemUiVisibility(
                activityReference.get().getWindow().getDecorView().getSystemUiVisibility());

        // Make the dialog focusable again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Uses 0.6 as the dim amount; dismiss() reverses it with 0.0.
        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, DIM_BACKGROUND_VALUE, activityReference.get()));

        // Set to cancellable
        setCancelable(true);
        // Because Dialog.cancel() ends in dismiss(), a back press or an outside tap also undims
        // and notifies the popup listener.
        setCanceledOnTouchOutside(true);
    }

}
