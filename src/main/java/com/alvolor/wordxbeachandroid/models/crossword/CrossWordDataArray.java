/*
 * Builds a crossword puzzle from JSON and answers grid questions about it. The constructor turns
 * each answers entry into a CrossWordData, flags the last one as the money word, and then
 * computeIntersections stores each shared cell as a key in intersections. As words are solved,
 * unlockIntersectionsForWord copies their shared cells into unlockedIntersections, and
 * getAnswersWithRevealedLetter reports every answer that crosses an unlocked cell. The grid bounds
 * and the hint-cell comparison are computed from each answer's start cell, length and orientation.
 */
package com.alvolor.wordxbeachandroid.models.crossword;

import com.alvolor.wordxbeachandroid.models.answers.Answer;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrossWordDataArray {
    public final ArrayList<CrossWordData> crossWordDatas = new ArrayList<>();
    /**
     * Keys are the shared "x,y" cells; every value is put as false and nothing here changes it.
     */
    public final HashMap<String,Boolean> intersections = new HashMap<>();

    public final ArrayList<String> unlockedIntersections = new ArrayList<>();

    public CrossWordDataArray(JSONObject crossWordObject) {
        try {
            // Throws JSONException when the key is missing, which ends parsing before any answer
            // is read.
            crossWordObject.getString("identifier");
            JSONArray answersArray = crossWordObject.getJSONArray("answers");

            for (int i = 0; i < answersArray.length(); i++) {
                // Each element is read as a string and parsed again into its own JSONObject.
                JSONObject wordObject = new JSONObject(answersArray.getString(i));
                CrossWordData crossWordData = new CrossWordData(wordObject);

                // With a single answer, that answer is the money word.
                if (i == answersArray.length() - 1) {
                    crossWordData.setIsMoneyWord(true);
                }
                crossWordDatas.add(crossWordData);
            }

            computeIntersections();

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * For each pair of words (i before j), records the first cell of word i that word j also
     * covers, then breaks, so each pair adds at most one cell. Example: "SEA" horizontal at 0,0
     * and "SUN" vertical at 0,0 add "0,0". Map keys stay unique, so a second call adds nothing
     * new.
     */
    public final void computeIntersections() {
        // With zero or one answer the bound is -1 or 0, so the loop does not run.
        for (int originArray = 0; originArray < crossWordDatas.size() - 1; originArray++) {
            ArrayList<String> originCrossWordCoordinatesOccupied = crossWordDatas.get(originArray).getCoordinatesOccupied();

            for (int comparedIndex = originArray + 1; comparedIndex < crossWordDatas.size(); comparedIndex++) {

                ArrayList<String> comparedCrossWordCoordinatesOccupied = crossWordDatas.get(comparedIndex).getCoordinatesOccupied();

                for (int coordinateIndex = 0; coordinateIndex < originCrossWordCoordinatesOccupied.size(); coordinateIndex++) {

                    if (comparedCrossWordCoordinatesOccupied.contains(originCrossWordCoordinatesOccupied.get(coordinateIndex))) {

                        String intersectingCoordinate = originCrossWordCoordinatesOccupied.get(coordinateIndex);

                        intersections.put(intersectingCoordinate, false);

                        break;
                    }
                }
            }
        }
    }

    /**
     * True when some recorded intersection cell lies in both words. Both answers must exist,
     * because the lookup returns null for an unknown answer.
     */
    public boolean areWordsIntersecting(String answer1, String answer2) {

        CrossWordData answerData1 = getCrosswordDataForAnswer(answer1);
        CrossWordData answerData2 = getCrosswordDataForAnswer(answer2);

        for (String intersectingCoordinate : intersections.keySet()) {

            if (answerData1.getCoordinatesOccupied().contains(intersectingCoordinate)){

                if (answerData2.getCoordinatesOccupied().contains(intersectingCoordinate)) {

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Each answer appears at most once, in puzzle order; for example, unlocking "0,0" above
     * returns both "SEA" and "SUN".
     */
    public ArrayList<String> getAnswersWithRevealedLetter() {
        ArrayList<String> answersWithRevealedLetter = new ArrayList<>();

        for (CrossWordData crossWordData : crossWordDatas) {
            for (String coordinate : crossWordData.getCoordinatesOccupied()) {

                if (unlockedIntersections.contains(coordinate) && !answersWithRevealedLetter.contains(crossWordData.getAnswerString())) {
                    answersWithRevealedLetter.add(crossWordData.getAnswerString());
                }
            }
        }

        return answersWithRevealedLetter;
    }

    /**
     * The first match wins, so if an answer string appears twice the later entry is never
     * returned.
     */
    public CrossWordData getCrosswordDataForAnswer(String answerString) {
        for (CrossWordData crossWordData : crossWordDatas) {
            if (crossWordData.getAnswerString().equals(answerString)) {
                return crossWordData;
            }
        }

        return null;
    }

    public HashMap<String, Boolean> getIntersections() {
        return intersections;
    }

    /**
     * A horizontal word at x covers columns x to x+len-1, so it needs x+len columns; "SEA" at x=2
     * needs 5. A word with any other orientation needs only x+1.
     */
    public int getMaxColumns() {
        int maxColumns = 0;

        for (CrossWordData crossWordData : crossWordDatas) {

            if (crossWordData.getCrossWordOrientation() == CrossWordOrientation.HORIZONTAL) {
                int x = crossWordData.getX();
                maxColumns = Math.max(maxColumns, x + crossWordData.getAnswerString().length());
            } else {
                maxColumns = Math.max(maxColumns, crossWordData.getX() + 1);
            }
        }

        return maxColumns;
    }

    /**
     * Same as getMaxColumns with the axes swapped: vertical words add their length to y, and all
     * others need y+1.
     */
    public int getMaxRows() {
        int maxRows = 0;

        for (CrossWordData crossWordData : crossWordDatas) {

            if (crossWordData.getCrossWordOrientation() == CrossWordOrientation.VERTICAL) {
                int y = crossWordData.getY();
                maxRows = Math.max(maxRows, y + crossWordData.getAnswerString().length());
            } else {
                maxRows = Math.max(maxRows, crossWordData.getY() + 1);
            }
        }

        return maxRows;
    }

    /**
     * Finds the cell at each answer's current hint index along its direction and checks whether
     * the two cells match. Example: horizontal at 1,2 with index 2 gives 3,2, and vertical at 3,0
     * with index 2 also gives 3,2, so the result is true. Any orientation other than horizontal is
     * treated as vertical, and both answers must exist.
     */
    public boolean hasSameCoordinateForDolphin(Answer answer1, Answer answer2) {

        CrossWordData answerData1 = getCrosswordDataForAnswer(answer1.answerString);
        CrossWordData answerData2 = getCrosswordDataForAnswer(answer2.answerString);

        int coordinateXAnswer1;
        int coordinateYAnswer1;
        int coordinateXAnswer2;
        int coordinateYAnswer2;

        if (answerData1.getCrossWordOrientation() == CrossWordOrientation.HORIZONTAL) {
            coordinateXAnswer1 = answerData1.getX() + answer1.hintData.getCurrentHintIndex();
            coordinateYAnswer1 = answerData1.getY();
        } else {
            coordinateXAnswer1 = answerData1.getX();
            coordinateYAnswer1 = answerData1.getY() + answer1.hintData.getCurrentHintIndex();
        }

        if (answerData2.getCrossWordOrientation() == CrossWordOrientation.HORIZONTAL) {
            coordinateXAnswer2 = answerData2.getX() + answer2.hintData.getCurrentHintIndex();
            coordinateYAnswer2 = answerData2.getY();
        } else {
            coordinateXAnswer2 = answerData2.getX();
            coordinateYAnswer2 = answerData2.getY() + answer2.hintData.getCurrentHintIndex();
        }

        return coordinateXAnswer1 == coordinateXAnswer2 && coordinateYAnswer1 == coordinateYAnswer2;
    }

    /**
     * Does nothing for an unknown answer. Only cells that are intersection keys are added, and
     * each is added once, however many crossing words are solved.
     */
    public void unlockIntersectionsForWord(String answerString) {
        CrossWordData crossWordData = getCrosswordDataForAnswer(answerString);

        if (crossWordData == null) {
            return;
        }

        for (String coordinate : crossWordData.getCoordinatesOccupied()) {

            if (intersections.containsKey(coordinate) && !unlockedIntersections.contains(coordinate)) {
                unlockedIntersections.add(coordinate);
            }
        }
    }
}
