/*
 * Parses one crossword answer from JSON: its text, an "x,y" start cell and an orientation label.
 * The constructor then lists every grid cell the answer covers as "x,y" strings.
 * CrossWordDataArray uses these cell strings to find and unlock intersections.
 */
package com.alvolor.wordxbeachandroid.models.crossword;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CrossWordData {

    public String answerString;
    public int x;
    public int y;
    public CrossWordOrientation crossWordOrientation;
    /**
     * CrossWordDataArray sets this for the last answer in a puzzle.
     */
    public boolean isMoneyWord = false;
    public final ArrayList<String> coordinatesOccupied = new ArrayList<>();

    public CrossWordData(JSONObject wordObject) {
        try {
            this.answerString = wordObject.getString("answerString");
            // "3,5" gives x 3 and y 5; a value with no comma or a non-number throws an unchecked
            // exception, which the JSONException catch does not stop.
            String[] parts = wordObject.getString("position").split(",");
            this.x = Integer.parseInt(parts[0]);
            this.y = Integer.parseInt(parts[1]);
            // Null when the label is neither "horizontal" nor "vertical".
            this.crossWordOrientation = CrossWordOrientation.enumValue(wordObject.getString("orientation"));

            computeCoordinatesOccupied();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: "SEA" horizontal at 2,1 adds "2,1", "3,1" and "4,1". If the orientation is null,
     * only the start cell is added. The method appends to the list, so a second call adds
     * duplicate cells.
     */
    public final void computeCoordinatesOccupied() {
        String occupiedCoordinate = String.format("%d,%d", getX(), getY());
        coordinatesOccupied.add(occupiedCoordinate);

        for (int i = 1; i < answerString.length(); i++) {
            if (crossWordOrientation == CrossWordOrientation.HORIZONTAL) {
                int x = getX() + i;
                int y = getY();
                occupiedCoordinate = String.format("%d,%d", x, y);
                coordinatesOccupied.add(occupiedCoordinate);
            } else if (crossWordOrientation == CrossWordOrientation.VERTICAL) {
                int y = getY() + i;
                int x = getX();
                occupiedCoordinate = String.format("%d,%d", x, y);
                coordinatesOccupied.add(occupiedCoordinate);
            }
        }
    }

    public String getAnswerString() {
        return answerString;
    }

    public ArrayList<String> getCoordinatesOccupied() {
        return coordinatesOccupied;
    }

    public CrossWordOrientation getCrossWordOrientation() {
        return crossWordOrientation;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isMoneyWord() {
        return isMoneyWord;
    }

    public void setIsMoneyWord(boolean moneyWord) {
        this.isMoneyWord = moneyWord;
    }
}
