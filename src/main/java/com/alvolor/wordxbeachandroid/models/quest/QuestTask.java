/*
 * Waits for quest events and calls its QuestTaskListener when an event's user info equals this
 * task's identifier. listenToNotification registers the task with EagerEventDispatcher under
 * event_quest and removeListener unregisters it. setTaskListener must be called before a matching
 * event arrives, because onEvent invokes the listener with no check.
 */
package com.alvolor.wordxbeachandroid.models.quest;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.R;

public class QuestTask implements EventListener<QuestEvent>
{
    public interface QuestTaskListener
    {
        public void didReceiveNotification();
    }


    /*

        Constructor

     */
    public QuestTask(final String questIdentifier)
    {
        this.taskIdentifier = questIdentifier;
    }


    /*

        PUBLIC FUNCTIONS

     */
    // listenToNotification
    public void listenToNotification()
    {
        EagerEventDispatcher.addListener(R.string.event_quest, this);
    }

    // removeListener
    public void removeListener()
    {
        EagerEventDispatcher.removeListener(R.string.event_quest, this);
    }

    // setTaskListener
    public void setTaskListener(QuestTaskListener questListener)
    {
        this.listener = questListener;
    }

    @Override
    public void onEvent(@NonNull QuestEvent questEvent)
    {
        // Matching is on user info, not on the event source, and is exact and case-sensitive.
        if ((questEvent.getUserInfo()).equals(this.taskIdentifier))
        {
            this.listener.didReceiveNotification();
        }
    }

    /*

        MEMBER VARIABLES

     */
    public QuestTaskListener listener;
    public final String taskIdentifier;
}
