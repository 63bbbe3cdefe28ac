/*
 * Compares a cached on-screen coin value with UserManager's current coin count, returning true
 * only when they are equal.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.wordxbeachandroid.managers.UserManager;

public class UserCoinsDisplayChecker {
    public static boolean isUserCoinsDisplayedEqualToData(int userCoinsDisplay_cached) {
        UserManager userManager = UserManager.sharedInstance();
        int userCoinsData = userManager.getCoinCount();
        return userCoinsData == userCoinsDisplay_cached;
    }
}
