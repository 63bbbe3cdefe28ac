/*
 * A plain holder for the three progress values that are saved as JSON and loaded back.
 */
package com.alvolor.wordxbeachandroid.models.levels;

import java.util.ArrayList;

public class LevelProgress {
    public String currentLevel;
    public String latestUnsolvedLevel;
    public ArrayList<String> completedLevels;

    public LevelProgress() {}
}
