/*
 * Quest event with a String source and user info, dispatched under the event_quest string resource
 * id.
 */
package com.alvolor.wordxbeachandroid.models.quest;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class QuestEvent extends Event<String, String>
{
    public QuestEvent(String source, String userInfo)
    {
        super(source, userInfo);
    }

    @NonNull
    @Override
    public int getId() {
        return R.string.event_quest;
    }
}
