/*
 * Keeps one PuzzleProgress per puzzle identifier in a concurrent map and persists it through a
 * SaveLoadManager, which calls back into this object as its JsonIO through getJSON and update. The
 * mutators updatePuzzleModel, updatePuzzleProgress, incrementIncorrectCount and
 * resetPuzzleProgress change the map and then call save(), so each change is written at once;
 * removePuzzleProgress and update do not save. The same JSON serves cloud sync:
 * getSaveDataForCloud returns getJSON, and loadDataFromCloud replaces the local state and then
 * saves. The map starts empty until update fills it.
 */
package com.alvolor.wordxbeachandroid.models.puzzle;

import android.content.Context;
import android.util.Log;

import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.wordxbeachandroid.factory.PuzzleFactory;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.answers.PersistingAnswer;
import com.alvolor.wordxbeachandroid.models.answers.PersistingAnswerArray;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PuzzleProgressTracker implements JsonIO, CloudSaveIO {
    /**
     * Raw map from a puzzle identifier String to a PuzzleProgress, so every read casts its value.
     */
    public ConcurrentHashMap progressByIdentifier = new ConcurrentHashMap();

    public final SaveLoadManager saveLoadManager;
    public PuzzleProgressTracker(Context context) {
        // The stored file is named by getDataIdentifier, "puzzleprogresstracker.sav".
        saveLoadManager = new SaveLoadManager(context, getDataIdentifier(), "YOUR_SAVE_ENCRYPTION_KEY");
        // Registers this object so the manager can fetch and restore state through getJSON and
        // update.
        saveLoadManager.setJsonIO(this);
    }

    /**
     * Resets the answers in the live puzzle model, then overwrites the stored progress from that
     * model with a zero incorrect count. With anwerSecretWord false, only the answers that
     * getAnswers(false) returns are reset.
     */
    public void clearPuzzleProgress(Puzzle puzzle, boolean anwerSecretWord) {
        
        AnswerArray answerArray = puzzle.answers;
        ArrayList<Answer> answers = anwerSecretWord ? answerArray.getAllAnswerModels() : answerArray.getAnswers(false);
        for (Answer answer : answers) {
            answer.reset();
        }

        int incorrectCount = 0;
        // Passes reset as false, so an existing PuzzleProgress object is reused, though every one
        // of its fields is reassigned anyway.
        updatePuzzleModel(puzzle, false, incorrectCount);
    }

    @Override
    public String getDataIdentifier() {
        return "puzzleprogresstracker.sav";
    }

    @Override
    public JSONObject getJSON() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // Iterates a HashMap snapshot, so puts or removes made during serialization do not
            // affect this pass.
            HashMap mapCopy = new HashMap(progressByIdentifier);

            Iterator keys = mapCopy.keySet().iterator();
            while(keys.hasNext()) {
                String key = (String)keys.next();
                PuzzleProgress puzzleProgress = (PuzzleProgress) mapCopy.get(key);
                JSONObject model = new JSONObject();
                model.put("puzzleProgressIdentifier", puzzleProgress.identifier);
                model.put("puzzleProgressLockedAnswers", puzzleProgress.lockedAnswers.getPersistingAnswerData());
                model.put("puzzleProgressUnlockedAnswers", puzzleProgress.unlockedAnswers.getPersistingAnswerData());
                model.put("puzzleProgressIncorrectCount", puzzleProgress.incorrectCount);
                // Writes each entry as {puzzleId: {puzzleProgressIdentifier,
                // puzzleProgressLockedAnswers, puzzleProgressUnlockedAnswers,
                // puzzleProgressIncorrectCount}}, the shape update() reads back.
                json.put(key, model);
            }
        } catch (JSONException e) {
            // Any JSON failure returns null instead of a partly filled object.
            json = null;
        }



        return json;
    }

    public PuzzleProgress getPuzzleProgress(Puzzle puzzleModel) {
        return getPuzzleProgress(puzzleModel.identifier);
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    /**
     * Scans every tracked puzzle, rebuilding it from PuzzleManager data and skipping it if it is
     * unknown or has no secret answers. Returns true as soon as any unlocked answer string equals
     * a secret answer's string. The cost grows as tracked puzzles times unlocked answers times
     * secret answers.
     */
    public boolean hasAlreadyAnsweredSecretWord() {
        for (String identifier: (Set<String>) progressByIdentifier.keySet()){
            HashMap<String, Object> map = PuzzleManager.sharedInstance().getPuzzleMapFromAll(identifier);
            if (map == null){
                continue;
            }

            Puzzle puzzle = PuzzleFactory.getPuzzleWithDictionary(map);
            ArrayList<Answer> secretAnswers = puzzle.answers.getSecretAnswers();
            int numOfSecretAnswers = secretAnswers.size();
            if (numOfSecretAnswers <= 0){
                continue;
            }

            PuzzleProgress puzzleProgress = (PuzzleProgress) progressByIdentifier.get(identifier);
            for (String unlockedAnswer: puzzleProgress.unlockedAnswers.getPersistingAnswerArrayValue()){
                for (Answer secretAnswer: secretAnswers){
                    if (unlockedAnswer.equals(secretAnswer.answerString)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void incrementIncorrectCount(String identifier) {
        PuzzleProgress puzzleProgress = (PuzzleProgress) progressByIdentifier.get(identifier);
        // An unknown identifier is ignored: no entry is created and nothing is saved.
        if ( puzzleProgress != null ){
            puzzleProgress.incorrectCount ++;
            // Re-stores the same object that was already changed in place above.
            progressByIdentifier.put(identifier,puzzleProgress);
            save();
        }
    }

    /**
     * Reads the live Answer models, not stored progress. A puzzle counts as complete when every
     * still-locked answer is secret: one whose only locked answer is its secret word is complete,
     * and so is one with no locked answers.
     */
    public boolean isPuzzleCompleted(Puzzle puzzle) {
        for (Answer answer :  puzzle.answers.getLockedAnswers()) {
            if (!answer.isSecret) {
                return false;
            }
        }
        return true;
    }

    /**
     * A puzzle is in progress when some locked answer has at least one unlocked letter or one
     * revealed hint index. Fully unlocked answers are not examined.
     */
    public boolean isPuzzleInProgress(Puzzle puzzle) {

        for (Answer answer : puzzle.answers.getLockedAnswers()) {
            if (answer.numOfUnlockedLetters > 0 || answer.hintData.numberOfUnlockedIndices() > 0) {
                return true;
            }
        }

        return false;
    }

    public void load() {
        saveLoadManager.load();
    }

    @Override
    public void loadDataFromCloud(JSONObject jsonObject) {
        if (jsonObject == null) {
            // A null cloud payload wipes all progress; resetPuzzleProgress already saves, so a
            // save runs twice on this path.
            resetPuzzleProgress();
            save();
        } else {
            update(jsonObject);
            save();
        }
    }

    /**
     * Does not save, so the removal is written only by a later save().
     */
    public void removePuzzleProgress(String puzzleIdentifier) {
        if (progressByIdentifier != null) {
            progressByIdentifier.remove(puzzleIdentifier);
        }
    }

    public void resetPuzzleProgress() {
        // Swaps in a new map instead of clearing the old one, so code still iterating the old map
        // keeps its own view.
        progressByIdentifier = new ConcurrentHashMap();
        save();
    }


    public void save() {
        saveLoadManager.saveState();
    }

    @Override
    public void update(JSONObject jsonObject) {

        if (jsonObject == null) {
            progressByIdentifier = new ConcurrentHashMap();
        } else {
            // Entries go into a temporary map that is swapped in only after every key parses, so a
            // single bad entry leaves the whole previous state in place.
            HashMap newMap = new HashMap();
            Iterator keysIterator = jsonObject.keys();

            try {
                while (keysIterator.hasNext()) {
                    String key = (String) keysIterator.next();

                    JSONObject model = jsonObject.getJSONObject(key);
                    PuzzleProgress puzzleProgress = new PuzzleProgress();

                    puzzleProgress.identifier = model.getString("puzzleProgressIdentifier");

                    puzzleProgress.lockedAnswers = new PersistingAnswerArray();
                    puzzleProgress.lockedAnswers.init(model.getJSONObject("puzzleProgressLockedAnswers"));

                    puzzleProgress.unlockedAnswers = new PersistingAnswerArray();
                    puzzleProgress.unlockedAnswers.init(model.getJSONObject("puzzleProgressUnlockedAnswers"));

                    // Saves without this key keep the default count of zero.
                    if(model.has("puzzleProgressIncorrectCount")){
                        puzzleProgress.incorrectCount = model.getInt("puzzleProgressIncorrectCount");
                    }

                    newMap.put(key, puzzleProgress);
                }
            } catch (JSONException e) {
                // Malformed data leaves the current progress in place.
                Log.e("PuzzleProgressTracker", "Could not read puzzle progress", e);
                return;
            }


            progressByIdentifier = new ConcurrentHashMap(newMap);
        }
    }

    /**
     * Snapshots the puzzle's current locked and unlocked answers into a new PersistingAnswerArray
     * each, replacing whatever was stored. reset only decides whether a fresh PuzzleProgress
     * object is created.
     */
    public void updatePuzzleModel(Puzzle puzzle, boolean reset, int incorrectCount) {
        PuzzleProgress model = (PuzzleProgress)progressByIdentifier.get(puzzle.identifier);

        if (model == null || reset) {
            model = new PuzzleProgress();
        }
        model.identifier = puzzle.identifier;

        AnswerArray answers = puzzle.answers;
        model.lockedAnswers = new PersistingAnswerArray(answers.getLockedAnswers());
        model.unlockedAnswers = new PersistingAnswerArray(answers.getUnlockedAnswers());
        model.incorrectCount = incorrectCount;


        progressByIdentifier.put(puzzle.identifier,model);
        save();
    }

    /**
     * Applies one answer's change to stored progress: the matching PersistingAnswer in
     * lockedAnswers is updated from the model, and if the answer is now unlocked it moves to
     * unlockedAnswers under the same identifier. Nothing changes or saves when the puzzle has no
     * stored progress or the answer is not in its locked list.
     */
    public void updatePuzzleProgress(Puzzle puzzleModel, Answer answerModel) {
        PuzzleProgress model = (PuzzleProgress)progressByIdentifier.get(puzzleModel.identifier);


        if (model != null) {

            PersistingAnswer persistingModel = model.lockedAnswers.getPersistantAnswer(answerModel.identifier);
            if (persistingModel != null) {
                persistingModel.updateWithAnswer(answerModel);
                if (answerModel.isAlreadyUnlocked) {
                    // Removing before adding keeps the answer in only one of the two arrays.
                    model.lockedAnswers.removePersistingAnswer(answerModel.identifier);
                    model.unlockedAnswers.addPersistingAnswer(persistingModel, answerModel.identifier);
                }

                progressByIdentifier.put(puzzleModel.identifier,model);
                save();
            }
        }
    }

    /**
     * Returns null when no progress is stored for the identifier.
     */
    public PuzzleProgress getPuzzleProgress(final String puzzleIdentifier){
        return  (PuzzleProgress)progressByIdentifier.get(puzzleIdentifier);
    }

}
