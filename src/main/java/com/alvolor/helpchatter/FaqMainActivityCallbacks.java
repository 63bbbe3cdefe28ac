package com.alvolor.helpchatter;

import com.alvolor.helpchatter.faq.FaqMainActivity;

/**
 * One object serves two callback interfaces, and both paths dismiss the same activity.
 */
public final class FaqMainActivityCallbacks implements Action2, IntListener {
    public final FaqMainActivity activity;

    public FaqMainActivityCallbacks(FaqMainActivity activity) {
        this.activity = activity;
    }

    @Override // com.alvolor.helpchatter.Action2
    public final void perform() {
        ActivityTracker.getInstance().dismiss(this.activity);
    }

    @Override // com.alvolor.helpchatter.IntListener
    public final void onIntValueReceived(int faqId) {
        FaqMainActivity faqMainActivity = this.activity;
        // The main screen is dismissed before the chosen FAQ entry is opened.
        ActivityTracker.getInstance().dismiss(faqMainActivity);
        Helpchatter.openFaqContent(faqId);
    }
}
