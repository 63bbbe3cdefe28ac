package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.helpchatter.faq.FaqMainActivity;

/**
 * The FAQ list's answer on the UI thread. Kind 0: the list came, so the loading bar goes and the list refreshes.
 * Kind 1: the server can't be reached, so the offline text shows instead of the loading bar.
 */
public final class FaqUiRunnable implements Runnable {
    public final FaqMainActivity activity;
    public final int kind;

    public FaqUiRunnable(FaqMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.loadingProgress.setVisibility(View.GONE);
        if (kind == 0) {
            activity.noInternetText.setVisibility(View.GONE);
            activity.refreshFaqList();
        } else {
            activity.noInternetText.setVisibility(View.VISIBLE);
        }
    }
}
