/*
 * Builds an email from public fields and opens a system chooser to send it. send first looks for
 * apps that handle a mailto: URI and, if none exist, looks for apps that accept a message/rfc822
 * send. Only after finding a handler does it attach recipient, CC, BCC, subject, body and
 * attachment, skipping any that are null. When no app can handle either intent, the listener's
 * onFail is the only outcome.
 */
package com.alvolor.sharedlibs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;

import java.util.List;

public class KaEmail {
    public final Activity activity;

    public String cc;
    public String bcc;
    public String recipient;
    public String subject;
    public String messageBody;
    public String attachment;
    public String chooserTitle = "";
    public boolean isHTML = false;

    public interface EventListener {
        abstract void onFail();
    }

    public KaEmail(Activity activity) {
        this.activity = activity;
    }

    public void send(EventListener listener) {
        // ACTION_SENDTO with a mailto URI matches only mail apps, so it is tried first.
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        smsIntent.setData(Uri.parse("mailto:" + this.recipient));

        boolean canSendEmail = false;
        List<ResolveInfo> activities = activity.getPackageManager().queryIntentActivities(smsIntent, 0);
        if (activities != null && !activities.isEmpty()) {
            canSendEmail = true;
        }
        // Fallback intent: ACTION_SEND typed message/rfc822 also reaches apps that accept an email
        // attachment.
        if (!canSendEmail) {
            smsIntent = new Intent(Intent.ACTION_SEND);
            smsIntent.setType("message/rfc822");
            activities = activity.getPackageManager().queryIntentActivities(smsIntent, 0);
            if (!activities.isEmpty()) {
                canSendEmail = true;
            }
        }

        // Return here without starting anything, so the caller learns of the failure only through
        // the listener.
        if (!canSendEmail) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }

        if (recipient != null) {
            smsIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {recipient});
        }
        if (cc != null) {
            smsIntent.putExtra(Intent.EXTRA_CC, new String[] {cc});
        }
        if (bcc != null) {
            smsIntent.putExtra(Intent.EXTRA_BCC, new String[] {bcc});
        }
        if (subject != null) {
            smsIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (messageBody != null) {
            // When isHTML is set, the body is sent as a Spanned converted from HTML markup instead
            // of raw text.
            smsIntent.putExtra(Intent.EXTRA_TEXT, isHTML ? Html.fromHtml(messageBody) : messageBody);
        }
        if (attachment != null) {
            // The attachment string must be a URI string that the receiving app can open.
            smsIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(attachment));
        }

        // Wrapping in a chooser lets the user pick the app, titled by chooserTitle (empty by
        // default).
        activity.startActivity(Intent.createChooser(smsIntent, chooserTitle));
    }


    /**
     * Without a listener, a device with no mail app gets no feedback at all.
     */
    public void sendEmail() {
        this.send(null);
    }
}
