/*
 * Ordered list of ranks, held as a copy of the constructor's list, with index access, cumulative
 * point totals and in-place sorting through OrderComparator.
 */
package com.alvolor.wordxbeachandroid.models.flyerprogression;

import com.alvolor.wordxbeachandroid.helpers.OrderComparator;

import java.util.ArrayList;
import java.util.Collections;

public class FlyerProgressionRankList {

    public final ArrayList ranks;

    public FlyerProgressionRankList(ArrayList<FlyerProgressionRank> ranks) {
        this.ranks = new ArrayList(ranks);
    }

    public int getLength() {
        return ranks.size();
    }

    /**
     * Sum of ranges up to and including the index: ranges 100 and 200 at index 1 give 300.
     */
    public int getPointsNeededForRankAtIndex(int index) {
        int accumulatedPoints = 0;
        for (int i = 0; i <= index; i++) {
            FlyerProgressionRank rank = getRankAtIndex(i);
            accumulatedPoints += rank.getRange();
        }

        return accumulatedPoints;
    }

    public FlyerProgressionRank getRankAtIndex(int i) {
        return (FlyerProgressionRank)ranks.get(i);
    }

    public void sort() {
        OrderComparator comparator = new OrderComparator();
        Collections.sort(ranks, comparator);
    }

}
