package com.alvolor.wordxbeachandroid.managers;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import androidx.annotation.NonNull;

import com.alvolor.helpchatter.LetterInputEventListener2;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.models.events.AnswerInputEvent;
import com.alvolor.wordxbeachandroid.models.events.LetterInputEvent;
import com.alvolor.wordxbeachandroid.models.letters.Letter;
import com.alvolor.wordxbeachandroid.models.letters.LetterArray;
import com.alvolor.wordxbeachandroid.ui.views.LetterInputView;
import com.alvolor.wordxbeachandroid.ui.views.LetterView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The swipe over the letter dish. A touch that starts on a letter connects it; moving onto another
 * letter connects that one too, and moving back onto the letter before the last one takes the last
 * one off again. Each change is sent as a LetterInputEvent (source 0 for a letter added, 1 for one
 * taken off), and lifting the finger sends the formed word as an AnswerInputEvent. The view draws
 * the line through the connected letters to the finger.
 */
public class LetterInputManager implements EventListener {

    /**
     * Gives the letter views the swipe can connect.
     */
    public interface LetterInputManagerDatasource {
        ArrayList<LetterView> letterViewsInDish();
    }

    public final WeakReference<LetterInputView> letterInputViewWeakReference;
    public LetterInputManagerDatasource datasource;

    public final Paint paint;
    public Path tutorialPath;
    public Paint tutorialPaint;
    public boolean isConnectingTutorialLetters;

    public boolean isConnectingLetters;
    public boolean isShufflingLetters;
    public boolean isInputEnabled = true;

    public final ArrayList<LetterView> connectedLetterViews = new ArrayList<>();

    public final EventListener shuffleLettersEventListener = new LetterInputEventListener2(this, 0);
    public final EventListener puzzleCompleteEventListener = new LetterInputEventListener2(this, 1);

    public LetterInputManager(WeakReference<LetterInputView> letterInputViewWeakReference) {
        this.letterInputViewWeakReference = letterInputViewWeakReference;
        this.paint = linePaint(Color.argb(200, 255, 255, 255));
    }

    public static Paint linePaint(int color) {
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(12);
        return linePaint;
    }

    public void setDatasource(LetterInputManagerDatasource datasource) {
        this.datasource = datasource;
    }

    public void setStrokeWidth(int strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }

    public boolean isInputEnabled() {
        return isInputEnabled;
    }

    /**
     * Turning input off in the middle of a swipe drops the swipe without sending a word.
     */
    public void setInputEnabled(boolean inputEnabled) {
        this.isInputEnabled = inputEnabled;
        if (!inputEnabled && isConnectingLetters) {
            resetConnection();
        }
    }

    /**
     * Starts a swipe when the point is on a letter. Returns whether the view keeps the gesture.
     */
    public boolean touchDownAtPoint(@NonNull Point point) {
        LetterView letterView = letterViewAtPoint(point);
        if (letterView == null) {
            return false;
        }

        connectedLetterViews.clear();
        isConnectingLetters = true;
        connectedLetterViews.add(letterView);
        dispatchLetters(0);
        redraw(point);
        return true;
    }

    public void touchMoveAtPoint(@NonNull Point point) {
        if (!isConnectingLetters) {
            return;
        }

        LetterView letterView = letterViewAtPoint(point);
        int count = connectedLetterViews.size();
        if (letterView != null) {
            if (count >= 2 && letterView == connectedLetterViews.get(count - 2)) {
                connectedLetterViews.remove(count - 1);
                dispatchLetters(1);
            } else if (!connectedLetterViews.contains(letterView)) {
                connectedLetterViews.add(letterView);
                dispatchLetters(0);
            }
        }
        redraw(point);
    }

    /**
     * Ends the swipe: the connected letters go out as the formed word.
     */
    public void touchUp() {
        if (isConnectingLetters && !connectedLetterViews.isEmpty()) {
            LetterArray letters = connectedLetters();
            resetConnection();
            EagerEventDispatcher.dispatch(new AnswerInputEvent(null, letters));
        } else {
            resetConnection();
        }
    }

    /**
     * The tutorial's guide line through the given letter centers.
     */
    public void connectTutorialLettersWithPathPoints(ArrayList<Point> pathPoints) {
        Path path = new Path();
        for (int i = 0; i < pathPoints.size(); i++) {
            Point point = pathPoints.get(i);
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }

        if (tutorialPaint == null) {
            tutorialPaint = linePaint(Color.argb(120, 255, 255, 255));
            tutorialPaint.setStrokeWidth(paint.getStrokeWidth());
        }
        tutorialPath = path;
        isConnectingTutorialLetters = true;
        LetterInputView view = letterInputViewWeakReference.get();
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * A checked word clears any swipe still drawn.
     */
    @Override
    public void onEvent(@NonNull Event event) {
        if (!isConnectingLetters) {
            redraw(null);
        }
    }

    /**
     * Drops the references to the view's letters once the view is gone.
     */
    public void finalize() {
        connectedLetterViews.clear();
        datasource = null;
        isConnectingLetters = false;
    }

    public final LetterArray connectedLetters() {
        ArrayList<Letter> letters = new ArrayList<>();
        for (LetterView letterView : connectedLetterViews) {
            letters.add(new Letter(letterView.identifier, letterView.letterValue, letterView.letterColor));
        }
        return new LetterArray(letters);
    }

    public final void dispatchLetters(int source) {
        EagerEventDispatcher.dispatch(new LetterInputEvent(source, connectedLetters()));
    }

    public final void resetConnection() {
        isConnectingLetters = false;
        connectedLetterViews.clear();
        redraw(null);
    }

    /**
     * The letter whose square holds the point, or null.
     */
    public final LetterView letterViewAtPoint(Point point) {
        if (datasource == null || datasource.letterViewsInDish() == null) {
            return null;
        }

        for (LetterView letterView : datasource.letterViewsInDish()) {
            if (letterView.originalPosition == null || letterView.getLayoutParams() == null) {
                continue;
            }
            int side = letterView.getLayoutParams().width;
            int left = letterView.originalPosition.x;
            int top = letterView.originalPosition.y;
            if (point.x >= left && point.x <= left + side && point.y >= top && point.y <= top + side) {
                return letterView;
            }
        }
        return null;
    }

    /**
     * Lines through the connected letters' centers, then to the finger when given.
     */
    public final void redraw(Point finger) {
        LetterInputView view = letterInputViewWeakReference.get();
        if (view == null) {
            return;
        }

        if (connectedLetterViews.isEmpty()) {
            view.setPath(null);
        } else {
            Path path = new Path();
            for (int i = 0; i < connectedLetterViews.size(); i++) {
                Point center = connectedLetterViews.get(i).centerPoint();
                if (i == 0) {
                    path.moveTo(center.x, center.y);
                } else {
                    path.lineTo(center.x, center.y);
                }
            }
            if (finger != null) {
                path.lineTo(finger.x, finger.y);
            }
            view.setPath(path);
        }
        view.invalidate();
    }
}
