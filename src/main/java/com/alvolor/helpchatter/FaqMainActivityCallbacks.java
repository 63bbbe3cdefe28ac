package com.alvolor.helpchatter;

import com.alvolor.helpchatter.faq.FaqMainActivity;

/**
 * One object serves two callback interfaces, and both paths hide the same activity's keyboard.
 */
public final class FaqMainActivityCallbacks implements Action, IntListener {
    public final FaqMainActivity activity;

    public FaqMainActivityCallbacks(FaqMainActivity activity) {
        this.activity = activity;
    }

    @Override // com.alvolor.helpchatter.Action
    public final void perform() {
        Utilities.getInstance().hideKeyboard(this.activity);
    }

    @Override // com.alvolor.helpchatter.IntListener
    public final void onIntValueReceived(int faqId) {
        FaqMainActivity faqMainActivity = this.activity;
        // The keyboard is hidden before the chosen FAQ entry is opened.
        Utilities.getInstance().hideKeyboard(faqMainActivity);
        Helpchatter.openFaqContent(faqId);
    }
}
