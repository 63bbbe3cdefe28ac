/*
 * Pairs a fixed quest definition with a replaceable QuestTask and relays that task's notifications
 * to a single QuestListener. Wiring needs setUpListener(), which registers this quest with its
 * task, and setQuestListener(); until both are done, notifications reach no listener.
 */
package com.alvolor.wordxbeachandroid.models.quest;

public class Quest implements QuestTask.QuestTaskListener {


    public interface QuestListener {
        void didReceiveNotificationForQuest(Quest quest);
    }

    public final String identifier;
    public final boolean enabled;
    public final int priority;
    public final String text;
    public final String prerequisite;
    public final int completionRequirement;
    public final int reward;
    public final boolean multiline;
    public final String type;
    public QuestTask questTask;
    /**
     * Holds one listener only; a later setQuestListener call replaces the earlier one.
     */
    public QuestListener questListener;

    public Quest(String identifier, boolean enabled, int priority, String text, String prerequisite, int completionRequirement, int reward, boolean multiline, String type, QuestTask questTask) {
        this.identifier = identifier;
        this.enabled = enabled;
        this.priority = priority;
        this.text = text;
        this.prerequisite = prerequisite;
        this.completionRequirement = completionRequirement;
        this.reward = reward;
        this.multiline = multiline;
        this.type = type;
        this.questTask = questTask;
    }

    public String getIdentifier() { return identifier; }
    public boolean isEnabled() { return enabled; }

    public int getPriority() { return priority; }
    public String getText() { return text; }
    public String getPrerequisite() { return prerequisite; }
    public int getCompletionRequirement() { return completionRequirement; }
    public int getReward() { return reward; }
    public boolean isMultiline() { return multiline; }
    public String getType() { return type; }
    public QuestTask getQuestTask() { return  questTask; }

    /**
     * Does not register this quest with the new task; call setUpListener again so its
     * notifications are relayed.
     */
    public void setQuestTask(QuestTask questTask) {  this.questTask =  questTask; }


    public void setQuestListener(QuestListener listener) {
        this.questListener = listener;
    }

    public void setUpListener() {
        // Throws a NullPointerException if questTask is null.
        questTask.setTaskListener(this);
    }



    // Quest Task Listener
    @Override
    public void didReceiveNotification() {
        // With no listener set, the notification is dropped silently.
        if (questListener != null) {
            questListener.didReceiveNotificationForQuest(this);
        }
    }



}
