/*
 * Describes one reward tier: an inclusive band of leaderboard positions, its name and the coins it
 * grants.
 */
package com.alvolor.wordxbeachandroid.models.tournament;

import androidx.annotation.NonNull;

public class TournamentEventRankingReward {
    public final int positionRankLower;
    public final int positionRankUpper;
    public final String tierName;
    public final int coinsReward;

    /**
     * The argument order is upper before lower, and upper is the smaller rank number of the band.
     */
    public TournamentEventRankingReward(@NonNull String tierName,
                                        int positionRankUpper,
                                        int positionRankLower,
                                        int coinsReward
    ) {
        this.tierName = tierName;
        this.positionRankUpper = positionRankUpper;
        this.positionRankLower = positionRankLower;
        this.coinsReward = coinsReward;
    }

    public int getCoinsReward() {
        return coinsReward;
    }

    public int getPositionRankLower() {
        return positionRankLower;
    }

    public int getPositionRankUpper() {
        return positionRankUpper;
    }

    @NonNull
    public String getTierName() {
        return tierName;
    }

    /**
     * Tests upper <= rank <= lower. With upper 4 and lower 10, ranks 4 and 10 match while 3 and 11
     * do not.
     */
    public boolean isRankWithinRankingRange(int rank) {
        if(rank < positionRankUpper) {
            return false;
        } else {
            return (rank <= positionRankLower);
        }
    }
}
