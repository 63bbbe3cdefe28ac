/*
 * Finds the reward for a tournament event rank by scanning the ranking reward list in
 * TournamentEventRankingRewardsConfig. That config is built from the shared Config and refreshed
 * through updateConfig.
 */
package com.alvolor.wordxbeachandroid.managers.tournament;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.models.configs.TournamentEventRankingRewardsConfig;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentEventRankingReward;
import com.alvolor.wordxbeachandroid.systems.config.Config;

public class TournamentEventRankingRewardsManager {
    public final TournamentEventRankingRewardsConfig config;

    public TournamentEventRankingRewardsManager(@NonNull Config config) {
        this.config = new TournamentEventRankingRewardsConfig(config);
    }

    @Nullable
    public TournamentEventRankingReward tournamentEventRankingRewardForRank(int tournamentEventRank) {
        // List order decides: the first reward whose range contains the rank is returned, so
        // overlapping ranges resolve to the earlier entry. Null means no range covers the rank.
        for (TournamentEventRankingReward tournamentEventRankingReward : this.config.getTournamentEventRankingRewardList()) {
            if (tournamentEventRankingReward.isRankWithinRankingRange(tournamentEventRank)) {
                return tournamentEventRankingReward;
            }
        }
        return null;
    }

    /**
     * Delegates to the config, so later lookups use the refreshed reward list.
     */
    public void updateConfig() {
        this.config.updateConfig();
    }
}
