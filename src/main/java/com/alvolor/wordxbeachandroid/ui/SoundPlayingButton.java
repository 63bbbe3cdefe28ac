/*
 * A Button subclass that plays a sound effect when clicked, grows to 110% while held and can run a
 * repeating pulse animation together with an optional PulsatorLayout. Text sizes, padding and
 * inline image sizes are stored unscaled and applied through getAdjustedScaledSize, so
 * onConfigurationChanged can reapply them from those stored values. Localized text is shrunk to a
 * fraction of the view width once the view has a width, deferring to the first global layout when
 * it has none. The textSizeFitted flag ties these paths together: once set, it blocks later
 * setTextSize calls and makes a configuration change refit the text.
 */
package com.alvolor.wordxbeachandroid.ui;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.widget.TextViewCompat;

import com.alvolor.sharedlibs.android.ui.CenteredImageSpan;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.enums.ButtonShape;
import com.alvolor.wordxbeachandroid.helpers.AdjustedSizeForBannerHelper;
import com.alvolor.wordxbeachandroid.helpers.ChromebookHelper;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.helpers.LocaleHelper;
import com.alvolor.wordxbeachandroid.helpers.LocalizationStringHelper;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.helpers.Typefaces;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.interfaces.LocalizedTextSizeCompletionListener;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.systems.sound.SOUNDS;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;
import com.alvolor.wordxbeachandroid.ui.layouts.PulsatorLayout;

import java.util.Locale;

/**
 * Conception of button which contains a sound that plays when it's pressed and also contains information about whether or not it is animating over time.
 */
@SuppressLint("AppCompatCustomView")
public class SoundPlayingButton extends Button {
    /**
     * Null when animations are disabled for the device, because the constructor never creates it;
     * every animation method checks for null before using it.
     */
    protected AnimatorSet mAnimators;
    /**
     * Taken in parent coordinates from getLeft/getTop/getRight/getBottom on the first handled
     * touch and kept afterwards; resetButtonBounds recomputes it after the view moves or resizes.
     */
    protected Rect mButtonBounds;
    /** Whether or not the button is to be animated to be bigger when it is pressed, but returned to original size when let go. */
    protected boolean mCanExpand;
    /** Whether or not the button is pressed so can catch events present after leaving the button's bounds */
    protected boolean mIsPressed;
    public PulsatorLayout pulsatorLayout;
    /**
     * A SOUNDS value as an int, read from the sound attribute with SOUNDS.UNSET as default and
     * passed to SoundManager.playEffect on click.
     */
    public  int soundId;
    /**
     * Guards playPulseAnimation and stopPulseAnimation. A press sets it to true, and release
     * restores it to mPulseAnimationPlaying, so a press during a pulse does not end the pulse
     * state.
     */
    public boolean isPulsing;
    /** Whether the repeating animation from playPulseAnimation is in mAnimators. */
    private boolean mPulseAnimationPlaying;
    public final ButtonShape shape;
    public final boolean stopAnimationOnClick;
    /**
     * While true, onTouchEvent hands every event to the plain Button handling, so no press scaling
     * or pulsator runs.
     */
    public boolean permanentlyAnimating = false;
    public String fontName;
    public int textSizeUnit;
    /**
     * The unscaled size from the last setTextSize or setTextSizeWithoutScaling call; 0 means none
     * was set. onConfigurationChanged and setAsAutoResizingTextView use it.
     */
    public float textSizeValue = 0;
    /**
     * The four padding fields hold unscaled values from setPadding; the scaled values are only
     * applied to the view.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    /**
     * Image resource, the text it replaces, and its unscaled width and height, kept so
     * onConfigurationChanged can rebuild the image span.
     */
    public int imageResId;
    public String imagePath;
    public int imageWidth;
    public int imageHeight;
    /**
     * Set once shrinkTextToFit reduces the size; from then on setTextSize is ignored and
     * fitTextWhenLaidOut only notifies its listener.
     */
    public boolean textSizeFitted = false;

    public SoundPlayingButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The TypedArray is recycled in finally, so its values are copied into fields before the
        // block ends; missing attributes fall back to UNSET, 0, true, shape id 0 and false.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SoundPlayingButton, 0, 0);
        int fontIndex;
        try {
            this.soundId = ta.getInt(R.styleable.SoundPlayingButton_sound, SOUNDS.UNSET.intValue());
            fontIndex = ta.getInteger(R.styleable.SoundPlayingButton_buttonFont, 0);
            this.mCanExpand = ta.getBoolean(R.styleable.SoundPlayingButton_canExpand, true);
            this.shape = ButtonShape.fromId(ta.getInt(R.styleable.SoundPlayingButton_shape, 0));
            this.stopAnimationOnClick = ta.getBoolean(R.styleable.SoundPlayingButton_stopAnimationOnClick, false);
        } finally {
            ta.recycle();
        }
        setFontName(fontIndex);

        // On devices with animations disabled, expanding is forced off and mAnimators stays null,
        // turning every scale and pulse method into a no-op.
        if (DeviceSegmentationHelper.isAnimationDisabledForDevice()) {
            mCanExpand = false;
        } else {
            this.mAnimators = new AnimatorSet();
            this.isPulsing = false;
        }
    }

    /**
     * Applies UIScaler scaling first, then the banner adjustment from AdjustedSizeForBannerHelper,
     * to a single size value.
     */
    public static int getAdjustedScaledSize(float originalSize) {
        return AdjustedSizeForBannerHelper.getAdjustedSize(UIScaler.getScaledSize(originalSize));
    }

    /**
     * Localized text from the format, prefix and suffix setters is limited to 90% of the view
     * width.
     */
    private void setLocalizedTextSize(String text) {
        fitTextWhenLaidOut(text, TypedValue.COMPLEX_UNIT_DIP, 0.9f, null);
    }

    /**
     * Used by onTouchEvent for the 1.0 to 1.1 press scale and the 1.1 to 1.0 release scale.
     */
    public final void animateScale(float from, float to) {
        if (mAnimators == null) {
            return;
        }
        // Cancel and end stop any scale still running before the new 300 ms one from "from" to
        // "to" starts. A fresh set keeps earlier scales from being replayed with it.
        mAnimators.cancel();
        mAnimators.end();
        mAnimators = new AnimatorSet();
        // The set that held any repeating pulse is discarded, so the pulse is no longer playing.
        mPulseAnimationPlaying = false;
        mAnimators.play(ViewAnimationManager.scaleAnimation(this, from, to, 300, 0));
        mAnimators.start();
    }

    /**
     * When the view has no width yet, nothing can be measured against it. The work is deferred to
     * the next global layout, and the listener removes itself so the fit runs only once. The
     * completion listener is called on every path, including the early return when the text was
     * already fitted.
     */
    public final void fitTextWhenLaidOut(final String text, final int textSizeUnit, final float textSizeValue, final LocalizedTextSizeCompletionListener listener) {
        if (textSizeFitted) {
            if (listener != null) {
                listener.onLocalizedTextSizeCompleted();
            }
            return;
        }

        if (ViewPropertyHelper.viewWidth(this) > 0) {
            shrinkTextToFit(text, textSizeUnit, textSizeValue);
            if (listener != null) {
                listener.onLocalizedTextSizeCompleted();
            }
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    shrinkTextToFit(text, textSizeUnit, textSizeValue);
                    if (listener != null) {
                        listener.onLocalizedTextSizeCompleted();
                    }
                }
            });
        }
    }

    /**
     * Measures the text with the current paint and compares it with a fraction of the view width;
     * text that already fits leaves the size unchanged.
     */
    public final void shrinkTextToFit(String text, int textSizeUnit, float textSizeValue) {
        Paint paint = getPaint();
        float textWidth = paint.measureText(text);
        // The limit is view width times textSizeValue. For example, a 200 px wide view and 0.9
        // allow 180 px of text.
        float buttonWidth = ViewPropertyHelper.viewWidth(this) * textSizeValue; 

        if (textWidth <= buttonWidth) {
            return;
        }

        // An extra 0.9 factor gives more room than the exact ratio. For example, 250 px of text
        // against a 180 px limit gives a ratio of 0.72, so a 40 px size becomes 40 × 0.72 × 0.9 =
        // 25.92 px.
        float resizeRatio = buttonWidth / textWidth;
        // The superclass setter is used because the overridden setTextSize would rescale the value
        // and record it as the unscaled size.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * resizeRatio * 0.9f);
        textSizeFitted = true;
    }

    public ButtonShape getButtonShape() {
        return this.shape;
    }

    public PulsatorLayout getPulsatorLayout() {
        return this.pulsatorLayout;
    }

    public boolean hasLayout() {
        return this.pulsatorLayout != null;
    }

    /**
     * Sets permanentlyAnimating, which makes onTouchEvent defer to the plain Button handling.
     */
    public void isPermanentlyAnimating(boolean isAnimating) {
        this.permanentlyAnimating = isAnimating;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Posted so the values are reapplied after the configuration change has been processed.
        // Each value goes through getAdjustedScaledSize again using the unscaled values stored
        // earlier.
        post(new Runnable() {

            @Override
            public void run() {

                if (textSizeValue > 0) {
                    // The superclass setter is called directly so the stored unscaled size is not
                    // overwritten with a scaled one.
                    SoundPlayingButton.super.setTextSize(textSizeUnit, getAdjustedScaledSize(textSizeValue));
                }

                // A previously fitted text is measured again against the new width with the
                // default unit and 0.9 width fraction.
                if (textSizeFitted) {
                    shrinkTextToFit(getText().toString(), TypedValue.COMPLEX_UNIT_DIP, 0.9f);
                }

                // Padding is reapplied only when some side is non-zero, so an all-zero padding is
                // left as the view has it.
                if (paddingLeft != 0 || paddingTop != 0 || paddingRight != 0 || paddingBottom != 0) {
                    SoundPlayingButton.super.setPadding(getAdjustedScaledSize(paddingLeft), getAdjustedScaledSize(paddingTop), getAdjustedScaledSize(paddingRight), getAdjustedScaledSize(paddingBottom));
                }

                if (imageResId != 0 && imagePath != null) {
                    setImageForTextView(imageResId, imagePath, getAdjustedScaledSize(imageWidth), getAdjustedScaledSize(imageHeight));
                }

            }

        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A button that is both disabled and not clickable, or one marked as permanently
        // animating, gets the default Button touch handling.
        if ((!this.isEnabled() && !this.isClickable()) || this.permanentlyAnimating) {
            return super.onTouchEvent(event);
        }

        // The bounds are computed lazily on the first touch, once the view has been laid out.
        if (mButtonBounds == null) {
            mButtonBounds = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!this.isEnabled())
                    return true;

                // Event coordinates are relative to the view, so getLeft and getTop are added to
                // compare them with the parent-space bounds rectangle.
                if (mButtonBounds.contains(this.getLeft() + (int) event.getX(), this.getTop() + (int) event.getY())) {
                    this.setPressed(true);
                    mIsPressed = true;
                    isPulsing = true;

                    if (mCanExpand) {
                        animateScale(1.0f, 1.1f);

                        if (this.pulsatorLayout != null) {
                            if (ChromebookHelper.isDeviceChromebook()) {
                                PulseAnimationManager.sharedInstance().adjustCenterPosition(this);
                            }
                            pulsatorLayout.start();
                        }
                    }

                    // Returning true claims the gesture, so the later MOVE, UP and CANCEL events
                    // reach this view.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!this.isEnabled())
                    return true;

                // Press state, press visuals and the 1.1 to 1.0 scale are undone for both UP and
                // CANCEL, but only UP triggers performClick.
                if (mIsPressed) {
                    mIsPressed = false;
                    isPulsing = mPulseAnimationPlaying;
                    this.setPressed(false);

                    if (mButtonBounds.contains(this.getLeft() + (int) event.getX(), this.getTop() + (int) event.getY()) || !mIsPressed) {
                        if (mCanExpand) {
                            animateScale(1.1f, 1.0f);

                            if (this.pulsatorLayout != null) {
                                this.pulsatorLayout.stop();
                            }
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            performClick();
                        }
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging outside the bounds while pressed releases the press and shrinks the
                // button without a click, so a later UP finds mIsPressed false and does nothing.
                if (this.isEnabled() && !mButtonBounds.contains(this.getLeft() + (int) event.getX(), this.getTop() + (int) event.getY()) && mIsPressed) {
                    mIsPressed = false;
                    isPulsing = mPulseAnimationPlaying;
                    this.setPressed(false);

                    if (mCanExpand) {
                        animateScale(1.1f, 1.0f);

                        if (this.pulsatorLayout != null) {
                            this.pulsatorLayout.stop();
                        }
                    }
                    return true;
                }
                return true;
            // Any other action clears the pressed look and scales back without clicking.
            default:
                this.setPressed(false);

                if (mCanExpand) {
                    animateScale(1.1f, 1.0f);

                    if (this.pulsatorLayout != null) {
                        this.pulsatorLayout.stop();
                    }
                }

                return true;
        }

        return false;
    }

    @Override
    public boolean performClick() {
        // The sound plays only for an enabled, clickable button. Both return paths still run the
        // superclass click and its listener.
        if (this.isEnabled() && isClickable()) {
            playSound();

            if (!mCanExpand) {
                return super.performClick();
            }

            // With stopAnimationOnClick, the running scale or pulse set is cancelled and ended at
            // click time.
            if (mAnimators != null && stopAnimationOnClick) {
                mAnimators.cancel();
                mAnimators.end();
            }
        }

        return super.performClick();
    }

    /**
     * Starts a repeating pulse animation on the button.
     */
    public void playPulseAnimation() {
        // Ignored while a press or a pulse is active. The repeating 800 ms scale from 1.0 to 1.1
        // is added to the current set, and the pulsator is reset rather than started.
        if (mAnimators != null && !isPulsing) {
            isPulsing = true;
            mPulseAnimationPlaying = true;
            mAnimators.play(ViewAnimationManager.repeatingScaleAnimation(this, 1.0f, 1.1f, 800, 0));
            mAnimators.start();
            if (pulsatorLayout != null) {
                pulsatorLayout.reset();
            }
        }
    }

    public void playSound() {
        SoundManager.playEffect(this.soundId);
    }

    public void resetButtonBounds() {
        mButtonBounds = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
    }

    public void setAsAutoResizingTextView() {

        // A positive textSizeValue means a size has been set already, so the current pixel size
        // can be the auto-size maximum. Otherwise the maximum is read after the first layout. A
        // 30.7 px size gives a maximum of 30, with steps of 1 px from a minimum of 1.
        if (textSizeValue > 0) {
            // Uniform auto-size from 1 up to the current text size in steps of 1.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 1, (int) this.getTextSize(), 1, TypedValue.COMPLEX_UNIT_PX);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(SoundPlayingButton.this, 1, (int) SoundPlayingButton.this.getTextSize(), 1, TypedValue.COMPLEX_UNIT_PX);
                }
            });
        }

    }

    /**
     * @param canExpand
     *            Whether or not the button is to be animated to be bigger when it is pressed, but returned to original size when let go.
     */
    public void setCanExpand(boolean canExpand) {
        this.mCanExpand = canExpand;
    }

    public void setFontName(int fontName) {
        // The typeface file name comes from the Jost_SemiBold string resource and is loaded from
        // the fonts folder of the assets.
        this.fontName = getResources().getString(R.string.Jost_SemiBold);

        Typeface typeface = Typefaces.get(getContext(), "fonts/" + this.fontName);
        setTypeface(typeface);
    }

    public void setImage(int appDrawable, String applyToText, int width, int height) {
        this.imageResId = appDrawable;
        this.imagePath = applyToText;
        this.imageWidth = width;
        this.imageHeight = height;

        // The unscaled width and height are stored, and their scaled values are used for the
        // bitmap.
        setImageForTextView(appDrawable, applyToText, getAdjustedScaledSize(width), getAdjustedScaledSize(height));
    }

    public void setImageForTextView(int imageResId, String applyToText, int width, int height) {
        // Appending an empty string turns the CharSequence into a String, dropping any spans
        // already set on the text.
        String text = getText() + "";

        int startIndexOfLink = text.indexOf(applyToText);
        int endIndexOfLink = (startIndexOfLink + applyToText.length());

        // Only the first occurrence of applyToText is replaced; when it is absent the text is left
        // unchanged.
        if (startIndexOfLink < 0) {
            return;
        }

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageResId);

        if (bitmap == null) {
            return;
        }

        // A negative width or height keeps the bitmap at its decoded size; otherwise it is scaled
        // to exactly width × height with filtering.
        if (width > -1 && height > -1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        CenteredImageSpan imageSpan = new CenteredImageSpan(getContext(), bitmap);
        // The image span covers the characters of applyToText, so the image is drawn in their
        // place.
        stringBuilder.setSpan(imageSpan, startIndexOfLink, endIndexOfLink, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        setText(stringBuilder, BufferType.SPANNABLE);
    }

    public void setLocalizationImage(int imageResId, String applyToText, int width, int height) {
        this.imageResId = imageResId;
        this.imagePath = applyToText;
        this.imageWidth = width;
        this.imageHeight = height;

        // The size is applied as given here. A later configuration change rebuilds the image with
        // getAdjustedScaledSize of the stored width and height.
        setImageForTextView(imageResId, applyToText, width, height);
    }

    public void setLocalizedText(String text) {
        setLocalizedText(text, TypedValue.COMPLEX_UNIT_DIP);
    }

    public void setLocalizedTextWithFormat(@StringRes int textId, Object... args) {
        String originalText = StringResourceHelper.getString(textId);
        // The resource string is a format pattern, and args fill its placeholders with
        // String.format rules.
        String newString = String.format(originalText, args);

        // When LocaleHelper.isLocalized is false, the text is set with no fitting.
        if(!LocaleHelper.isLocalized()){
            setText(newString);
            return;
        }

        setLocalizedTextSize(newString);
        setText(newString);
    }

    public void setLocalizedTextWithPrefix(String prefix, @StringRes int stringResourceId) {
        String combinedText = prefix + StringResourceHelper.getString(stringResourceId);

        if(!LocaleHelper.isLocalized()){
            setText(combinedText);
            return;
        }

        setLocalizedTextSize(combinedText);
        setText(combinedText);
    }

    public void setLocalizedTextWithSuffix(@StringRes int stringResourceId, String suffix) {
        String combinedText = StringResourceHelper.getString(stringResourceId) + suffix;

        if(!LocaleHelper.isLocalized()){
            setText(combinedText);
            return;
        }

        setLocalizedTextSize(combinedText);
        setText(combinedText);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;

        // Each side is stored unscaled and applied after getAdjustedScaledSize, so
        // onConfigurationChanged can rescale it.
        super.setPadding(getAdjustedScaledSize(left), getAdjustedScaledSize(top), getAdjustedScaledSize(right), getAdjustedScaledSize(bottom));
    }

    public void setPulsatorLayout(PulsatorLayout pulsatorLayout) {
        this.pulsatorLayout = pulsatorLayout;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Once the text has been fitted, new sizes are ignored, so callers cannot undo the shrink
        // by setting a size.
        if (textSizeFitted) {
            return;
        }

        textSizeValue = size;
        textSizeUnit = unit;

        super.setTextSize(unit, getAdjustedScaledSize(size));
    }

    /**
     * Sets the size as given, without the scaling; the stored size is replaced by it.
     */
    public void setTextSizeWithoutScaling(int unit, float size) {
        // A later configuration change still passes this stored size through
        // getAdjustedScaledSize.
        textSizeUnit = unit;
        textSizeValue = size;

        super.setTextSize(unit, size);
    }

    public void stopPulseAnimation() {
        // Runs only while isPulsing is true. The old set is cancelled, ended and replaced with a
        // fresh one, and the pulsator is stopped.
        if (mAnimators != null && isPulsing) {
            isPulsing = false;
            mPulseAnimationPlaying = false;
            mAnimators.cancel();
            mAnimators.end();
            mAnimators = new AnimatorSet();
            if (pulsatorLayout != null) {
                pulsatorLayout.stop();
            }
        }
    }

    public void setLocalizedText(@StringRes int stringResourceId) {
        setLocalizedText(stringResourceId, 0.9f);
    }

    public void setLocalizedText(@StringRes int stringResourceId, float widthMultiplier) {
        setLocalizedText(stringResourceId, widthMultiplier, null);
    }

    public void setLocalizedText(@StringRes int stringResourceId, float widthMultiplier, @Nullable LocalizedTextSizeCompletionListener listener) {
        setLocalizedText(stringResourceId, TypedValue.COMPLEX_UNIT_DIP, widthMultiplier, listener);
    }

    public void setLocalizedText(@StringRes int textId, int textSizeUnit, float widthMultiplier, @Nullable LocalizedTextSizeCompletionListener listener) {
        Locale currentLocale = LocaleHelper.getDeviceLocale();
        // The string is looked up for the language of the device locale, not for the app's
        // resource configuration.
        String localizedText = LocalizationStringHelper.getStringByLocal(getContext(), textId, currentLocale.getLanguage());
        setLocalizedText(localizedText, textSizeUnit, widthMultiplier, listener);
    }

    public void setLocalizedText(String text, int textSizeUnit) {
        setLocalizedText(text, textSizeUnit, 0.9f);
    }

    public void setLocalizedText(String text, float widthMultiplier) {
        setLocalizedText(text, TypedValue.COMPLEX_UNIT_DIP, widthMultiplier);
    }

    public void setLocalizedText(String text, int textSizeUnit, float widthMultiplier) {
        // The text is fitted before it is set, which works because the width check measures the
        // passed text, not the view's current text.
        if(!LocaleHelper.isLocalized()){
            setText(text);
            return;
        }
        fitTextWhenLaidOut(text, textSizeUnit, widthMultiplier, null);
        setText(text);
    }

    public void setLocalizedText(String localizedText, int textSizeUnit, float widthMultiplier, @Nullable LocalizedTextSizeCompletionListener listener) {
        // The listener is still notified when no fitting is needed, so callers waiting on it
        // always get the callback.
        if (!LocaleHelper.isLocalized()) {
            setText(localizedText);
            if (listener != null) {
                listener.onLocalizedTextSizeCompleted();
            }
            return;
        }

        setText(localizedText);
        fitTextWhenLaidOut(localizedText, textSizeUnit, widthMultiplier, listener);
    }
}
