/*
 * Routes clicks from the cheat fragment's buttons through a single listener class. Each button
 * gets its own instance, built with a distinct action code, and onClick() passes the fragment and
 * the clicked view to the matching static handler on CheatFragment. Codes 0 to 28 each map to
 * exactly one handler, and any other code falls to the set-points handler.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.fragments.CheatFragment;

public final class CheatFragmentClickListener implements View.OnClickListener {
    // Selects which cheat button handler onClick() invokes
    public final int action;
    public final CheatFragment listener;

    /**
     * The action must match the case numbering in onClick(), because the caller picks the number
     * when wiring each button to its handler.
     */
    public CheatFragmentClickListener(CheatFragment cheatFragment, int action) {
        this.action = action;
        this.listener = cheatFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // To add a button, add a new case before default. Reusing an existing number routes the
        // click to that number's handler, and a number left unlisted lands in onSetPointsClicked.
        switch (this.action) {
            case 0:
                CheatFragment.onToggleCheatMenuClicked(this.listener, view);
                // Each case returns as soon as its handler finishes, so exactly one handler runs
                // per click, and nothing follows the switch.
                return;
            case 1:
                CheatFragment.onCompleteQuestsClicked(this.listener, view);
                return;
            case 2:
                CheatFragment.onEndGamePopupClicked(this.listener, view);
                return;
            case 3:
                CheatFragment.onCheatAnswerClicked(this.listener, view);
                return;
            case 4:
                CheatFragment.onShowBeachUnlockClicked(this.listener, view);
                return;
            case 5:
                CheatFragment.onShowUpdatePopupClicked(this.listener, view);
                return;
            case 6:
                CheatFragment.onShowGooglePlayExclusiveClicked(this.listener, view);
                return;
            case 7:
                CheatFragment.onSetPiggyCounterClicked(this.listener, view);
                return;
            case 8:
                CheatFragment.onShowSolvedBoxBGClicked(this.listener, view);
                return;
            case 9:
                CheatFragment.onAddBonusWordCountClicked(this.listener, view);
                return;
            case 10:
                CheatFragment.onFlareClicked(this.listener, view);
                return;
            case 11:
                CheatFragment.onDailyPuzzleGetStarClicked(this.listener, view);
                return;
            case 12:
                CheatFragment.onResetDailyPuzzleStarClicked(this.listener, view);
                return;
            case 13:
                CheatFragment.onAddCoinsClicked(this.listener, view);
                return;
            case 14:
                CheatFragment.onUnlockPictureRewardClicked(this.listener, view);
                return;
            case 15:
                CheatFragment.onResetDailyPuzzleClicked(this.listener, view);
                return;
            case 16:
                CheatFragment.onTiarasGiftClicked(this.listener, view);
                return;
            case 17:
                CheatFragment.onWordSearchDebugMenuClicked(this.listener, view);
                return;
            case 18:
                CheatFragment.onResetBeachPassPopupClicked(this.listener, view);
                return;
            case 19:
                CheatFragment.onTurnOnAdFreeClicked(this.listener, view);
                return;
            case 20:
                CheatFragment.onTurnOffAdFreeClicked(this.listener, view);
                return;
            case 21:
                CheatFragment.onResetGameClicked(this.listener, view);
                return;
            case 22:
                CheatFragment.onRemoveAllIapRecordsClicked(this.listener, view);
                return;
            case 23:
                CheatFragment.onToggleServerDeviceTimeClicked(this.listener, view);
                return;
            case 24:
                CheatFragment.onCompleteAllLevelsClicked(this.listener, view);
                return;
            case 25:
                CheatFragment.onCompletePuzzleClicked(this.listener, view);
                return;
            case 26:
                CheatFragment.onCrashLogClicked(this.listener, view);
                return;
            case 27:
                CheatFragment.onShowCheatOptionClicked(this.listener, view);
                return;
            case 28:
                CheatFragment.onShowMediationDebuggerClicked(this.listener, view);
                return;
            // Catch-all: any code outside 0 to 28, for example 29 or -1, calls the set-points
            // handler.
            default:
                CheatFragment.onSetPointsClicked(this.listener, view);
                return;
        }
    }
}
