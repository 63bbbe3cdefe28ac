/*
 * Wraps its own ArrayList copy of the given quests and offers lookup by identifier or type,
 * listener removal and sorting. Lookups return the first match in the current list order, so their
 * results depend on whether sortByPriorityAndIdentifier has run.
 */
package com.alvolor.wordxbeachandroid.models.quest;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QuestArray {
    public final ArrayList<Quest> quests;


    public QuestArray(@NonNull List<Quest> quests) {
        this.quests = new ArrayList<>(quests);
    }

    /**
     * Returns the internal list itself, so callers' changes also change this array.
     */
    public List<Quest> getArray() { return quests; }

    public int questArrayCount() { return quests.size(); }

    public void sortByPriorityAndIdentifier() {
        Comparator comparator = new PriorityComparator();
        Collections.sort(quests, comparator);
    }

    public Quest questModelAtIndexNumber(int index) {
        // Negative indexes pass this check and throw from get.
        if (index < quests.size()) {
            return quests.get(index);
        }

        return null;
    }

    public Quest questModelWithIdentifier(@NonNull String questIdentifier) {

        Quest answer = null;
        for (Quest quest: quests) {
            if (quest.getIdentifier().equals(questIdentifier)) {
                answer = quest;
                break;
            }
        }
        return answer;
    }

    /**
     * Matches on getType() and returns the first quest of that type, or null.
     */
    public Quest questModelWithNotificationString(String notificationType) {

        Quest answer = null;
        for (Quest quest: quests) {
            if (quest.getType().equals(notificationType)) {
                answer = quest;
                break;
            }
        }


        return answer;
    }

    public void removeAllListener() {
        for (Quest quest: quests) {
            quest.getQuestTask().removeListener();
        }
    }

    public void removeListenerForQuestWithIdentifier(String questIdentifier) {

        for (Quest quest: quests) {
            if (quest.getIdentifier().equals(questIdentifier)) {
                quest.getQuestTask().removeListener();
                break;
            }
        }
    }

    public void removeQuestWithIdentifier(String identifier) {

        Quest quest = questModelWithIdentifier(identifier);
        // With no match, remove receives null, which removes nothing unless the list holds a null
        // entry.
        quests.remove(quest);

    }

    /**
     * Orders quests by ascending priority, breaking ties by identifier parsed as an integer, with
     * the larger first. For two quests of priority 1 with identifiers "3" and "7", comparing "3"
     * to "7" returns 1, so "7" sorts ahead. Identifiers that are not integers throw
     * NumberFormatException during the sort.
     */
    public class PriorityComparator implements Comparator {
        @Override
        public final int compare(Object object1, Object object2) {

            Quest quest1 = (Quest)object1;
            Quest quest2 = (Quest)object2;

            if ( (quest1 == null) || (quest2 == null)) {
                // A null quest compares equal to any other quest.
                return 0;
            }

            if (quest1.getPriority() < quest2.getPriority()) {
                return -1;
            } else if (quest1.getPriority() == quest2.getPriority()) {
                int questIdentifier1 = Integer.parseInt(quest1.getIdentifier());
                int questIdentifier2 = Integer.parseInt(quest2.getIdentifier());
                if (questIdentifier1 < questIdentifier2) {
                    return 1;
                } else {
                    return -1;
                }
            }

            else if (quest1.getPriority() > quest2.getPriority()) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
