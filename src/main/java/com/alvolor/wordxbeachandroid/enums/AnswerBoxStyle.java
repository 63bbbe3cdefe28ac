/*
 * Names four answer box layouts: single, double or mixed column, and crossword.
 */
package com.alvolor.wordxbeachandroid.enums;

public enum AnswerBoxStyle {
    AnsweBoxStyleSingleColumn,
    AnswerBoxStyleDoubleColumn,
    AnswerBoxStyleMixedColumn,
    AnswerBoxStyleCrossWord
}
