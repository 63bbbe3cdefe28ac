/*
 * An animator listener that carries a public mCanceled flag.
 */
package com.alvolor.wordxbeachandroid.ui;

import android.animation.AnimatorListenerAdapter;

public class CancellableAnimatorListenerAdapter extends AnimatorListenerAdapter {

    public boolean mCanceled;
}
