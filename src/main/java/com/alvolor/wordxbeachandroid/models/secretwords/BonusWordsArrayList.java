package com.alvolor.wordxbeachandroid.models.secretwords;

import java.util.ArrayList;

/**
 * This class contains array of bonus words
 */
public class BonusWordsArrayList extends ArrayList<String> {
    /**
     * Checks if the bonus words should be shown in the small container
     * @return boolean
     */
    public boolean shouldUseSmallContainer() {
        if(this.isEmpty()) {
            return true;
        }

        // An empty list or one or two words use the small container. Three or more do not.
        return this.size() <= 2;
    }

    /**
     * Checks if the bonus words will be displayed in a single column
     * @return boolean
     */
    public boolean isInSingleColumn() {
        if(this.isEmpty()) {
            return false;
        }

        // An empty list is not single-column. One to eight words fit in one column.
        return this.size() <= 8;
    }
}
