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
                // When loadingProgress is null, noInternetText is also left untouched. 8 is
                // View.GONE.
                if (view != null) {
                    view.setVisibility(8);
                    activity.noInternetText.setVisibility(8);
                    return;
                }
                return;
            }
            default: {
                FaqMainActivity activity = this.activity;
                // This branch expects loadingProgress to be set. 0 is View.VISIBLE, so the
                // no-internet text shows.
                activity.loadingProgress.setVisibility(8);
                activity.noInternetText.setVisibility(0);
                return;
            }
        }
    }
}
