/*
 * An event with no fields of its own, identified by the
 * event_done_loading_piggy_bank_level_counter string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class PiggyBankLevelCounterLoadedEvent extends Event<Object,Object> {

    @Override
    @NonNull public int getId() {
        return R.string.event_done_loading_piggy_bank_level_counter;
    }
}
