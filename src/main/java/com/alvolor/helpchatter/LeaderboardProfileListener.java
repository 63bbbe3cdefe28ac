/*
 * Forwards a PlayerTournamentProfileUpdatedEvent to the dialog this listener was built with. Kind
 * 0 treats the stored dialog as a DailyPuzzleLeaderboardDialog and every other kind treats it as a
 * TournamentLeaderboardDialog, then calls that class's static onPlayerProfileUpdated. The dialog
 * type must agree with kind, and only this event type may be delivered, or the casts throw
 * ClassCastException.
 */
package com.alvolor.helpchatter;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.dialogs.DailyPuzzleLeaderboardDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentLeaderboardDialog;
import com.alvolor.wordxbeachandroid.dialogs.WordBeachDialogFragment;
import com.alvolor.wordxbeachandroid.models.events.PlayerTournamentProfileUpdatedEvent;

public final class LeaderboardProfileListener implements EventListener {
    // Selects which dialog type this instance forwards to
    public final int kind;

    public final WordBeachDialogFragment dialog;

    @Override // com.alvolor.sharedlibs.event.EventListener
    public final void onEvent(Event event) {
        switch (this.kind) {
            case 0:
                DailyPuzzleLeaderboardDialog.onPlayerProfileUpdated((DailyPuzzleLeaderboardDialog) this.dialog, (PlayerTournamentProfileUpdatedEvent) event);
                return;
            default:
                TournamentLeaderboardDialog.onPlayerProfileUpdated((TournamentLeaderboardDialog) this.dialog, (PlayerTournamentProfileUpdatedEvent) event);
                return;
        }
    }

    public LeaderboardProfileListener(WordBeachDialogFragment wordBeachDialogFragment, int i) {
        this.kind = i;
        this.dialog = wordBeachDialogFragment;
    }
}
