package com.alvolor.wordxbeachandroid.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.alvolor.wordxbeachandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * One letter box: its letter is loaded hidden, then shown as a faint hint, then in full. The box
 * needs only a host for its view, so it runs on a plain Application rather than the game's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LetterBoxFragmentTest {

    @Test
    public void theLetterIsLoadedHiddenThenShownAsAHintThenInFull() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LetterBoxFragment box = new LetterBoxFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, box).commitNow();
        ImageView letter = box.requireView().findViewById(R.id.letterImage);

        box.setLetter("letter_tile", false);
        assertEquals(View.INVISIBLE, letter.getVisibility());

        box.showLetterAsHint();
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals(0.3f, letter.getAlpha(), 0f);

        box.showLetter(false);
        assertEquals(1.0f, letter.getAlpha(), 0f);
    }
}
