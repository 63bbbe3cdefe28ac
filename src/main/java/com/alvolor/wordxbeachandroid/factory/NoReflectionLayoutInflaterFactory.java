/*
 * Creates four custom view classes directly by matching the end of the layout tag name, so the
 * inflater does not have to look them up by reflection. Returning null for any other name leaves
 * creation to the inflater's default handling.
 */
package com.alvolor.wordxbeachandroid.factory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.ui.ReducedHitBoxSoundPlayingButton;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;
import com.alvolor.wordxbeachandroid.ui.layouts.PulsatorLayout;

public class NoReflectionLayoutInflaterFactory implements LayoutInflater.Factory2 {

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs)
    {

        return onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs)
    {
        View v = null;

        // This test must come before the SoundPlayingButton one, because this name also ends with
        // "SoundPlayingButton" and would otherwise be built as the plain button.
        if(name.endsWith("ReducedHitBoxSoundPlayingButton")) {
            v = new ReducedHitBoxSoundPlayingButton(context, attrs);

        } else if (name.endsWith("SoundPlayingButton")) {
            v = new SoundPlayingButton(context, attrs);

        } else if (name.endsWith("PulsatorLayout")) {
            v = new PulsatorLayout(context, attrs);

        } else if (name.endsWith("KATextView")) {
            v = new KATextView(context, attrs);
        }

        return v;
    }

}
