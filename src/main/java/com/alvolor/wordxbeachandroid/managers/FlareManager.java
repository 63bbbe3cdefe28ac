/*
 * Runs the flare boost, which highlights a few unsolved answers as money words with their first
 * letter revealed. setAnswerArray picks those answers and records their identifiers. fireFlare
 * spends one flare from StockManager and starts a countdown equal to the number of picked answers.
 * onAnswerStateEvent then decrements the countdown on each qualifying correct answer and clears
 * the state when it reaches zero. The level, identifiers, countdown and used flag go to a per-mode
 * save file through SaveLoadManager and to cloud saves via getJSON/update. loadSaveFile must run
 * before saving, loading or reset can reach a file, and setupAnswerBoxFragmentWeakReference must
 * run before any of the animation or position methods.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.customviews.LetterBoxView;
import com.alvolor.wordxbeachandroid.enums.BoostType;
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordData;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordDataArray;
import com.alvolor.wordxbeachandroid.models.events.AnswerStateEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FlareManager implements JsonIO, CloudSaveIO {

    /**
     * Used only to build the SaveLoadManager in loadSaveFile.
     */
    public final Context context;

    /**
     * Receives the remaining turn count after every answer that counts against an active flare.
     */
    public FlareManagerListener listener;

    /**
     * Null until loadSaveFile runs. save and load do nothing while it is null, but reset calls it
     * directly.
     */
    public SaveLoadManager saveLoadManager;

    /**
     * Raw WeakReference to the AnswerBoxFragment; it is cast back at every use.
     */
    public WeakReference answerBoxFragmentRef;

    /**
     * -1 means not yet read from the config; hasFinishedMinimumLevel fills it in and reuses it
     * afterwards.
     */
    public int minimumLevel = -1;

    /**
     * Number of qualifying correct answers still to come before the flare ends; fireFlare sets it
     * to the number of flare answers.
     */
    public int turnsLeft = 0;

    /**
     * Set by fireFlare, and by setLevel when the same level is entered again; isActive requires
     * it.
     */
    public boolean alreadyUsed;

    /**
     * Chooses between the two save file names; set by loadSaveFile before the file is opened.
     */
    public boolean isDailyPuzzle;

    /**
     * While true, answer events are ignored, and resetFlare(false) and resetAlreadyUsed change
     * nothing.
     */
    public boolean puzzleCompleted;

    public final boolean flareManagerEnabled;

    public String levelIdentifier = "0";

    /**
     * Persisted form of the picked answers; restoreMoneyWords turns these identifiers back into
     * Answer objects.
     */
    public ArrayList moneyWordIdentifiers;

    public ArrayList flareAnswers = new ArrayList<Answer>();

    /**
     * Upper bound on how many answers setAnswerArray marks per puzzle.
     */
    public final int affectedAnswerCount;

    public FlareManager(Context context, boolean flareManagerEnabled) {

        this.flareManagerEnabled = flareManagerEnabled;

        this.moneyWordIdentifiers = new ArrayList<String>();

        this.context = context;

        int answerCount;
        try {
            // Reads the count as a string from gameConfig and parses it. If the key cannot be
            // read, a JSONException falls back to 3.
            answerCount = Integer.parseInt(GameHandler.sharedInstance().getConfig().gameConfig.getString("hintFlareAffectedAnswerCount"));
        } catch (JSONException e) {
            Log.getStackTraceString(e);
            answerCount = 3;
        }
        affectedAnswerCount = answerCount;
    }

    /**
     * The flare stock itself lives in StockManager; this manager only reads and changes it there.
     */
    public void addFlareCount(int amount){
        StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeFlare,amount);
    }

    public void fireFlare(){
        // Firing needs stock above zero, a picked-answer list and a fragment reference. With three
        // picked answers, turnsLeft becomes 3 and exactly one flare is consumed.
        if ( getFlareCount() > 0 && flareAnswers != null && answerBoxFragmentRef != null ) {
            turnsLeft = flareAnswers.size();
            alreadyUsed = true;
            setupMoneyBoxes(true);
            StockManager.sharedInstance().consumeBoostOfType(BoostType.BoostTypeFlare,1);
            save();
        }
    }

    @Override
    public String getDataIdentifier() {
        // Daily-puzzle and regular flare state use separate files, so one mode never overwrites
        // the other's progress.
        if (isDailyPuzzle) {
            return "flareManagerDP.sav";
        }else{
            return "flareManager.sav";
        }
    }

    public ArrayList<Answer> getFlareAnswers(){
        // Returns a copy, so callers can change the list without altering the manager's picks.
        return new ArrayList<Answer>(flareAnswers);
    }

    public int getFlareCount(){
        return StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeFlare);
    }

    @Override
    public JSONObject getJSON() {
        try {
            JSONObject json = new JSONObject();
            ArrayList<String> answerIdentifiers = new ArrayList<String>(this.moneyWordIdentifiers);
            JSONObject answersJsonObject = new JSONObject();

            //Each identifier is a separate string
            for (int i = 0; i < answerIdentifiers.size(); i++) {
                // Identifiers are stored as an object keyed "0", "1", …; update reads them back by
                // iterating those keys.
                answersJsonObject.put(i + "", answerIdentifiers.get(i));
            }

            json.put("flareManagerLevelIdentifier", levelIdentifier);
            json.put("flareManagerMoneyWordAnswers", answersJsonObject);
            json.put("flareManagerTurnsLeft", this.turnsLeft);
            json.put("flareManagerAlreadyUsed", this.alreadyUsed);

            return json;
        }catch (JSONException e) {
            Log.getStackTraceString(e);
        }

        // Reached only when a put fails, so callers, including cloud save, can receive null.
        return null;
    }
    /**
     * Computes the screen centre of each flare answer's first-letter box: its on-screen position
     * plus half its measured size. For example, a 40×40 box at (100, 200) gives (120, 220). The
     * views must already be measured for this to be meaningful.
     */
    public ArrayList<Point> getPointsOfFirstLetters(){

        AnswerBoxFragment answerBoxFragment = (AnswerBoxFragment) answerBoxFragmentRef.get();
        ArrayList<LetterBoxView> firstLetterBoxViews  =  answerBoxFragment.getFlareMoneyWordLetterBoxViews(flareAnswers);

        ArrayList<Point> firstLetterLocations = new ArrayList<Point>();

        for (int i = 0; i < firstLetterBoxViews.size(); i++) {
            View view = firstLetterBoxViews.get(i);
            int location[] = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0] + view.getMeasuredWidth() / 2;
            int y = location[1] + view.getMeasuredHeight() / 2;
            Point point = new Point(x, y);
            firstLetterLocations.add(point);
        }
        return firstLetterLocations;
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    /**
     * The threshold comes from gameConfig "hintFlareMinimumLevel", or 26 if it cannot be read. The
     * check passes once levelsCompleted reaches minimumLevel − 1, so with 26 it passes after 25
     * completed levels, while the 26th is being played.
     */
    public boolean hasFinishedMinimumLevel() {
        if (minimumLevel == -1) {
            try {
                minimumLevel = GameHandler.sharedInstance().getConfig().gameConfig.getInt("hintFlareMinimumLevel");
            } catch (JSONException e) {
                minimumLevel = 26;
            }
        }

        int levelsCompleted = GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted();
        return levelsCompleted >= (this.minimumLevel -1);
    }

    /**
     * True only between fireFlare and the last counted answer, and only while isEnabled still
     * holds.
     */
    public boolean isActive(){
        return isEnabled() && alreadyUsed && turnsLeft > 0;
    }

    public boolean isAlreadyUsedAndNotReplayed() {
        return this.alreadyUsed && !this.puzzleCompleted;
    }

    /**
     * A flare in progress counts as having turns even when the stock is empty. For example, with
     * stock 1, firing leaves stock 0 but turnsLeft 3, so it stays enabled until the countdown
     * ends.
     */
    public boolean isEnabled(){

        boolean hasTurns = false;
        if(this.getFlareCount()>0 || this.turnsLeft>0)
            hasTurns = true;

        return flareManagerEnabled && hasTurns && hasFinishedMinimumLevel();
    }

    public boolean isEnabledAndNotUsed() {
        return isEnabled() && !alreadyUsed;
    }

    public boolean isFlareManagerEnabled() {
        return this.flareManagerEnabled;
    }

    /**
     * Lets a caller force money words to show regardless of whether a flare is running.
     */
    public boolean isMoneyWordAvailable(boolean showFlareWord) {
        return showFlareWord || isActive();
    }


    /**
     * Delegates to the SaveLoadManager built in loadSaveFile; before that it does nothing.
     */
    public void load() {
        if(this.saveLoadManager == null) {
            return;
        }
        this.saveLoadManager.load();
    }

    @Override
    public void loadDataFromCloud(JSONObject loadFromCloudData) {
        if(loadFromCloudData == null) {
            reset();
        }else{
            update(loadFromCloudData);
            save();
        }
    }

    /**
     * isDailyPuzzle is set first because getDataIdentifier uses it to choose the file name.
     * Loading happens immediately after the JSON handler is attached.
     */
    public void loadSaveFile(boolean isDailyPuzzle){

        this.isDailyPuzzle = isDailyPuzzle;

        String identifier = getDataIdentifier();

        this.saveLoadManager = new SaveLoadManager<>(this.context, identifier, "beepboop123");
        this.saveLoadManager.setJsonIO(this);
        this.load();
    }


    public void onAnswerStateEvent(@NonNull AnswerStateEvent answerStateEvent){
        AnswerState answerState = answerStateEvent.getUserInfo();
        if(answerState == null){
            return;
        }

        // Answers are ignored once the puzzle is completed, and also when no flare is running.
        if ( isActive() && !this.puzzleCompleted ) {
            //Check if answerState is valid flare answer state
            if (answerState.isCorrect && !answerState.isSecret && !answerState.isUnlocked) {

                turnsLeft--;

                if (listener != null) {
                    listener.shouldShowSlidingNotification(turnsLeft);
                }

                // With turnsLeft 3, three qualifying answers report 2, 1 and 0 to the listener. On
                // 0, each flare word is animated and reset() clears the level, turns, answers and
                // save file, after which save() writes the cleared state.
                if (turnsLeft == 0 && alreadyUsed && answerBoxFragmentRef != null ) {

                    for (Answer answer : (ArrayList<Answer>) flareAnswers) {
                        AnswerBoxFragment answerBoxFragment = (AnswerBoxFragment) answerBoxFragmentRef.get();
                        answerBoxFragment.animateFlareMoneyWord(answer,true,false);
                    }
                    reset();
                }

                save();
            }
        }
    }

    /**
     * Clears regardless of completion, then resets the save file. saveLoadManager must already be
     * set by loadSaveFile.
     */
    public void reset() {
        resetFlare(true);
        saveLoadManager.resetSaveFile();
    }

    /**
     * Only a flare used in a still-unfinished puzzle is re-armed, and the change is saved at once.
     */
    public void resetAlreadyUsed(){
        if ( !this.puzzleCompleted && this.alreadyUsed ) {
            this.alreadyUsed = false;
            save();
        }
    }

    /**
     * Passing true clears even a completed puzzle's state. alreadyUsed and moneyWordIdentifiers
     * are left as they are.
     */
    public void resetFlare(boolean ignoreCompleted){
        if ( ignoreCompleted || !this.puzzleCompleted ) {
            this.levelIdentifier = "";
            this.turnsLeft = 0;
            this.flareAnswers.clear();
            save();
        }
    }

    /**
     * flareAnswers is always emptied. It is refilled only when the stored level matches, with
     * answers whose identifier appears in moneyWordIdentifiers, in the order of answerArray.
     */
    public void restoreMoneyWords(AnswerArray answerArray,String levelIdentifier) {

        flareAnswers.clear();

        if(this.levelIdentifier.equals(levelIdentifier)) {

            AnswerArray answerArrayCopy = new AnswerArray(answerArray.getAllAnswerModels());

            for(int i = 0 ; i < answerArrayCopy.getAllAnswerModels().size() ; i++){

                Answer answer = (Answer) answerArrayCopy.getAllAnswerModels().get(i);

                for(String identifier : (ArrayList<String>)moneyWordIdentifiers){
                    if(answer.identifier.equals(identifier)){
                        this.flareAnswers.add(answer);
                        break;
                    }
                }
            }

        }
    }

    public void save() {
        if(this.saveLoadManager == null) {
            return;
        }
        this.saveLoadManager.saveState();
    }


    /**
     * Walks the answers from last to first, skipping those already unlocked and those already
     * flagged as money words. Each picked answer gets its first letter revealed, until
     * affectedAnswerCount answers are picked. For example, with a count of 3 and eight answers
     * where the last is unlocked, indices 6, 5 and 4 are picked. levelIdentifier is not touched
     * here; setLevel manages it.
     */
    public void setAnswerArray(AnswerArray array,String puzzleIdentifier) {
        moneyWordIdentifiers = new ArrayList<String>();

        ArrayList<Answer> moneyWords = new ArrayList<>();

        CrossWordDataArray crossWordDataArray;
        int crosswaveDataSource;

        // When valid crossword data exists for the puzzle, the money-word flag is kept on the
        // Answer itself. Otherwise it is kept on the crossword data fetched through
        // getCrossWordDataForABPuzzle.
        if(CrosswordDataManager.sharedInstance().hasValidCrosswordData(array, puzzleIdentifier)){
            crosswaveDataSource = 0;
            crossWordDataArray = CrosswordDataManager.sharedInstance().getCrossWordDataForPuzzleId(puzzleIdentifier);
        }else{
            crosswaveDataSource = 1;
            crossWordDataArray = CrosswordDataManager.sharedInstance().getCrossWordDataForABPuzzle(puzzleIdentifier);
        }

        int moneyWordCounter = this.affectedAnswerCount;
        for (int i = array.getAnswers(false).size()-1; i >= 0; i--) {
            Answer answer = (Answer) array.getAnswers(false).get(i);
            if ( !answer.isAlreadyUnlocked ) {

                boolean shouldSetMoneyWord;

                if ( crosswaveDataSource != 0 ) {

                    CrossWordData crossWordData = crossWordDataArray.getCrosswordDataForAnswer(answer.answerString);
                    if(crossWordData.isMoneyWord()){
                        shouldSetMoneyWord = false;
                    }else {
                        shouldSetMoneyWord = true;
                        crossWordData.setIsMoneyWord(true);
                    }

                } else {

                    if(answer.isMoneyWord){
                        shouldSetMoneyWord = false;
                    } else {
                        shouldSetMoneyWord = true;
                        answer.isMoneyWord = true;
                    }

                }

                if (shouldSetMoneyWord) {
                    answer.unlockLetterByHintAtIndex(0);
                    moneyWords.add(answer);
                    moneyWordCounter--;
                    moneyWordIdentifiers.add(answer.identifier);
                }

                // The counter is checked only after an unlocked-filter pass, so locked answers
                // never end the loop early.
                if (moneyWordCounter == 0) {
                    break;
                }
            }
        }
        flareAnswers = moneyWords;
    }

    /**
     * Entering the identifier already stored marks the flare as used, whether or not fireFlare ran
     * for it. Any other identifier clears the flag and becomes the stored level. Nothing is saved
     * here.
     */
    public void setLevel(String identifier){
        //Same level as before
        if(this.levelIdentifier.equals(identifier)){
            this.alreadyUsed = true;
        }
        else{
            this.alreadyUsed = false;
            this.levelIdentifier = identifier;
        }
    }
    public void setListener(FlareManagerListener listener) {
        this.listener = listener;
    }

    public void setPuzzleCompleted(boolean puzzleCompleted) {
        this.puzzleCompleted = puzzleCompleted;
    }

    public void setupAnswerBoxFragmentWeakReference(AnswerBoxFragment answerBoxFragment){
        answerBoxFragmentRef = new WeakReference(answerBoxFragment);
    }

    /**
     * pulse is passed through to the fragment's animation. The fragment is fetched from the weak
     * reference for each answer.
     */
    public void setupMoneyBoxes(boolean pulse){

        for ( Answer answer : (ArrayList<Answer>) flareAnswers) {
            AnswerBoxFragment answerBoxFragment = (AnswerBoxFragment) answerBoxFragmentRef.get();
            answerBoxFragment.animateFlareMoneyWord(answer,pulse,true);
        }
    }

    /**
     * Matches by answerString, not identifier. The new list shares the Answer objects, so
     * isMoneyWord is also set on the answers of the array that was passed in. With no flare
     * answers, the original array is returned untouched.
     */
    public AnswerArray getUpdatedAnswerArray(AnswerArray answerArray){

        AnswerArray answerArrayCopy = null;

        ArrayList<Answer> answers = new ArrayList<>(answerArray.getAllAnswerModels());

        if ( flareAnswers.isEmpty()) {
            return answerArray;
        }

        for(Answer a : answers){

            for(Answer b : (ArrayList<Answer>)flareAnswers){
                if(b.answerString.equals(a.answerString)){
                    a.isMoneyWord = true;
                }
            }
        }

        answerArrayCopy = new AnswerArray(answers);

        return answerArrayCopy;
    }

    @Override
    public void update(JSONObject json) {
        // A null object leaves every field as it was.
        if(json == null) {
            return;
        }

        ArrayList<String> answerIdentifiers = new ArrayList<String>();

        try{
            JSONObject answersJsonObject = json.getJSONObject("flareManagerMoneyWordAnswers");
            for (Iterator<String> iter = answersJsonObject.keys(); iter.hasNext(); ) {
                String key = iter.next();
                String identifier = answersJsonObject.getString(key);
                answerIdentifiers.add(identifier);
            }

            // Reads stop at the first missing key. For example, if turnsLeft is absent,
            // levelIdentifier is updated but turnsLeft and alreadyUsed keep their previous values.
            // The identifiers gathered so far are still applied below.
            this.levelIdentifier = json.getString("flareManagerLevelIdentifier");

            this.turnsLeft = json.getInt("flareManagerTurnsLeft");

            this.alreadyUsed = json.getBoolean("flareManagerAlreadyUsed");

        }catch (JSONException e) {
            Log.getStackTraceString(e);
        }

        this.moneyWordIdentifiers = new ArrayList<String>(answerIdentifiers);
    }

    public interface FlareManagerListener {
        void shouldShowSlidingNotification(int turnsLeft);
    }

}
