/*
 * Plain data holder for one letter: an identifier, its text value and an int color.
 */
package com.alvolor.wordxbeachandroid.models.letters;

public class Letter {
	public int letterColor; // color associated with the letter
	public String letterValue;
	public String identifier;
	
	public Letter() {}
	
	public Letter(String identifier, String letterValue, int letterColor) {
		this.identifier = identifier;
		this.letterValue = letterValue;
		this.letterColor = letterColor;
	}
}
