/*
 * Holds the point values for the three award sizes and turns a single award or a set of completion
 * counts into point totals.
 */
package com.alvolor.wordxbeachandroid.models.flyerprogression;

public class FlyerProgressionPointsCalculator {

    public enum FlyerProgressionPointType {
        SMALL, MEDIUM, LARGE
    }

    public final int smallPoints, mediumPoints, largePoints;

    public FlyerProgressionPointsCalculator(int smallPoints, int mediumPoints, int largePoints) {
        super();
        this.smallPoints = smallPoints;
        this.mediumPoints = mediumPoints;
        this.largePoints = largePoints;
    }

    /**
     * A null pointType throws NullPointerException at the switch; no current constant reaches the
     * default branch.
     */
    public int addPointsOfType(int currentPoints, FlyerProgressionPointsCalculator.FlyerProgressionPointType pointType) {
        int finalPoints = currentPoints;

        switch (pointType) {
            case SMALL:
                finalPoints += smallPoints;
                break;
            case MEDIUM:
                finalPoints += mediumPoints;
                break;
            case LARGE:
                finalPoints += largePoints;
                break;
            default:
                break;
        }

        return finalPoints;
    }

    /**
     * Expects islandCount ≤ packCount ≤ puzzleCount, since each finished pack is counted at the
     * medium value instead of small, and each island at large instead of medium. For example, 10
     * puzzles, 3 packs and 1 island with values 1, 5 and 20 give 20 + 2*5 + 7*1 = 37.
     */
    public int calculatePoints(int puzzleCount, int packCount, int islandCount) {
        return  (islandCount * largePoints) +
                ((packCount - islandCount) * mediumPoints) +
                ((puzzleCount - packCount) * smallPoints);
    }

    public int getPointsOfType(FlyerProgressionPointType pointType) {
        switch (pointType) {
            case SMALL:
                return smallPoints;
            case MEDIUM:
                return mediumPoints;
            case LARGE:
                return largePoints;
            default:
                return 0;
        }
    }
}
