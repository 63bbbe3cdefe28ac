/*
 * An event with no fields of its own, identified by the
 * event_daily_puzzle_leaderboards_scores_updated string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class DailyPuzzleLeaderboardScoreUpdated extends Event<Object,Object> {

    @Override
    @NonNull
    public int getId() {
        return R.string.event_daily_puzzle_leaderboards_scores_updated;
    }
}
