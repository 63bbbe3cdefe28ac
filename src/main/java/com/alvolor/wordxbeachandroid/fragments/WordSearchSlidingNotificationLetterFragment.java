/*
 * Builds a row of letter boxes for a word-search notification. After onCreateView finds the
 * container, setWordSearchItem rebuilds one square image and one centred text view per letter of
 * the word. It lays them out in a packed horizontal chain. Boxes for unlocked letters, or for
 * letters matched against a pool of available letters, get the orange holder; the rest keep the
 * plain holder.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.Typefaces;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.models.wordsearch.WordSearchItem;

import java.util.ArrayList;

public class WordSearchSlidingNotificationLetterFragment extends Fragment {

    private static final int SLIDING_NOTIFICATION_TEXT_SIZE = 20;

    /**
     * These two lists are parallel: index i holds the box image and the letter text of the i-th
     * letter, and both are refilled by setLettersCount.
     */
    private final ArrayList<ImageView> mLettersImage;
    private final ArrayList<KATextView> mLettersText;

    /**
     * Found in onCreateView, so setWordSearchItem may be called only after the view exists.
     */
    private ConstraintLayout mLettersContainerLayout;

    public WordSearchSlidingNotificationLetterFragment() {
        mLettersImage = new ArrayList<>();
        mLettersText = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wordsearch_slidingnotification_letterbox, container, false);

        setupView(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Both the word and the available letters are upper-cased, so matching ignores case.
     */
    public void setWordSearchItem(WordSearchItem wordSearchItem, ArrayList<String> availableLetters) {
        // A copy is made because matched letters are removed below. The caller's list is never
        // changed.
        ArrayList<String> availableLettersCopy = new ArrayList<>();
        for (String letter : availableLetters) {
            availableLettersCopy.add(letter.toUpperCase());
        }

        final String currentWord = wordSearchItem.getWord().toUpperCase();
        final int wordLength = currentWord.length();

        // Recreates the boxes so their count equals the word length before the lists are indexed
        // by letter position.
        setLettersCount(wordLength);

        final int textSize = getFontSizeWithWordLength(wordLength);

        // The loop walks positions 0 to wordLength-1 and reads the letter state for the same
        // position from the item.
        for (int i = 0; i < wordLength; i ++) {
            KATextView textview = mLettersText.get(i);

            WordSearchItem.WordSearchItemLetterState state = wordSearchItem.getLetterStateOfItemAtIndex(i);
            // Unlocked letters are highlighted without using up any available letter.
            if (state == WordSearchItem.WordSearchItemLetterState.UNLOCKED) {
                ImageView letterImage = mLettersImage.get(i);
                letterImage.setBackgroundResource(R.drawable.letter_holder_orange);
            }
            else {
                ImageView letterImage = mLettersImage.get(i);
                letterImage.setBackgroundResource(R.drawable.letter_holder);

                String currentLetter = String.valueOf(currentWord.charAt(i));
                // Each available letter can highlight only one locked position. For example, with
                // word "BALL" and available ["L"], the first L turns orange and removes the L, so
                // the second L stays plain.
                if (availableLettersCopy.contains(currentLetter)) {
                    int removeIndex = -1;
                    // If the pool holds the same letter more than once, the last matching index is
                    // the one removed.
                    for (int j = 0; j < availableLettersCopy.size() ; j++) {
                        if (availableLettersCopy.get(j).equals(currentLetter)) {
                            ImageView letterImageView = mLettersImage.get(i);
                            letterImageView.setBackgroundResource(R.drawable.letter_holder_orange);
                            removeIndex = j;
                        }
                    }

                    if (removeIndex >= 0) {
                        availableLettersCopy.remove(removeIndex);
                    }
                }
            }

            // The letter is set even for plain boxes, so all of the word is always written into
            // the boxes.
            textview.setText(String.valueOf(currentWord.charAt(i)));
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textview.setAsAutoResizingTextView();
        }
    }

    /**
     * Starts at 20 px for a four-letter word and loses 2 px per extra letter; length 7 gives 14
     * and length 3 gives 22.
     */
    private int getFontSizeWithWordLength(int wordLength) {
        return (int) (SLIDING_NOTIFICATION_TEXT_SIZE - (wordLength - 4) * 2);
    }

    private void setupView(View view) {
        mLettersContainerLayout = view.findViewById(R.id.lettersContainerLayout);
    }

    /**
     * Clears the lists and the container first, so calling this again replaces the old boxes
     * instead of adding to them.
     */
    private void setLettersCount(int lettersCount) {
        mLettersText.clear();
        mLettersImage.clear();
        mLettersContainerLayout.removeAllViews();

        Context context = getContext();
        Typeface ourCustomFont = Typefaces.get(getContext(),"fonts/Jost_SemiBold.ttf");
        // A scaled 2-unit gap is used as the start margin between neighbouring boxes.
        int margin = UIScaler.getScaledSize(2);
        // Image IDs are i+2000 and text IDs are i+4000, so they stay distinct and findable by the
        // constraint set for fewer than 2000 letters.
        final int babyIDImageOffset = 2000;
        final int babyIDTextOffset = 4000;
        int[] boxWidgetIds = new int[lettersCount];
        ConstraintSet constraintSet = new ConstraintSet();
        for (int i = 0; i < lettersCount; i++) {

            // ImageView
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);

            ImageView image = new ImageView(context);
            image.setLayoutParams(params);
            image.setBackgroundResource(R.drawable.letter_holder);

            int imageID = i + babyIDImageOffset;
            boxWidgetIds[i] = imageID;
            image.setId(imageID);

            mLettersImage.add(image);
            mLettersContainerLayout.addView(image);

            // TextView
            ConstraintLayout.LayoutParams textViewParams = new ConstraintLayout.LayoutParams(0, 0);
            KATextView textView = new KATextView(context);
            textView.setLayoutParams(textViewParams);
            textView.setTypeface(ourCustomFont);
            textView.setTextColor(Color.WHITE);
            textView.setShadowLayer(9.0f, 0.0f, 0.0f, Color.WHITE);
            textView.setGravity(Gravity.CENTER);

            int textID = i + babyIDTextOffset;
            textView.setId(textID);

            mLettersText.add(textView);
            mLettersContainerLayout.addView(textView);

            // The set is cloned from the container on each pass, so it includes the views just
            // added.
            constraintSet.clone(mLettersContainerLayout);
            // With the image tied to the parent's top and bottom and given a 1:1 ratio, each box
            // is a square as tall as the container.
            constraintSet.setDimensionRatio(imageID, "1:1");
            constraintSet.connect(imageID,ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP,0);
            constraintSet.connect(imageID,ConstraintSet.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM,0);

            // The first box gets no start margin; every later box gets the margin, which produces
            // the gaps between boxes.
            if (i == 0) {
                constraintSet.connect(imageID,ConstraintSet.RIGHT, boxWidgetIds[i+1], ConstraintSet.LEFT ,0);
                constraintSet.connect(imageID,ConstraintSet.LEFT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.LEFT ,0);
            }
            else if (i == (lettersCount - 1)) {
                constraintSet.connect(imageID,ConstraintSet.RIGHT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.RIGHT ,0);
                constraintSet.connect(imageID,ConstraintSet.LEFT, boxWidgetIds[i - 1], ConstraintSet.RIGHT ,0);
                constraintSet.setMargin(imageID, ConstraintSet.START, margin);
            }
            else {
                constraintSet.connect(imageID,ConstraintSet.RIGHT, boxWidgetIds[i+1], ConstraintSet.LEFT ,0);
                constraintSet.connect(imageID,ConstraintSet.LEFT, boxWidgetIds[i - 1], ConstraintSet.RIGHT ,0);
                constraintSet.setMargin(imageID, ConstraintSet.START, margin);
            }

            // The text view is pinned to all four edges of its box, so with match-constraints size
            // it covers the box and its centred letter sits in the middle.
            constraintSet.connect(textID,ConstraintSet.TOP, imageID, ConstraintSet.TOP,0);
            constraintSet.connect(textID,ConstraintSet.BOTTOM, imageID, ConstraintSet.BOTTOM,0);
            constraintSet.connect(textID,ConstraintSet.LEFT, imageID, ConstraintSet.LEFT,0);
            constraintSet.connect(textID,ConstraintSet.RIGHT, imageID, ConstraintSet.RIGHT,0);

            constraintSet.applyTo(mLettersContainerLayout);
        }

        // The packed chain over all box IDs links each box to its neighbours and groups the whole
        // row in the centre between the parent's left and right edges.
        constraintSet.createHorizontalChain(ConstraintLayout.LayoutParams.PARENT_ID,
                                            ConstraintSet.LEFT,
                                            ConstraintLayout.LayoutParams.PARENT_ID,
                                            ConstraintSet.RIGHT,
                                            boxWidgetIds,
                                                        null,
                                                ConstraintSet.CHAIN_PACKED);
        // The chain is applied last so that it overrides the horizontal links set inside the loop.
        constraintSet.applyTo(mLettersContainerLayout);
    }
}
