/*
 * Routes a click to one of several screens, with the integer kind choosing the branch and target
 * and argument cast to that branch's types. The two-argument constructor leaves argument null, so
 * it suits only kinds that ignore it. Kind 8 needs the three-argument form with a
 * TournamentProfile.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.adapters.TournamentLeaderboardAdapter;
import com.alvolor.wordxbeachandroid.fragments.PiggyBankFragment;
import com.alvolor.wordxbeachandroid.fragments.PlayButtonWithDateFragment;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentProfile;

// This class implements OnClickListener for various adapters.
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values with no case make the click do nothing, because the
     * switch has no default.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 8: {
                TournamentProfile profile = (TournamentProfile) argument;
                TournamentLeaderboardAdapter adapter = (TournamentLeaderboardAdapter) target;
                // The listener is read at click time. If none is set, the selection is dropped
                // silently.
                TournamentLeaderboardAdapter.TournamentLeaderboardAdapterListener listener = adapter.listener;
                if (listener != null) {
                    listener.didSelectItem(profile);
                }
                break;
            }
            case 28: {
                // Kinds 28 and 29 pass the clicked view on to the fragment's static handler.
                PiggyBankFragment.onPiggyBankButtonClicked((PiggyBankFragment) target, view);
                break;
            }
            case 29: {
                PlayButtonWithDateFragment.onPlayButtonClicked((PlayButtonWithDateFragment) target, view);
                break;
            }
            // The other kinds are in ClickDispatcherInternals, out of the build.
        }
    }

    /**
     * The fragments' form: a kind with no argument.
     */
    public ClickDispatcher(Object target, int kind) {
        this(kind, target, null);
    }

    public ClickDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
