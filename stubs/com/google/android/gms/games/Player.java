// Stand-in for Play Games Services v2's Player (play-services-games-v2, not served): the one local player.
package com.google.android.gms.games;

public final class Player {
    static final Player LOCAL = new Player("local-player", "Player");

    private final String playerId;
    private final String displayName;

    private Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() { return playerId; }

    public String getDisplayName() { return displayName; }
}
