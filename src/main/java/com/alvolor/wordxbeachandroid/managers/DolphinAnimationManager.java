/*
 * Creates and moves the animated dolphin image that jumps between crossword cells, keeping its
 * shared state in static fields. createDolphinView builds a square ImageView whose background is
 * the jump frame animation, sized and scaled to match a source view. animateDolphinViewToPoint
 * runs a two-point move that removes its view at the end, while setOrAnimateToNewDolphinView reads
 * and writes positions through DolphinWordManager and posts an ImageAnimationRunnable on the
 * handler. setParentWeakReference and setup must run before either entry point, since they supply
 * the parent and the handler.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.interfaces.AnimationCompletionListener;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordOrientation;

import java.lang.ref.WeakReference;

public class DolphinAnimationManager {
    /**
     * Guard that makes setup run its body once per process; nothing here sets it back to false.
     */
    public static boolean initialized = false;
    /**
     * Held weakly; if the parent is gone, both animation entry points skip drawing and call their
     * listener at once.
     */
    public static WeakReference <ViewGroup> parentViewRef = new WeakReference <ViewGroup>(null);
    /**
     * Duration of the latest jump from animateDolphinViewToPoint, read later to delay the
     * orientation-based move until that jump has had time to finish.
     */
    public static int animationDuration;
    /**
     * Scaled distance subtracted from a cell's center on the axis of a word's orientation, giving
     * the point the follow-up move starts from.
     */
    public static int verticalOffset;
    public static int horizontalOffset;
    public static Handler handler;

    /**
     * new Handler() binds to the calling thread's Looper, so setup belongs on a thread that has
     * one, normally the main thread.
     */
    public static void setup() {
        if (initialized) {
            return;
        }

        initialized = true;
        horizontalOffset = UIScaler.getScaledSize(50.0f);
        verticalOffset = UIScaler.getScaledSize(50.0f);
        handler = new Handler();
    }

    public static void reset() {
    }

    /**
     * The dolphin is square, with both sides equal to the source view's width; with a null
     * startPoint it keeps the default position and scale.
     */
    public static ImageView createDolphinView(View view, Point startPoint) {
        Context context = view.getContext();
        ImageView dolphinView = new ImageView(context);
        int width = ViewPropertyHelper.viewWidth(view);
        ViewGroup.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, width);
        dolphinView.setLayoutParams(layoutParams);
        dolphinView.setBackgroundResource(R.drawable.animation_list_dolphin_jump);

        if (startPoint != null) {
            // Pivot at the top-left corner so the copied scale grows the view from the same corner
            // as the source view.
            dolphinView.setPivotX(0f);
            dolphinView.setPivotY(0f);
            dolphinView.setScaleX(view.getScaleX());
            dolphinView.setScaleY(view.getScaleY());
            ViewPropertyHelper.setViewCenterPoint(dolphinView, startPoint);
        }

        return dolphinView;
    }

    /**
     * Draws a temporary dolphin at toPoint and moves it toward nextDolphinPoint; the listener is
     * always called exactly once, either at once or after the view is removed.
     */
    public static void animateDolphinViewToPoint(@NonNull View fromView, @NonNull Point nextDolphinPoint, String previouslyAnsweredWord, Point toPoint, @NonNull AnimationCompletionListener listener) {
        final ViewGroup parentView = parentViewRef.get();

        if (parentView == null) {
            listener.onAnimationComplete();

            return;
        }

        // Null points become (0,0), so a missing point yields a zero distance and a zero duration
        // when the other point is also at the origin.
        if (nextDolphinPoint == null) {
            nextDolphinPoint = new Point();
        }
        if (toPoint == null) {
            toPoint = new Point();
        }

        final ImageView dolphinView = createDolphinView(fromView, toPoint);
        parentView.addView(dolphinView);
        Drawable dolphinBackground = dolphinView.getBackground();

        if (dolphinBackground instanceof AnimationDrawable) {
            ((AnimationDrawable)dolphinBackground).start();
        }

        int parentViewWidth = ViewPropertyHelper.viewWidth(parentView);
        int maxAnimationDuration = 1500;
        // Duration scales with distance relative to the parent's width, capped only by that ratio;
        // see calculateAnimationDuration for a worked case.
        int duration = calculateAnimationDuration(nextDolphinPoint, toPoint, parentViewWidth, maxAnimationDuration);
        animationDuration = duration;
        int rotationDuration = 600;

        AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Drawable background = dolphinView.getBackground();
                if (background instanceof AnimationDrawable) {
                    ((AnimationDrawable) background).stop();
                }

                // The parent is read from the view itself at the end rather than from the captured
                // reference, so the removal uses whatever group the view sits in at that time.
                ViewGroup parentView = (ViewGroup) dolphinView.getParent();
                parentView.removeView(dolphinView);
                listener.onAnimationComplete();
            }
        };

        ViewAnimationManager.animateViewInTwoPoints(dolphinView, toPoint, nextDolphinPoint, duration, rotationDuration, animatorListenerAdapter);
    }

    /**
     * Example: points (0,0) and (300,400) give a distance of 500; with a parent width of 1000 and
     * a max of 1500 the result is 1500 * 0.5 = 750 ms. A distance longer than the width gives more
     * than the max.
     */
    public static int calculateAnimationDuration(Point cellCenterPoint, Point startPoint, int parentViewWidth, int maxAnimationDuration) {
        double distance = Math.sqrt(Math.pow(cellCenterPoint.x - startPoint.x, 2) + Math.pow(cellCenterPoint.y - startPoint.y, 2));
        // The distance is cut to a whole pixel count before dividing, and the product is truncated
        // again by the cast.
        int animationDuration = (int) (maxAnimationDuration *((int) distance / (double) parentViewWidth));
        return animationDuration;
    }

    /**
     * Moves a dolphin onto the cell of dolphinWord, or just records the cell's position when that
     * word has no stored point yet.
     */
    public static void setOrAnimateToNewDolphinView(@NonNull View view, @Nullable CrossWordOrientation crosswordOrientation, String dolphinWord, @Nullable Point overrideDolphinWordPoint, @NonNull AnimationCompletionListener listener) {
        final ViewGroup parentView = parentViewRef.get();

        if (parentView == null) {
            listener.onAnimationComplete();

            return;
        }

        // The stored point only decides which branch runs; the animation starts from
        // overrideDolphinWordPoint or the orientation offset instead.
        Point startPoint = DolphinWordManager.sharedInstance().getDolphinWordPoint(dolphinWord);

        // If start point for dolphin word does not exist, set to current position without animation
        if (startPoint == null) {
            // The cell's absolute center is read one second later on the main thread, not now, and
            // stored as the word's point; the listener does not wait for it.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Point point = ViewPropertyHelper.viewAbsoluteCenterPoint(view);
                    DolphinWordManager.sharedInstance().setDolphinWordPoint(point, dolphinWord);
                }
            }, 1000);

            listener.onAnimationComplete();

            return;
        }
        else {
            // Created at the override point before that point is defaulted, so a null override
            // leaves the dolphin at its default position.
            final ImageView dolphinView = createDolphinView(view, overrideDolphinWordPoint);
            parentView.addView(dolphinView);

            Drawable dolphinBackground = dolphinView.getBackground();

            if (dolphinBackground instanceof AnimationDrawable) {
                ((AnimationDrawable)dolphinBackground).start();
            }

            if (overrideDolphinWordPoint == null) {
                overrideDolphinWordPoint = new Point();
            }

            Point cellCenterPoint = ViewPropertyHelper.viewAbsoluteCenterPoint(view);
            // The destination is stored before the move runs, so later lookups of this word
            // already see the cell's center.
            DolphinWordManager.sharedInstance().setDolphinWordPoint(cellCenterPoint, dolphinWord);

            int parentViewWidth = ViewPropertyHelper.viewWidth(parentView);
            int maxAnimationDuration = 2000;
            int duration = calculateAnimationDuration(cellCenterPoint, overrideDolphinWordPoint, parentViewWidth, maxAnimationDuration);
            int animationDelay = 0;

            // With an orientation, the dolphin starts hidden one offset before the cell (left for
            // HORIZONTAL, above for VERTICAL) and moves for a fixed 500 ms. Example: center
            // (400,300), horizontal, offset 50 gives a start at (350,300).
            if (crosswordOrientation != null) {
                duration = 500;
                Point offset = new Point(cellCenterPoint);
                if (crosswordOrientation == CrossWordOrientation.HORIZONTAL) {
                    offset.x-=horizontalOffset;
                }
                else if (crosswordOrientation == CrossWordOrientation.VERTICAL) {
                    offset.y-=verticalOffset;
                }

                // If no jump has set a duration yet, 1000 ms is assumed, so the delay becomes 1200
                // ms.
                if (animationDuration == 0) {
                    animationDuration = 1000;
                }
                animationDelay = animationDuration + 200;

                dolphinView.setAlpha(0f);
                overrideDolphinWordPoint = offset;
            }

            // A copy of the start point is handed over, so later changes to the local point do not
            // reach the runnable.
            ImageAnimationRunnable imageAnimationRunnable = new ImageAnimationRunnable(cellCenterPoint, dolphinView, new Point(overrideDolphinWordPoint), duration, listener);
            handler.postDelayed(imageAnimationRunnable, animationDelay);
        }
    }

    public static void setParentWeakReference(@NonNull WeakReference<ViewGroup> viewGroupWeakReference) {
        parentViewRef = viewGroupWeakReference;
    }

    /**
     * Ends ImageAnimationRunnable's move of the dolphin onto its next word: the dolphin stays there
     * and the caller's listener is told.
     */
    static class DolphinMoveEndListener extends AnimatorListenerAdapter {
        public final ImageView dolphinView;
        public final AnimationCompletionListener listener;

        public DolphinMoveEndListener(ImageView dolphinView, AnimationCompletionListener listener) {
            this.dolphinView = dolphinView;
            this.listener = listener;
        }

        /**
         * Only notifies a non-null listener; it neither stops the frame animation nor removes the
         * view.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            if (listener != null) {
                listener.onAnimationComplete();
            }
        }
    }
}
