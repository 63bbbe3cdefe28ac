package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.fragments.QuestButtonFragment;

/**
 * One click listener type shared by many views; kind fixes both the handler and the type that
 * target is cast to.
 */
public final class MultiClickListener implements View.OnClickListener {

    // Selects which click handler runs for the target
    public final int kind;
    public final Object target;

    /**
     * The target's type must match kind, otherwise the first click throws ClassCastException.
     */
    public MultiClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 3:
                QuestButtonFragment.onQuestButtonClicked((QuestButtonFragment) this.target, view);
                return;
            // The other kinds are in MultiClickListenerInternals, out of the build.
        }
    }
}
