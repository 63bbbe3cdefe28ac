/*
 * Position inside one rank: the points earned in it and the rank's range. Only rankedPoints is
 * mutable, so awards can raise it in place.
 */
package com.alvolor.wordxbeachandroid.models.flyerprogression;

public class FlyerProgressionRating {

    public int rankedPoints;
    public final int rankedPointsToUnlock;
    public final FlyerProgressionRank rank;

    public FlyerProgressionRating(FlyerProgressionRank rank, int rankPoints, int pointsToUnlock) {
        super();
        this.rank = rank;
        rankedPoints = rankPoints;
        rankedPointsToUnlock = pointsToUnlock;
    }

    public FlyerProgressionRank getRank() {
        return rank;
    }

    public int getRankedPoints() {
        return rankedPoints;
    }

    public int getRankedPointsToUnlock() {
        return  rankedPointsToUnlock;
    }

    /**
     * Strictly greater: 100 of 100 stays in the rank, which matches getRating's inclusive upper
     * bound.
     */
    public boolean rankUpIsAvailable() {
        return rankedPoints > rankedPointsToUnlock;
    }

    public void setRankedPoints(int rankedPoints) {
        this.rankedPoints = rankedPoints;
    }

}
