/*
 * Rank row marked LOCKED that also carries a point figure for reaching the rank.
 */
package com.alvolor.wordxbeachandroid.models.flyerprogression;

public class FlyerProgressionLockedRankRow extends FlyerProgressionRankRow {

    /**
     * getRankRows passes the cumulative total at the top of this rank, not the remaining gap: with
     * ranges 100 and 200, the second rank gets 300.
     */
    public final int pointsNeededToUnlock;

    public FlyerProgressionLockedRankRow(FlyerProgressionRank rank, int pointsNeededToUnlock) {
        super();

        mRank = rank;
        mRankStatus = FlyerProgressionRankStatus.LOCKED;

        this.pointsNeededToUnlock = pointsNeededToUnlock;
    }

    public int getPointsNeededToUnlock() {
        return pointsNeededToUnlock;
    }

}
