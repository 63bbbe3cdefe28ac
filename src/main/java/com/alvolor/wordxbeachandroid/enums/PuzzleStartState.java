/*
 * Names how a puzzle starts: new, resumed, replayed or retained, each with a display label.
 */
package com.alvolor.wordxbeachandroid.enums;

public enum PuzzleStartState {
    PuzzleStartStateNew("New"),
    PuzzleStartStateResume("Resumed"),
    PuzzleStartStateReplay("Replay"),
    PuzzleStartStateRetain("Retain");

    public final String label;
    PuzzleStartState(String label){
        this.label = label;
    }

    /**
     * Yields the label, e.g. "Resumed" for PuzzleStartStateResume.
     */
    @Override
    public String toString() {
        return label;
    }
}
