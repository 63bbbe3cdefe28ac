/*
 * Builds a Puzzle from a parsed level map and then restores a player's saved progress onto it.
 * getPuzzleWithDictionary turns the "letters" list into colored Letter models, keeps only answers
 * whose every character exists among those letters, marks the money word and secret answers, and
 * assembles the Puzzle. getPuzzleWithInitialPuzzle unlocks solved answers and reapplies
 * hint-revealed letters to locked ones. On any exception it asks the progress tracker to update
 * its record and returns the initial puzzle.
 */
package com.alvolor.wordxbeachandroid.factory;

import androidx.annotation.NonNull;

import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.enums.LetterColorEnum;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.hintdata.HintData;
import com.alvolor.wordxbeachandroid.models.letters.Letter;
import com.alvolor.wordxbeachandroid.models.letters.LetterArray;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgress;

import java.util.ArrayList;
import java.util.HashMap;

public class PuzzleFactory {
    public static Puzzle getPuzzleWithDictionary(@NonNull HashMap puzzleHashMap){
        Puzzle puzzle;

        // Only "id" and "letters" are read without a presence check. "answers", "secretAnswers",
        // "hasMoneyWord" and "hardLevel" are all checked before use here.
        String puzzleIdentifier = (String)puzzleHashMap.get("id");
        //Fill Letter Array
        ArrayList<Letter> letters = new ArrayList<>();
        ArrayList<String> letterRawArray = (ArrayList<String>)puzzleHashMap.get("letters");
        // This runs once per puzzle, before the per-index colors are read in the loop below.
        LetterColorEnum.randomizeLetterColors();
        for (int letterIndex = 0; letterIndex < letterRawArray.size(); letterIndex++) {
            // Puzzle "1" gets every letter in orange, while other puzzles take a color by letter
            // position. In both cases the letter identifier comes from its 1-based position.
            if(puzzleIdentifier.equals("1")){
                Letter letter = new Letter(StringHelpers.concatIntString(letterIndex + 1, ""), letterRawArray.get(letterIndex), LetterColorEnum.Orange.getColorValue());
                letters.add(letter);
            }
            else {
                Letter letter = new Letter(StringHelpers.concatIntString(letterIndex + 1, ""), letterRawArray.get(letterIndex), LetterColorEnum.getColorForIndex(letterIndex).getColorValue());
                letters.add(letter);
            }

        }

        LetterArray letterArray = new LetterArray(letters);

        //Fill Answer Model
        ArrayList<Answer> answersArray = new ArrayList<>();
        ArrayList<String> answers = (ArrayList<String>)puzzleHashMap.get("answers");
        ArrayList<String> secretAnswers = (ArrayList<String>)puzzleHashMap.get("secretAnswers");
        //Load All Answers before filtering
        ArrayList<String> allAnswers = new ArrayList<>();

        if (answers != null && answers.size() > 0) {
            allAnswers.addAll(answers);
        }

        // Secret answers are appended after the regular ones, so they receive the later answer
        // identifiers.
        if (secretAnswers != null && secretAnswers.size() > 0) {
            allAnswers.addAll(secretAnswers);
        }

        ArrayList<String> validAnswers = new ArrayList<>();

        LetterArray allLetters;
            //check are all of the letters in the given answers existing in letters array
            for (String ans : allAnswers) {
                boolean isValid = true;
                for (int i = 0; i < ans.length(); i++) {
                    allLetters = letterArray;
                    String letterString = ans.substring(i,i+1);
                    ArrayList<Letter> letterModels = allLetters.getLetterModelsWithString(letterString);
                    if (letterModels.size() <= 0) {
                        isValid = false;
                        break;
                    }
                }
                if(isValid)
                    validAnswers.add(ans);
            }

        boolean hasMoneyWord = false;
        if(puzzleHashMap.containsKey("hasMoneyWord")) {
            // The value is cast to int, so the map must hold an Integer here. A value of 1 means
            // true and any other value means false.
            hasMoneyWord = (int)puzzleHashMap.get("hasMoneyWord") == 1;
        }

        ArrayList<String> allValidAnswers = new ArrayList<>(validAnswers);
        // This counter allows at most one answer to become the money word.
        int moneyWordLeft = 1;
        //construct model
        for (int i = 0; i < allValidAnswers.size(); i++) {

            //answer identifier is the 1-based index of the valid answer
            String identifier = i + 1 + "";

            String answerString = allValidAnswers.get(i);

            //construct letter array identifier with string
            LetterArray answerLetterArray = new LetterArray(letterArray.getLetterModelsWithString(answerString));

            boolean isMoneyWord = false;

            if (hasMoneyWord) {
                if (moneyWordLeft > 0) {
                    //the money word is the last regular answer

                    for (int i1 = 0; i1 < answers.size(); i1++) {
                        String answerStr = answers.get(i1);
                        if (i1 == answers.size() - 1 && answerString.equals(answerStr)) {
                            moneyWordLeft -= 1;
                            isMoneyWord = true;
                        }
                    }
                }

            }

            Answer answer = new Answer(identifier, answerLetterArray, isMoneyWord);

            if (secretAnswers != null) {
                // Matching uses the constructed answer's own string, so an answer is secret when
                // its text appears in "secretAnswers".
                answer.isSecret = secretAnswers.contains(answer.answerString);
            }

            answersArray.add(answer);
        }

        AnswerArray answerArray =
                new AnswerArray(new ArrayList<>(answersArray));

        boolean isHardLevel = false;
        if(puzzleHashMap.containsKey("hardLevel")) {
            isHardLevel = (int)puzzleHashMap.get("hardLevel") == 1;
        }

        //Create Puzzle Model
         puzzle = new Puzzle(puzzleIdentifier, letterArray, answerArray, hasMoneyWord, isHardLevel);

        return puzzle;
    }

    public static Puzzle getPuzzleWithInitialPuzzle(Puzzle initialPuzzle, PuzzleProgress puzzleProgress) {
        Puzzle puzzle;
        try {
            // Changes the answers of initialPuzzle in place. The returned Puzzle reuses the same
            // letters and answers objects.
            AnswerArray answerArray = initialPuzzle.answers;

            //unlock completed answers first
            ArrayList<String> unlockedAnswerStrings = puzzleProgress.unlockedAnswers.getPersistingAnswerArrayValue();

            // Unlocked answers are handled first so that their strings can then be removed from
            // the locked list.
            for (int i = 0; i < unlockedAnswerStrings.size(); i++) {
                String aUnlockedAnswerString = unlockedAnswerStrings.get(i);
                Answer answer = answerArray.getAnswerWithAnswerString(aUnlockedAnswerString);
                answer.unlock();

                answer.hintData = new HintData(aUnlockedAnswerString, "");
            }

            //then load locked answers
            ArrayList<String> lockedAnswerStrings = puzzleProgress.lockedAnswers.getPersistingAnswerArrayValue();
            // An answer saved in both lists is treated as solved.
            lockedAnswerStrings.removeAll(unlockedAnswerStrings);
            ArrayList<Answer> emitLockedAnswers = answerArray.getLockedAnswers();
            for (int i = 0; i < lockedAnswerStrings.size(); i++) {
                String alockedAnswerString = lockedAnswerStrings.get(i);

                Answer answer = null;
                // The search starts at index i. Each answer it visits receives the saved hint
                // data, and the loop stops at the first one not already unlocked. If none is
                // found, answer stays the last one visited.
                for (int j = i; j < emitLockedAnswers.size(); j++) {

                    answer = emitLockedAnswers.get(j);

                    answer.hintData = new HintData(alockedAnswerString, "");

                    if(!answer.isAlreadyUnlocked)
                        break;
                }

                //reveal the letters already given by hints ("_" marks a hidden letter)
                if (answer != null) {
                    // Each character other than "_" is revealed by index. For example, "S_N_"
                    // reveals positions 0 and 2.
                    for (int i1 = 0; i1 < alockedAnswerString.length(); i1++) {
                        if(!alockedAnswerString.substring(i1, i1 + 1).equals("_")) {
                            answer.unlockLetterByHintAtIndex(i1);
                        }
                    }
                }
            }

            puzzle =
                    new Puzzle(initialPuzzle.identifier, initialPuzzle.letters, initialPuzzle.answers, initialPuzzle.hasMoneyWord, initialPuzzle.hardLevel);
        }
        catch (Exception e) {
            // Any exception above leads here. The initial puzzle is returned as it is, including
            // whatever changes were made before the failure.
            GameHandler.sharedInstance().getPuzzleProgressTracker().updatePuzzleModel(initialPuzzle, true, 0);
            puzzle = initialPuzzle;
        }

        return puzzle;
    }
}
