/*
 * Settings dialog with a shake report switch and a version label. show2 opens a new dialog only
 * while the static shown flag is false. The flag is set when the dialog is shown and created, and
 * cleared in onStop, which also drops the static instance. The switch writes its state straight to
 * the user defaults under the key it reads at creation.
 */
package com.alvolor.helpchatter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

public class SettingsDialog extends Dialog {
    /**
     * Most recent dialog opened by show2; cleared in onStop.
     */
    public static SettingsDialog instance;
    public static boolean shown;

    public static void show2(Context context) {
        if (!shown) {
            SettingsDialog settingsDialog = new SettingsDialog(context);
            instance = settingsDialog;
            settingsDialog.show();
            // Set after show(), so a repeated show2 call is ignored until onStop clears the flag.
            shown = true;
        }
    }

    public static void onShakeReportToggled(CompoundButton compoundButton, boolean z) {
        // Writes the new switch state under the same key that onCreate reads, and the put is
        // followed by apply.
        HelpchatterUserDefaults.putBoolean("hcShakeReportToggle", z);
        HelpchatterUserDefaults.apply();
    }

    public SettingsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_setting, null);
        setContentView(inflate);
        SwitchCompat switchCompat = (SwitchCompat) inflate.findViewById(R.id.switch_setting_option_shake_report);
        // Shows the switch as on when no value has been stored yet.
        switchCompat.setChecked(HelpchatterUserDefaults.getBoolean("hcShakeReportToggle", true));
        switchCompat.setOnCheckedChangeListener(new CheckedChangeListener(0));
        ((TextView) inflate.findViewById(R.id.textView_setting_about_version_text)).setText("22.0.7.8");
        Window window = getWindow();
        // getWindow can return null, so the layout, background, animation and gravity are set only
        // when a window exists.
        if (window != null) {
            window.setLayout(-1, -2);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.getAttributes().windowAnimations = R.style.HelpchatterDialogAnimation;
            window.setGravity(80);
        }
        shown = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag here lets the next show2 call open a new dialog.
        shown = false;
        instance = null;
    }
}
