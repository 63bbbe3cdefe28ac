package com.alvolor.helpchatter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.lang.ref.WeakReference;

/**
 * AlertDialog that reports show and dismiss to optional callbacks and copies the host activity's
 * system UI visibility onto its own window.
 */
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

    public void setPositiveButton(String str, DialogInterface.OnClickListener onClickListener)
    {
        // -1 is DialogInterface.BUTTON_POSITIVE.
        setButton(-1, str, onClickListener);
    }

    public void setNegativeButton(String str, DialogInterface.OnClickListener onClickListener)
    {
        // -2 is DialogInterface.BUTTON_NEGATIVE.
        setButton(-2, str, onClickListener);
    }

    /**
     * ctx must be an Activity or the cast throws. It is held weakly so an open dialog does not
     * keep a finished activity reachable.
     */
    public ChatAlertDialog(Context ctx)
    {
        super(ctx);
        activityRef = new WeakReference<>((Activity) ctx);
    }

    /**
     * The listener runs after the window is dismissed. It receives the cancelable field, not the
     * state set through setCancelable.
     */
    @Override
    public void dismiss()
    {
        super.dismiss();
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
        Window localWindow2 = getWindow();
        Window localWindow = localWindow2;
        Activity activity2 = activityRef.get();
        if (localWindow != null && activity2 != null)
        {
            // Show without focus first so the activity's system UI flags are kept.
            int flags = 2;
            localWindow.clearFlags(flags);
            int flags2 = 8;
            localWindow.setFlags(flags2, flags2);
        }
        super.show();
        if (localWindow != null)
        {
            Activity activity = activity2;
            if (activity != null)
            {
                View localView2 = localWindow.getDecorView();
                int sysUiVisibility2 = activity.getWindow().getDecorView().getSystemUiVisibility();
                localView2.setSystemUiVisibility(sysUiVisibility2);
                int flags3 = 8;
                // Cleared only after the visibility is copied, so the window becomes focusable
                // again.
                localWindow.clearFlags(flags3);
                boolean cancelable2 = true;
                // Reset on every show, overriding earlier setCancelable calls.
                setCancelable(cancelable2);
                boolean canceledOutsideTouch2 = true;
                setCanceledOnTouchOutside(canceledOutsideTouch2);
                ChatAlertDialog.ShownCallback callback2 = showListener;
                if (callback2 != null)
                {
                    callback2.onShown();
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

    public interface ShownCallback {
        void onShown();
    }

}
