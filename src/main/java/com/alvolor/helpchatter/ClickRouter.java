package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.helpchatter.faq.FaqContentActivity;
import com.alvolor.helpchatter.faq.FaqMainActivity;

/**
 * Stateless router: type picks a static handler and only the clicked view is passed on. Each
 * handler must get any context it needs from that view.
 */
public final class ClickRouter implements View.OnClickListener {
    public final int type;

    public ClickRouter(int i) {
        this.type = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Values 6 and 7 go to the FAQ activities and 8 to ShakePopupDialog. Value 9 and every other
        // value swallow the click in the same way. CheatFragment's values 0 to 5 are in
        // ClickRouterInternals, out of the build.
        switch (this.type) {
            case 6:
                FaqContentActivity.onContactClicked(view);
                break;
            case 7:
                FaqMainActivity.onContactClicked(view);
                break;
            case 8:
                ShakePopupDialog.handleBackgroundClick(view);
                break;
            default:
                ShakePopupDialog.handleBackgroundClick(view);
                break;
        }
    }
}
