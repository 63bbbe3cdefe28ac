/*
 * Shows a diamond count in a bar that hides when a letter-input event arrives and fades back in on
 * an answer-state event, subject to tournament, tutorial and replay checks. Listeners for both
 * events are registered with EagerEventDispatcher in onCreate and removed in onDestroy.
 * setDiamondValue stores the new value at once and, when animated, starts a pulse loop. In that
 * loop the text scales up and a handler re-posts a tick every LOOP_DELAY ms. Once no value change
 * has arrived for more than MAX_LAST_TIME_VALUE_CHANGE ms, the loop stops and the text scales
 * back. The view fields are only set in onCreateView, so value updates need the view to exist.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvolor.helpchatter.DiamondBarEventListener;
import com.alvolor.helpchatter.DiamondBarFragmentRunnable;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.events.AnswerStateEvent;
import com.alvolor.wordxbeachandroid.models.events.LetterInputEvent;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class DiamondBarFragment extends Fragment {

    /**
     * Applied in raw pixels (COMPLEX_UNIT_PX), so the size does not scale with screen density or
     * font settings.
     */
    private static final int DIAMOND_VALUE_TEXT_SIZE = 15;

    private KATextView mDiamondValueText;
    private ImageView mDiamondIconImageView;
    private SoundPlayingButton mDiamondBarButtton;

    /**
     * mCurrentDiamondValue is what the text shows and mTargetDiamondValue is the last requested
     * value; setDiamondValue makes them equal on every change, so they only differ inside that
     * method.
     */
    private int mCurrentDiamondValue;
    private int mTargetDiamondValue;

    /**
     * Time of the most recent animated value change; each loop tick compares against it to decide
     * whether to stop.
     */
    private long mLastTimeValueChange;
    /**
     * Quiet period in ms: the loop stops at the first tick that finds more than this since the
     * last change. Example: after a change at t=0, ticks at 0, 100, 200 and 300 ms see a gap of at
     * most 300 and continue, and the tick near 400 ms stops the loop.
     */
    private long MAX_LAST_TIME_VALUE_CHANGE = 300;
    private int LOOP_DELAY = 100;

    /**
     * True between startUpdationgLoop and stopUpdatingLoop; it prevents a second loop from
     * starting and makes late ticks do nothing.
     */
    private boolean mIsUpdating = false;
    /**
     * Created with no Looper argument, so posted ticks run on the thread that constructs the
     * fragment.
     */
    private Handler mUpdatingHandler = new Handler();

    private boolean shouldShowDiamondBarOnReplay = true;

    private static AccelerateInterpolator mAccelerateInterpolator = new AccelerateInterpolator();
    private static DecelerateInterpolator mDecelerateInterpolator = new DecelerateInterpolator();

    private EventListener mLetterInputHandler = new DiamondBarEventListener(this,0);
    private EventListener mAnswerStateHandler = new DiamondBarEventListener(this,1);

    /**
     * A single runnable instance, so removeCallbacks in stopUpdatingLoop can cancel the pending
     * tick.
     */
    private Runnable runnable = new DiamondBarFragmentRunnable(this, 1);

    public DiamondBarFragment(){}

    // Entry points used by the event listener and runnable classes
    public static void onLetterInput(DiamondBarFragment fragment, LetterInputEvent event) {
        fragment.handleLetterInput(event);
    }

    public static void onUpdateTick(DiamondBarFragment fragment) {
        fragment.handleUpdateTick();
    }

    public static void onAnswerState(DiamondBarFragment fragment, AnswerStateEvent event) {
        fragment.handleAnswerState(event);
    }

    public static void onRefreshDiamondText(DiamondBarFragment fragment) {
        fragment.refreshDiamondText();
    }

    public SoundPlayingButton getButton(){
        return mDiamondBarButtton;
    }

    public ImageView getDiamondIconImageView(){
        return mDiamondIconImageView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and removed in onDestroy; the two calls must stay matched in event id
        // and listener object.
        EagerEventDispatcher.addListener(R.string.event_input_letter, mLetterInputHandler);
        EagerEventDispatcher.addListener(R.string.event_answer_state, mAnswerStateHandler);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_diamond_bar, container, false);

        mDiamondIconImageView = view.findViewById(R.id.diamondIconImageView);
        mDiamondValueText = view.findViewById(R.id.diamondValueText);
        mDiamondValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DIAMOND_VALUE_TEXT_SIZE);
        mDiamondBarButtton = view.findViewById(R.id.diamondBarButton);

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EagerEventDispatcher.removeListener(R.string.event_input_letter, mLetterInputHandler);
        EagerEventDispatcher.removeListener(R.string.event_answer_state, mAnswerStateHandler);
    }

    private void hideDiamondBar(){
        View view = getView();

        // Nothing to do before the view exists or when it is already hidden.
        if(view == null || view.getVisibility() == View.GONE){
            return;
        }

        view.setVisibility(View.GONE);
    }

    private void showDiamondBar(){
        // All three conditions must hold before the bar reappears; if any fails, the bar keeps its
        // current visibility, possibly hidden.
        if(!GameHandler.sharedInstance().getTournamentEventManager().isTournamentActive()){
            return;
        }

        if(!UserManager.sharedInstance().hasFinishedTournamentTitleScreenTutorial()){
            return;
        }

        if(!shouldShowDiamondBarOnReplay){
            return;
        }

        final View view = getView();
        if(view == null)
            return;

        // Made visible at alpha 0 so it takes its place in the layout but stays unseen through the
        // 500 ms start delay, then fades to full opacity over 400 ms.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.f);

        AnimatorSet fadeInAnimation = new AnimatorSet();
        Animator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.f, 1.f))
                .setDuration(400);
        fadeInAnimation.play(animator);
        fadeInAnimation.setStartDelay(500);
        fadeInAnimation.start();
    }

    /**
     * Animates X and Y scale together from startScale to endScale in 100 ms with acceleration;
     * called with 1 to 1.3 when the loop starts and 1.3 to 1 when it stops.
     */
    private void scaleTextView(TextView textView, float startScale , float endScale) {
        Animator scaleUpAnimation = ObjectAnimator.ofPropertyValuesHolder(textView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, startScale, endScale));
        scaleUpAnimation.setDuration(100);
        scaleUpAnimation.setInterpolator(mAccelerateInterpolator);

        Animator scaleDownAnimation = ObjectAnimator.ofPropertyValuesHolder(textView,
                PropertyValuesHolder.ofFloat(View.SCALE_Y, startScale, endScale));
        scaleDownAnimation.setDuration(100);
        scaleDownAnimation.setInterpolator(mAccelerateInterpolator);

        AnimatorSet scaleAnimation = new AnimatorSet();
        scaleAnimation.playTogether(scaleUpAnimation, scaleDownAnimation);
        scaleAnimation.start();
    }

    /**
     * Sets the shown value directly; animated only decides whether the pulse runs. Equal values
     * return early, so repeating the same number neither refreshes the text nor extends the pulse.
     * A change while the loop runs only moves mLastTimeValueChange forward, keeping the text
     * enlarged longer.
     */
    public void setDiamondValue(int diamondValue, boolean animated) {
        mTargetDiamondValue = diamondValue;

        if(mTargetDiamondValue == mCurrentDiamondValue)
            return;

        if(animated){
            mLastTimeValueChange = System.currentTimeMillis();

            if(!mIsUpdating) {
                startUpdationgLoop();
            }
        }

        mCurrentDiamondValue = mTargetDiamondValue;

        // The text update is posted to the UI thread, so other threads can call this method, but
        // it must be called while the fragment is attached to an activity.
        getActivity().runOnUiThread(new DiamondBarFragmentRunnable(this, 0));
    }

    private void refreshDiamondText(){
        String diamondText = String.valueOf(mCurrentDiamondValue);
        mDiamondValueText.setText(diamondText);
    }

    public void setShouldShowDiamondBarOnReplay(boolean shouldShowDiamondBarOnReplay) {
        this.shouldShowDiamondBarOnReplay = shouldShowDiamondBarOnReplay;
    }

    private void handleLetterInput(LetterInputEvent event){
        // We'll only hide the diamond bar

        hideDiamondBar();
    }
    private void handleAnswerState(AnswerStateEvent event){
        // We'll show the diamond bar again

        showDiamondBar();
    }

    /**
     * Ticks that arrive after the loop was stopped are ignored.
     */
    private void handleUpdateTick(){
        if(mIsUpdating)
            updatingLoop();
    }

    /**
     * Scales the text up, then runs the first check right away instead of waiting a tick.
     */
    public void startUpdationgLoop() {
        mIsUpdating = true;

        scaleTextView(mDiamondValueText, 1.f, 1.3f);

        updatingLoop();
    }

    private void updatingLoop() {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - mLastTimeValueChange;

        if(timeDiff > MAX_LAST_TIME_VALUE_CHANGE) {
            stopUpdatingLoop();
        } else {
            // Schedules the next check LOOP_DELAY ms later; each tick posts at most one follow-up.
            mUpdatingHandler.postDelayed(runnable, LOOP_DELAY);
        }
    }

    public void stopUpdatingLoop() {
        mIsUpdating = false;

        scaleTextView(mDiamondValueText, 1.3f, 1.f);

        // Drops a tick that is still pending, so nothing re-enters the loop after it has stopped.
        mUpdatingHandler.removeCallbacks(runnable);
    }
}
