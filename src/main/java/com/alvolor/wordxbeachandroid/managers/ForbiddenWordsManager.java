/*
 * Masks words in a text that match a loaded list of forbidden words. setData builds ForbiddenWord
 * entries from a JSON array and sorts them by word length. filterString splits the text on single
 * spaces and normalises each piece: lowercase, punctuation removed, repeated letters collapsed,
 * non-letters after the first dropped. It compares the result against each entry and replaces a
 * matching piece with as many asterisks as the piece has characters.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.models.ForbiddenWord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForbiddenWordsManager {

    /**
     * Raw word strings in input order, unsorted, and separate from the sorted ForbiddenWord list
     * used for filtering.
     */
    public ArrayList forbiddenWordStrings = new ArrayList();
    public ArrayList<ForbiddenWord> forbiddenWords = new ArrayList();
    /**
     * Built lazily on the first filterString call and reused afterwards.
     */
    public ArrayList<String> punctation;

    public String filterString(String string){
        // Consecutive spaces produce empty pieces, which are skipped and so vanish from the
        // output; for example "a  b" comes back as "a b".
        String[] components = string.split(" ");
        ArrayList<String> newComponents = new ArrayList<String>();

        nextWord:
        for(String word : components){
            // Starts as the raw length and is replaced by the normalised length once that is
            // known; the length checks below use the normalised value.
            int length = word.length();
            if(length > 0){
                int forbiddenWordLenght = word.length();
                String newString = "";
                // The mask uses the raw piece's length, so "Hello!" becomes six asterisks,
                // covering the punctuation too.
                for(int i=0; i < forbiddenWordLenght ; i++){
                    newString = newString+"*";
                }
                String lowerCaseWord = word.toLowerCase(Locale.US);

                if ( punctation == null) {

                    punctation = new ArrayList<String>();
                    punctation.add(".");
                    punctation.add(",");
                    punctation.add("!");
                    punctation.add("?");
                    punctation.add("'");
                    punctation.add("\"");
                    punctation.add(":");
                    punctation.add(";");
                    punctation.add("+");
                    punctation.add("-");
                    punctation.add("*");
                    punctation.add("/");
                }

                for (String punc :  punctation ) {
                    if ( lowerCaseWord.contains(punc) ) {
                        lowerCaseWord = lowerCaseWord.replace(punc,"");
                    }
                }

                // A piece made only of punctuation becomes empty here and is passed through
                // unchanged.
                if ( lowerCaseWord.length() != 0) {

                    // The first character is always kept even if it is not a letter. Later
                    // characters are kept only when they differ from the raw previous character
                    // and are a–z. For example, "bbaad" becomes "bad", and "a1b" becomes "ab".
                    char previousCharacter = lowerCaseWord.charAt(0);
                    String newLowerCaseString = "" + previousCharacter;

                    for ( int i = 1 ; i < lowerCaseWord.length() ; i++ ) {
                        char currentCharacter = lowerCaseWord.charAt(i);

                        //If current characters is different from the previous one.
                        if ( previousCharacter != currentCharacter ) {
                            String test = currentCharacter + "";

                            //And it's a normal character, not like &.
                            if ("abcdefghijklmnopqrstuvwxyz".contains(test)) {
                                newLowerCaseString = newLowerCaseString + currentCharacter;
                            }
                        }

                        //Set the previous one for next iteration
                        previousCharacter = currentCharacter;
                    }

                    if ( newLowerCaseString.length() > 0 ) {
                        length = newLowerCaseString.length();
                    } else {
                        newLowerCaseString = lowerCaseWord;
                    }

                    for(ForbiddenWord forbiddenWord : this.forbiddenWords ){
                        //Check for all the forbiddenWords and see if any fits in the current word
                        String forbiddenWordString = forbiddenWord.getRemovedDuplicatesWord();
                        if (forbiddenWordString == null) {
                            forbiddenWordString = forbiddenWord.getWord();
                        }

                        // forbiddenWordLenght is reused here for the entry's length; the mask was
                        // already built from the raw piece.
                        forbiddenWordLenght = forbiddenWordString.length();

                        if(length < forbiddenWordLenght){
                            continue;
                        }
                        //Check for entire word if they match lenght
                        if(forbiddenWord.isEntireWorld() && forbiddenWordLenght != length){
                            continue;
                        }
                        if (!newLowerCaseString.contains(forbiddenWordString)) {
                            continue;
                        }

                        String noDupes = forbiddenWord.getRemovedDuplicatesWord();
                        if (noDupes != null) {

                            // Only the first doubled letter decides whether the word matches
                            boolean hasDupe = false;
                            // The doubled-letter scan runs on the lowercase, punctuation-free
                            // piece before collapsing. A piece with no adjacent repeat never
                            // matches such an entry.
                            String currentCharacterString = lowerCaseWord.charAt(0) + "";

                            for ( int j = 1 ; j < lowerCaseWord.length() ; j++ ) {

                                String nextCharacterString = lowerCaseWord.charAt(j) + "";

                                if ( currentCharacterString.equals(nextCharacterString) ) {

                                    String charThatHasDupe = forbiddenWord.getDuplicateLetter();

                                    hasDupe = nextCharacterString.equals(charThatHasDupe);
                                    break;
                                }

                                currentCharacterString = nextCharacterString;
                            }

                            if (!hasDupe) {
                                continue;
                            }
                        }

                        // The first matching entry masks the piece and moves on to the next piece,
                        // so later entries are not checked.
                        newComponents.add(newString);
                        continue nextWord;
                    }
                }
                newComponents.add(word);
            }
        }

        // Covers an empty or all-space input, which is returned exactly as given.
        if(newComponents.size() == 0){
            return string;
        }

        return TextUtils.join(" ", newComponents);
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getForbiddenWordList(){
        return  forbiddenWordStrings;
    }

    /**
     * Orders entries by the length of getWord(), shortest first.
     */
    public class ForbiddenWordComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            ForbiddenWord fw1 = (ForbiddenWord)o1;
            ForbiddenWord fw2 = (ForbiddenWord)o2;
            return Integer.valueOf(fw1.getWord().length()).compareTo(fw2.getWord().length());
        }
    }
    /**
     * A null array keeps the current lists. Otherwise both lists are replaced wholesale, dropping
     * all earlier entries.
     */
    public void setData(@Nullable JSONArray data){
        if (data == null) {
            return;
        }

        ArrayList list = new ArrayList();
        ArrayList forbiddenWords = new ArrayList();

        for (int i=0; i<data.length(); i++) {
            try {
                JSONObject forbiddenWordJsonObject = data.getJSONObject(i);
                String word = forbiddenWordJsonObject.getString("word");
                // An entry counts as whole-word only when isEntireWord reads as the string "1". An
                // entry missing either key is logged and left out of both lists.
                boolean isEntireWord = forbiddenWordJsonObject.getString("isEntireWord").equals("1");
                list.add(word);
                ForbiddenWord forbiddenWord = new ForbiddenWord(word,isEntireWord);
                forbiddenWords.add(forbiddenWord);
            }catch (JSONException e) {
                Log.e("ForbiddenWord","Error",e);
            }
        }
        forbiddenWordStrings = list;
        Collections.sort(forbiddenWords,new ForbiddenWordComparator());
        this.forbiddenWords = forbiddenWords;
    }

}
