/*
 * Shows one letter image inside a box. onViewCreated looks up the image view, setLetter finds a
 * drawable by name and loads it through the Glide helper, and the show methods switch between a
 * faint hint and a fully opaque letter. The letter field is null until onViewCreated runs, so
 * setLetter and the show methods need the view to exist first.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.GlideHelper;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;

public class LetterBoxFragment extends Fragment {

    ImageView letter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.letter_box_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        letter = view.findViewById(R.id.letterImage);
    }

    /**
     * Hides the whole fragment view rather than just the image; INVISIBLE keeps its layout space,
     * so neighbouring boxes do not shift.
     */
    public void removeLetter() {

        if (getView() != null) {
            getView().setVisibility(View.INVISIBLE);
        }
    }

    public void setLetter(String letterName, boolean shouldShowLetterAsHint) {
        // getIdentifier returns 0 when no drawable has this name.
        int id = getContext().getResources().getIdentifier(letterName, "drawable", getContext().getPackageName());
        GlideHelper.loadDrawableWithResIdIntoImageView(this, id, letter);

        if (shouldShowLetterAsHint) {
            showLetterAsHint();
        }
    }

    public void showLetter(boolean animate) {
        letter.setVisibility(View.VISIBLE);
        // Resetting alpha here turns an earlier 0.3 hint into a full letter.
        letter.setAlpha(1.0f);

        if (animate) {
            ViewAnimationManager.animateBounceUpToView(letter, 0, 80, 120, false);
        }
    }

    public void showLetterAsHint() {
        letter.setVisibility(View.VISIBLE);
        letter.setAlpha(0.3f);
    }
}
