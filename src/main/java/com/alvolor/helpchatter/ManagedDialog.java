package com.alvolor.helpchatter;

/**
 * A dialog of the SDK that tells a listener when it is dismissed.
 */
public interface ManagedDialog {
    interface DismissListener {
        void onDismiss(ManagedDialog dialog, boolean cancelable);
    }
}
