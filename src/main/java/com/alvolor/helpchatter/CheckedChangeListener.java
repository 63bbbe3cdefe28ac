/*
 * Sends a compound button's checked change to one of three static toggle handlers, chosen by the
 * kind given at construction. Kind 0 goes to SettingsDialog, kind 1 to ShakeReportDialog, and any
 * other value, negative ones included, goes to ShakeReportDialogFragment.
 */
package com.alvolor.helpchatter;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {


    public CheckedChangeListener(int id)
    {
        kind = id;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        final int currentKind;
        currentKind = kind;
        switch (currentKind)
        {
            case 0:
                SettingsDialog.onShakeReportToggled(compoundButton, isChecked);
                break;
            case 1:
                ShakeReportDialog.onToggleChanged(compoundButton, isChecked);
                break;
            default:
                ShakeReportDialogFragment.onToggleChanged(compoundButton, isChecked);
                break;
        }

    }

    // Selects which screen handles the toggle.
    public final int kind;
}
