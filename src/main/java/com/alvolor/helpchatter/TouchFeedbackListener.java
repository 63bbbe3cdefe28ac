/*
 * One View.OnTouchListener whose behaviour is chosen by kind. Kinds 0 and 1 tint an image button
 * gray while it is pressed and clear the tint on release, on the FAQ screen and in the chat
 * activity. Kind 4 treats a press and release close together as a tap and runs an Action. Every
 * path returns false, so the touch is never consumed and the view's own handling still runs.
 */
package com.alvolor.helpchatter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alvolor.helpchatter.faq.FaqMainActivity;

public final class TouchFeedbackListener
implements View.OnTouchListener {
    /**
     * Chooses the branch in onTouch; target and extra must hold the types that branch casts them
     * to, or the first touch throws.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            // The AppLovin kind, and QuestAdapter's kinds 2 and 3 (QuestAdapter now registers its own
            // touch listeners), are in TouchFeedbackListenerInternals, out of the build.
            default: {
                return false;
            }
            case 0: {
                FaqMainActivity faqMainActivity = (FaqMainActivity)this.target;
                ImageView imageView = (ImageButton)this.extra;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    imageView.clearColorFilter();
                    return false;
                }
                if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) return false;
                imageView.setColorFilter(faqMainActivity.getResources().getColor(R.color.colorGrayContentText));
                return false;
            }
            case 1: {
                HelpchatterActivity helpchatterActivity = (HelpchatterActivity)this.target;
                ImageView imageView = (ImageButton)this.extra;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    imageView.clearColorFilter();
                    return false;
                }
                if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) return false;
                imageView.setColorFilter(helpchatterActivity.getResources().getColor(R.color.colorGrayContentText));
                return false;
            }
            case 4: 
        }
        // Kind 4 keeps the press point in the fields of the Utilities object, so listeners built
        // with the same Utilities share that state.
        Utilities utilities = (Utilities)this.target;
        Action action = (Action)this.extra;
        switch (motionEvent.getAction()) {
            default: {
                return false;
            }
            case MotionEvent.ACTION_DOWN: {
                utilities.touchDownX = motionEvent.getX();
                utilities.touchDownY = motionEvent.getY();
                return false;
            }
            // UP falls out of this inner switch to the distance check, while other actions such as
            // MOVE return false.
            case MotionEvent.ACTION_UP: 
        }
        // A release within 10 pixels of the press point counts as a tap.
        if (Math.abs(motionEvent.getX() - utilities.touchDownX) <= 10.0f && Math.abs(motionEvent.getY() - utilities.touchDownY) <= 10.0f) {
            // Pressed at (100, 50) and released at (108, 57), the offsets are 8 and 7, so the
            // action runs; released at (112, 50), the x offset is 12 and it does not.
            action.perform();
        }
        // performClick is called on every UP, whether or not the action ran.
        view.performClick();
        return false;
    }

    public TouchFeedbackListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }
}
