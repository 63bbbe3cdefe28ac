/*
 * Rank row marked COMPLETED; the constructor sets the base class's protected rank and status
 * fields directly.
 */
package com.alvolor.wordxbeachandroid.models.flyerprogression;

public class FlyerProgressionCompletedRankRow extends FlyerProgressionRankRow {
    public FlyerProgressionCompletedRankRow(FlyerProgressionRank rank) {
        super();

        mRank = rank;
        mRankStatus = FlyerProgressionRankStatus.COMPLETED;
    }
}
