/*
 * A single crossword cell built on a ConstraintLayout. Each constructor inflates a layout holding
 * background, coin and dolphin image views, and a LetterView is added later, sized to the box's
 * measured height. The box tracks three states: solved, a one-time money-word coin reward, and a
 * dolphin marker. Revealing the letter, by a normal show or a hint, pays the reward and hides the
 * coin, and hints and solving unlock the hint at this box's index in each Answer registered
 * through addAnswerIndex. Letter-related methods return early until setLetter's layout pass has
 * created the letter view.
 */
package com.alvolor.wordxbeachandroid.customviews;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.interfaces.MoneyWordInputListener;
import com.alvolor.wordxbeachandroid.managers.DolphinAnimationManager;
import com.alvolor.wordxbeachandroid.managers.DolphinWordManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordOrientation;
import com.alvolor.wordxbeachandroid.models.letters.Letter;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;
import com.alvolor.wordxbeachandroid.ui.views.LetterView;

import java.util.HashMap;

public class LetterBoxView extends ConstraintLayout {
    /**
     * Set by cancelLetterBoxAnimation. Once true, animateLetterBoxAndChangeUI always returns
     * early, and nothing here resets it.
     */
    private boolean shouldCancelLastWordAnimation = false;

    @Nullable
    private MoneyWordInputListener moneyWordInputListener;
    private int letterBoxId = 3000;
    /**
     * Maps each Answer crossing this box to the position of this box's letter within that answer.
     * Hints and solving use it to unlock the matching hint index.
     */
    private HashMap<Answer, Integer> answerIndexMap = new HashMap<>();

    /**
     * True while a coin reward is pending. It is cleared when the reward is paid and by
     * hideCoinIcon, so the coin pays at most once per time it is shown.
     */
    private boolean hasMoneyWordReward;

    private LetterView mLetter;

    private View mBoxLayout;

    ImageView backgroundImage;
    ImageView coinIcon;
    ImageView dolphinIcon;

    private boolean isDolphinIcon;

    private boolean isSolved;
    /**
     * Tint for the plain background once the letter is shown; it stays 0 until setColorInt is
     * called.
     */
    private int colorInt;

    public LetterBoxView(Context context) {
        super(context);
        initView(context);
    }

    public void setBoxAsUnsolvedBox() {}

    public LetterBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LetterBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setColorInt(int color) {
        colorInt = color;
    }

    public boolean isSolved() {
        return isSolved;
    }

    public LetterView getLetter() {
        return mLetter;
    }

    /**
     * Keeps the letter square at the box's measured height. It acts only when the size differs,
     * and it replaces the layout params before overwriting width and height with that height.
     */
    private void updateLetterSize() {
        if (mLetter == null) {
            return;
        }
        if (mLetter.letterSize != getMeasuredHeight()) {
            mLetter.setLetterSize(getMeasuredHeight());
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            mLetter.setLayoutParams(layoutParams);
            mLetter.getLayoutParams().width = getMeasuredHeight();
            mLetter.getLayoutParams().height = getMeasuredHeight();
        }
    }

    /* The letter view is created once this box has been laid out, so that it can be sized
        to the box's measured height. If requested, the letter is then shown as a hint after
        the letter view itself has been laid out.
    */
    public void setLetter(Letter letter, boolean shouldShowAsHint) {
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Only the first layout pass creates the letter view. If setLetter is called again
                // after that, the existing view is kept and the new letter argument is not used.
                if (mLetter == null) {
                    mLetter = new LetterView(
                            getContext(),
                            letter.identifier,
                            letter.letterValue,
                            -1,
                            getMeasuredHeight());

                    int generatedId = View.generateViewId();
                    mLetter.setId(generatedId);
                    // The letter stays invisible until showLetter or showLetterAsHint reveals it.
                    mLetter.setVisibility(INVISIBLE);
                    LetterBoxView.this.addView(mLetter);
                    LayoutParams layoutParams = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT
                    );
                    mLetter.setLayoutParams(layoutParams);
                    mLetter.getLayoutParams().width = getMeasuredHeight();
                    mLetter.getLayoutParams().height = getMeasuredHeight();
                }
                if (shouldShowAsHint) {
                    ViewTreeObserver viewTreeObserver  = mLetter.getViewTreeObserver();

                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            showLetterAsHint();
                            mLetter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });

                }
                // Removing the listener makes the creation step run once per setLetter call rather
                // than on every later layout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Needs setLetter's layout pass to have run first, because mLetter is dereferenced without a
     * null check.
     */
    public int getLetterViewSize() {
        return mLetter.letterSize;
    }

    /**
     * Reveals the letter, tints the background, pays any pending coin reward and hides the coin.
     * The sound flag depends on the animation: showLetter(true, 5, true) plays the sound, but
     * showLetter(false, 5, true) does not, because the flag is overwritten with wordLength == 0.
     */
    public void showLetter(boolean shouldAnimate, int wordLength, boolean isMoneyWordBoxAlreadyPlaceTile) {
        if (mLetter == null) {
            return;
        }
        updateLetterSize();
        mLetter.setVisibility(View.VISIBLE);
        setBackgroundColor(colorInt);
        if (shouldAnimate) {
            ViewAnimationManager.animateBounceUpToView(mLetter, 0, 200, 200, false);
        } else {
            //If not animating, the sound is played only when wordLength == 0
            isMoneyWordBoxAlreadyPlaceTile = (wordLength == 0);
        }

        if (isMoneyWordBoxAlreadyPlaceTile) {
            SoundManager.playTilePlaceSFX();
        }

        // Pays one coin and then drops the listener. A second show therefore pays nothing, even if
        // setHasMoneyWordReward sets the flag again.
        if (moneyWordInputListener != null && hasMoneyWordReward) {
            moneyWordInputListener.rewardCoinsForMoneyWord(1);
            hasMoneyWordReward = false;
            moneyWordInputListener = null;
        }
        // Also clears hasMoneyWordReward, so the coin icon and the flag stay in step.
        hideCoinIcon();
    }

    /**
     * Does nothing on a solved box. Unlike showLetter, it neither tints the background nor
     * animates, but it also unlocks hints and hides the dolphin, which showLetter does not.
     */
    public void showLetterAsHint() {

        if (isSolved) {
            return;
        }

        updateLetterSize();

        if (moneyWordInputListener != null && hasMoneyWordReward) {
            moneyWordInputListener.rewardCoinsForMoneyWord(1);
            hasMoneyWordReward = false;
            moneyWordInputListener = null;
        }

        hideCoinIcon();

        if (mLetter != null) {
            mLetter.setVisibility(View.VISIBLE);
        }

        // Each crossing answer records this letter as hinted at this box's index.
        for (Answer answer : answerIndexMap.keySet()) {
            int letterIndex = answerIndexMap.get(answer);
            answer.hintData.unlockLetterHintAtIndex(letterIndex);
        }

        hideDolphinIcon();
    }

    /**
     * Returns false before the letter view exists. After that it returns true only when the letter
     * is not visible and the box is not solved.
     */
    public boolean isLetterHidden() {
        if (mLetter == null) {
            return false;
        }
        return (mLetter.getVisibility() != View.VISIBLE) && (!isSolved);
    }

    /**
     * Uses the on-screen visible rectangle in global coordinates, truncating its exact center to
     * ints.
     */
    public Point getCenter() {
        Rect gRect = new Rect();
        this.getGlobalVisibleRect(gRect);
        Point centerPoint = new Point((int) gRect.exactCenterX(), (int) gRect.exactCenterY());
        return centerPoint;
    }

    /**
     * mutate() gives this drawable its own state, so the color filter does not spread to other
     * drawables made from the same resource. SRC_IN keeps the image's shape and fills it with the
     * given color.
     */
    private Drawable getFilteredDrawable(Context context, @DrawableRes int imageResId, int color) {
        final Drawable.ConstantState constantState  = ContextCompat.getDrawable(context, imageResId).getConstantState();
        final Drawable drawable = constantState.newDrawable().mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /**
     * This override does not change the layout's own background. It clears backgroundImage's
     * background resource, which removes the black border set by animateLetterBoxAndChangeUI, and
     * shows the tinted plain tile instead.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundImage.setBackgroundResource(0);
        backgroundImage.setImageDrawable(getFilteredDrawable(getContext(), R.drawable.small_letter_plain, color));
    }


    private void hideCoinIcon() {
        if (coinIcon.getVisibility() == VISIBLE) {
            coinIcon.setVisibility(GONE);
        }
        hasMoneyWordReward = false;
    }

    private void showCoinIcon() {
        if (coinIcon.getVisibility() == GONE) {
            coinIcon.setVisibility(VISIBLE);
        }
        hasMoneyWordReward = true;
    }

    /**
     * Putting the same answer again replaces its earlier index.
     */
    public void addAnswerIndex(Answer answer, int index) {
        answerIndexMap.put(answer, index);
    }

    /**
     * Returns the live map, so callers' changes affect hint unlocking.
     */
    public HashMap<Answer, Integer> getIndexMap() {
        return answerIndexMap;
    }

    public ImageView getDolphinIcon() {
        return dolphinIcon;
    }

    public boolean isDolphinIcon() {
        return isDolphinIcon;
    }

    /**
     * Acts only on a visible icon. A dolphin still INVISIBLE while waiting for layout is left
     * alone, and isDolphinIcon stays true in that case.
     */
    private void hideDolphinIcon() {
        if (dolphinIcon.getVisibility() == VISIBLE) {
            dolphinIcon.setVisibility(GONE);

            isDolphinIcon = false;

            Drawable backgroundDrawable = dolphinIcon.getBackground();
            if (backgroundDrawable instanceof AnimationDrawable) {
                AnimationDrawable animation = (AnimationDrawable) backgroundDrawable;
                animation.stop();
            }
        }
    }

    /**
     * Runs as the completion callback of showDolphinAndAnimate once the dolphin reaches this box.
     */
    private void startDolphinIdleAnimation() {
        dolphinIcon.setVisibility(VISIBLE);
        dolphinIcon.setBackgroundResource(R.drawable.animation_list_dolphin_idle);
        Drawable backgroundDrawable = dolphinIcon.getBackground();
        if (backgroundDrawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) backgroundDrawable;
            animation.start();
        }
    }

    /**
     * Registers the icon's absolute center with DolphinWordManager under the word, then shows the
     * idle frames without starting them.
     */
    private void showDolphinWithoutAnimation(String dolphinWord) {
        Point dolphinCenterPoint = ViewPropertyHelper.viewAbsoluteCenterPoint(dolphinIcon);

        DolphinWordManager.sharedInstance().setDolphinWordPoint(dolphinCenterPoint, dolphinWord);

        dolphinIcon.setVisibility(VISIBLE);
        dolphinIcon.setBackgroundResource(R.drawable.animation_list_dolphin_idle);
    }

    /**
     * Acts only when the icon is GONE. Making it INVISIBLE lets it take part in layout, so its
     * position is known before it is shown. If the box is solved before that layout pass, the
     * dolphin stays invisible.
     */
    private void showDolphinIcon(@Nullable CrossWordOrientation crossWordOrientation, final String dolphinWord, @Nullable final Point sourcePoint) {
        if (dolphinIcon.getVisibility() == GONE) {
            dolphinIcon.setVisibility(View.INVISIBLE);

            isDolphinIcon = true;

            ViewTreeObserver viewTreeObserver = dolphinIcon.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    dolphinIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    if (isSolved) {
                        return;
                    }

                    boolean animationDisabledForDevice = DeviceSegmentationHelper.isAnimationDisabledForDevice();
                    if (animationDisabledForDevice) {
                        showDolphinWithoutAnimation(dolphinWord);
                    } else {
                        showDolphinAndAnimate(crossWordOrientation, dolphinWord, sourcePoint);
                    }
                }
            });
        }
    }

    public void setBoxAsDolphinBox(@Nullable CrossWordOrientation crossWordOrientation, final String dolphinWord, @Nullable final Point sourcePoint) {
        showDolphinIcon(crossWordOrientation, dolphinWord, sourcePoint);
    }

    public void setSolved(boolean solved) {
        isSolved = solved;
    }

    public void setHasMoneyWordReward(boolean hasMoneyWordReward) {
        this.hasMoneyWordReward = hasMoneyWordReward;
    }

    public boolean hasMoneyWordReward() {
        return hasMoneyWordReward;
    }

    public void setMoneyWordInputListener(@Nullable MoneyWordInputListener moneyWordInputListener) {
        this.moneyWordInputListener = moneyWordInputListener;
    }

    public void setBoxAsMoneyBox() {
        if (isSolved) {
            return; //Don't allow money box if it is already solved
        }
        showCoinIcon();
        hasMoneyWordReward = true;
    }

    /**
     * Passing false hides the coin and clears the pending reward. Both variants are ignored on a
     * solved box.
     */
    public void setBoxAsMoneyBox(boolean shouldSetAsMoneyBox) {
        if (isSolved) {
            return; //Don't allow money box if it is already solved
        }

        if (shouldSetAsMoneyBox) {
            showCoinIcon();
        } else {
            hideCoinIcon();
        }
    }

    /**
     * Called from every constructor. The three image views must be found here before any method
     * that shows, hides or tints them.
     */
    public void initView(Context context) {
        View.inflate(context, R.layout.letter_box_layout, this);

        backgroundImage = (ImageView) findViewById(R.id.backgroundImage);
        coinIcon = (ImageView) findViewById(R.id.coinIcon);
        dolphinIcon = (ImageView) findViewById(R.id.dolphinIcon);
    }

    /**
     * Marks the box solved, unlocks its hints and hides the dolphin. It leaves the letter's
     * visibility and the coin icon as they are.
     */
    public void setBoxAsSolvedBox() {
        isSolved = true;

        for(Answer answer: answerIndexMap.keySet()) {
            int letterIndex = answerIndexMap.get(answer);
            answer.hintData.unlockLetterHintAtIndex(letterIndex);
        }
        hideDolphinIcon();
    }

    private void showDolphinAndAnimate(@Nullable CrossWordOrientation crossWordOrientation, String dolphinWord, @Nullable Point sourcePoint) {
        // Once the dolphin has reached this box, it starts its idle animation
        DolphinAnimationManager.setOrAnimateToNewDolphinView(
                dolphinIcon,
                crossWordOrientation,
                dolphinWord,
                sourcePoint,
                () -> startDolphinIdleAnimation()
        );
    }

    public void cancelLetterBoxAnimation() {
        shouldCancelLastWordAnimation = true;
    }

    /**
     * The box layout is looked up once and cached. The black border is added only while the box is
     * unsolved, and the bounce is skipped on devices where animation is disabled.
     */
    public void animateLetterBoxAndChangeUI() {

        if (shouldCancelLastWordAnimation) {
            return;
        }

        if (mBoxLayout == null) {
            mBoxLayout = findViewById(R.id.boxLayout);
        }

        if (!isSolved()) {
            backgroundImage.setBackgroundResource(R.drawable.letter_box_black_border);
        }

        boolean showAnimations = !DeviceSegmentationHelper.isAnimationDisabledForDevice();

        if (showAnimations) {
            ViewAnimationManager.animateBounceUpToView(mBoxLayout, 0, 200, 200, 1.3f, false);
        }
    }

    /**
     * Shows the coin only while the letter is still hidden, which also sets the pending reward.
     * The letter itself stays hidden, and the tile sound plays only with the animation.
     */
    public void showLetterCoin(boolean shouldAnimate) {
        if (mLetter == null) {
            return;
        }
        updateLetterSize();
        if (isLetterHidden()) {
            showCoinIcon();
        }
        if (shouldAnimate) {
            ViewAnimationManager.animateBounceUpToView(mLetter, 0, 200, 200,false);
            SoundManager.playTilePlaceSFX();
        }
    }
}
