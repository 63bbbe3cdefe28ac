/*
 * Turns touches into calls on a LetterInputManager and draws the paths that the manager and
 * setPath supply. Each constructor builds the manager through initialize and hands it a weak
 * reference back to this view. While the view is attached, the manager and its shuffle and
 * puzzle-complete listeners are registered with EagerEventDispatcher under three event keys.
 * Detaching removes all three and then finalizes the manager. Before a touch reaches the manager,
 * it is filtered by input state, shuffle state and a small movement threshold.
 */
package com.alvolor.wordxbeachandroid.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.managers.LetterInputManager;

import java.lang.ref.WeakReference;

public class LetterInputView extends View {
    public LetterInputManager letterInputManager;

    public Path path;
    public Point lastTouchPoint;

    public LetterInputView(Context context) {
        super(context);
        initialize();
    }

    public LetterInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public LetterInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Runs from every constructor, so the manager and the touch point exist before any attach,
     * draw or touch callback uses them.
     */
    public final void initialize() {
        lastTouchPoint = new Point(0, 0);
        letterInputManager = new LetterInputManager(new WeakReference<LetterInputView>(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EagerEventDispatcher.addListener(R.string.event_answer_state, letterInputManager);
        EagerEventDispatcher.addListener(R.string.event_shuffle_letters, letterInputManager.shuffleLettersEventListener);
        EagerEventDispatcher.addListener(R.string.event_puzzle_complete, letterInputManager.puzzleCompleteEventListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EagerEventDispatcher.removeListener(R.string.event_answer_state, letterInputManager);
        EagerEventDispatcher.removeListener(R.string.event_shuffle_letters, letterInputManager.shuffleLettersEventListener);
        EagerEventDispatcher.removeListener(R.string.event_puzzle_complete, letterInputManager.puzzleCompleteEventListener);

        // Called after the listeners are removed, so no dispatched event reaches the manager once
        // it has been finalized.
        letterInputManager.finalize();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The tutorial path is drawn first, so the user's path is painted over it where the two
        // overlap.
        if (letterInputManager.isConnectingTutorialLetters
                && letterInputManager.tutorialPath != null
                && letterInputManager.tutorialPaint != null) {
            // Draw the tutorial path connecting the letters
            canvas.drawPath(letterInputManager.tutorialPath, letterInputManager.tutorialPaint);
        }

        if (path != null) {
            // Draw the finished path connecting the letters
            canvas.drawPath(path, letterInputManager.paint);
        }
    }

    /**
     * Replaces the path that onDraw paints, and passing null stops it from being drawn.
     */
    public void setPath(Path thePath) {
        path = thePath;
    }

    @SuppressLint({"StaticFieldLeak", "ClickableViewAccessibility"})
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the event, so the gesture is not consumed by this view.
        if (!letterInputManager.isInputEnabled()) {
            return false;
        }
        // If we're no longer interacting with the view, reset
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The up event is handled before the shuffle check, so a finger lifted during a
            // shuffle still ends the touch.
            letterInputManager.touchUp();
            return true;
        }

        if (letterInputManager.isShufflingLetters) {
            return false;
        }

        // Movement under 3px on both axes is ignored. From (100,100), a touch at (102,99) is
        // dropped and (103,100) passes. A DOWN always passes, so it reaches touchDownAtPoint.
        boolean isDown = event.getAction() == MotionEvent.ACTION_DOWN;
        boolean deltaXIsTooSmall = Math.abs(lastTouchPoint.x - (int) event.getX()) < 3;
        boolean deltaYIsTooSmall = Math.abs(lastTouchPoint.y - (int) event.getY()) < 3;

        // re-draw only if touch has moved more than 2px
        if (!isDown && deltaXIsTooSmall && deltaYIsTooSmall) {
            return true;
        }

        if (!isDown && lastTouchPoint.x == (int) event.getX() && lastTouchPoint.y == (int) event.getY()) {
            return true;
        }
        // The same Point object is updated and passed to the manager on every accepted event, so
        // its values change with the next one.
        lastTouchPoint.x = (int) event.getX();
        lastTouchPoint.y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The manager's result decides whether this view keeps receiving the gesture. If
                // it returns false, later events of that gesture are not delivered here.
                return letterInputManager.touchDownAtPoint(lastTouchPoint);
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                letterInputManager.touchMoveAtPoint(lastTouchPoint);
                break;
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && letterInputManager.isConnectingLetters) {
            // If we are still connecting letters when focus returns,
            // end the touch so the path is reset.

            letterInputManager.touchUp();
        }
    }
}
