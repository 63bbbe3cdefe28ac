/*
 * Pushes one profile change to the tournament, daily puzzle leaderboard and user managers in turn,
 * so all three hold the same name and avatar. Only the tournament manager receives the country
 * flag choice.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleLeaderBoardsManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;

public final class PlayerProfileHelper {

    public static void updatePlayerProfile(String playerName, int avatarID, boolean isUsingCountryFlag) {
        GameHandler.sharedInstance().getTournamentEventManager().updatePlayerProfile(avatarID, playerName, isUsingCountryFlag);
        DailyPuzzleLeaderBoardsManager.getInstance().updatePlayerProfile(avatarID, playerName);
        UserManager.sharedInstance().updatePlayerProfile(avatarID, playerName);
    }
}
