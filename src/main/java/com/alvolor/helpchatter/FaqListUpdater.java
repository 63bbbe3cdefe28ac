/*
 * Updates FaqMainActivity's list screen: kind 0 refreshes the adapter and hides the loading and
 * no-internet views, any other kind shows the no-internet text instead. It touches views, so it
 * must run on the main thread.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.helpchatter.faq.FaqMainActivity;

public final class FaqListUpdater implements Runnable {

    public final int kind;
    public final FaqMainActivity activity;

    public FaqListUpdater(FaqMainActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                FaqMainActivity activity = this.activity;
                activity.adapter.notifyDataSetChanged();
                View view = activity.loadingProgress;
                // Both views are hidden only when loadingProgress exists; if it is null the
                // adapter still refreshes but noInternetText keeps its visibility.
                if (view != null) {
                    view.setVisibility(View.GONE);
                    activity.noInternetText.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            default: {
                FaqMainActivity activity = this.activity;
                // This branch expects loadingProgress to be set. The no-internet text shows.
                activity.loadingProgress.setVisibility(View.GONE);
                activity.noInternetText.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
