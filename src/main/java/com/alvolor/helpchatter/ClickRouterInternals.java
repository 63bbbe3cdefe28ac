package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.fragments.CheatFragment;

// Out of the build: the values of ClickRouter whose handlers CheatFragment now registers as method references
// (its private static methods). Nothing in the program builds them; they were moved here unchanged from
// ClickRouter.java.
public final class ClickRouterInternals implements View.OnClickListener {
    public final int type;

    public ClickRouterInternals(int i) {
        this.type = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CheatFragment.scheduleCheatNotifications(view);
                break;
            case 1:
                CheatFragment.showEditProfilePopup(view);
                break;
            case 2:
                CheatFragment.showBeachPassPopup(view);
                break;
            case 3:
                CheatFragment.showTournamentWarningPopup(view);
                break;
            case 4:
                CheatFragment.showBeachPassPurchaseSuccessDialog(view);
                break;
            case 5:
                CheatFragment.handleCheatOptionClick(view);
                break;
        }
    }
}
