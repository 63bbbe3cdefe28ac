// Stand-in for Play Games Services v2's PlayersClient (play-services-games-v2, not served): the local player.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PlayersClient {
    PlayersClient() {}

    public Task<Player> getCurrentPlayer() { return Tasks.forResult(Player.LOCAL); }
}
