package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.wordxbeachandroid.GameHandler;

/**
 * Compares a cached on-screen points value with the ranked points of the user rating held by
 * GameHandler's flyer progression manager, returning true only on an exact match.
 */
public class UserFlyerProgressionPointsDisplayChecker {
    public static boolean isUserFlyerProgressionPointsDisplayedEqualToData(int userFlyerProgressionPointsDisplay_cached) {
        GameHandler gameHandler = GameHandler.sharedInstance();
        int userFlyerProgressionPointsData = gameHandler.getFlyerProgressionManager().getUserRating().getRankedPoints();
        return userFlyerProgressionPointsData == userFlyerProgressionPointsDisplay_cached;
    }
}
