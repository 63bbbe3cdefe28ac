/*
 * Callback contract with a single no-argument, no-result perform method.
 */
package com.alvolor.helpchatter;

public interface Action {

	public abstract void perform();
}
