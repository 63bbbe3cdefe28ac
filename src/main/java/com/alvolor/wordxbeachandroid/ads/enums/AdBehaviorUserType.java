/*
 * Lists the user categories that ad behaviour is grouped by.
 */
package com.alvolor.wordxbeachandroid.ads.enums;

public enum AdBehaviorUserType {

    FREE_USERS,
    NO_ADS_DEDICATED,
    SPENDERS,
    SUBSCRIBERS
}
