/*
 * Callback contract with one no-argument void method, onClick, taking no view.
 */
package com.alvolor.wordxbeachandroid.interfaces;

public interface CustomOnClickListener {

    public void onClick();

}
