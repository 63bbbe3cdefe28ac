/*
 * A dialog anchored to the bottom of the screen that offers to open a help conversation and lets
 * the user switch off its own appearance. showIfEnabled shows it only when no instance is up and
 * the stored toggle, which defaults to true, is on. The static flag is raised on show and on
 * create and lowered on detach. onCreateView inflates the layout and wires the button and switch,
 * while onStart styles the window once it exists.
 */
package com.alvolor.helpchatter;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class ShakeReportDialogFragment extends DialogFragment {

    /**
     * Static, so the guard covers every instance. It is set in showIfEnabled and onCreate and cleared in
     * onDetach, which keeps to one dialog at a time.
     */
    public static boolean isShowing = false;

    public static void showIfEnabled(FragmentManager fragmentManager) {
        // This is checked before the preference read, so a repeat call while a dialog is up
        // returns at once.
        if (ShakeReportDialogFragment.isShowing) {
            return;
        }

        // A missing key counts as enabled, so the dialog keeps appearing until the user switches
        // it off.
        boolean enabled = HelpchatterUserDefaults.getBoolean("hcShakeReportToggle", true);
        if (!enabled) {
            return;
        }

        ShakeReportDialogFragment fragment = new ShakeReportDialogFragment();
        fragment.show(fragmentManager, "hcShakeReport");

        // show commits its transaction asynchronously, so the flag is set here instead of waiting
        // for onCreate. A second call made straight after still sees it.
        ShakeReportDialogFragment.isShowing = true;
    }

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also set here so a fragment recreated by the system, not through showIfEnabled, still blocks new
        // dialogs.
        ShakeReportDialogFragment.isShowing = true;
    }

    @Override
    public @Nullable View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Dialog dialog = getDialog();
        if (dialog != null) {
            // The title feature has to be requested before content is added to the window, so this
            // is done before the view is returned.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        View v = inflater.inflate(R.layout.dialog_shake_to_report_bug, container, false);

        Button reportButton = v.findViewById(R.id.button_shake_to_report);
        reportButton.setOnClickListener(view -> {
            // Dismissing first closes the dialog before the conversation opens, and the later
            // onDetach clears the flag.
            dismiss();
            Helpchatter.openConversation();
        });

        SwitchCompat toggleButton = v.findViewById(R.id.switch_shake_to_report_bug_text);
        // The switch starts from the stored value, using the same default of true as
        // showIfEnabled.
        boolean enabled = HelpchatterUserDefaults.getBoolean("hcShakeReportToggle", true);
        toggleButton.setChecked(enabled);
        // The choice is stored at once, so switching it off makes later showIfEnabled calls return early.
        toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            HelpchatterUserDefaults.putBoolean("hcShakeReportToggle", isChecked);
            HelpchatterUserDefaults.apply();
        });

        return v;
    }

    @Override
    public void onDetach () {
        super.onDetach();
        // Because the flag is cleared here and not on dismiss, showIfEnabled can show a new dialog
        // only after this fragment has fully left.
        ShakeReportDialogFragment.isShowing = false;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // Either the dialog or its window may be null, and styling is then skipped.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Full width and content height. Together with bottom gravity this gives a panel
                // along the lower edge of the screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Color 0 is fully transparent, so only the layout's own background shows.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.getAttributes().windowAnimations = R.style.HelpchatterDialogAnimation;
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }
}
