/*
 * A TextView that scales its text size, padding and inline images through the game's UI scaler and
 * banner adjustment, and shrinks localized text to fit its width. The requested unscaled values
 * are kept in public fields so that reapplyStyle can rebuild the scaled values later. The
 * localized setters only shrink text when LocaleHelper reports a localized language, either at
 * once or after the first layout pass. Once text is shrunk, textShrunk blocks the overridden
 * setTextSize. onDraw can paint an outline pass, a shadow pass and a vertical gradient, and uses
 * the drawing flag to silence invalidate while it changes colors.
 */
package com.alvolor.wordxbeachandroid.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.widget.TextViewCompat;

import com.alvolor.helpchatter.DelegatingRunnable;
import com.alvolor.sharedlibs.android.ui.CenteredImageSpan;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.AdjustedSizeForBannerHelper;
import com.alvolor.wordxbeachandroid.helpers.ConvertUtil;
import com.alvolor.wordxbeachandroid.helpers.LocaleHelper;
import com.alvolor.wordxbeachandroid.helpers.LocalizationStringHelper;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.helpers.Typefaces;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.interfaces.LocalizedTextSizeCompletionListener;

import java.util.Locale;

@SuppressLint("AppCompatCustomView")
public class KATextView extends TextView {

    public static final int DEFAULT_FLAGS = 0;

    public String fontName;
    public int fontStyle = 0;
    /**
     * Unscaled size from the last setTextSize or setTextSizeWithoutScaling; 0 means no size was
     * set this way, so reapplyStyle and setAsAutoResizingTextView skip it.
     */
    public float textSize = 0f;
    public int textSizeUnit;
    /**
     * Set once shrinkTextToFit reduces the size; while true, setTextSize calls are ignored and
     * fitTextWhenLaidOut does no further measuring.
     */
    public boolean textShrunk = false;
    /**
     * Unscaled padding values as passed to setPadding; reapplyStyle only reapplies them if at
     * least one is nonzero.
     */
    public int padLeft;
    public int padTop;
    public int padRight;
    public int padBottom;

    public int strokeColor;
    /**
     * Stroke width in pixels; any value above 0 turns on the outline pass in onDraw.
     */
    public float strokeWidth;

    public int gradientStartColor;
    public int gradientEndColor;

    /**
     * The text that setInlineImage replaces with the image; reapplyStyle needs both this and a
     * nonzero imageResId.
     */
    public String imagePath;
    public int imageResId;
    public int imageWidth;
    public int imageHeight;
    public float imageYOffset = 0f;
    /**
     * True when imageWidth and imageHeight are in unscaled units (setImage) and must go through
     * toAdjustedPixels; false when they are already final pixels (setLocalizedImage).
     */
    private boolean imageScaled;

    /**
     * True only while onDraw runs, so that the setTextColor calls made there do not schedule
     * another invalidate.
     */
    public boolean drawing;

    public KATextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, context);
    }

    public KATextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context);
    }

    public KATextView(Context context) {
        super(context);
        init(null, context);
    }

    /**
     * Reapplies the scaled size, shrink, padding and inline image from the stored raw fields,
     * through the super setters, so the stored values are not overwritten. Text size is restored
     * first so that the shrink step measures against the full size. For example, after a new scale
     * factor, textSize 20 is converted again by toAdjustedPixels. Then the text is shrunk again
     * for one line at 90% of the width.
     */
    public static void reapplyStyle(KATextView view)
    {
        if (view.textSize > 0)
        {
            view.superSetTextSize(view.textSizeUnit, toAdjustedPixels(view.textSize));
        }
        if (view.textShrunk)
        {
            view.shrinkTextToFit(view.getText().toString(), 1, 0.9f);
        }
        if (view.padLeft != 0 || view.padTop != 0 || view.padRight != 0 || view.padBottom != 0)
        {
            view.superSetPadding(toAdjustedPixels(view.padLeft), toAdjustedPixels(view.padTop), toAdjustedPixels(view.padRight), toAdjustedPixels(view.padBottom));
        }
        if (view.imageResId != 0 && view.imagePath != null)
        {
            view.setInlineImage(view.imageResId, view.imagePath, view.imageScaled ? toAdjustedPixels(view.imageWidth) : view.imageWidth, view.imageScaled ? toAdjustedPixels(view.imageHeight) : view.imageHeight);
        }
    }

    //region public
    public void setUpdatedLocalizedTextSize(boolean shrunk) {
        // Only sets the flag; passing false lets setTextSize and fitTextWhenLaidOut take effect
        // again.
        this.textShrunk = shrunk;
    }

    /**
     * Uniform auto-size goes from 1px up to the current text size in 1px steps, so text can only
     * shrink from its set size.
     */
    public void setAsAutoResizingTextView() {
        if (textSize > 0) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 1, (int) getTextSize(), 1, TypedValue.COMPLEX_UNIT_PX);
        } else {
            //We must do this because the text size is only available after the view is laid out causing the if condition not to run
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself first, so auto-size is set up only on the first layout and
                    // not on every later layout pass.
                    KATextView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(KATextView.this, 1, (int) KATextView.this.getTextSize(), 1, TypedValue.COMPLEX_UNIT_PX);
                }
            });
        }
    }

    public void setAsAutoResizingTextViewForLocalization() {
        if (LocaleHelper.isLocalized() == false) {
            return;
        }

        setAsAutoResizingTextView();
    }

    public void setStrokeWidth(float width) {
        // The value is taken in sp; init passes the XML strokeWidth through here, so the attribute
        // is read as sp.
        strokeWidth = ConvertUtil.spToPx(getContext(), width);
    }

    public void setStrokeWidth(int unit, float value) {
        strokeWidth = TypedValue.applyDimension(unit, value, getContext().getResources().getDisplayMetrics());
    }

    public void setStrokeWidthAsPixel(int width) {
        strokeWidth = width;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setLocalizedText(@StringRes int resId) {
        // Uses one line and 90% of the view width.
        setLocalizedText(resId, 0.9f);
    }

    public void setLocalizedText(@StringRes int resId, int maxLines) {
        String text = StringResourceHelper.getString(resId);
        setLocalizedText(text, maxLines);
    }

    public void setLocalizedText(@StringRes int resId, float scale) {
        Locale deviceLocale = LocaleHelper.getDeviceLocale();
        // Looks the string up for the device language instead of calling
        // StringResourceHelper.getString as the other resource-id overloads do.
        String text = LocalizationStringHelper.getStringByLocal(this.getContext(), resId, deviceLocale.getLanguage());

        if (LocaleHelper.isLocalized() == false) {
            setText(text);
            return;
        }

        // Measuring uses the passed text, so calling this before setText still measures the new
        // string.
        fitTextWhenLaidOut(text, 1, scale, null);
        setText(text);
    }

    public void setLocalizedText(String text) {
        // The int literal selects the maxLines overload, which gives one line at a scale of 0.9.
        setLocalizedText(text, 1);
    }

    public void setLocalizedText(String text, float scale) {
        setLocalizedTextWithListener(text, 1, scale, null);
    }

    public void setLocalizedText(String text, int maxLines) {
        setLocalizedTextWithListener(text, maxLines, 0.9f, null);
    }

    public void setLocalizedText(String text, int maxLines, float scale) {
        setLocalizedTextWithListener(text, maxLines, scale, null);
    }

    public void setLocalizedText(String text, float scale, @Nullable LocalizedTextSizeCompletionListener sizeCompletionListener) {
        setLocalizedTextWithListener(text, 1, scale, sizeCompletionListener);
    }

    public void setLocalizedTextWithPrefix(String prefix, @StringRes int resId) {
        String text = prefix + StringResourceHelper.getString(resId);

        //make sure it won't adjust size for non-localized texts
        if (LocaleHelper.isLocalized() == false) {
            setText(text);
            return;
        }

        setLocalizedTextSize(text);
        setText(text);
    }

    public void setLocalizedTextWithFormat(@StringRes int resId, Object... args) {
        String formatString = StringResourceHelper.getString(resId);
        // Formatting uses the default locale; the result is fitted to one line at 90% of the
        // width.
        String localizedText = String.format(formatString, args);

        //make sure it won't adjust size for non-localized texts
        if (LocaleHelper.isLocalized() == false) {
            setText(localizedText);
            return;
        }

        setLocalizedTextSize(localizedText);
        setText(localizedText);
    }

    public void setLocalizedTextWithSuffix(String text, String suffix) {
        String concatText = text + suffix;

        //make sure it won't adjust size for non-localized texts
        if (LocaleHelper.isLocalized() == false) {
            setText(concatText);
            return;
        }

        setLocalizedTextSize(concatText);
        setText(concatText);
    }

    public void setLocalizedTextWithSuffix(@StringRes int resId, String suffix) {
        String text = StringResourceHelper.getString(resId) + suffix;

        //make sure it won't adjust size for non-localized texts
        if (LocaleHelper.isLocalized() == false) {
            setText(text);
            return;
        }

        setLocalizedTextSize(text);
        setText(text);
    }

    public void setHtmlFormattedText(String htmlText) {
        // FROM_HTML_MODE_COMPACT needs API 24; older devices fall back to the one-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Spanned html = Html.fromHtml(htmlText,  Html.FROM_HTML_MODE_COMPACT);
            setText(html);
            return;
        }

        Spanned html =  Html.fromHtml(htmlText);
        setText(html);
    }

    /**
     * Stores the raw sizes so that reapplyStyle can scale them again; the image is placed into the
     * current text, so the text must already be set.
     */
    public void setImage(int imageId, String textToReplace, int imageWidth, int imageHeight) {
        this.imageResId = imageId;
        this.imagePath = textToReplace;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.imageScaled = true;
        setInlineImage(imageId, textToReplace, toAdjustedPixels(imageWidth), toAdjustedPixels(imageHeight));
    }

    /**
     * Width and height are used as given pixels, with no UI scaling.
     */
    public void setLocalizedImage(int imageId, String textToReplace, int imageWidth, int imageHeight) {
        this.imageResId = imageId;
        this.imagePath = textToReplace;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.imageScaled = false;
        setInlineImage(imageId, textToReplace, imageWidth, imageHeight);
    }

    public void setImageYOffset(int offset) {
        // Scaled at call time and only read when setInlineImage builds the span, so it must be set
        // before setImage or setLocalizedImage.
        this.imageYOffset = UIScaler.getScaledSize(offset);
    }

    public void setFontName(int font) {
        // Resolves the font file name from a string resource and loads the typeface from the path
        // under fonts/.
        fontName = getResources().getString(R.string.Jost_SemiBold);
        setTypeface(Typefaces.get(getContext(), "fonts/" + fontName));
    }

    /**
     * Bypasses both the textShrunk guard and the UI scaling.
     */
    public void setTextSizeWithoutScaling(int unit, float size)
    {
        this.textSizeUnit = unit;
        this.textSize = size;
        super.setTextSize(unit, size);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Deferred with post so that it runs after the configuration change is handled, not during
        // it.
        post(new DelegatingRunnable(this, 3));
    }

    @Override
    public void setTextSize(int unit, float size)
    {
        // The call is dropped completely, fields included, so a shrunk size is not replaced by a
        // later scaled size.
        if (textShrunk)
        {
            return;
        }
        this.textSize = size;
        this.textSizeUnit = unit;
        // Stores the raw size but gives the scaled one to TextView; getTextSize therefore returns
        // the adjusted pixel value.
        super.setTextSize(unit, toAdjustedPixels(size));
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
        super.setPadding(toAdjustedPixels(left), toAdjustedPixels(top), toAdjustedPixels(right), toAdjustedPixels(bottom));
    }
    //endregion

    //region helpers
    private void setLocalizedTextSize(String text) {
        final int maxLines = 1;
        final float scale = 0.9f;

        fitTextWhenLaidOut(text, maxLines, scale, null);
    }

    /**
     * Outside localized mode the listener is called synchronously, so callers get exactly one
     * completion callback in both paths.
     */
    public final void setLocalizedTextWithListener(String text, int maxLines, float scale, LocalizedTextSizeCompletionListener sizeCompletionListener) {
        //make sure it won't adjust size for non-localized texts
        if (LocaleHelper.isLocalized() == false) {
            setText(text);

            if (sizeCompletionListener != null) {
                sizeCompletionListener.onLocalizedTextSizeCompleted();
            }

            return;
        }

        setText(text);
        fitTextWhenLaidOut(text, maxLines, scale, sizeCompletionListener);
    }

    public final void fitTextWhenLaidOut(final String text, final int maxLines, final float scale, final LocalizedTextSizeCompletionListener sizeCompletionListener)
    {
        // Already shrunk: the listener is called without measuring again.
        if (textShrunk)
        {
            if (sizeCompletionListener != null) {
                sizeCompletionListener.onLocalizedTextSizeCompleted();
            }
            return;
        }
        // A width of 0 means the view has not been laid out yet, so measuring waits for the first
        // global layout.
        if (ViewPropertyHelper.viewWidth(this) > 0)
        {
            shrinkTextToFit(text, maxLines, scale);
            if (sizeCompletionListener != null) {
                sizeCompletionListener.onLocalizedTextSizeCompleted();
            }
        }
        else {
            //We must do this because the view width is only available after the view is laid out causing the if condition not to run
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    KATextView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    shrinkTextToFit(text, maxLines, scale);
                    if (sizeCompletionListener != null) {
                        sizeCompletionListener.onLocalizedTextSizeCompleted();
                    }
                }
            });
        }
    }

    /**
     * Shrinks proportionally when the single-line text width is more than the width budget of view
     * width × scale × maxLines, then takes a further 10% off. Example: text 300px wide at 40px,
     * view 200px, scale 0.9, one line gives a budget of 180 and a ratio of 0.6. The new size is 40
     * × 0.6 × 0.9 = 21.6px. If the text already fits, nothing changes and textShrunk stays as it
     * was.
     */
    public final void shrinkTextToFit(String text, int maxLines, float scale)
    {
        float pixelSize = getPaint().measureText(text);
        float viewSize = (float)ViewPropertyHelper.viewWidth(this) * scale * maxLines;
        if (pixelSize <= viewSize) {
            return;
        }

        float newSizeRatio = viewSize / pixelSize;
        float newSize = getTextSize() * newSizeRatio;
        float threshHold = 0.9f;
        newSize = newSize * threshHold;
        // Uses the private super setter because the overridden setTextSize would scale the value
        // again and might be blocked by textShrunk.
        superSetTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        textShrunk = true;
    }

    private int getDefaultGradientFirstColor() {
        // The default gradient colors also act as the off switch: onDraw only draws a gradient
        // when either color differs from these.
        return Color.WHITE;
    }

    private int getDefaultGradientSecondColor() {
        return Color.DKGRAY;
    }

    private Shader.TileMode getDefaultGradientMode() {
        return Shader.TileMode.CLAMP;
    }

    /**
     * Applies the UI scale first, then the banner adjustment, and returns an int pixel value.
     */
    public static int toAdjustedPixels(float gameSize)
    {
        return AdjustedSizeForBannerHelper.getAdjustedSize(UIScaler.getScaledSize(gameSize));
    }

    public final void setInlineImage(int resId, String textToReplace, int imageWidth, int imageHeight) {
        // Concatenating with an empty string turns the current CharSequence, possibly spanned,
        // into a plain String. Spans already on the text are lost when the builder is rebuilt.
        String text = getText() + "";
        int pos0, pos1;

        // Only the first occurrence is replaced; if the marker is missing, the text is left
        // unchanged.
        pos0 = text.indexOf(textToReplace);
        pos1 = pos0 + textToReplace.length();

        if (pos0 < 0) {
            return;
        }

        Bitmap image = BitmapFactory.decodeResource(getResources(), resId);
        if (image == null) {
            return;
        }

        Bitmap resizedImage;
        // Any negative dimension, for example -1, keeps the bitmap at its decoded size instead of
        // resizing it.
        if (imageWidth > -1 && imageHeight > -1) {
            resizedImage = Bitmap.createScaledBitmap(image, imageWidth, imageHeight, true);
        } else {
            resizedImage = image;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        CenteredImageSpan span = new CenteredImageSpan(getContext(), resizedImage);
        span.setYOffset(imageYOffset);
        // The span covers exactly the characters of the marker, so they are drawn as the image
        // instead of as text.
        builder.setSpan(span, pos0, pos1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        setText(builder, BufferType.SPANNABLE);
    }

    // Let the static reapplyStyle bypass the scaling overrides.
    private void superSetTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }

    private void superSetPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }
    //endregion

    @Override
    public void invalidate() {
        // Ignores invalidation requests raised from inside onDraw, such as those caused by
        // setTextColor.
        if (drawing) {
            return;
        }
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        //This is used to prevent onDraw being called inside onDraw for drawing only fillColor.
        drawing = true;

        //region Stroke
        if (strokeWidth > 0) {
            // Kept as a full ColorStateList so that state-dependent fill colors survive the
            // temporary switch to the stroke color.
            ColorStateList fillColor = getTextColors();

            //Draw the stroke.
            setTextColor(strokeColor);
            getPaint().setStrokeWidth(strokeWidth);
            getPaint().setStyle(Paint.Style.STROKE);
            // Clears any gradient left on the paint by the previous draw, so the outline uses the
            // plain stroke color.
            getPaint().setShader(null);
            super.onDraw(canvas);

            //Draw the fill over the stroke.
            getPaint().setStrokeWidth(0);
            setTextColor(fillColor);
            getPaint().setStyle(Paint.Style.FILL);
        }
        //endregion

        //region Gradient
        if (gradientStartColor != getDefaultGradientFirstColor() || gradientEndColor != getDefaultGradientSecondColor()) {
            // When a gradient is on, the shadow is drawn in a separate pass without a shader and
            // then cleared. This way the text shadow stays in the shadow color and the gradient
            // fill has no shadow.
            float shadowRadius = getShadowRadius();
            //Draw the shadow behind the gradient.
            if (shadowRadius > 0) {
                getPaint().setShader(null);
                getPaint().setShadowLayer(getShadowRadius(), getShadowDx(), getShadowDy(), getShadowColor());
                super.onDraw(canvas);
            }
            //Draw the gradient.
            getPaint().clearShadowLayer();
            // Vertical gradient from the top of the view down to one text size in pixels; with
            // CLAMP, rows below that keep the end color.
            Shader gradient = new LinearGradient(0, 0, 0, getTextSize(), new int[]{gradientStartColor, gradientEndColor}, new float[]{0, 1}, getDefaultGradientMode());
            getPaint().setShader(gradient);
        }
        //endregion

        //Draw the fillColor.
        super.onDraw(canvas);

        //This is used to prevent onDraw being called inside onDraw for drawing only fillColor.
        drawing = false;
    }

    public void init(AttributeSet attrs, Context context) {
        if (attrs != null) {
            // Reads the custom KATextView attributes; defaults are the current text color for the
            // stroke, 0 for width and font, and the default gradient pair, which means no
            // gradient.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KATextView);
            strokeColor = typedArray.getColor(R.styleable.KATextView_strokeColor, getCurrentTextColor());
            strokeWidth = typedArray.getFloat(R.styleable.KATextView_strokeWidth, 0);
            fontStyle = typedArray.getInteger(R.styleable.KATextView_font, 0);
            gradientStartColor = typedArray.getColor(R.styleable.KATextView_gradientStartColor, getDefaultGradientFirstColor());
            gradientEndColor = typedArray.getColor(R.styleable.KATextView_gradientEndColor, getDefaultGradientSecondColor());
            typedArray.recycle();
        } else {
            strokeColor = getCurrentTextColor();
            strokeWidth = 0;
            gradientStartColor = getDefaultGradientFirstColor();
            gradientEndColor = getDefaultGradientSecondColor();
        }

        setFontName(fontStyle);
        // Converts the sp value read from attributes into pixels in place; this assumes init runs
        // only once per instance.
        setStrokeWidth(strokeWidth);
    }
}
