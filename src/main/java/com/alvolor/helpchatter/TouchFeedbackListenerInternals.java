/*
 * Gives a view touch feedback chosen by kind. Kind 3 tints a row orange and presses its button
 * while a finger is down. Kind 2 presses a button, starts a pulsator and scales the button up,
 * then undoes this when the finger moves outside. Every other kind hands the event to a library
 * handler and returns its result. Kinds 2 and 3 return false, so the event is not consumed and the
 * view's own handling still runs. Action codes are MotionEvent's: 0 down, 1 up, 2 move, 3 cancel.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.alvolor.wordxbeachandroid.adapters.QuestAdapter;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.ui.layouts.PulsatorLayout;

// Out of the build: the kind of TouchFeedbackListener that calls AppLovin's obfuscated internals, which no
// registry serves, and QuestAdapter's kinds 2 and 3, whose handlers QuestAdapter now registers as its own touch
// listeners. Nothing in the program builds them; they were moved here unchanged from TouchFeedbackListener.java.
public final class TouchFeedbackListenerInternals
implements View.OnTouchListener {
    /**
     * Chooses the branch in onTouch. Any value other than 2 or 3 goes to the default branch.
     */
    public final int kind;
    public final Object target;
    /**
     * A Button for kind 3, a PulsatorLayout for kind 2 and a FrameLayout for the default branch.
     */
    public final Object extra;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 3: {
                QuestAdapter questAdapter = (QuestAdapter)this.target;
                Button button = (Button)this.extra;
                Context context = questAdapter.context;
                // rect holds the view's bounds in parent coordinates. The event's x and y are
                // relative to the view, so the checks below add left and top to compare in the
                // same space. For example, left 100, top 40, x 10 and y 5 give (110, 45), which is
                // inside.
                Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                switch (motionEvent.getAction()) {
                    default: break;
                    case 0: {
                        view.setBackgroundColor(ContextCompat.getColor(context, com.alvolor.wordxbeachandroid.R.color.colorOrange));
                        button.setPressed(true);
                        break;
                    }
                    case 2: {
                        // A move that stays inside keeps the press. A move outside falls through
                        // into the release branch, which restores the transparent background.
                        if (rect.contains(view.getLeft() + (int)motionEvent.getX(), view.getTop() + (int)motionEvent.getY())) break;
                    }
                    case 3: 
                    case 1: {
                        view.setBackgroundColor(ContextCompat.getColor(context, com.alvolor.wordxbeachandroid.R.color.colorTransparent));
                        button.setPressed(false);
                        break;
                    }
                }
                return false;
            }
            case 2: {
                Button button = (Button)this.target;
                PulsatorLayout pulsatorLayout = (PulsatorLayout)this.extra;
                int n2 = QuestAdapter.defaultValue;
                Rect rect = new Rect(button.getLeft(), button.getTop(), button.getRight(), button.getBottom());
                switch (motionEvent.getAction()) {
                    default: break;
                    case 2: {
                        // Only a move that leaves the button's bounds clears the press and stops
                        // the pulse. The scale then goes back from 1.1 to 1.0, with arguments 300
                        // and 0.
                        if (rect.contains(button.getLeft() + (int)motionEvent.getX(), button.getTop() + (int)motionEvent.getY())) break;
                        button.setPressed(false);
                        pulsatorLayout.stop();
                        // When the device has animations disabled, the press state and the
                        // pulsator still change; only the scale animation is skipped.
                        if (DeviceSegmentationHelper.isAnimationDisabledForDevice()) break;
                        ViewAnimationManager.scaleUpAnimation(button, 1.1f, 1.0f, 300, 0);
                        break;
                    }
                    case 3: 
                    case 1: {
                        if (rect.contains(button.getLeft() + (int)motionEvent.getX(), button.getTop() + (int)motionEvent.getY())) break;
                        button.setPressed(false);
                        pulsatorLayout.stop();
                        if (DeviceSegmentationHelper.isAnimationDisabledForDevice()) break;
                        ViewAnimationManager.scaleUpAnimation(button, 1.1f, 1.0f, 300, 0);
                        break;
                    }
                    case 0: {
                        button.setPressed(true);
                        pulsatorLayout.start();
                        // A down always presses the button and starts the pulse. The grow from 1.0
                        // to 1.1 runs only when animations are allowed for the device.
                        if (DeviceSegmentationHelper.isAnimationDisabledForDevice()) break;
                        ViewAnimationManager.scaleUpAnimation(button, 1.0f, 1.1f, 300, 0);
                    }
                }
                return false;
            }
            default: {
                // The extra must be a FrameLayout. The handler's boolean decides whether the event
                // is consumed.
                return com.applovin.impl.f1.g((com.applovin.impl.f1)this.target, (FrameLayout)this.extra, view, motionEvent);
            }
        }
    }

    /**
     * Always builds kind 2, with button as target and pulsatorLayout as extra; questAdapter is not
     * kept.
     */
    public TouchFeedbackListenerInternals(QuestAdapter questAdapter, Button button, PulsatorLayout pulsatorLayout) {
        this.kind = 2;
        this.target = button;
        this.extra = pulsatorLayout;
    }

    /**
     * The caller must give target and extra of the types the chosen kind casts to.
     */
    public TouchFeedbackListenerInternals(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }
}
