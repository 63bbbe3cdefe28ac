// Stand-in for Play Games Services v2's PlayGames (play-services-games-v2, not served): the clients of one local
// player who is signed in on this device, with saved games kept on this device (see SnapshotsClient).
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    private PlayGames() {}

    public static GamesSignInClient getGamesSignInClient(Activity activity) { return new GamesSignInClient(); }

    public static PlayersClient getPlayersClient(Activity activity) { return new PlayersClient(); }

    public static SnapshotsClient getSnapshotsClient(Activity activity) { return new SnapshotsClient(activity); }
}
