/*
 * Tracks a user's flyer points and the rank rating derived from them, storing the total through
 * UserManager and logging changes to AnalyticsManager. setupPointsCalculator and setupRankHelper
 * build the calculator and rank helper from JSON and must run before any method that awards,
 * computes, loads or rates points, since those dereference both fields. The total is set by
 * loadUserPoints, computeUserPoints or a direct set. awardPointsOfType then raises both the total
 * and the current rating's in-rank points, and attempUserRankUp replaces the rating once those
 * in-rank points pass the rank's range.
 */
package com.alvolor.wordxbeachandroid.models.flyerprogression;

import androidx.annotation.NonNull;

import com.alvolor.wordxbeachandroid.analytics.AnalyticsManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlyerProgressionManager {
    public int totalPoints;
    /**
     * Position within the current rank. It is null until computeUserPoints, a non-zero
     * loadUserPoints or setUserTotalPointsCheat builds it.
     */
    public FlyerProgressionRating rating;
    public FlyerProgressionPointsCalculator pointsCalculator;
    public FlyerProgressionRankHelper rankHelper;

    /**
     * Adds the type's value to the total and, separately, to the rating's in-rank points without
     * changing rank. For example, 90 of 100 plus a MEDIUM worth 20 gives 110, which lets a later
     * attempUserRankUp succeed.
     */
    public final void awardPointsOfType(FlyerProgressionPointsCalculator.FlyerProgressionPointType type) {
        int nextTotalPoints = pointsCalculator.addPointsOfType(totalPoints, type);
        int nextRankedPoints = pointsCalculator.addPointsOfType(rating.getRankedPoints(), type);

        // Logged before either value changes, so analytics receives the old in-rank points and the
        // increment.
        AnalyticsManager.sharedInstance().logFlyerPointsIncrease(rating.getRankedPoints(), pointsCalculator.getPointsOfType(type));

        totalPoints = nextTotalPoints;
        // Only the stored value is updated here; unlike computeUserPoints and
        // setUserTotalPointsCheat, saveUser is not called.
        UserManager.sharedInstance().setFlyerProgressionPoints(totalPoints);

        rating.setRankedPoints(nextRankedPoints);
    }

    public void addFlyerPointOnIslandFinish() {
        awardPointsOfType(FlyerProgressionPointsCalculator.FlyerProgressionPointType.LARGE);
    }

    public void addFlyerPointOnPackFinish() {
        awardPointsOfType(FlyerProgressionPointsCalculator.FlyerProgressionPointType.MEDIUM);
    }

    public void addFlyerPointOnPuzzleFinish() {
        awardPointsOfType(FlyerProgressionPointsCalculator.FlyerProgressionPointType.SMALL);
    }

    /**
     * Goes through setUserTotalPointsCheat, so the total is saved and the rating is rebuilt from
     * scratch rather than adjusted in place.
     */
    public void addFlyerProgressionPoints(int pointsToAdd) {
        int nextTotalPoints = totalPoints + pointsToAdd;
        setUserTotalPointsCheat(nextTotalPoints);
    }

    /**
     * Succeeds only when in-rank points exceed the rank's range and the rank is not the last one,
     * compared by reference. The new rating comes from totalPoints, so surplus points carry over:
     * with ranges 100 and 200, a total of 110 becomes the second rank with 10 of 200.
     */
    public boolean attempUserRankUp() {
        if (rating.rankUpIsAvailable() && rating.getRank() != rankHelper.getLastAvailableRank()) {
            rating = rankHelper.getRating(totalPoints);
            AnalyticsManager.sharedInstance().logFlyerRankUp(rating.getRank().getRankName());

            return true;
        }

        return false;
    }

    /**
     * Overwrites the total with the count-based value from calculatePoints, so any earlier awards
     * are replaced. It then saves the user and re-rates.
     */
    public void computeUserPoints(int puzzlesCompleted, int packsCompleted, int islandsCompleted) {
        totalPoints = pointsCalculator.calculatePoints(puzzlesCompleted, packsCompleted, islandsCompleted);

        UserManager.sharedInstance().setFlyerProgressionPoints(totalPoints);
        UserManager.sharedInstance().saveUser();

        rating = rankHelper.getRating(totalPoints);
    }

    /**
     * Throws IllegalArgumentException if any of the three keys is missing or not an int, so
     * setupPointsCalculator never stores a null calculator.
     */
    public FlyerProgressionPointsCalculator flyerProgressionCalculatorUsingJSONObject(@NonNull JSONObject json) {
        try {
            int flyerPointPackSmall = json.getInt("flyerPointPackSmall");
            int flyerPointPackMedium = json.getInt("flyerPointPackMedium");
            int flyerPointPackLarge = json.getInt("flyerPointPackLarge");
            return new FlyerProgressionPointsCalculator(flyerPointPackSmall, flyerPointPackMedium, flyerPointPackLarge);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid flyer points config", e);
        }
    }

    /**
     * Only a non-object element throws here, because the rank constructor catches its own errors.
     * That error is rethrown as IllegalArgumentException rather than building a partial list.
     */
    public FlyerProgressionRankList flyerProgressionRankListUsingJSONArray(@NonNull JSONArray json) {
        ArrayList<FlyerProgressionRank> mRanksList = new ArrayList<FlyerProgressionRank>();

        try {
            for (int i = 0; i < json.length(); i++) {
                mRanksList.add(new FlyerProgressionRank(json.getJSONObject(i)));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid flyer rank list", e);
        }

        // No sort is done here, so the ranks keep the array's order, and the rank helper builds
        // its thresholds in that index order.
        return new FlyerProgressionRankList(mRanksList);
    }

    public int getFlyerPointsOnIslandFinish() {
        return pointsCalculator.getPointsOfType(FlyerProgressionPointsCalculator.FlyerProgressionPointType.LARGE);
    }

    public int getFlyerPointsOnPackFinish() {
        return pointsCalculator.getPointsOfType(FlyerProgressionPointsCalculator.FlyerProgressionPointType.MEDIUM);
    }

    public int getFlyerPointsOnPuzzleFinish() {
        return pointsCalculator.getPointsOfType(FlyerProgressionPointsCalculator.FlyerProgressionPointType.SMALL);
    }

    /**
     * Null when the points exceed the sum of all ranges.
     */
    public FlyerProgressionRank getRankForPoints(int points) {
        return rankHelper.getRankForPoints(points);
    }

    public ArrayList<FlyerProgressionRankRow> getRankedRowsForRankMenu() {
        return rankHelper.getRankRows(totalPoints);
    }

    public FlyerProgressionRating getUserRating() {
        return rating;
    }

    public int getUserTotalPoints() {
        return totalPoints;
    }

    /**
     * Returns false for a stored total of 0 and leaves rating unchanged, which is still null on a
     * fresh manager.
     */
    public boolean loadUserPoints() {
        int flyerPoints = UserManager.sharedInstance().getFlyerProgressionPoints();

        totalPoints = flyerPoints;

        if (totalPoints == 0) {
            return false;
        }

        rating = rankHelper.getRating(totalPoints);

        return true;
    }

    public void setUserTotalPointsCheat(int points) {
        totalPoints = points;

        UserManager.sharedInstance().setFlyerProgressionPoints(totalPoints);
        UserManager.sharedInstance().saveUser();

        rating = rankHelper.getRating(totalPoints);
    }

    public void setupPointsCalculator(@NonNull JSONObject configFile) {
        pointsCalculator = flyerProgressionCalculatorUsingJSONObject(configFile);
    }

    public void setupRankHelper(@NonNull JSONArray rankList) {
        final FlyerProgressionRankList list = flyerProgressionRankListUsingJSONArray(rankList);

        rankHelper = new FlyerProgressionRankHelper(list);

    }

}
