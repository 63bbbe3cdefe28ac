/*
 * Manages the pulse-ring views drawn behind sound buttons. A shared instance holds an on/off
 * switch and a window offset. setupPulsatingButtons either runs at once or waits for the layout's
 * next global layout pass. It then refreshes the offset on Chromebooks and posts a
 * PulsatorRunnable for each button that has no layout yet. getPulsatorLayoutForView builds a ring
 * sized and centred from the button. resetPulseAnimatorPositions and adjustCenterPosition later
 * move existing rings back under their buttons after layout changes. Both of those read the same
 * shared window offset.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.helpchatter.PulsatorRunnable;
import com.alvolor.wordxbeachandroid.enums.ButtonShape;
import com.alvolor.wordxbeachandroid.helpers.ChromebookHelper;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;
import com.alvolor.wordxbeachandroid.ui.layouts.PulsatorLayout;

import java.util.ArrayList;

public class PulseAnimationManager {
    /**
     * Created lazily by sharedInstance, which also sets enabled and windowOffset; building the
     * class directly leaves windowOffset null.
     */
    public static PulseAnimationManager instance = null;

    /**
     * Read only by setupPulsatingButtons; when false, no new rings are set up, but existing ones
     * can still be moved or stopped.
     */
    public boolean enabled;

    /**
     * Two-element x/y buffer for getLocationInWindow, filled only on Chromebooks. Only index 1 is
     * read, so on other devices it stays zero and the y subtractions change nothing.
     */
    public int[] windowOffset;

    // Posts a pulsator setup for every button that has not been laid out yet
    public final void runWhenButtonsLaidOut(final ConstraintLayout layout, final Context context, final ArrayList<SoundPlayingButton> buttonArray, final int pulseColor, final boolean startImmediately) {
        for (SoundPlayingButton button: buttonArray)
        {
            if (!button.hasLayout())
            {
                // Posting to the button defers the setup until after the button's pending layout
                // work, so the runnable can read a measured size and position.
                button.post(new PulsatorRunnable(this, button, context, pulseColor, startImmediately, layout));
            }
        }
    }

    public void adjustCenterPosition(final SoundPlayingButton button)
    {
        // Both centres come from the absolute-centre helper, but the window offset is subtracted
        // from the button's point only. For example, button y 500 with offset 40 gives 460, and
        // the ring moves only if its own centre is not already 460.
        Point loc = ViewPropertyHelper.viewAbsoluteCenterPoint(button);
        Point pulsatorLoc = ViewPropertyHelper.viewAbsoluteCenterPoint(button.getPulsatorLayout());
        loc.y -= windowOffset[1];
        if (!loc.equals(pulsatorLoc))
            ViewPropertyHelper.setViewCenterPoint(button.getPulsatorLayout(), loc);
    }

    public static PulseAnimationManager sharedInstance()
    {
        // Not guarded against concurrent first calls; the first call creates the instance with
        // enabled true and a zeroed offset.
        if (instance == null)
        {
            instance = new PulseAnimationManager();
            instance.enabled = true;
            instance.windowOffset = new int[2];
        }

        return instance;
    }

    public PulsatorLayout getPulsatorLayoutForView(View buttonImageView, Context context , int pulseColor, boolean bottomPosition, ButtonShape shape) {
        // WRAP_CONTENT only seeds the params object; width and height are overwritten below with
        // scaled button sizes.
        ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

        int buttonWidth = ViewPropertyHelper.viewWidth(buttonImageView);
        int buttonHeight = ViewPropertyHelper.viewHeight(buttonImageView);
        Point buttonCorrdinates;

        // bottomPosition picks the absolute-centre helper, otherwise the view-relative centre
        // helper. resetPulseAnimatorPositions must be called with the same flag so both measure in
        // the same way.
        if (bottomPosition)
            buttonCorrdinates = ViewPropertyHelper.viewAbsoluteCenterPoint(buttonImageView);
        else
            buttonCorrdinates = ViewPropertyHelper.viewCenterPoint(buttonImageView);

        float widthScale;
        float heightScale;

        // Each shape gets a scale factor for width and height, and any unlisted shape falls to
        // 1.3. A 100x50 capsule gives a 140x70 ring, and the same button as a rounded rect gives
        // 120x55.
        switch (shape)
        {
            case CAPSULE:
            {
                widthScale = 1.4f;
                heightScale = 1.4f;
                break;
            }

            case ROUNDEDRECT:
            {
                widthScale = 1.2f;
                heightScale = 1.1f;
                // Nudges the centre up by 0.85% of its own y, truncated. For y 400 that is
                // (int)3.4 = 3, so y becomes 397.
                buttonCorrdinates.y -= (int) (buttonCorrdinates.y * 0.0085);
                break;
            }

            default:
            {
                widthScale = 1.3f;
                heightScale = 1.3f;
                break;
            }
        }

        PulsatorLayout pulsatorLayout = new PulsatorLayout(context, 800, pulseColor, shape.getId());
        pulsatorLayout.setLayoutParams(param);
        pulsatorLayout.getLayoutParams().width = (int) (buttonWidth * widthScale);
        pulsatorLayout.getLayoutParams().height = (int) (buttonHeight * heightScale);

        // Applied after the shape nudge, so the nudge is computed from the unshifted y.
        buttonCorrdinates.y -= windowOffset[1];
        ViewPropertyHelper.setViewCenterPoint(pulsatorLayout, buttonCorrdinates);
        return pulsatorLayout;
    }

    /**
     * Defers until the next global layout, then re-centres each existing ring on its button. On
     * Chromebooks it also resizes and rebuilds the ring. Null list or layout returns without
     * registering a listener.
     */
    public void resetPulseAnimatorPositions(final ConstraintLayout layout, final ArrayList<SoundPlayingButton> buttonArray, final boolean bottomPosition)
    {
        if (buttonArray == null || layout == null)
            return;

        ViewTreeObserver vto = layout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the listener runs once per call rather than on every later
                // layout pass.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The offset is refreshed before the loop so every button in this pass uses the
                // same value.
                if (ChromebookHelper.isDeviceChromebook())
                    layout.getLocationInWindow(windowOffset);

                for (SoundPlayingButton button: buttonArray)
                {
                    Point pulsatorCoordinates;
                    Point newCenterPosition;

                    //Skip buttons whose pulsator layout is not created yet
                    if (button.getPulsatorLayout() == null)
                        continue;

                    if (bottomPosition)
                        pulsatorCoordinates = ViewPropertyHelper.viewAbsoluteCenterPoint(button.getPulsatorLayout());
                    else
                        pulsatorCoordinates = ViewPropertyHelper.viewCenterPoint(button.getPulsatorLayout());

                    if (bottomPosition)
                        newCenterPosition = ViewPropertyHelper.viewAbsoluteCenterPoint(button);
                    else
                        newCenterPosition = ViewPropertyHelper.viewCenterPoint(button);

                    // Rings already at the button's centre are left alone, so neither their size
                    // nor their bounds are touched.
                    if (!pulsatorCoordinates.equals(newCenterPosition))
                    {
                        float widthScale;
                        float heightScale;

                        // Off Chromebook, the ring keeps its size and the window offset is not
                        // subtracted; only the centre moves.
                        if (ChromebookHelper.isDeviceChromebook())
                        {
                            //Recalculate the pulsator size
                            switch (button.getButtonShape())
                            {
                                case CAPSULE:
                                {
                                    widthScale = 1.4f;
                                    heightScale = 1.4f;
                                    break;
                                }

                                case ROUNDEDRECT:
                                {
                                    widthScale = 1.2f;
                                    heightScale = 1.1f;
                                    newCenterPosition.y -= (int) (newCenterPosition.y * 0.0085);
                                    break;
                                }

                                default:
                                {
                                    widthScale = 1.3f;
                                    heightScale = 1.3f;
                                    break;
                                }
                            }

                            // This local name shadows the outer ConstraintLayout parameter within
                            // this block only.
                            PulsatorLayout layout = button.getPulsatorLayout();
                            layout.getLayoutParams().width = (int)(button.getWidth() * widthScale);
                            layout.getLayoutParams().height = (int)(button.getHeight() * heightScale);
                            // rebuild runs after the new width and height are written so the ring
                            // is redrawn at the new size.
                            layout.rebuild();
                            newCenterPosition.y -= windowOffset[1];
                        }

                        ViewPropertyHelper.setViewCenterPoint(button.getPulsatorLayout(), newCenterPosition);
                        // Called after the move so the button's bounds are reset once the ring
                        // sits in its new place.
                        button.resetButtonBounds();
                    }
                }
            }
        });
    }

    public void setIsEnabled(boolean isEnabled)
    {
        // Writes to the shared instance, not to this object, so it affects whatever sharedInstance
        // returns.
        instance.enabled = isEnabled;
    }

    public void setupPulsatingButton(final ConstraintLayout layout, final Context context, SoundPlayingButton soundButton, final int pulseColor, final boolean isBottomPosition)
    {
        ArrayList<SoundPlayingButton> buttonArray = new ArrayList<SoundPlayingButton>();
        // Wraps the single button in a one-element list so both paths share setupPulsatingButtons.
        buttonArray.add(soundButton);
        setupPulsatingButtons(layout, context, buttonArray, pulseColor, isBottomPosition);
    }

    public void setupPulsatingButtons(final ConstraintLayout layout, final Context context, final ArrayList<SoundPlayingButton> buttons, final int pulseColor , final boolean isBottomPosition)
    {
        // Defaults ignoreViewTreeObserver to false, so setup waits for the layout's next global
        // layout pass.
        setupPulsatingButtons(layout, context, buttons, pulseColor, isBottomPosition, false);
    }

    public void setupPulsatingButton(final ConstraintLayout layout, final Context context, SoundPlayingButton soundButton, final int pulseColor, final boolean isBottomPosition, final boolean ignoreViewTreeObserver)
    {
        ArrayList<SoundPlayingButton> buttonArray = new ArrayList<SoundPlayingButton>();
        buttonArray.add(soundButton);
        setupPulsatingButtons(layout, context, buttonArray, pulseColor, isBottomPosition, ignoreViewTreeObserver);
    }

    public void setupPulsatingButtons(final ConstraintLayout layout, final Context context, final ArrayList<SoundPlayingButton> buttons, final int pulseColor , final boolean isBottomPosition, final boolean ignoreViewTreeObserver)
    {
        // Checked before any listener is added or runnable posted, so a disabled manager leaves
        // the layout untouched.
        if (!enabled)
            return;

        if (layout == null)
            return;

        // For callers whose layout has already been laid out; it skips the wait but still
        // refreshes the Chromebook offset first.
        if (ignoreViewTreeObserver)
        {
            if (ChromebookHelper.isDeviceChromebook())
                layout.getLocationInWindow(windowOffset);

            runWhenButtonsLaidOut(layout, context, buttons, pulseColor, isBottomPosition);
            return;
        }

        ViewTreeObserver vto = layout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (ChromebookHelper.isDeviceChromebook())
                    layout.getLocationInWindow(windowOffset);

                runWhenButtonsLaidOut(layout, context, buttons, pulseColor, isBottomPosition);
            }
        });
    }

    public void stopAllPulseAnimations(ArrayList<SoundPlayingButton> buttons)
    {
        // A null list is ignored; otherwise every button in it is told to stop.
        if (buttons != null)
        {
            //Stop the pulse animation for all the buttons
            for (SoundPlayingButton buttonIter: buttons)
            {
                buttonIter.stopPulseAnimation();
            }
        }
    }
}
