/*
 * Packs the chat screen's UI updates into one Runnable type whose mode selects the update, so that
 * each update can be posted as a task. Every branch reads or writes the stored activity's views
 * and fields, so it has to run on the thread that owns those views.
 */
package com.alvolor.helpchatter;

import android.view.View;

public final  class HelpchatterRunnable implements Runnable {
    public final int mode;
    public final HelpchatterActivity activity;

    public HelpchatterRunnable(HelpchatterActivity helpchatterActivity, int mode) {
        this.mode = mode;
        this.activity = helpchatterActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                // Modes 0 and 2 both redraw the list before scrolling, so that the newest row
                // exists when scrollToLatest runs.
                activity.adapter.notifyDataSetChanged();
                this.activity.scrollToLatest();
                return;
            case 1:
                // Stops the typing animation: the indicator is hidden, both counters return to
                // zero, and the timer field is set to null after cancel.
                activity.typingText.setVisibility(View.GONE);
                activity.typingTickCount = 0;
                activity.typingFrame = 0;
                activity.typingTimer.cancel();
                activity.typingTimer = null;
                return;
            case 2:
                activity.adapter.notifyDataSetChanged();
                activity.scrollToLatest();
                return;
            case 3:
                activity.scrollToLatest();
                return;
            case 4:
                View view = activity.loadingBar;
                // loadingBar may be unbound, in which case this mode does nothing.
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 5:
                // Both views are bound together in onCreate, so noInternetText is null too when
                // loadingBar is.
                if (activity.loadingBar != null) {
                    activity.loadingBar.setVisibility(View.GONE);
                    this.activity.noInternetText.setVisibility(View.VISIBLE);
                }
                return;
            case 6:
                activity.swipeRefresh.setRefreshing(false);
                return;
            case 7:
                activity.swipeRefresh.setRefreshing(false);
                return;
            case 8:
                // Chat box visibility is updated before the list is redrawn and scrolled.
                activity.updateChatBoxVisibility();
                this.activity.adapter.notifyDataSetChanged();
                this.activity.scrollToLatest();
                return;
            // Marks a successful load: the list refreshes and both status views are hidden if
            // bound, and only after that is resendFailedMessage called.
            case 9:
                activity.adapter.notifyDataSetChanged();
                activity.scrollToLatest();
                if (activity.loadingBar != null) {
                    activity.loadingBar.setVisibility(View.GONE);
                    this.activity.noInternetText.setVisibility(View.GONE);
                }
                activity.resendFailedMessage();
                return;
            // Any mode not listed, such as 10, lands here. After refreshing, it scrolls to the top
            // instead of to the latest message and stops the pull-to-refresh spinner.
            default:
                this.activity.adapter.notifyDataSetChanged();
                this.activity.scrollToTop();
                this.activity.swipeRefresh.setRefreshing(false);
                return;
        }
    }
}
