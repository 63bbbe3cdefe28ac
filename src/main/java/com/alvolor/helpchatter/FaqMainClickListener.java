/*
 * Routes clicks on the FAQ main screen's controls to its activity. Kind 0 turns search mode on,
 * kinds 1 and 2 clear the search text, and every other kind either leaves search mode or navigates
 * back.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.helpchatter.faq.FaqMainActivity;

public final class FaqMainClickListener implements View.OnClickListener {

    public final int kind;
    public final FaqMainActivity activity;

    /**
     * Kind is the last constructor argument. A null activity makes every click throw
     * NullPointerException, because onClick reads its searchEditText or calls it directly.
     */
    public FaqMainClickListener(FaqMainActivity faqMainActivity, int i) {
        this.kind = i;
        this.activity = faqMainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FaqMainActivity faqMainActivity = this.activity;
        switch (this.kind) {
            case 0:
                faqMainActivity.setSearchMode(true);
                return;
            case 1:
                // Setting empty text clears the query but leaves search mode as it is. Kinds 1 and
                // 2 do exactly the same thing.
                faqMainActivity.searchEditText.setText("");
                return;
            case 2:
                faqMainActivity.searchEditText.setText("");
                return;
            // Kinds 3 and above act alike: if the search field is visible, search mode closes;
            // otherwise back navigation runs.
            case 3:
                // The field's visibility stands in for "search is open". So on a back-style
                // button, the first press while searching only closes search, and a press with the
                // field hidden calls onBackPressed. Negative kinds reach the same logic through
                // the default branch.
                if (faqMainActivity.searchEditText.getVisibility() == View.VISIBLE) {
                    faqMainActivity.setSearchMode(false);
                    return;
                } else {
                    faqMainActivity.onBackPressed();
                    return;
                }
            default:
                if (faqMainActivity.searchEditText.getVisibility() == View.VISIBLE) {
                    faqMainActivity.setSearchMode(false);
                    return;
                } else {
                    faqMainActivity.onBackPressed();
                    return;
                }
        }
    }
}
