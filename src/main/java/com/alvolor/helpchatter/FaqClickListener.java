/*
 * Handles clicks on the FAQ content screen: back, a positive helpful vote or opening a
 * conversation, and a negative vote.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.helpchatter.faq.FaqContentActivity;

public final class FaqClickListener implements View.OnClickListener {
    public final int action;
    public final FaqContentActivity activity;

    public FaqClickListener(FaqContentActivity faqContentActivity, int i) {
        this.action = i;
        this.activity = faqContentActivity;
    }

    @Override
    public final void onClick(View view) {
        FaqContentActivity faqContentActivity = this.activity;
        switch (this.action) {
            case 0:
                faqContentActivity.onBackPressed();
                return;
            case 1: {
                // A vote is recorded only while helpfulState is 0; in any other state the same
                // button opens a conversation instead.
                if (faqContentActivity.helpfulState == 0) {
                    faqContentActivity.recordHelpfulVote(1);
                    return;
                } else {
                    Helpchatter.openConversation();
                    return;
                }
            }
            // Any action other than 0 or 1 records a vote of -1 whatever helpfulState is.
            default: {
                int index = FaqContentActivity.DEFAULT_FAQ_INDEX;
                faqContentActivity.recordHelpfulVote(-1);
                return;
            }
        }
    }
}
