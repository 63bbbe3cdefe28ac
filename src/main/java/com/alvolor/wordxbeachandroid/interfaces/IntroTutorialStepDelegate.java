/*
 * Contract through which tutorial step code reaches the screen that hosts it. Through it, callers
 * read and change the current IntroTutorialManager step, get the shared KWBTimer, and swap the
 * tutorial box, circle image and running AnimatorSet. Most UI targets are returned as
 * WeakReferences, and WeakReference.get() can return null once the referent is collected, so
 * callers need to check the result before using it.
 */
package com.alvolor.wordxbeachandroid.interfaces;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.helpers.KWBTimer;
import com.alvolor.wordxbeachandroid.managers.tutorials.IntroTutorialManager;
import com.alvolor.wordxbeachandroid.ui.views.LetterInputView;

import java.lang.ref.WeakReference;

public interface IntroTutorialStepDelegate {

    IntroTutorialManager.TutorialStep getCurrentStep();
    KWBTimer getTutorialTimer();
    void setCurrentStep(IntroTutorialManager.TutorialStep newTutorialStep);
    boolean isTutorialComplete();
    WeakReference<LetterDishFragment> getLetterDishFragmentWeakReference();
    WeakReference<View> getMenuButtonWeakReference();
    WeakReference<View> getSuccessMessagesViewWeakReference();
    WeakReference<View> getBackButtonWeakReference();
    ImageView getTutorialBox();
    void setTutorialBox(ImageView newBox);
    ImageView getTutorialCircleImageView();
    void setTutorialCircleImageView(ImageView newTutorialCircleImageView);
    /**
     * Paired with setCurrentAnimatorSet, so a caller can reach the set already held before a new
     * one replaces it.
     */
    AnimatorSet getCurrentAnimatorSet();
    void setCurrentAnimatorSet(AnimatorSet newAnimatorSet);
    WeakReference<View> getShuffleButtonWeakReference();
    WeakReference<View> getHintsButtonFragmentViewWeakReference();
    WeakReference<View> getPuzzleButtonWeakReference();
    WeakReference<View> getCheatFragmentReference();
    WeakReference<ViewGroup> getGrayOverlayViewWeakReference();
    WeakReference<LetterInputView> getLetterInputViewWeakReference();
    WeakReference<View> getTutorialsDialogueBGWeakReference();
    WeakReference<KATextView> getTutorialsDialogueTextViewWeakReference();
    WeakReference<AnswerBoxFragment> getAnswerBoxFragmentWeakReference();

    /**
     * textViewMaxTextSizeInSP is an upper text size in scale-independent pixels for the given
     * popup text view.
     */
    void setIntroTutorialPopupText(String tutorialText, KATextView tutorialPopupTextView, int textViewMaxTextSizeInSP);

    String getIntroTutorialPopupText();
}
