/*
 * EditText whose font always comes from the Jost_SemiBold string resource and whose setTextSize
 * values pass through the UI scaler and banner adjustment. Every constructor runs init, which
 * reads the font and isTextOnly attributes. When isTextOnly is set, init installs filters before
 * the font is applied; these limit input to MAX characters and reject emoji-like or control
 * characters. Pressing Back while the view receives key events hides the keyboard, notifies an
 * optional OnKeyboardHiddenListener and drops focus.
 */
package com.alvolor.wordxbeachandroid.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.AdjustedSizeForBannerHelper;
import com.alvolor.wordxbeachandroid.helpers.Typefaces;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;

public class CustomEditTextView extends AppCompatEditText {
    // CONSTANTS
    private static final int MAX = 15;

    // Vars
    private int mFontNameEnumValue = 0;
    private String mFontName;
    /**
     * Read from the isTextOnly attribute; when true, init installs the emoji and length filters.
     */
    private boolean misTextOnly;
    private OnKeyboardHiddenListener mListener;


    public CustomEditTextView(Context context) {
        super(context);
        init(null, context);
    }

    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context);
    }

    public CustomEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, context);
    }

    private int getAdjustedSizeForBanner(int size) {
        return AdjustedSizeForBannerHelper.getAdjustedSize(size);
    }

    /**
     * Applies the UI scale first and then the banner adjustment to that integer result; for
     * example, setTextSize(unit, 14) sends 14 through both helpers before reaching the superclass.
     */
    private int getScaledSize(float size) {
        return getAdjustedSizeForBanner(UIScaler.getScaledSize(size));
    }

    public void init(AttributeSet attrs, Context context) {
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditTextView);
            mFontNameEnumValue = typedArray.getInteger(R.styleable.CustomEditTextView_font, 0);
            misTextOnly = typedArray.getBoolean(R.styleable.CustomEditTextView_isTextOnly, false);
            typedArray.recycle();
        }
        // setFilters replaces any filters already on the view, including a length filter from an
        // XML maxLength.
        if (misTextOnly) {
            InputFilter[] filters = new InputFilter[] {
                    new EmojiExcludeFilter(),
                    new InputFilter.LengthFilter(MAX)
            };
            setFilters(filters);
        }
        setFontName(mFontNameEnumValue);
    }

    /**
     * Whatever enum value is passed, the font file name comes from the Jost_SemiBold string
     * resource and is looked up under fonts/.
     */
    public void setFontName(int fontNameEnumValue) {
        mFontName = getResources().getString(R.string.Jost_SemiBold);
        Typeface tf = Typefaces.get(getContext(), "fonts/" + mFontName);
        setTypeface(tf);
    }

    /**
     * Overload that takes a string resource holding a font file name and resolves it under fonts/,
     * in the same way as setFontName.
     */
    public void setTypeface(int resourceId) {
        String fontName = getResources().getString(resourceId);
        Typeface tf = Typefaces.get(getContext(), "fonts/" + fontName);
        super.setTypeface(tf);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // The size that reaches the superclass is the whole number returned by getScaledSize, not
        // the raw value passed in.
        super.setTextSize(unit, getScaledSize(size));
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back hides the soft keyboard, notifies the listener and drops focus. Only Back is
        // consumed; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // ACTION_DOWN and any other non-UP action are consumed without acting, so the work
            // runs once per press, on release.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
            OnKeyboardHiddenListener listener = mListener;
            if (listener != null) {
                listener.onKeyboardHidden();
            }
            // Focus is cleared only after the listener runs, so the listener still sees this view
            // as focused.
            clearFocus();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setListener(OnKeyboardHiddenListener listener) {
        this.mListener = listener;
    }

    public interface OnKeyboardHiddenListener {
        void onKeyboardHidden();
    }

    /**
     * Rejects the whole inserted chunk if any char is a surrogate (half of a character outside the
     * Basic Multilingual Plane, where most emoji live), an OTHER_SYMBOL, or a control character.
     * Returning an empty sequence drops the insertion; returning null accepts it unchanged. For
     * example, pasting "hi😀" inserts nothing at all, not just "hi".
     */
    public static class EmojiExcludeFilter implements InputFilter {
        @Override
        public final CharSequence filter(CharSequence source, int start, int end,
                                         Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL || type == Character.CONTROL) {
                    return "";
                }
            }
            return null;
        }
    }
}
