/*
 * Turns the tournament ranking-reward JSON array held by the shared Config into
 * TournamentEventRankingReward objects. updateConfig builds a new list from every entry that
 * parses and assigns it to rankingRewards only after the loop, so the field never holds a
 * half-filled list. An entry with a missing key or a bad rank range is logged and skipped, and the
 * other entries still load. Until updateConfig runs, the list is empty.
 */
package com.alvolor.wordxbeachandroid.models.configs;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentEventRankingReward;
import com.alvolor.wordxbeachandroid.systems.config.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TournamentEventRankingRewardsConfig {
    /**
     * Replaced as a whole by updateConfig, not changed in place.
     */
    public ArrayList<TournamentEventRankingReward> rankingRewards = new ArrayList<>();
    public final Config config;

    public TournamentEventRankingRewardsConfig(Config config) {
        this.config = config;
    }

    @NonNull
    public List<TournamentEventRankingReward> getTournamentEventRankingRewardList() {
        // Returns the field itself, so a caller that keeps this reference still holds the old list
        // after the next updateConfig.
        return rankingRewards;
    }

    /**
     * Each entry needs tierName, positionRankRange and an integer coinsReward; a missing key
     * throws inside the try, so only that entry is dropped.
     */
    public void updateConfig() {
        final ArrayList<TournamentEventRankingReward> rankingRewards = new ArrayList<>();
        final JSONArray originRankingRewardsConfig = config.tournamentEventRankingRewards;
        for (int i = 0; i < originRankingRewardsConfig.length(); ++i) {
            try {
                final JSONObject rankingRewardConfig = originRankingRewardsConfig.getJSONObject(i);
                final String tierName = rankingRewardConfig.getString("tierName");
                final String positionRankRangeString = rankingRewardConfig.getString("positionRankRange");
                final int coinsReward = rankingRewardConfig.getInt("coinsReward");

                final int positionRankRangeLower;
                final int positionRankRangeUpper;
                // "4-10" splits at the first '-' into lower 4 and upper 10, while "1" gives lower
                // and upper both 1; "-3" leaves an empty lower part and "4-10-12" leaves "10-12",
                // and both make parseInt throw.
                if (positionRankRangeString.contains("-")) {
                    final int separatorIndex = positionRankRangeString.indexOf('-');
                    final String positionRankRangeLowerString = positionRankRangeString.substring(0, separatorIndex);
                    final String positionRankRangeUpperString = positionRankRangeString.substring(separatorIndex + 1);
                    positionRankRangeLower = Integer.parseInt(positionRankRangeLowerString);
                    positionRankRangeUpper = Integer.parseInt(positionRankRangeUpperString);
                } else {
                    positionRankRangeLower = Integer.parseInt(positionRankRangeString);
                    positionRankRangeUpper = positionRankRangeLower;
                }

                rankingRewards.add(new TournamentEventRankingReward(tierName, positionRankRangeLower, positionRankRangeUpper, coinsReward));
            } catch (Exception ex) {
                Log.e("TournamentEventRankingRewardsConfig", Log.getStackTraceString(ex));
            }
        }
        this.rankingRewards = rankingRewards;
    }
}
