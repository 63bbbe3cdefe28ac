package com.alvolor.wordxbeachandroid.ui.layouts;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.managers.DeviceSettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout that inserts mCount full-size PulseViews. Each one scales from 0.8 to 1 and fades from 1
 * to 0.1, and all of them play together in a single AnimatorSet.
 */
public class PulsatorLayout extends ConstraintLayout {

    // Default values
    private static final int DEFAULT_COUNT = 1;
    private static final int DEFAULT_DURATION = 800;
    private static final int DEFAULT_REPEAT = 0;
    private static final boolean DEFAULT_START_FROM_SCRATCH = true;
    private static final int DEFAULT_COLOR = Color.rgb(0x00, 0x74, 0xc1);
    private static final int DEFAULT_INTERPOLATOR = 0;
    private static final int DEFAULT_SHAPE = 0;
    private static final float DEFAULT_CORNER_RADIUS = 20;

    /**
     * Repeat infinitely.
     */
    public static final int INFINITE = 0;
    /**
     * A linear interpolator.
     */
    public static final int INTERP_LINEAR = 0;
    /**
     * An accelerating interpolator.
     */
    public static final int INTERP_ACCELERATE = 1;
    /**
     * A decelerating interpolator.
     */
    public static final int INTERP_DECELERATE = 2;
    /**
     * An accelerating-decelerating interpolator.
     */
    public static final int INTERP_ACCELERATE_DECELERATE = 3;

    // Declare variables
    private boolean mIsStarted;
    private AnimatorSet mAnimatorSet;
    private float mCenterX;
    private float mCenterY;
    private float mRadius;
    private int mCount;
    private int mDuration;
    private int mRepeat;
    private boolean mStartFromScratch;
    private int mColor;
    private int mInterpolator;
    private int mShape;
    private float mCornerRadius;

    private final List<View> mViews = new ArrayList<>();
    private Paint mPaint;
    private boolean mShouldStartAnimationOnAttach = false;

    /**
     * Constructor for PulsatorLayout.
     *
     * @param context This is the activity context
     */
    public PulsatorLayout(Context context) {
        this(context, null);
    }

    /**
     * Constructor for PulsatorLayout.
     *
     * @param context This is the activity context
     * @param attrs   These are the atributes used on this layour
     */
    public PulsatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor for PulsatorLayout.
     *
     * @param context  This is the activity context
     * @param attrs    These are the atributes used on this layour
     * @param defStyle This is the default style to use
     */
    public PulsatorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Load attributes
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PulsatorLayout, 0, 0);
        mCount = DEFAULT_COUNT;
        mDuration = DEFAULT_DURATION;
        mRepeat = DEFAULT_REPEAT;
        mStartFromScratch = DEFAULT_START_FROM_SCRATCH;
        mColor = DEFAULT_COLOR;
        mInterpolator = DEFAULT_INTERPOLATOR;
        mShape = DEFAULT_SHAPE;
        mCornerRadius = DEFAULT_CORNER_RADIUS;

        try {
            mCount = a.getInteger(R.styleable.PulsatorLayout_pulse_count, DEFAULT_COUNT);
            mDuration = a.getInteger(R.styleable.PulsatorLayout_pulse_duration, DEFAULT_DURATION);
            mRepeat = a.getInteger(R.styleable.PulsatorLayout_pulse_repeat, DEFAULT_REPEAT);
            mStartFromScratch = a.getBoolean(R.styleable.PulsatorLayout_pulse_startFromScratch, DEFAULT_START_FROM_SCRATCH);
            mColor = a.getColor(R.styleable.PulsatorLayout_pulse_color, DEFAULT_COLOR);
            mInterpolator = a.getInteger(R.styleable.PulsatorLayout_pulse_interpolator, DEFAULT_INTERPOLATOR);
            mShape = a.getInteger(R.styleable.PulsatorLayout_pulse_shape, DEFAULT_SHAPE);
            mCornerRadius = a.getFloat(R.styleable.PulsatorLayout_pulse_cornerRadius, DEFAULT_CORNER_RADIUS);

        } finally {
            a.recycle();
        }

        // Initialize
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);

        // Build layout
        build();
    }

    /**
     * Constructor for PulsatorLayout.
     *
     * @param context
     * @param pulseDuration  time to complete one circle
     * @param pulseColor     color to render each pulse
     * @param pulseShape     shape of pulse 0 = circle, 1 = rounded rectangle, 2 = fully rounded rectangle
     */
    public PulsatorLayout(Context context, int pulseDuration, int pulseColor, int pulseShape) {
        // Count, repeat, interpolator and start-from-scratch use their defaults, so repeat 0 means
        // the pulse loops forever. Duration is not range-checked here.
        super(context);
        mCount = DEFAULT_COUNT;
        mDuration = pulseDuration;
        mRepeat = DEFAULT_REPEAT;
        mStartFromScratch = DEFAULT_START_FROM_SCRATCH;
        mColor = pulseColor;
        mInterpolator = DEFAULT_INTERPOLATOR;
        mShape = pulseShape;
        mCornerRadius = DEFAULT_CORNER_RADIUS;

        // Initialize
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);

        // Build layout
        build();
    }

    /**
     * Constructor for PulsatorLayout.
     *
     * @param context
     * @param pulseCount number of pulse
     * @param pulseDuration  time to complete one circle
     * @param pulseRepeat    0 or -1 repeat infinitely
     * @param startFromScracth start the pulse from the beginning of its animation
     * @param pulseColor     color to render each pulse
     * @param pulseInterpolator   0 = linear, 1 = accelerate, 2 = decelerate, 3 = accelerate decelerate
     * @param pulseShape     shape of pulse 0 = circle, 1 = rounded rectangle, 2 = fully rounded rectangle
     */
    public PulsatorLayout(Context context,  int pulseCount, int pulseDuration, int pulseRepeat,
                          boolean startFromScracth, int pulseColor, int pulseInterpolator, int pulseShape) {
        // Unlike setCount and setDuration, nothing is checked here. A count of 0 or less creates
        // no pulse views.
        super(context);
        mCount = pulseCount;
        mDuration = pulseDuration;
        mRepeat = pulseRepeat;
        mStartFromScratch = startFromScracth;
        mColor = pulseColor;
        mInterpolator = pulseInterpolator;
        mShape = pulseShape;
        mCornerRadius = DEFAULT_CORNER_RADIUS;

        // Initialize
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);

        // Build layout
        build();
    }

    /**
     * (Re)build pulso
     */
    private void build() {
        // Ensure animator repeat count does not equal 0
        int animatorRepeat = mRepeat;
        // Only 0 is remapped. -1 already equals INFINITE, and a positive N means N repeats after
        // the first run.
        if (animatorRepeat == 0)
            animatorRepeat = ObjectAnimator.INFINITE;

        // Initialize
        List<Animator> animators = new ArrayList<>();
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

        // Create pulse views
        for (int i = 0; i < mCount; i++) {
            // Create pulse view
            final PulseView pulseView = new PulseView(getContext());

            // Start with the pulse view collapsed
            pulseView.setScaleX(0);
            pulseView.setScaleY(0);

            // Inserting at index i puts the pulses ahead of the other children, so they are drawn
            // beneath them.
            addView(pulseView, i, new ConstraintLayout.LayoutParams(params.width, params.height));
            // mViews holds only pulse views, so clear() removes these and leaves the other
            // children in place.
            mViews.add(pulseView);

            // Create animators
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(pulseView, "ScaleX", 0.8f, 1);
            scaleXAnimator.setRepeatCount(animatorRepeat);
            scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
            animators.add(scaleXAnimator);

            final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(pulseView, "ScaleY", 0.8f, 1);
            scaleYAnimator.setRepeatCount(animatorRepeat);
            scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
            animators.add(scaleYAnimator);

            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(pulseView, "Alpha", 1, 0.1f);
            alphaAnimator.setRepeatCount(animatorRepeat);
            alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            animators.add(alphaAnimator);
        }

        // Create animation set and add listener
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
        mAnimatorSet.setInterpolator(createInterpolator(mInterpolator));
        mAnimatorSet.setDuration(mDuration);
        // The listener is the main writer of mIsStarted, so every set built must carry it.
        mAnimatorSet.addListener(mAnimatorListener);
    }

    /**
     * Clear layout
     */
    public void clear() {
        // Stop pulsator
        stop();

        // Remove views
        for (View view : mViews) {
            removeView(view);
        }

        // Clear
        mViews.clear();
    }

    /**
     * Gets the pulse color.
     *
     * @return Value returned as an {@code int} from {@code Color.rgb(int, int, int)}
     */
    public int getColor() {
        return mColor;
    }

    /**
     * Gets the number of pulses emitted in one set.
     *
     * @return Value returned as {@code int}
     */
    public int getCount() {
        return mCount;
    }

    /**
     * Gets the pulse duration of one circle.
     *
     * @return Value returned as {@code int}
     */
    public int getDuration() {
        return mDuration;
    }

    /**
     * Gets the interpolator type.
     *
     * @return Value returned as {@code int}
     */
    public int getInterpolator() {
        return mInterpolator;
    }

    /**
     * Gets the number of time pulse runs.
     *
     * @return Value returned as {@code int}
     */
    public int getRepeat() {
        return mRepeat;
    }

    /**
     * is pulsator running
     */
    public boolean isAnimating() {
        return mIsStarted;
    }

    /**
     * Hides the pulses (By setting visibility to GONE).
     */
    public void hidePulse() {
        for (View view : mViews) {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Displays the pulses (By setting visibility to VISIBLE).
     */
    public void showPulse() {
        for (View view : mViews) {
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns whether or not the pulses are started.
     *
     * @return Value returned as {@code boolean}
     */
    public synchronized boolean isStarted() {
        // Returns false after a detach, which nulls the animator set.
        return mAnimatorSet != null && mIsStarted;
    }

    /**
     * Called when pulse layout is attached to window
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A pulse that was running before detach is restarted with a full reset, because detaching
        // threw away the animator set.
        if (mShouldStartAnimationOnAttach) {
            mShouldStartAnimationOnAttach = false;
            reset();
        }
    }

    /**
     * Handles onDetachedFromWindow callback
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimatorSet != null) {
            // The running state must be captured before cancel(), since onAnimationCancel clears
            // mIsStarted.
            if (mIsStarted) {
                mShouldStartAnimationOnAttach = true;
            }
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
    }

    /**
     * Override view content measure
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Get size of the area to place pulse
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        // Calculate center and radius
        mCenterX = width * 0.5f;
        mCenterY = height * 0.5f;
        mRadius = Math.min(width, height) * 0.5f;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Rebuild layout
     */
    public void rebuild() {
        // Clear and build again
        clear();
        build();
    }

    /**
     * Reset layout
     */
    public void reset() {
        // Clear and rebuild layout, followed by starting pulse animations
        rebuild();
        start();
    }

    /**
     * Sets the pulse color.
     *
     * @param color Value set from {@code Color.rgb(int, int, int)}
     */
    public void setColor(int color) {
        // No rebuild or invalidate happens here. The new color appears the next time the pulses
        // redraw.
        if (color != mColor) {
            mColor = color;

            // If paint object already exist, update color
            if (mPaint != null) {
                mPaint.setColor(mColor);
            }
        }
    }

    /**
     * Sets the number of pulses emitted in one set.
     *
     * @param count Value in {@code int}
     */
    public void setCount(int count) {
        // A count of 0 is allowed and leaves no pulse views.
        if (count < 0) {
            throw new IllegalArgumentException("Count cannot be negative");
        }

        if (count != mCount) {
            mCount = count;
            // reset() rebuilds the views and calls start(), even if the pulse was stopped. start()
            // still applies its own guards.
            reset();
            invalidate();
        }
    }

    /**
     * Sets the pulse duration of one circle.
     *
     * @param duration Value set as {@code int}
     */
    public void setDuration(int duration) {
        if (duration < 0) {
            throw new IllegalArgumentException("Duration cannot be negative");
        }

        if (duration != mDuration) {
            mDuration = duration;
            reset();
            invalidate();
        }
    }

    /**
     * Sets the interpolator type.
     *
     * @param interpolator Value set as {@code int}
     */
    public void setInterpolator(int interpolator) {
        // Not range-checked. Unknown values fall back to a linear interpolator.
        if (interpolator != mInterpolator) {
            mInterpolator = interpolator;

            reset();
            invalidate();
        }
    }

    /**
     * Starts the pulses
     */
    public synchronized void start() {
        // Do not run pulsator if animation is disabled
        if (DeviceSettingsManager.sharedInstance().isPulseAnimationEnabled() == false || DeviceSegmentationHelper.isAnimationDisabledForDevice()) {
            return;
        }

        // Do not run if it is already started
        if (mIsStarted)
            return;

        // If animation set is null, reset
        if (mAnimatorSet == null)
            resetPulseAnimators();

        // Ensure pulse is visible when animation starts
        showPulse();

        // Set zero start delay when not starting from scratch
        if (!mStartFromScratch) {
            Object[] animators = mAnimatorSet.getChildAnimations().toArray();

            for (Object animator : animators) {
                // The cast holds because every child this class puts in the set is an
                // ObjectAnimator.
                ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                final long startDelay = objectAnimator.getStartDelay();
                objectAnimator.setStartDelay(0);
                objectAnimator.setCurrentPlayTime(mDuration - startDelay);
            }
        }

        // Start animation
        mAnimatorSet.start();
    }

    /**
     * Stops the pulses
     */
    public synchronized void stop() {
        // End the current animation using the current animator set
        if (mAnimatorSet != null && mIsStarted) {
            // Hide pulse before animation ends
            hidePulse();

            // end() fires onAnimationEnd, which clears mIsStarted.
            mAnimatorSet.end();
        }
    }

    // Recreates the animator set for the existing pulse views
    private void resetPulseAnimators() {
        // A set is created even when there are no views, so start() always has a non-null set to
        // run.
        mAnimatorSet = new AnimatorSet();
        if (mViews.isEmpty()) return;

        // These are the same repeat and animator rules as build(). Keep the two in step.
        int animatorRepeat = mRepeat;
        if (animatorRepeat == 0)
            animatorRepeat = ObjectAnimator.INFINITE;

        // Create animators
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator scaleXAnimator, scaleYAnimator, alphaAnimator;
        for (View view : mViews) {
            scaleXAnimator = ObjectAnimator.ofFloat(view, "ScaleX", 0.8f, 1);
            scaleXAnimator.setRepeatCount(animatorRepeat);
            scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
            animators.add(scaleXAnimator);

            scaleYAnimator = ObjectAnimator.ofFloat(view, "ScaleY", 0.8f, 1);
            scaleYAnimator.setRepeatCount(animatorRepeat);
            scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
            animators.add(scaleYAnimator);

            alphaAnimator = ObjectAnimator.ofFloat(view, "Alpha", 1, 0.1f);
            alphaAnimator.setRepeatCount(animatorRepeat);
            alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            animators.add(alphaAnimator);
        }

        mAnimatorSet.playTogether(animators);
        mAnimatorSet.setInterpolator(createInterpolator(mInterpolator));
        mAnimatorSet.setDuration(mDuration);
        mAnimatorSet.addListener(mAnimatorListener);
    }

    /**
     * Handles animation states like start and endq of animation
     */
    private final Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        /**
         * Triggered on start
         */
        @Override
        public void onAnimationStart(Animator animation) {
            mIsStarted = true;
        }

        /**
         * Triggered when repeating
         */
        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        /**
         * Triggered when ends
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            mIsStarted = false;
        }

        /**
         * Triggered when cancelled
         */
        @Override
        public void onAnimationCancel(Animator animation) {
            mIsStarted = false;
        }
    };

    /**
     * Create different type of animation interpolator
     *
     * @param interpolatorType Integer value of the type of interpolator to create
     * @return Value of created interpolator
     */
    private static Interpolator createInterpolator(int interpolatorType) {
        Interpolator mInterpolator;

        switch (interpolatorType) {
            // Any unknown type falls through to linear.
            default:
            case INTERP_LINEAR:
                mInterpolator = new LinearInterpolator();
                break;
            case INTERP_ACCELERATE:
                mInterpolator = new AccelerateInterpolator();
                break;
            case INTERP_DECELERATE:
                mInterpolator = new DecelerateInterpolator();
                break;
            case INTERP_ACCELERATE_DECELERATE:
                mInterpolator = new AccelerateDecelerateInterpolator();
                break;
        }

        return mInterpolator;
    }

    /** static accessors */
    public static float getRadius(PulsatorLayout inLayout) {
        return inLayout.mRadius;
    }
    public static float getCenterX(PulsatorLayout inLayout) {
        return inLayout.mCenterX;
    }
    public static float getCenterY(PulsatorLayout inLayout) {
        return inLayout.mCenterY;
    }
    public static Paint getPaint(PulsatorLayout inLayout) {
        return inLayout.mPaint;
    }
    public static int getShape(PulsatorLayout inLayout) {
        return inLayout.mShape;
    }
    /**
     * This sets the flag without starting or stopping the animator set, so later start() and
     * stop() calls act on the value given here.
     */
    public static void setIsStarted(PulsatorLayout inLayout, boolean inIsStarted) {
        inLayout.mIsStarted = inIsStarted;
    }

    /**
     * Pulse inner view
     */
    public class PulseView extends View {
        public PulseView(Context context) {
            super(context);
        }

        public RectF bounds;

        /**
         * Renders the pulse in the configured shape
         */
        @Override
        public final void onDraw(Canvas canvas) {
            // The bounds cover the view's own area in local coordinates and are updated on every
            // draw.
            if (bounds == null) {
                bounds = new RectF();
            }
            bounds.set(0, 0, getWidth(), getHeight());
            // Shape 0 is a circle. Shape 1 uses a corner radius of mRadius/4, so radius 40 gives
            // 10. Shape 2 uses mRadius itself. Any other value draws nothing.
            switch (getShape(PulsatorLayout.this)) {
                case 0:
                    canvas.drawCircle(getCenterX(PulsatorLayout.this), getCenterY(PulsatorLayout.this),
                            getRadius(PulsatorLayout.this), getPaint(PulsatorLayout.this)); // Draw Circle
                    break;
                case 1:
                    canvas.drawRoundRect(bounds, getRadius(PulsatorLayout.this)/4f, getRadius(PulsatorLayout.this)/4f, getPaint(PulsatorLayout.this));
                    break;
                case 2:
                    canvas.drawRoundRect(bounds, getRadius(PulsatorLayout.this), getRadius(PulsatorLayout.this), getPaint(PulsatorLayout.this));
                    break;
            }
        }
    }
}
