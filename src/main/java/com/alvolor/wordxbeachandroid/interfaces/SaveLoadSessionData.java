/*
 * Contract of two no-argument void hooks, onSaveSessionData and onLoadSessionData, for
 * implementers.
 */
package com.alvolor.wordxbeachandroid.interfaces;

public interface SaveLoadSessionData {
    void onSaveSessionData();

    void onLoadSessionData();
}
