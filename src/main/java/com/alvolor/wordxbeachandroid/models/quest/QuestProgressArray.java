/*
 * Wraps a list of QuestProgress records for lookup by identifier, filtering and in-place
 * replacement. Filtering methods return new QuestProgressArray instances that share the same
 * QuestProgress objects, so a change made through a filtered array shows up in the source.
 * Identifier lookups use String.equals and stop at the first match; addNewProgress keeps
 * identifiers unique, so the first match is the only one. The reward checks also ask
 * QuestManager.isOneTaskQuest and a QuestArray, to leave out one-task and disabled quests.
 */
package com.alvolor.wordxbeachandroid.models.quest;

import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;

import java.util.ArrayList;

public class QuestProgressArray
{
    /*

        Java Constructor

     */
    public QuestProgressArray(ArrayList<QuestProgress> progressList)
    {
        // The list is stored as given, not copied, so the caller and this object mutate the same
        // list.
        this.progressList = progressList;
    }


    /*
        PUBLIC FUNCTIONS
    */
    public void addNewProgress(QuestProgress newProgress)
    {
        // A record whose identifier is already present is silently ignored and the existing one is
        // kept; use replaceWithProgress to swap a record.
        if (this.hasProgressForQuestWithIdentifier(newProgress.getIdentifier()))
            return;

        this.progressList.add(newProgress);
    }

    // completedQuestsWithRewardNotClaimedOnlyInQuests
    public QuestProgressArray completedQuestsWithRewardNotClaimedOnlyInQuests(QuestArray questArray)
    {
        ArrayList<QuestProgress> completedProgressList = new ArrayList<>();

        for (QuestProgress questProgress : (ArrayList<QuestProgress>) this.progressList)
        {
            // The conditions short-circuit left to right, so isOneTaskQuest and the QuestArray
            // lookup run only for completed, unclaimed records. Each such identifier needs a model
            // in questArray, because isEnabled is called on the result.
            if (questProgress.isCompleted() && !questProgress.isRewardClaimed() && !QuestManager.isOneTaskQuest(questProgress.getIdentifier()) && questArray.questModelWithIdentifier(questProgress.getIdentifier()).isEnabled())
            {
                completedProgressList.add(questProgress);
            }
        }

        return new QuestProgressArray(completedProgressList);
    }

    //hasCompletedQuestAndRewardNotYetClaimedInQuests
    public boolean hasCompletedQuestAndRewardNotYetClaimedInQuests(QuestArray questArray)
    {
        boolean hasCompletedQuestAndReward = false;

        // The loop runs over a shallow copy of the list, so changes to the list during the loop do
        // not change which records are visited. The loop stops at the first qualifying record.
        ArrayList<QuestProgress> copy = (ArrayList<QuestProgress>) this.progressList.clone();

        for (QuestProgress questProgress : copy)
        {
            if (questProgress.isCompleted() &&
                    !questProgress.isRewardClaimed() &&
                    !QuestManager.isOneTaskQuest(questProgress.getIdentifier()) &&
                    questArray.questModelWithIdentifier(questProgress.getIdentifier())
                            .isEnabled()) {
                hasCompletedQuestAndReward = true;
                break;
            }
        }

        return hasCompletedQuestAndReward;
    }

    // hasProgressForQuestWithIdentifier
    public boolean hasProgressForQuestWithIdentifier(String identifier)
    {
        boolean hasProgress = false;

        ArrayList<QuestProgress> copy = (ArrayList<QuestProgress>) this.progressList.clone();

        for (QuestProgress questProgress : copy)
        {
            if (questProgress.getIdentifier().equals(identifier))
            {
                hasProgress = true;
                break;
            }
        }

        return hasProgress;
    }

    // inProgressQuestsOnly
    public QuestProgressArray inProgressQuestsOnly()
    {
        ArrayList<QuestProgress> inProgressList = new ArrayList<QuestProgress>();

        for (QuestProgress questProgress : (ArrayList<QuestProgress>) this.progressList)
        {
            // "In progress" here means only not completed; the reward and prerequisite flags are
            // not checked.
            if (!questProgress.isCompleted())
            {
                inProgressList.add(questProgress);
            }
        }

        return new QuestProgressArray(inProgressList);
    }

    // questArrayCount
    public int questArrayCount()
    {
        return this.progressList.size();
    }

    // questProgressModelArray
    public ArrayList<QuestProgress> questProgressModelArray()
    {
        // Returns the live backing list, so any edit to it changes this array.
        return this.progressList;
    }

    // questProgressWithIdentifier
    public QuestProgress questProgressWithIdentifier(String identifier)
    {
        // Stays null when no record has the identifier, so callers must check for null.
        QuestProgress desiredQuestProgress = null;

        ArrayList<QuestProgress> copy = (ArrayList<QuestProgress>) this.progressList.clone();

        for (QuestProgress questProgress : copy)
        {
            if (questProgress.getIdentifier().equals(identifier))
            {
                desiredQuestProgress = questProgress;
                break;
            }
        }

        return desiredQuestProgress;
    }

    // replaceWithProgress
    //  swaps out existing progress that matches the given QuestProgress
    public void replaceWithProgress(QuestProgress progress)
    {
        // Replaces only the first record with a matching identifier. If none matches, nothing is
        // added, so use addNewProgress to insert.
        for (int i = 0; i < this.progressList.size(); i++)
        {
            if (((QuestProgress) this.progressList.get(i)).getIdentifier().equals(progress.getIdentifier()))
            {
                this.progressList.set(i, progress);
                break;
            }
        }
    }

    /*

        MEMBER VARIABLES

     */
    public final ArrayList progressList;
}
