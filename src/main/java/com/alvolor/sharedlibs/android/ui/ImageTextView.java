/*
 * Extends the AppCompat text view so that the first occurrence of a substring in its current text
 * can be replaced by a bitmap resource, drawn through CenteredImageSpan and optionally scaled
 * first.
 */
package com.alvolor.sharedlibs.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class ImageTextView extends AppCompatTextView {

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImage(int resId, String targetString) {
        // Passing -1 for both sizes means the decoded bitmap is used at its own size.
        this.setImage(resId, targetString, -1, -1);
    }

    // Replaces the target string in TextView text with the given image resource
    public void setImage(int resId, String targetString, int newWidth, int newHeight) {
        // The text is flattened to a String, so any spans already on it are dropped when the new
        // builder is set. For text "Cost: $coin" and target "$coin", indexStart is 6 and indexEnd
        // is 11.
        String text = this.getText() + "";
        int indexStart = text.indexOf(targetString);
        int indexEnd = indexStart + targetString.length();

        if (indexStart < 0) {
            // Early out if we can't find the string.
            return;
        }

        Bitmap imageResize = BitmapFactory.decodeResource(getResources(), resId);
        if (imageResize == null) {
            // Could not find the drawable.
            return;
        }

        // Scaling happens only when both sizes are at least 0; passing -1 for either keeps the
        // original size.
        if (newWidth > -1 && newHeight > -1) {
            imageResize = Bitmap.createScaledBitmap(imageResize, newWidth, newHeight, true);
        }

        SpannableStringBuilder spannableStr = new SpannableStringBuilder(text);
        ImageSpan imageSpan = new CenteredImageSpan(this.getContext(), imageResize);
        spannableStr.setSpan(imageSpan, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        setText(spannableStr, TextView.BufferType.SPANNABLE);
    }
}
