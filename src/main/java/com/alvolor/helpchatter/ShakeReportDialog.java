/*
 * Dialog that offers to open a Helpchatter conversation and has a switch that turns the shake
 * prompt on or off. showForActivity keeps at most one showing through the static shown flag, which
 * onStop clears, and shows nothing while the stored toggle is off. The static instance lets
 * dismissShakeReportDialog close the current dialog.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

public class ShakeReportDialog extends Dialog {

    public static ShakeReportDialog instance;
    public static boolean shown = false;

    public ShakeReportDialog(Activity activity) {
        super(activity);
    }

    public static void showForActivity(Activity activity) {
        if (shown) return;
        if (activity == null) return;

        // The toggle defaults to true, so the dialog appears until the user turns it off; while it
        // is off, shown stays false.
        boolean isChecked = HelpchatterUserDefaults.getBoolean("hcShakeReportToggle", true);

        if (isChecked) {
            instance = new ShakeReportDialog(activity);
            instance.show();
            shown = true;
        }
    }

    public static void dismissShakeReportDialog() {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
        // Cleared even when the dialog was not showing; shown is reset by onStop, not here.
        instance = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_shake_to_report_bug, null);
        setContentView(view);

        Button button = view.findViewById(R.id.button_shake_to_report);
        button.setOnClickListener(v -> {
            dismiss();
            Helpchatter.openConversation();
        });

        SwitchCompat toggle = view.findViewById(R.id.switch_shake_to_report_bug_text);
        toggle.setChecked(HelpchatterUserDefaults.getBoolean("hcShakeReportToggle", true));
        // Each change is stored and applied at once, so the next showForActivity sees it.
        toggle.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            HelpchatterUserDefaults.putBoolean("hcShakeReportToggle", isChecked);
            HelpchatterUserDefaults.apply();
        });

        Window window = getWindow();
        if (window != null) {
            // Full width, content height, a transparent background and bottom gravity let the
            // layout's own shape sit at the screen's lower edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getAttributes().windowAnimations = R.style.HelpchatterDialogAnimation;
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        shown = false;
    }
}
