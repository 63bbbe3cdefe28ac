/*
 * Immutable value holder: the constructor stores five granted counts once, and each one can be
 * read either from its public final field or through its getter. getId ties the event to the
 * string-resource id the dispatcher uses.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

/**
 * Coins and boosts a purchase or restore has just granted, for the coin display and the
 * purchase alert.
 */
public class UpdateCoinsAndBoostEvent extends Event<String, String> {
    /**
     * The coin count is held apart from the four boost counts, which the constructor takes in the
     * order reveal, reveal location, mega reveal, flare.
     */
    public final int coins;
    public final int revealBoost;
    public final int revealLocationBoost;
    public final int megaRevealBoost;
    public final int flareBoost;

    public UpdateCoinsAndBoostEvent(int coins, int revealBoost, int revealLocationBoost, int megaRevealBoost, int flareBoost) {
        this.coins = coins;
        this.revealBoost = revealBoost;
        this.revealLocationBoost = revealLocationBoost;
        this.megaRevealBoost = megaRevealBoost;
        this.flareBoost = flareBoost;
    }

    @Override
    public int getId() {
        // The id is a string resource id, used as the event key in the same way as the other
        // events.
        return R.string.event_update_coins_and_boost;
    }

    public int getCoins() {
        return coins;
    }

    public int getRevealBoost() {
        return revealBoost;
    }

    public int getRevealLocationBoost() {
        return revealLocationBoost;
    }

    public int getMegaRevealBoost() {
        return megaRevealBoost;
    }

    public int getFlareBoost() {
        return flareBoost;
    }
}
