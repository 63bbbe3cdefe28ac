/*
 * TextView that draws its text in the Jost_SemiBold font, with an optional outline and an optional
 * vertical two-colour gradient fill. onDraw can call the superclass draw up to three times: a
 * stroke pass, a shadow pass when a gradient is set, and the fill pass. It sets drawing for the
 * whole call so the setTextColor calls inside it cannot trigger another redraw. Sizes given to
 * setTextSize are scaled and banner-adjusted, and the unscaled value is kept for
 * setAsAutoResizingTextView.
 */
package com.alvolor.wordxbeachandroid.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.widget.TextViewCompat;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.AdjustedSizeForBannerHelper;
import com.alvolor.wordxbeachandroid.helpers.ConvertUtil;
import com.alvolor.wordxbeachandroid.helpers.Typefaces;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;

/**
 * this view is a normal text view but make the text
 * display with outer border/shape (stroke) 
 *
 */
@SuppressLint("AppCompatCustomView")

public class KALetterTextView extends TextView {
	/**
	 * strokeWidth is stored in pixels after setStrokeWidth converts it, and 0 disables the outline
	 * pass.
	 */
	public int			strokeColor;
	public float		strokeWidth;
	public String mFontName;
	/**
	 * True only while onDraw runs; invalidate() does nothing during that time.
	 */
	public boolean		drawing;
	/**
	 * The gradient is applied only when either colour differs from its default, white or dark
	 * grey.
	 */
	public int			gradientStartColor;
	public int			gradientEndColor;

	// VAR
	public int mFontNameEnumValue = 0;
	/**
	 * The last size passed to setTextSize or setTextSizeWithoutScaling, before any scaling; it
	 * stays 0 until one of them is called.
	 */
	public float rawTextSize = 0;

	public KALetterTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, context);
	}

	private Shader.TileMode getDefaultGradientMode() {
		return Shader.TileMode.CLAMP;
	}

	public void init(AttributeSet attrs, Context context) {
		if (attrs != null) {
			final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KATextView);
			// The stroke defaults to the current text colour, so an outline with no strokeColor
			// attribute matches the fill.
			strokeColor = typedArray.getColor(R.styleable.KATextView_strokeColor, getCurrentTextColor());
			strokeWidth = typedArray.getFloat(R.styleable.KATextView_strokeWidth, 0);
			mFontNameEnumValue = typedArray.getInteger(R.styleable.KATextView_font,0);
            gradientStartColor = typedArray.getColor(R.styleable.KATextView_gradientStartColor, getDefaultGradientFirstColor());
            gradientEndColor = typedArray.getColor(R.styleable.KATextView_gradientEndColor, getDefaultGradientSecondColor());
			typedArray.recycle();
		}
		else {
			strokeColor = getCurrentTextColor();
			strokeWidth = 0;
			gradientStartColor = getDefaultGradientFirstColor();
			gradientEndColor = getDefaultGradientSecondColor();
		}

		setFontName(mFontNameEnumValue);
		// Both branches pass through here, so the width from the attribute is converted before
		// onDraw uses it.
		setStrokeWidth(strokeWidth);
	}

	@Override
	public void invalidate() {
		// setTextColor inside onDraw would otherwise request another draw, which would then draw
		// again without end.
		if (drawing) {
			return;
		}

		super.invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		drawing = true;
		
		if(strokeWidth > 0) {
			// Saved so the fill colours can be restored after the stroke pass, because
			// setTextColor replaces them.
			ColorStateList innerColor = this.getTextColors();

			this.setTextColor(strokeColor);
			this.getPaint().setStrokeWidth(strokeWidth);
			this.getPaint().setStyle(Paint.Style.STROKE);
			// Clears a gradient shader left from the previous frame, so the outline is drawn in
			// plain strokeColor.
			this.getPaint().setShader(null);

			super.onDraw(canvas);

			this.getPaint().setStrokeWidth(0);
			this.setTextColor(innerColor);
			this.getPaint().setStyle(Paint.Style.FILL);
		}

		if (gradientStartColor != getDefaultGradientFirstColor() || gradientEndColor != getDefaultGradientSecondColor()){
			// The shadow gets its own pass with no shader and is then cleared, so the gradient
			// fill that follows is drawn without a shadow.
			float shadowRadius = getShadowRadius();
			if (shadowRadius > 0) {
				getPaint().setShader(null);
				getPaint().setShadowLayer(shadowRadius, getShadowDx(), getShadowDy(), getShadowColor());
				super.onDraw(canvas);
			}

			getPaint().clearShadowLayer();
			// The gradient runs vertically from y 0 to y equal to the text size in pixels and is
			// clamped beyond that; with 40px text, the end colour is reached at y 40 and held
			// below it.
			LinearGradient linearGradient = new LinearGradient(0f,0f,0f,getTextSize(), new int[] {gradientStartColor, gradientEndColor}, new float[]{0f,1f}, getDefaultGradientMode());
			getPaint().setShader(linearGradient);
		}

		// The final fill pass, using the gradient shader if one was set above.
		super.onDraw(canvas);

		drawing = false;
	}

	public void setAsAutoResizingTextView() {
		if (rawTextSize > 0) {
			// Enables uniform auto-size from 1px up to the current text size, in steps of 1px.
			TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 1, (int) getTextSize(), 1, TypedValue.COMPLEX_UNIT_PX);
			return;
		}
		// With no raw size recorded yet, the same call is deferred to the first global layout
		// pass, and the listener unregisters itself so it runs only once.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
				TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(KALetterTextView.this, 1, (int) getTextSize(), 1, TypedValue.COMPLEX_UNIT_PX);
        	}
		});
	}

	public void setFontName(int fontNameEnumValue) {
		mFontName = getResources().getString(R.string.Jost_SemiBold);
		Typeface tf = Typefaces.get(getContext(), "fonts/" + mFontName);
		setTypeface(tf);
	}

	public void setStrokeWidth(float width) {
		// Stores the value returned by ConvertUtil.spToPx, which onDraw then uses as the paint's
		// stroke width.
		strokeWidth = ConvertUtil.spToPx(getContext(), width);
	}

	@Override
	public void setTextSize(int unit, float size) {
		rawTextSize = size;
		size = UIScaler.getScaledSize(size);
		// The cast to int drops any fraction before the banner adjustment.
		size = AdjustedSizeForBannerHelper.getAdjustedSize((int) size);
		super.setTextSize(unit, size);
	}

	/**
	 * Skips both helpers but still records rawTextSize.
	 */
	public void setTextSizeWithoutScaling(int unit, float size) {
		rawTextSize = size;
		super.setTextSize(unit, size);
	}

	public KALetterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, context); 
	}

	public KALetterTextView(Context context) {
		super(context);
		init(null, context);
	}

	@ColorInt
	private int getDefaultGradientFirstColor() {
		return Color.WHITE;
	}

	@ColorInt
	private int getDefaultGradientSecondColor() {
		return Color.DKGRAY;
	}
}
