/*
 * Maps a point total onto the rank list by adding each rank's range into cumulative thresholds,
 * with each upper bound inclusive. With ranges 100, 200 and 300, totals 0–100 fall in the first
 * rank, 101–300 in the second and 301–600 in the third.
 */
package com.alvolor.wordxbeachandroid.models.flyerprogression;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class FlyerProgressionRankHelper {

    public final FlyerProgressionRankList rankList;

    public FlyerProgressionRankHelper(@NonNull FlyerProgressionRankList ranks) {
        super();
        rankList = ranks;
    }

    public FlyerProgressionRank getLastAvailableRank() {
        int rankListLength = rankList.getLength();

        if (rankListLength == 0) {
            return null;
        }

        return rankList.getRankAtIndex(rankListLength - 1);
    }

    /**
     * Returns null above the sum of all ranges; negative totals land in the first rank.
     */
    public FlyerProgressionRank getRankForPoints(int points) {
        int cumlativePoints = 0;

        for (int i = 0; i < rankList.getLength(); i++) {
            FlyerProgressionRank rank = rankList.getRankAtIndex(i);
            cumlativePoints += rank.getRange();

            if (points <= cumlativePoints) {
                return rank;
            }
        }

        return null;
    }

    /**
     * For 150 points with ranges 100, 200 and 300, the rows are completed, unlocked with 50 of
     * 200, and locked with 600.
     */
    public ArrayList<FlyerProgressionRankRow> getRankRows(int points) {
        ArrayList<FlyerProgressionRankRow> rows = new ArrayList<>();
        int previousRankPoints = 0;
        int currentRankPoints = 0;

        for (int i = 0; i < rankList.getLength(); i++) {
            FlyerProgressionRank rank = rankList.getRankAtIndex(i);
            currentRankPoints += rank.getRange();

            // A zero total would otherwise take the locked branch (0 ≤ 0), so the first rank is
            // shown unlocked with 0 of its range.
            if (points == 0 && points == previousRankPoints) {
                rows.add(new FlyerProgressionUnlockedRankRow(rank, points - previousRankPoints, currentRankPoints - previousRankPoints));
            } else if (points > currentRankPoints)  {
                rows.add(new FlyerProgressionCompletedRankRow(rank));
            } else if (points <= previousRankPoints)  {
                rows.add(new FlyerProgressionLockedRankRow(rank, currentRankPoints));
            } else if (points > previousRankPoints && points <= currentRankPoints) {
                rows.add(new FlyerProgressionUnlockedRankRow(rank, points - previousRankPoints, currentRankPoints - previousRankPoints));
            }

            previousRankPoints += rank.getRange();
        }

        return rows;
    }

    /**
     * The list must be non-empty: on an empty list userRank stays null, and the dereference below
     * throws NullPointerException.
     */
    public FlyerProgressionRating getRating(int points) {
        int previousTotal = 0;
        int currentTotal = 0;

        FlyerProgressionRank userRank = null;
        boolean userRankFound = false;

        for (int i = 0; i < rankList.getLength(); i++) {
            FlyerProgressionRank currentRank = rankList.getRankAtIndex(i);
            currentTotal += currentRank.getRange();
            userRank = rankList.getRankAtIndex(i);

            if (points <= currentTotal) {
                userRankFound = true;

                break;
            }

            previousTotal += currentRank.getRange();
        }

        // Points beyond the last rank are rated against the last rank
        if (!userRankFound) {
            // Here previousTotal already includes the last rank's range, so subtracting that range
            // gives the last rank's start. With ranges 100 and 200, 350 points yield 250 of 200.
            int previousTotalDifference = previousTotal - userRank.getRange();

            return new FlyerProgressionRating(userRank, points - previousTotalDifference, currentTotal - previousTotalDifference);
        }

        // Found case: with ranges 100 and 200, 150 points give the second rank with 50 of 200.
        return new FlyerProgressionRating(userRank, points - previousTotal, currentTotal - previousTotal);
    }

}
