/*
 * ImageView that shows one drawable resource recoloured in a single tint. The resource id and
 * colour come either from XML attributes or from a direct call to setupColoredVector. The drawable
 * is copied and given an SRC_IN colour filter, so its shape is kept and painted in the tint.
 */
package com.alvolor.wordxbeachandroid.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvolor.wordxbeachandroid.R;

@SuppressLint("AppCompatCustomView")
public class ColoredVectorImageView extends ImageView {
    /**
     * Both fields are public and start at 0; without XML attributes, nothing is drawn until
     * setupColoredVector is called with a real resource.
     */
    public int tintColor;
    public int drawableResId;

    public ColoredVectorImageView(Context context) {
        super(context);

        readAttributes(context, null);
    }

    /**
     * Overwrites the fields only when attrs is given; in both cases it then applies whatever
     * drawableResId and tintColor currently hold.
     */
    public final void readAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColoredVectorImageView);
            drawableResId = typedArray.getResourceId(R.styleable.ColoredVectorImageView_vectorDrawable, 0);
            // The default is transparent, which under SRC_IN leaves the drawable invisible.
            tintColor = typedArray.getColor(R.styleable.ColoredVectorImageView_tintColor, Color.TRANSPARENT);
            typedArray.recycle();
        }

        setupColoredVector(drawableResId, tintColor);
    }

    public void setupColoredVector(@DrawableRes int drawableResId, int tintColor) {
        // An id of 0 means no resource was set, so the view keeps whatever image it already has.
        if (drawableResId == 0) {
            return;
        }

        // newDrawable().mutate() gives this view its own copy, so the colour filter does not
        // change other drawables built from the same resource's shared state.
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableResId)
                .getConstantState()
                .newDrawable()
                .mutate();

        // SRC_IN keeps the drawable's alpha shape and replaces its colours with the tint.
        drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        setImageDrawable(drawable);
    }

    public ColoredVectorImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        readAttributes(context, attrs);
    }
}
