/*
 * Wraps a Player delivered by a successful task as a Result that always reports success and
 * returns that player from getResult.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import com.google.android.gms.games.Player;
import com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces.Result;

class PlayerResult implements Result {

    private final Player player;

    PlayerResult(Player player) {
        this.player = player;
    }

    @Override
    public boolean finishedSuccessfully() {
        return true;
    }

    @Override
    public Object getResult() {
        return player;
    }
}
