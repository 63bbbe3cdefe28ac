/*
 * Offers a static method with an empty body; calling it changes nothing.
 */
package com.alvolor.helpchatter;

public abstract class Stubs {

	// No-op hook.
	public static void noop() {

	}
}
