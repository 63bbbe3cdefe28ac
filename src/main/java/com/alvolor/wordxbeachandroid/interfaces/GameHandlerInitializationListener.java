/*
 * Callback contract with one void method, didInitializeGameHandler, taking no arguments.
 */
package com.alvolor.wordxbeachandroid.interfaces;

public interface GameHandlerInitializationListener {
    public void didInitializeGameHandler();
}
