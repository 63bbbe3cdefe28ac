/*
 * Handles clicks for a ShakeScreenshotFragment, passing the fragment and the clicked view to its
 * static send or dismiss handler according to the variant fixed at construction.
 */
package com.alvolor.helpchatter;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final int variant;
    public final ShakeScreenshotFragment target;

    public ViewClickListener(ShakeScreenshotFragment shakeScreenshotFragment, int i) {
        this.variant = i;
        this.target = shakeScreenshotFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only variant 0 sends; 1 and every other value, including negative ones, run the dismiss
        // handler.
        switch (this.variant) {
            case 0:
                ShakeScreenshotFragment.handleSendClick(this.target, view);
                return;
            default:
                ShakeScreenshotFragment.handleDismissClick(this.target, view);
                return;
        }
    }
}
