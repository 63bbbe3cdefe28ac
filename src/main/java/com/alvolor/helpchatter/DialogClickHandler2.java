/*
 * Routes a dialog button click to one of several handlers chosen by kind, casting the stored
 * target to the type that branch expects. Most branches forward the dialog and the clicked button
 * index unchanged. Kind 4 instead builds and launches a support e-mail from package and device
 * details.
 */
package com.alvolor.helpchatter;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.alvolor.wordxbeachandroid.activities.TitleActivity;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.dialogs.PiggyBankBreakAnimationDialog;
import com.alvolor.wordxbeachandroid.fragments.CheatFragment;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener {

    /**
     * Must match the runtime type of target, since each branch casts it; a mismatch throws
     * ClassCastException on click.
     */
    public final int kind;
    public final Object target;

    public DialogClickHandler2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                CheatFragment.onWordSearchMenuItemClicked((CheatFragment) this.target, dialog, which);
                return;
            }
            case 1: {
                PiggyBankBreakAnimationDialog.onCoinsDialogConfirmed((PiggyBankBreakAnimationDialog) this.target, dialog, which);
                return;
            }
            case 2: {
                TitleActivity.resetDialogShowingOnBackCancel((TitleActivity) this.target, dialog, which);
                return;
            }
            case 3: {
                WordBeachActivity.onThankYouDialogAccepted((WordBeachActivity) this.target, dialog, which);
                return;
            }
            case 4: {
                // Opens an e-mail draft to support with app and device details.
                Utilities utilities = (Utilities) this.target;
                // Throws NullPointerException here if target is null, before any intent is built.
                utilities.getClass();
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("plain/text");
                    String[] recipients = {"support@mail.example"};
                    String subject = utilities.getString2(R.string.hc_system_error_email_subject);
                    String appVersionUDID = Helpchatter.getUDID();
                    // For example, model ModelX on SDK level 34 yields ModelX/34.
                    String deviceInfo = Build.MODEL + "/" + Build.VERSION.SDK_INT;
                    // These placeholders are the literal text null and stay in the body whenever
                    // packageInfo comes back null.
                    String appName = "null";
                    String packageName = "null";
                    String appVersionName = packageName;
                    PackageInfo packageInfo = utilities.context.getPackageManager().getPackageInfo(utilities.context.getPackageName(), 0);
                    if (packageInfo != null) {
                        appName = packageInfo.applicationInfo.loadLabel(utilities.context.getPackageManager()).toString();
                        packageName = packageInfo.packageName;
                        appVersionName = packageInfo.versionName;
                    }
                    // Body lines are, in order: app label with package name, the UDID, and a
                    // slash-joined technical line of version name, a fixed version string and the
                    // device string, followed by the localized description in parentheses.
                    String body = "App Name: " + appName + "(" + packageName + ")\nUDID: " + appVersionUDID + "\nTechnical: " + appVersionName + "/22.0.7.8/" + deviceInfo + "\n\n(" + utilities.getString2(R.string.hc_system_error_email_description) + ")";

                    intent.putExtra("android.intent.extra.EMAIL", recipients);
                    intent.putExtra("android.intent.extra.SUBJECT", subject);
                    intent.putExtra("android.intent.extra.TEXT", body);
                    // startActivity throws ActivityNotFoundException when no app handles the SEND
                    // intent; both caught exceptions are only printed, so the click then ends with
                    // no e-mail and no message to the user.
                    utilities.context.startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            }
            case 5: {
                // Cases 5 to 7 pass target, dialog and which unchanged to a static method of the
                // type target is cast to; in case 6 the target must be a Uri.
                com.applovin.impl.r3.a((com.applovin.impl.r3) this.target, dialog, which);
                return;
            }
            case 6: {
                com.applovin.impl.v0.d((Uri) this.target, dialog, which);
                return;
            }
            default: {
                com.vungle.ads.internal.presenter.w.a((com.vungle.ads.internal.presenter.w) this.target, dialog, which);
            }
        }
    }
}
