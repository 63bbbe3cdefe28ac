/*
 * Base row pairing a rank with its LOCKED, UNLOCKED or COMPLETED status; subclasses set both
 * protected fields, which are null on a plain instance.
 */
package com.alvolor.wordxbeachandroid.models.flyerprogression;

public class FlyerProgressionRankRow {

    public enum FlyerProgressionRankStatus {
        LOCKED, UNLOCKED, COMPLETED
    }

    protected FlyerProgressionRank mRank;
    protected FlyerProgressionRankStatus mRankStatus;

    public FlyerProgressionRank getRank() {
        return mRank;
    }

    public FlyerProgressionRankStatus getRankStatus() {
        return mRankStatus;
    }
}
