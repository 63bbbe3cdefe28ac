/*
 * Holds four int IDs, one each for the top, bottom, left and right sides, and the empty
 * constructor leaves all four at zero.
 */
package com.alvolor.wordxbeachandroid.models.ui;

public class ConstraintID {

    public int constraintIDTop;
    public int constraintIDBottom;
    public int constraintIDLeft;
    public int constraintIDRight;

    public ConstraintID(){

    }

    public ConstraintID(int top, int bottom, int left, int right){
        this.constraintIDTop = top;
        this.constraintIDBottom = bottom;
        this.constraintIDLeft = left;
        this.constraintIDRight = right;
    }
}
