/*
 * Wraps a list of Letter objects and maps strings back onto them, treating repeated characters as
 * distinct letters by counting occurrences. getLetterModelsWithString walks a string character by
 * character. It counts how often each character has appeared so far, and asks
 * getLetterWithLetterStringOccurrence for the letter with that value at that occurrence.
 */
package com.alvolor.wordxbeachandroid.models.letters;

import java.util.ArrayList;
import java.util.HashMap;

public class LetterArray {
	public final ArrayList<Letter> letters;
	
	public LetterArray() {
		letters = new ArrayList<Letter>();
	}
	
	public LetterArray(ArrayList<Letter> letterArray) {
		letters = new ArrayList<Letter>(letterArray);
	}
	
	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to count minus one.
	 */
	public Letter getLetterAtIndex(int index) {
		if(letters != null) {
			return letters.get(index);
		}
		return null;
	}
	
	public int getLetterCount() {
		if(letters != null) {
			return this.letters.size();
		}
		else {
			return 0;
		}
	}
	
	public ArrayList<Letter> getLetterModelsWithString(String string) {
		ArrayList<Letter> letterModels = new ArrayList<Letter>();
		HashMap<String,Integer>letterOccurrence = new HashMap<String, Integer>();
		// For "ALA" with letters A1, L1, A2 the counts run A=1, L=1, A=2, giving A1, L1, A2; a
		// character with no matching letter left is skipped, so the result can be shorter than the
		// string.
		for(int i = 0; i<string.length();i++) {
			char character = string.charAt(i);
			String characterString = ""+character;
			Integer currentCountForLetter;
			if(letterOccurrence.containsKey(characterString)) {
				currentCountForLetter = letterOccurrence.get(characterString);
				currentCountForLetter++;
				letterOccurrence.put(characterString,currentCountForLetter);
			} else {
				currentCountForLetter = 1;
				letterOccurrence.put(characterString,currentCountForLetter);
			}
			Letter letterModel = this.getLetterWithLetterStringOccurrence(characterString,letterOccurrence.get(characterString));
			if(letterModel != null) {
				letterModels.add(letterModel);
			}
		}
		return letterModels;
	}
	public Letter getLetterWithIdentifier(String identifier) {
		for(Letter letter : letters) {
			if (letter.identifier.equals(identifier)) {
				return letter;
			}
		}
		return null;
	}

	public Letter getLetterWithLetterString(String letterString) {
		for(Letter letter : letters) {
			if (letter.letterValue.equals(letterString)) {
				return letter;
			}
		}
		return null;
	}
	
	/**
	 * Occurrence is 1-based: returns the occurrence-th letter in list order whose value equals
	 * letterString, or null if fewer exist.
	 */
	public Letter getLetterWithLetterStringOccurrence(String letterString, Integer occurrence) {
		Integer currentOccurrence = 1;
		for(Letter letter : letters) {
			if(letter.letterValue.equals(letterString)) {
				if (currentOccurrence == occurrence) {
					return letter;
				}
				currentOccurrence++;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		// Capacity starts at the letter count; the result joins every letterValue in list order
		// with no separator.
		StringBuilder sb = new StringBuilder(getLetterCount());
		for(Letter letter : letters){
			sb.append(letter.letterValue);
		}
		return sb.toString();
	}
}
