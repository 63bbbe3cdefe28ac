/*
 * An event with no fields of its own, identified by the
 * event_player_tournament_profile_updated_event string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class PlayerTournamentProfileUpdatedEvent extends Event<Object,Object> {
    @Override
    @NonNull public int getId() {
        return R.string.event_player_tournament_profile_updated_event;
    }
}
