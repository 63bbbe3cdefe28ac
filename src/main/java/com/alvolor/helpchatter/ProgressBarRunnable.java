/*
 * Wraps a ContentLoadingProgressBar so that one of four static helpers, chosen by kind, can run
 * later as a Runnable.
 */
package com.alvolor.helpchatter;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarRunnable implements Runnable {
    public final int kind;
    public final ContentLoadingProgressBar bar;

    public ProgressBarRunnable(ContentLoadingProgressBar bar, int i) {
        this.kind = i;
        this.bar = bar;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ContentLoadingProgressBar.d(bar);
                return;
            case 1:
                ContentLoadingProgressBar.c(bar);
                return;
            case 2:
                ContentLoadingProgressBar.a(bar);
                return;
            // Kinds other than 0, 1 and 2, negative ones included, run this branch.
            default:
                ContentLoadingProgressBar.b(bar);
                return;
        }
    }
}
