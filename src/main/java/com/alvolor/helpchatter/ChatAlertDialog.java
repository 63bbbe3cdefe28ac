/*
 * An AlertDialog that takes its message and button labels from string resources once Helpchatter
 * is initialised, keeps only a weak link to its Activity, and reports showing and dismissal to
 * optional listeners. show() shows the window unfocused first, then copies the activity's system
 * UI visibility, makes the window focusable again, makes the dialog cancelable and calls the shown
 * callback. dismiss() runs the base dismiss first and then hands the cancelable field to the
 * dismiss listener.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.lang.ref.WeakReference;

public class ChatAlertDialog
    extends AlertDialog
    implements ManagedDialog
{

    // Returns an empty string while Helpchatter is not initialised.
    @NonNull
    public final String getLocalizedString(@StringRes int id)
    {
        if (Helpchatter.getInstance().isInit())
        {
            return Utilities.getInstance().getString(id);
        }
        return "";
    }

    /**
     * Before initialisation the message is set to an empty string rather than left as it was.
     */
    public void setMessageRes(int id)
    {
        String str = getLocalizedString(id);
        setMessage(str);
    }

    public void setPositiveButtonRes(@StringRes int id, DialogInterface.OnClickListener onClickListener)
    {
        String str = getLocalizedString(id);
        setPositiveButton(str, onClickListener);
    }

    public void setNegativeButtonRes(@StringRes int id, DialogInterface.OnClickListener onClickListener)
    {
        String str = getLocalizedString(id);
        setNegativeButton(str, onClickListener);
    }

    /**
     * setButton replaces any earlier positive button, so the last label and listener set win.
     */
    public void setPositiveButton(String str, DialogInterface.OnClickListener onClickListener)
    {
        setButton(DialogInterface.BUTTON_POSITIVE, str, onClickListener);
    }

    public void setNegativeButton(String str, DialogInterface.OnClickListener onClickListener)
    {
        setButton(DialogInterface.BUTTON_NEGATIVE, str, onClickListener);
    }

    public ChatAlertDialog(Context ctx)
    {
        super(ctx);
        // The cast throws ClassCastException unless ctx is an Activity; the weak reference lets
        // that activity be collected while the dialog object still exists.
        activityRef = new WeakReference<>((Activity) ctx);
    }

    @Override
    public void dismiss()
    {
        // The listener is called only after the base dismiss has finished.
        super.dismiss();
        // The field is read once into a local so the null check and the call see the same
        // listener.
        ManagedDialog.DismissListener dismissListener = listener;
        if (dismissListener != null)
        {
            dismissListener.onDismiss(this, cancelable);
        }
    }

    @Override
    public void show()
    {
        // If the window or the activity is gone, only super.show() runs: no visibility copy, no
        // cancelable reset and no shown callback.
        Window localWindow = getWindow();
        Activity activity = activityRef.get();
        if (localWindow != null && activity != null)
        {
            // Show without focus first so the activity's system UI flags are kept.
            localWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            localWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        if (localWindow != null)
        {
            if (activity != null)
            {
                // The dialog gets its own window, so it copies the activity's system UI visibility
                // onto its decor view to match the screen behind it.
                localWindow.getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                localWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                // On each show with a live window and activity, any earlier setCancelable(false)
                // is overridden and a touch outside closes the dialog.
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                if (showListener != null)
                {
                    showListener.onShown();
                }
            }
        }
    }

    public final WeakReference<Activity> activityRef;
    public ManagedDialog.DismissListener listener;
    public String dialogName = "DEFAULT_ALERT_DIALOG_NAME";
    // Passed to the dismiss listener.
    public boolean cancelable = true;
    public ShownCallback showListener;

    /**
     * Called only at the end of show(), and only when both the window and the activity are
     * present.
     */
    public interface ShownCallback {
        void onShown();
    }

}
