package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.fragments.BeachPassButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.CalendarDayFragment;

/**
 * One click listener for the buttons of two fragments; kind picks the fragment's click handler and
 * the type that target is cast to.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FragmentClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                BeachPassButtonFragment.dispatchBeachPassButtonClick((BeachPassButtonFragment) target, view);
                return;
            default:
                CalendarDayFragment.dispatchDayButtonClick((CalendarDayFragment) target, view);
                return;
        }
    }
}
