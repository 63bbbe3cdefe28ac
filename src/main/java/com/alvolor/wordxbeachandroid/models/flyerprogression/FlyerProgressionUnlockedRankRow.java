/*
 * Rank row marked UNLOCKED, built by getRankRows for the rank that the total falls in.
 */
package com.alvolor.wordxbeachandroid.models.flyerprogression;

public class FlyerProgressionUnlockedRankRow extends FlyerProgressionRankRow {

    /**
     * Points earned within this rank and the rank's own range, as getRankRows computes them: 150
     * points with ranges 100 and 200 give 50 of 200.
     */
    public final int rankedPoints;
    public final int rankedPointsToUnlock;

    public FlyerProgressionUnlockedRankRow(FlyerProgressionRank rank, int rankedPoints, int rankedPointsToUnlock) {
        super();

        mRank = rank;
        mRankStatus = FlyerProgressionRankStatus.UNLOCKED;

        this.rankedPoints = rankedPoints;
        this.rankedPointsToUnlock = rankedPointsToUnlock;
    }

    public int getRankedPoints() {
        return rankedPoints;
    }

    public int getRankedPointsToUnlock() {
        return  rankedPointsToUnlock;
    }

}
