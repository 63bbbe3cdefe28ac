/*
 * Holds a word used in the daily puzzle, together with the letter index that carries an icon, an
 * on-screen position and a flag for revealing the first letter. Only the word and the icon index
 * are stored in JSON; the position and the reveal flag exist only in memory. The position is kept
 * as two ints and turned into a Point on request.
 */
package com.alvolor.wordxbeachandroid.models.dailypuzzle;

import android.graphics.Point;

import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class DolphinWordData {
    final static String KEY_DOLPHIN_WORD = "keyDolphinWord";
    final static String KEY_ICON_INDEX = "keyIconIndex";

    public String word;
    public int iconIndex;
    public int currentX;
    public int currentY;
    public boolean shouldRevealFirstLetter;

    public DolphinWordData(){}

    public DolphinWordData(JSONObject json){
        try{
            // The json argument must be non-null. If the word key is missing, the icon index is
            // not read either and stays 0.
            this.word = json.getString(KEY_DOLPHIN_WORD);
            this.iconIndex = json.getInt(KEY_ICON_INDEX);
        }catch (JSONException e){
        }
    }

    // A point at (0, 0) counts as not set
    public Point getCurrentPoint(){
        if(this.currentX == 0 && this.currentY == 0){
            return null;
        }
        else{
            return new Point(this.currentX, this.currentY);
        }
    }

    public int getIconIdex(){
        return iconIndex;
    }

    /**
     * Returns null if a JSONException occurs.
     */
    public JSONObject getJSONData(){
        try{
            JSONObject json = new JSONObject();
            json.put(KEY_DOLPHIN_WORD,word);
            json.put(KEY_ICON_INDEX,iconIndex);
            return json;
        }catch (JSONException exception){
        }
        return null;
    }
    public String getWord() {
        return word;
    }
    public void setCurrentPoint(Point point){
        // point must be non-null; a point at (0, 0) later reads back as unset.
        this.currentX = point.x;
        this.currentY = point.y;
    }

    public void setIconIdex(int iconIndex){
        // word must already be set, because its length bounds the index. The index is clamped to
        // 0..length-1, so with word "SHELL" (length 5) an index of 7 becomes 4 and -2 becomes 0.
        // With an empty word the clamp gives -1.
        int wordMaxIndex = word.length();
        if(iconIndex < 0){
            Log.e("DolphinWordData","iconIndex: " + iconIndex + ", maxIndex: " + wordMaxIndex);
            iconIndex = 0;
        }
        if(iconIndex >= wordMaxIndex){
            Log.e("DolphinWordData","iconIndex: " + iconIndex + ", maxIndex: " + wordMaxIndex);
            iconIndex = wordMaxIndex - 1;
        }
        this.iconIndex = iconIndex;
    }

    public void setShouldRevealFirstLetter(boolean shouldReveal){
        this.shouldRevealFirstLetter = shouldReveal;
    }
    public void setWord(String word) {
        this.word = word;
    }

    public boolean shouldRevealFirstLetter(){
        return shouldRevealFirstLetter;
    }
}
