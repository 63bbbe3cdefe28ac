/*
 * Holds what was captured when the media was picked, so the chosen Uri is read only when perform
 * runs. Kind selects the picker's photo or video loading routine, and if that routine returns
 * false the activity is left untouched.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;

/**
 * Attaches the picked media (kind 0: photo, otherwise video) and, on success,
 * marks an upload as in progress and sends a caption message.
 */
public final class AttachmentPickCallback implements Action {
    public final int kind;
    public final HelpchatterActivity activity;
    public final MediaAttachment picker;
    public final Uri uri;
    public final ContentResolver resolver;

    public AttachmentPickCallback(HelpchatterActivity activity, MediaAttachment picker, Uri uri, ContentResolver resolver, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.picker = picker;
        this.uri = uri;
        this.resolver = resolver;
    }

    @Override
    public final void perform() {
        switch (this.kind) {
            default: {
                HelpchatterActivity helpchatterActivity = this.activity;
                Activity activity = HelpchatterActivity.currentActivity;
                // Any kind other than 0 takes this video path, not just 1.
                if (this.picker.openStreamFromUri(this.uri, this.resolver)) {
                    // The flag is set before sendTextMessage, so it is already true when the send
                    // starts.
                    helpchatterActivity.uploadInProgress = true;
                    // A video send passes task code 3 and the "(video)" caption, while the photo
                    // branch below passes 2 and "(photo)"; a new media kind would need its own
                    // pair.
                    helpchatterActivity.sendTextMessage("(video)", this.picker, new AttachmentSendTask(this.activity, 3));
                }
                return;
            }
            case 0: 
        }
        HelpchatterActivity helpchatterActivity = this.activity;
        Activity activity = HelpchatterActivity.currentActivity;
        if (this.picker.loadFromUri(this.uri, this.resolver)) {
            helpchatterActivity.uploadInProgress = true;
            helpchatterActivity.sendTextMessage("(photo)", this.picker, new AttachmentSendTask(this.activity, 2));
        }
    }
}
