/*
 * Callback contract with one no-argument void method, onLocalizedTextSizeCompleted.
 */
package com.alvolor.wordxbeachandroid.interfaces;

public interface LocalizedTextSizeCompletionListener {
    void onLocalizedTextSizeCompleted();
}
