/*
 * Draws text in a fixed typeface with an optional outline. onDraw paints the text once with a
 * stroke style in strokeColor, then again with the normal fill on top, so the outline sits behind
 * the fill. Stroke color, stroke width and an auto-fit flag come from the CustomFontTextView XML
 * attributes, read once in init. The isDrawing flag is shared between onDraw and invalidate, so
 * the color swaps made while drawing do not schedule another draw.
 */
package com.alvolor.wordxbeachandroid.customviews.katextviewv2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorInt;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.Typefaces;

public class CustomFontTextView extends KaTextViewV2 {
    private static final int DEFAULT_STROKE_WIDTH = 0;
    private int strokeColor;
    private float strokeWidth;
    /**
     * True only from the start to the end of onDraw; invalidate checks it.
     */
    private boolean isDrawing;

    public CustomFontTextView(Context context) {
        super(context);
        init(context,null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * Every constructor calls this after the parent constructor, so getCurrentTextColor already
     * reflects any XML textColor and serves as the stroke color fallback. If reading the
     * attributes throws, the stroke falls back to the text color with width 0, which turns the
     * outline off.
     */
    public void init(Context context, AttributeSet attrs) {
        int fontStyle = Typeface.NORMAL;
        boolean isResizeToFit = false;
        if(attrs != null){
            // the resource block closes (recycles) the TypedArray
            try (TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView)){
                fontStyle = typedArray.getInteger(R.styleable.CustomFontTextView_fontType, Typeface.NORMAL);
                strokeColor = typedArray.getColor(R.styleable.CustomFontTextView_strokeColor,getCurrentTextColor());
                strokeWidth = typedArray.getFloat(R.styleable.CustomFontTextView_strokeWidth,DEFAULT_STROKE_WIDTH);
                isResizeToFit = typedArray.getBoolean(R.styleable.CustomFontTextView_autoFitText,false);
            } catch (Exception e){
                strokeColor = getCurrentTextColor();
                strokeWidth = DEFAULT_STROKE_WIDTH;
                isResizeToFit = false;
            }

        } else{
            strokeColor = getCurrentTextColor();
            strokeWidth = DEFAULT_STROKE_WIDTH;
        }
        setFontName(fontStyle);
        // With autoFitText set, auto-sizing is switched on after the first global layout. The
        // listener removes itself, so it runs only once.
        if(isResizeToFit) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    setAsAutoResizingTextView();
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    @Override
    public void invalidate(){
        // ignore invalidations caused by the color changes made while drawing the stroke
        if(isDrawing){
            return;
        }
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        isDrawing = true;
        // A width of 0 or less skips the outline pass, leaving a single plain fill draw.
        if (strokeWidth > DEFAULT_STROKE_WIDTH)
        {
            // temporarily set the text color to be the stroke color
            // and draw the text outline with a stroke paint style
            ColorStateList currentColor = getTextColors();
            setTextColor(strokeColor);
            getPaint().setStrokeWidth(strokeWidth);
            getPaint().setStyle(Paint.Style.STROKE);
            super.onDraw(canvas);

            // then resets all the properties back to normal
            getPaint().setStrokeWidth(0);
            setTextColor(currentColor);
            getPaint().setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
        isDrawing = false;
    }

    /**
     * Applies the Jost SemiBold font; the given style value is not used.
     */
    public void setFontName(int fontStyle) {
        Typeface font = Typefaces.get(this.getContext(),"fonts/" + getResources().getString(R.string.Jost_SemiBold));
        setTypeface(font);
    }

    /**
     * Only stores the color. It takes effect the next time the view is drawn, because no redraw is
     * requested here.
     */
    public void setStrokeColor(@ColorInt int strokeColor)
    {
        this.strokeColor = strokeColor;
    }

    /**
     * Stored for the next draw, like the color; a value of 0 or below turns the outline off.
     */
    public void setStrokeWidth(float strokeWidth)
    {
        this.strokeWidth = strokeWidth;
    }
}
