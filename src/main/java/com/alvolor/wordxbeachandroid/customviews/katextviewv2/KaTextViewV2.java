/*
 * Text view that shrinks its text size so a string fits a share of its width when the app runs
 * localized, and otherwise sets the text unchanged. The public setLocalizedText overloads fill in
 * defaults and route to setLocalizedTextSize. That method scales at once if the view already has a
 * width, or waits for the first global layout, then lets updateLocalizedTextSize do the measuring.
 * The size last given through setTextSize is kept so resetToOriginalTextSise can undo any scaling,
 * which is why scaling goes through super.setTextSize. Uniform auto-sizing is offered as an
 * alternative.
 */
package com.alvolor.wordxbeachandroid.customviews.katextviewv2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.alvolor.wordxbeachandroid.helpers.LocaleHelper;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.interfaces.LocalizedTextSizeCompletionListener;

public class KaTextViewV2 extends AppCompatTextView {
    private static final float DEFAULT_WIDTH_SCALE_FOR_LOCALIZED_TEXT = 0.9f;
    private static final int DEFAULT_LINES_FOR_LOCALIZED_TEXT = 1;

    /**
     * Recorded by setTextSize; 0 means no size has been recorded yet.
     */
    private float originalTextSize = 0f;
    private int originalTextUnit = 0;

    public KaTextViewV2(Context context) {
        super(context);
    }

    public KaTextViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KaTextViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextSize(int unit, float textSize) {
        super.setTextSize(unit, textSize);
        originalTextUnit = unit;
        originalTextSize = textSize;
    }

    /**
     * Restores the recorded size in its recorded unit. Does nothing while no size above 0 has been
     * recorded.
     */
    public void resetToOriginalTextSise() {
        if (originalTextSize <= 0f) {
            return;
        }

        super.setTextSize(originalTextUnit, originalTextSize);
    }

    /**
     * Unlike the CharSequence overloads, the resource overloads size the text before setting it
     * and never call a completion listener. Passing an int literal as the second argument picks
     * the numberOfLines overload; a float picks this one.
     */
    public void setLocalizedText(@StringRes int stringResourceId, float widthScale) {
        final String text = StringResourceHelper.getString(stringResourceId);
        if (LocaleHelper.isLocalized() == false) {
            setText(text);
            return;
        }

        setLocalizedTextSize(text,DEFAULT_LINES_FOR_LOCALIZED_TEXT, widthScale, null);
        setText(text);
    }

    public void setLocalizedText(@StringRes int stringResourceId, int numberOfLines) {
        final String text = StringResourceHelper.getString(stringResourceId);
        if (LocaleHelper.isLocalized() == false) {
            setText(text);
            return;
        }

        setLocalizedTextSize(text, numberOfLines, DEFAULT_WIDTH_SCALE_FOR_LOCALIZED_TEXT, null);
        setText(text);
    }

    public void setLocalizedText(@StringRes int stringResourceId, int numberOfLines, float widthScale) {
        final String text = StringResourceHelper.getString(stringResourceId);
        if (LocaleHelper.isLocalized() == false) {
            setText(text);
            return;
        }

        setLocalizedTextSize(text, numberOfLines, widthScale, null);
        setText(text);
    }

    public void setLocalizedText(@StringRes int stringResourceId) {
        setLocalizedText(stringResourceId , DEFAULT_WIDTH_SCALE_FOR_LOCALIZED_TEXT);
    }

    public void setLocalizedText(CharSequence text) {
        setLocalizedText(text, DEFAULT_LINES_FOR_LOCALIZED_TEXT, DEFAULT_WIDTH_SCALE_FOR_LOCALIZED_TEXT, null, false);
    }

    public void setLocalizedText(CharSequence text, boolean forceLocalePresetting) {
        setLocalizedText(text, DEFAULT_LINES_FOR_LOCALIZED_TEXT, DEFAULT_WIDTH_SCALE_FOR_LOCALIZED_TEXT, null, forceLocalePresetting);
    }

    public void setLocalizedText(CharSequence text, int numberOfLines) {
        setLocalizedText(text, numberOfLines, DEFAULT_WIDTH_SCALE_FOR_LOCALIZED_TEXT, null, false);
    }

    public void setLocalizedText(CharSequence text, float widthScale) {
        setLocalizedText(text, DEFAULT_LINES_FOR_LOCALIZED_TEXT, widthScale, null, false);
    }

    /**
     * forceScaling scales even when the app is not localized. The callback fires in both branches,
     * after scaling, and that scaling may be deferred to the first layout.
     */
    private void setLocalizedText(CharSequence text, int numberOfLines, float widthScale, @Nullable LocalizedTextSizeCompletionListener callback, boolean forceScaling) {
        if (forceScaling || LocaleHelper.isLocalized()) {
            setText(text);
            setLocalizedTextSize(text, numberOfLines, widthScale, callback);
        }
        else {
            setText(text);
            if (callback != null) {
                callback.onLocalizedTextSizeCompleted();
            }
        }
    }

    private void setLocalizedTextSize(CharSequence textToSet, int linePerView, float widthScale, @Nullable final LocalizedTextSizeCompletionListener callback) {
        if (ViewPropertyHelper.viewWidth(this) > 0f) {
            updateLocalizedTextSize(textToSet, linePerView, widthScale);
            if (callback != null) {
                callback.onLocalizedTextSizeCompleted();
            }
        }
        else {
           // the view has no width yet, so wait for the layout pass
           ViewTreeObserver observer =  getViewTreeObserver();
           observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
               @Override
               public void onGlobalLayout() {
                   // Removed before applying so the scaling happens once, even though global
                   // layout fires on every layout pass.
                   getViewTreeObserver().removeOnGlobalLayoutListener(this);
                   applyLocalizedTextSize(KaTextViewV2.this, textToSet, linePerView, widthScale);
                   if(callback != null){
                       callback.onLocalizedTextSizeCompleted();
                   }
               }
           });
        }
    }

    /**
     * Static entry to the private instance scaling, used by the deferred layout listener.
     */
    public static void applyLocalizedTextSize(final KaTextViewV2 textView,final CharSequence text,int linesPerView,float widthScale) {
        textView.updateLocalizedTextSize(text,linesPerView,widthScale);
    }

    private void updateLocalizedTextSize(String textToSet) {
        updateLocalizedTextSize(textToSet, DEFAULT_LINES_FOR_LOCALIZED_TEXT);
    }

    private void updateLocalizedTextSize(String textToSet, int linePerView) {
        updateLocalizedTextSize(textToSet,linePerView,DEFAULT_WIDTH_SCALE_FOR_LOCALIZED_TEXT);
    }

    private void updateLocalizedTextSize(CharSequence textToSet, int linePerView, float widthScale){
        // Width the text would take on one line with the current paint and size. Empty text gives
        // 0, which leaves the size alone.
        final float textWidth = getPaint().measureText(textToSet, 0, textToSet.length());
        // Usable width is the view width times widthScale, times the line count.
        final float viewWidth = ViewPropertyHelper.viewWidth(this) * widthScale * linePerView;
        // Only ever shrinks: text that already fits keeps its size.
        if (textWidth <= viewWidth) {
            return;
        }

        final float scaleFactor = viewWidth / textWidth;

        // Example: a 200 px view with scale 0.9 and 1 line gives 180. Text measuring 300 px gives
        // a factor of 0.6, so a 40 px size becomes 40 × 0.6 × 0.9 = 21.6 px, and the extra 0.9
        // leaves a margin. Calling super bypasses the override, so the recorded original size is
        // kept.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * scaleFactor * .9f);
    }

    private void setLocalizedTextSize(CharSequence textToSet) {
        setLocalizedTextSize(textToSet, DEFAULT_LINES_FOR_LOCALIZED_TEXT);
    }

    private void setLocalizedTextSize(CharSequence textToSet, int linePerView) {
        setLocalizedTextSize(textToSet, linePerView, DEFAULT_WIDTH_SCALE_FOR_LOCALIZED_TEXT, null);
    }

    // auto-sizes the text between 1 and the current text size
    public void setAsAutoResizingTextView(){
        // getTextSize is in pixels and the cast drops the fraction, so 36.7 becomes 36. A maximum
        // of 1 or less is raised to 2 so it stays above the minimum of 1, as the auto-size
        // configuration requires.
        int fontSize = (int)getTextSize();
        if(fontSize <= 1){
            fontSize = 2;
        }
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 1, fontSize, 1, TypedValue.COMPLEX_UNIT_PX);
    }

    /**
     * Applies auto-sizing only when the app is localized; otherwise the fixed size stays.
     */
    public void setAsAutoResizingTextViewForLocalization(){
        boolean localized = LocaleHelper.isLocalized();
        if(!localized) return;

        setAsAutoResizingTextView();
    }
}
