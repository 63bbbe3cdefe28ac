/*
 * A sound-playing button tied to one PackInfo. setUpSize sets its width from its height and lock
 * state after layout, showView applies the stored background and island-number text, and playSound
 * can be muted per button.
 */
package com.alvolor.wordxbeachandroid.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.helpers.Typefaces;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class PackSoundPlayingButton extends SoundPlayingButton {
    /**
     * Must be set before setUpSize's listener runs, because the listener reads isUnlocked from it.
     */
    public PackInfo    packInfo;
    public int resId;
    public float textSize;
    public String islandNumber;
    public boolean shouldPlaySound = true;
    public int padding;

    public PackSoundPlayingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PackInfo getPackInfo() {
        return this.packInfo;
    }

    public void setPackInfo(PackInfo packInfo) {
        this.packInfo = packInfo;
    }

    public void setUpSize() {
        final int initialWidth = this.getWidth();

        // The listener stays registered until a layout shows a width different from the one
        // captured here; if the width never changes, it runs on every layout pass.
        this.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int newWidth;

                        // Needs ConstraintLayout parameters; any other parent type makes this cast
                        // throw.
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();

                        if (packInfo.isUnlocked) {
                            // Unlocked packs are made slightly narrower than tall, e.g. height 158
                            // gives width 152; locked packs are made square.
                            newWidth    =   (int) (getHeight() * 0.9620253164556962);
                        }
                        else {
                            newWidth    =   getHeight();
                        }

                        params.width    =   newWidth;
                        params.height   =   getHeight();
                        setLayoutParams(params);

                        // Only remove our layout change listener if we've
                        // measured the view's width to be different from
                        // before -- it's good to go.
                        if (getWidth() != initialWidth) {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
    }

    public void showView() {
        this.setVisibility(VISIBLE);

        // A resId of 0 leaves the current background in place.
        if (this.resId != 0) {
            setBackgroundResource(this.resId);
        }

        if (this.islandNumber != null) {
            this.setText(this.islandNumber);
            this.setTypeface(Typefaces.get(getContext(), "fonts/Jost_SemiBold.ttf"));
            // textSize is applied as raw pixels, not sp.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            this.setPadding(0,0,0, this.padding);
        }
    }

    /**
     * Button sound playing
     */
    @Override
    public void playSound() {
        // Play the sound effect as defined in the super class but only if the flag is true
        if (this.shouldPlaySound) {
            SoundManager.playEffect(this.soundId);
        }
    }
}
