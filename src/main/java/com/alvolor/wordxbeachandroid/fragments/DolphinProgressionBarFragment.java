/*
 * Draws a progress bar with three star markers, translating a small star-progress count into the
 * bar's 0 to 1000 scale through DolphinProgressionBarHelper. Callers set the star dividers, the
 * maximum and the current progress, then call setupView once the view exists. setupView reads each
 * star's two guidelines to place the bar dividers at their midpoints, marks stars already reached
 * and shows the current value. incrementDolphinProgression advances by one and reports completion
 * through DolphinProgressionBarFragmentListener. It either animates the bar and then pops the
 * reached star or, on devices where animation is disabled, jumps straight there. onDestroy cancels
 * any running animators.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.helpers.DolphinProgressionBarHelper;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;

public class DolphinProgressionBarFragment extends Fragment {

    /**
     * setDolphinStarDividers only accepts arrays of exactly this length.
     */
    private static final int DEFAULT_NUMBER_OF_DOLPHIN_STAR_DIVIDERS = 3;

    /**
     * Bar scale: used as the ProgressBar maximum and as the base for the dividers derived from the
     * guidelines.
     */
    private static final int DEFAULT_DOLPHIN_MAX_PROGRESS_FOR_PROGRESS_BAR = 1000;

    private ProgressBar mDolphinProgressBar;

    private KATextView mDolphinStarProgressText;

    private TextView mDolphinStarText1;
    private TextView mDolphinStarText2;
    private TextView mDolphinStarText3;

    /**
     * Current progress in star units, not bar units; refreshProgress and
     * incrementDolphinProgression clamp it to mMaxStarProgress.
     */
    private int mStarProgress = 0;


    /**
     * Star-progress values at which each star counts as reached. They stay 0 until
     * setDolphinStarDividers runs, so setupStars would then treat every star as reached.
     */
    private int mFirstStarDivider;
    private int mSecondStarDivider;
    private int mThirdStarDivider;

    /**
     * The default of 12 is held only here; the helper receives a maximum only through
     * setMaxStarProgress.
     */
    private int mMaxStarProgress = 12;

    private final DolphinProgressionBarHelper mDolphinProgressionBarHelper = new DolphinProgressionBarHelper();

    private static final int DOLPHIN_STAR_TEXT_TOP_PADDING = 4;

    private static final int DOLPHIN_STAR_TEXT_SIZE = 16;

    private static final int DOLPHIN_STAR_PROGRESS_TEXT_SIZE = 20;

    private static final float STAR_ORIGINAL_SCALE = 1.f;
    private static final float STAR_TARGET_SCALE = 1.3f;

    private static final int PROGRESS_UP_ANIMATION_DURATION = 600;

    /**
     * Kept so onDestroy can cancel it; cancel also fires onAnimationEnd, so a pending completion
     * listener still runs.
     */
    private ObjectAnimator mProgressBarAnimator;

    private ObjectAnimator mScaleUpAnimator;

    /**
     * Called once for each incrementDolphinProgression call, whether the bar animated, jumped or
     * was already at the maximum.
     */
    public interface DolphinProgressionBarFragmentListener {
        void hasFinishedProgressBarAnimation();
    }

    /**
     * These static accessors let the anonymous animator listener in incrementDolphinProgression
     * reach this fragment's private text view and animateStar.
     */
    public static KATextView getStarProgressText(DolphinProgressionBarFragment dolphinProgressionBarFragment) { return dolphinProgressionBarFragment.mDolphinStarProgressText; }

    public static int getStarProgress(DolphinProgressionBarFragment dolphinProgressionBarFragment) { return dolphinProgressionBarFragment.mStarProgress; }

    public static void animateStarAt(DolphinProgressionBarFragment dolphinProgressionBarFragment, int progress) { dolphinProgressionBarFragment.animateStar(progress); }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dolphin_progression_bar,container,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling runs the onAnimationEnd listeners, which touch the views, before the
        // references are cleared.
        if (mProgressBarAnimator != null) {
            mProgressBarAnimator.cancel();
            mProgressBarAnimator = null;
        }

        if (mScaleUpAnimator != null) {
            mScaleUpAnimator.cancel();
            mScaleUpAnimator = null;
        }
    }

    public void setDolphinStarDividers(int[] dividers){
        // Any other length is ignored and the previous dividers remain.
        if(dividers.length != DEFAULT_NUMBER_OF_DOLPHIN_STAR_DIVIDERS)
            return;

        mFirstStarDivider = dividers[0];
        mSecondStarDivider = dividers[1];
        mThirdStarDivider = dividers[2];

        // The fragment needs these star counts to look up stars, and the helper needs the same
        // counts to map progress onto the bar.
        mDolphinProgressionBarHelper.setStarDividers(dividers);
    }

    private void refreshProgress(){
        // We should never send a star progress greater than the max progress
        if(mStarProgress > mMaxStarProgress){
            mStarProgress = mMaxStarProgress;
        }

        mDolphinStarProgressText.setText(String.valueOf(mStarProgress));

        // The helper converts star units to bar units using the dividers and maxima it was given
        // earlier.
        int progressForProgressBar = mDolphinProgressionBarHelper.getDolphinProgressForProgressBar(mStarProgress);
        mDolphinProgressBar.setProgress(progressForProgressBar);
    }

    public void setMaxStarProgress(int maxProgress){
        mMaxStarProgress = maxProgress;

        mDolphinProgressionBarHelper.setMaxStarProgress(mMaxStarProgress);
    }
    public void setStarProgress(int progress){
        mStarProgress = progress;
    }

    /**
     * Does nothing before the view exists. It must run before refreshProgress or
     * incrementDolphinProgression, which use the bar and text views it looks up.
     */
    public void setupView(){
        if(getView() == null)
            return;

        setupView(getView());
    }

    private void setupView(View view){
        float firstStarLeftPercent;
        float firstStarRightPercent;
        float firstStarPercent;

        float secondStarLeftPercent;
        float secondStarRightPercent;
        float secondStarPercent;

        float thirdStarLeftPercent;
        float thirdStarRightPercent;
        float thirdStarPercent;

        Guideline firstStarLeftGuideline;
        Guideline firstStarRightGuideline;

        Guideline secondStarLeftGuideline;
        Guideline secondStarRightGuideline;

        Guideline thirdStarLeftGuideline;
        Guideline thirdStarRightGuideline;

        int[] progressDividers = new int[3];

        firstStarLeftGuideline = view.findViewById(R.id.dolphinStar1LeftGuideline);
        secondStarLeftGuideline = view.findViewById(R.id.dolphinStar2LeftGuideline);
        thirdStarLeftGuideline = view.findViewById(R.id.dolphinStar3LeftGuideline);

        firstStarRightGuideline = view.findViewById(R.id.dolphinStar1RightGuideline);
        secondStarRightGuideline = view.findViewById(R.id.dolphinStar2RightGuideline);
        thirdStarRightGuideline = view.findViewById(R.id.dolphinStar3RightGuideline);

        // Each star sits between a left and a right guideline, and its bar position is the
        // midpoint of their fractions. Example: guides at 0.30 and 0.40 give 0.35, so that divider
        // is 350 on the 1000 scale.
        firstStarLeftPercent = ((ConstraintLayout.LayoutParams)firstStarLeftGuideline.getLayoutParams()).guidePercent;
        firstStarRightPercent = ((ConstraintLayout.LayoutParams)firstStarRightGuideline.getLayoutParams()).guidePercent;
        firstStarPercent = (firstStarLeftPercent + firstStarRightPercent)/2;

        secondStarLeftPercent = ((ConstraintLayout.LayoutParams)secondStarLeftGuideline.getLayoutParams()).guidePercent;
        secondStarRightPercent = ((ConstraintLayout.LayoutParams)secondStarRightGuideline.getLayoutParams()).guidePercent;
        secondStarPercent = (secondStarLeftPercent + secondStarRightPercent)/2;

        thirdStarLeftPercent = ((ConstraintLayout.LayoutParams)thirdStarLeftGuideline.getLayoutParams()).guidePercent;
        thirdStarRightPercent = ((ConstraintLayout.LayoutParams)thirdStarRightGuideline.getLayoutParams()).guidePercent;
        thirdStarPercent = (thirdStarLeftPercent + thirdStarRightPercent)/2;

        // The int cast truncates, e.g. a midpoint of 0.3335 gives 333.
        progressDividers[0] = (int)(DEFAULT_DOLPHIN_MAX_PROGRESS_FOR_PROGRESS_BAR * firstStarPercent);
        progressDividers[1] = (int)(DEFAULT_DOLPHIN_MAX_PROGRESS_FOR_PROGRESS_BAR * secondStarPercent);
        progressDividers[2] = (int)(DEFAULT_DOLPHIN_MAX_PROGRESS_FOR_PROGRESS_BAR * thirdStarPercent);

        mDolphinProgressionBarHelper.setProgressDividers(progressDividers);

        mDolphinProgressionBarHelper.setMaxProgress(DEFAULT_DOLPHIN_MAX_PROGRESS_FOR_PROGRESS_BAR);

        mDolphinProgressBar = view.findViewById(R.id.dolphinProgressBar);
        mDolphinProgressBar.setMax(DEFAULT_DOLPHIN_MAX_PROGRESS_FOR_PROGRESS_BAR);

        mDolphinStarProgressText = view.findViewById(R.id.dolphinStarProgressText);
        mDolphinStarProgressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DOLPHIN_STAR_PROGRESS_TEXT_SIZE);

        // Stars are set up before refreshProgress so their scale and labels match the starting
        // progress without any animation.
        setupStars(view, mStarProgress);

        refreshProgress();
    }

    /**
     * Returns the screen point at the filled end of the bar, vertically centred. Starting from the
     * point ViewPropertyHelper returns, x gains the filled fraction of the width. Example: x 100,
     * width 600 and progress 500 of 1000 give x = 100 + 300 = 400, and y gains half the bar
     * height.
     */
    public Point getPointForProgressOfProgressBar(){
        Point point = ViewPropertyHelper.viewAbsolutePoint(mDolphinProgressBar);
        float x = point.x;
        float progressPercentage = (float)mDolphinProgressBar.getProgress()/(float)mDolphinProgressBar.getMax();

        float relativeX = progressPercentage*ViewPropertyHelper.viewWidth(mDolphinProgressBar);

        point.x = (int)(x+relativeX);

        int y = point.y;
        int halfHeight = ViewPropertyHelper.viewHeight(mDolphinProgressBar)/2;

        point.y = y + halfHeight;

        return point;
    }

    private void setupStars(@NonNull View view ,int progress){

        mDolphinStarText1 = view.findViewById(R.id.dolphinStar1Text);
        mDolphinStarText2 = view.findViewById(R.id.dolphinStar2Text);
        mDolphinStarText3 = view.findViewById(R.id.dolphinStar3Text);

        View star;

        // Reached stars show enlarged with no label, and unreached ones show their required star
        // count as a label. Reached means progress at or above the divider, so a star whose
        // divider equals the starting value starts enlarged.
        if(progress >= mFirstStarDivider){
            star = view.findViewById(R.id.dolphinStar1);
            star.setScaleX(STAR_TARGET_SCALE);
            star.setScaleY(STAR_TARGET_SCALE);

            mDolphinStarText1.setVisibility(View.GONE);
        } else {

            mDolphinStarText1.setVisibility(View.VISIBLE);
            mDolphinStarText1.setText(String.valueOf(mFirstStarDivider));
            mDolphinStarText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DOLPHIN_STAR_TEXT_SIZE);

            mDolphinStarText1.setPadding(0, DOLPHIN_STAR_TEXT_TOP_PADDING, 0, 0);
        }

        if(progress >= mSecondStarDivider){
            star = view.findViewById(R.id.dolphinStar2);

            star.setScaleX(STAR_TARGET_SCALE);
            star.setScaleY(STAR_TARGET_SCALE);

            mDolphinStarText2.setVisibility(View.GONE);
        } else {
            mDolphinStarText2.setVisibility(View.VISIBLE);
            mDolphinStarText2.setText(String.valueOf(mSecondStarDivider));
            mDolphinStarText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DOLPHIN_STAR_TEXT_SIZE);


            mDolphinStarText2.setPadding(0, DOLPHIN_STAR_TEXT_TOP_PADDING, 0, 0);
        }

        if(progress >= mThirdStarDivider){
            star = view.findViewById(R.id.dolphinStar3);

            star.setScaleX(STAR_TARGET_SCALE);
            star.setScaleY(STAR_TARGET_SCALE);

            mDolphinStarText3.setVisibility(View.GONE);
        } else {
            mDolphinStarText3.setVisibility(View.VISIBLE);
            mDolphinStarText3.setText(String.valueOf(mThirdStarDivider));
            mDolphinStarText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, DOLPHIN_STAR_TEXT_SIZE);

            mDolphinStarText3.setPadding(0, DOLPHIN_STAR_TEXT_TOP_PADDING, 0, 0);
        }
    }

    public void incrementDolphinProgression(@Nullable final DolphinProgressionBarFragmentListener listener){

        // Pre-increment then clamp: at the maximum the value stays put and the listener is told at
        // once, with no visual change.
        ++mStarProgress;

        if(mStarProgress > mMaxStarProgress) {
            mStarProgress = mMaxStarProgress;
            if (listener != null) {
                listener.hasFinishedProgressBarAnimation();
            }
            return;
        }

        if (!DeviceSegmentationHelper.isAnimationDisabledForDevice()) {
            // Captured so the end callback shows the value and pops the star for this step, even
            // if another increment changes mStarProgress before the animation ends.
            final int reachedStarProgress = mStarProgress;
            int dolphinProgress = mDolphinProgressionBarHelper.getDolphinProgressForProgressBar(mStarProgress);

            // Animates the bar's progress property from its current value to the new bar value
            // over 600 ms at constant speed; the text and star only change when it ends.
            mProgressBarAnimator = ObjectAnimator.ofInt(mDolphinProgressBar, "progress", dolphinProgress);
            mProgressBarAnimator.setDuration(PROGRESS_UP_ANIMATION_DURATION);
            mProgressBarAnimator.setInterpolator(new LinearInterpolator());
            mProgressBarAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    DolphinProgressionBarFragment.getStarProgressText(DolphinProgressionBarFragment.this).setText(String.valueOf(reachedStarProgress));
                    // animateStar does nothing unless the reached value equals one of the
                    // dividers.
                    DolphinProgressionBarFragment.animateStarAt(DolphinProgressionBarFragment.this, reachedStarProgress);

                    if (listener != null) {
                        listener.hasFinishedProgressBarAnimation();
                    }
                }
            });

            mProgressBarAnimator.start();
        } else {
            // Without animation, the bar and text jump to the new value and a reached star's label
            // is hidden, but the star is not enlarged.
            int dolphinProgress = mDolphinProgressionBarHelper.getDolphinProgressForProgressBar(mStarProgress);

            mDolphinProgressBar.setProgress(dolphinProgress);
            mDolphinStarProgressText.setText(String.valueOf(mStarProgress));

            View starText = getStarViewText(mStarProgress);
            if (starText != null) {
                starText.setVisibility(View.GONE);
            }

            if (listener != null) {
                listener.hasFinishedProgressBarAnimation();
            }
        }


    }

    /**
     * Pops the star whose divider equals starProgress: hides its label and scales it from
     * STAR_ORIGINAL_SCALE to STAR_TARGET_SCALE through ViewAnimationManager. Example: with
     * dividers 3, 6 and 12, reaching 6 pops the second star, and reaching 5 does nothing.
     */
    private void animateStar(int starProgress){
        View star = getStarView(starProgress);

        View starText = getStarViewText(starProgress);

        // A null result from either lookup means no star matches or the view is gone, so nothing
        // is animated.
        if(star == null){
            return;
        }

        if(starText == null){
            return;
        }

        starText.setVisibility(View.GONE);
        mScaleUpAnimator = ViewAnimationManager.scaleAnimation(star, STAR_ORIGINAL_SCALE, STAR_TARGET_SCALE, 250, 0);
        mScaleUpAnimator.start();
    }

    @Nullable
    private View getStarView(int starProgress){
        View view = getView();
        if(view == null){
            return null;
        }

        // Checked in order, so if two dividers are equal the earlier star wins; getStarViewText
        // uses the same order.
        if(starProgress == mFirstStarDivider){
            return view.findViewById(R.id.dolphinStar1);
        }

        if(starProgress == mSecondStarDivider){
            return view.findViewById(R.id.dolphinStar2);
        }

        if(starProgress == mThirdStarDivider){
            return view.findViewById(R.id.dolphinStar3);
        }

        return null;
    }

    @Nullable
    private View getStarViewText(int starProgress) {
        // Unlike getStarView, this needs only the text fields set in setupStars, not the root
        // view; those fields are null before setupStars runs.
        if(starProgress == mFirstStarDivider){
            return mDolphinStarText1;
        }

        if(starProgress == mSecondStarDivider){
            return mDolphinStarText2;
        }

        if(starProgress == mThirdStarDivider){
            return mDolphinStarText3;
        }

        return null;
    }
}
