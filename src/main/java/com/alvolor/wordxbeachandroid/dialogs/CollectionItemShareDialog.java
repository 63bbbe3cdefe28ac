/*
 * Lets the user edit a share message beneath the current collection picture and hands the final
 * text to a listener when Share is pressed. The picture comes from DailyPuzzleSocialShareManager
 * with a placeholder fallback, and the field starts with a message localized to the device
 * language. The Done key, loss of focus and taps on the root view all run clearFocusAndKeyboard,
 * which resets the popup position and hides the navigation bar. The keyboard-hidden callback
 * resets the position and hides the bar too. Gaining focus calls setHeight(150). Share dismisses
 * first and then reads the field.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.CustomEditTextView;
import com.alvolor.wordxbeachandroid.helpers.BitmapHelper;
import com.alvolor.wordxbeachandroid.helpers.LocaleHelper;
import com.alvolor.wordxbeachandroid.helpers.LocalizationStringHelper;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleSocialShareManager;
import com.alvolor.wordxbeachandroid.models.dailypuzzlecollection.DailyPuzzleCollectionInfo;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.Locale;

/**
 * Registers itself with the CustomEditTextView in onCreateView so that onKeyboardHidden is called
 * back when the keyboard goes away.
 */
public class CollectionItemShareDialog extends WordBeachDialogFragment implements CustomEditTextView.OnKeyboardHiddenListener {

    //region - Float Constant
    private static final float COLLECTION_DIM_BACKGROUND_VALUE = 0.9f;
    //endregion

    //region - Integer Constant
    private static final int POPUP_BASE_WIDTH = 360;
    private static final int BUTTON_TEXT_SIZE = 40;
    private static final int EDIT_TEXT_SIZE = 18;
    private static final int BUTTON_PADDING = 10;
    //endregion

    //region - Listener
    public interface CollectionItemShareDialogListener {
        void onCollectionItemShareDialogPressShare(String shareText);
    }

    private CollectionItemShareDialogListener mListener;
    //endregion

    //region - Getters & Setters
    @Override
    public String getPopupName() {
        return "DIALOG_COLLECTION_ITEM_SHARE";
    }

    @Override
    public float getDimBackgroundValue() {
        return COLLECTION_DIM_BACKGROUND_VALUE;
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.popup_layout;
    }
    //endregion

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mPopupBaseWidth = POPUP_BASE_WIDTH;

        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_collection_item_share, container);

        // Set widths.
        View layout = view.findViewById(getConstraintLayoutId());
        layout.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        ImageView collectionImageView = view.findViewById(R.id.collectionItemImageView);

        DailyPuzzleCollectionInfo collectionInfo = DailyPuzzleSocialShareManager.sharedInstance().getDailyPuzzleCollectionInfo();

        // A null or empty path falls back to the placeholder background. With no context the image
        // is left empty.
        if (collectionInfo.getCollectionScreenLargeImageFilePath() == null || collectionInfo.getCollectionScreenLargeImageFilePath().isEmpty()) {
            collectionImageView.setBackgroundResource(R.drawable.no_image_share);
        } else if (getContext() != null) {
            collectionImageView.setImageDrawable(BitmapHelper.createDrawableWithFile(collectionInfo.getCollectionScreenLargeImageFilePath(), getContext()));
        }

        final CustomEditTextView editText = view.findViewById(R.id.collectionItemTextView);

        Locale deviceDefaultLocale = LocaleHelper.getDeviceLocale();
        // The starting text follows the device locale's language code from LocaleHelper, passed to
        // LocalizationStringHelper. For example, "en" picks the English string.
        editText.setText(LocalizationStringHelper.getStringByLocal(getContext(), R.string.popup_collection_share_text, deviceDefaultLocale.getLanguage()));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, EDIT_TEXT_SIZE);
        editText.setListener(this);
        // Puts a Done action on the keyboard, which the editor action listener below handles.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes Done after closing the keyboard. Other actions return false
            // and get their default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                clearFocusAndKeyboard(v, editText);

                return true;
            }

            return false;
        });

        // Losing focus runs the same cleanup as Done. Gaining focus calls the inherited setHeight
        // with 150, and every path that drops focus calls resetPosition.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                clearFocusAndKeyboard(v, editText);
            } else {
                setHeight(150);
            }
        });

        // A tap on the popup's root, outside the field, closes the keyboard and drops focus.
        view.setOnClickListener(v -> onShareDialogRootClick(editText, v));

        SoundPlayingButton shareButton = view.findViewById(R.id.collectionPopupShareButton);
        shareButton.setLocalizedText(R.string.share_text);
        shareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BUTTON_TEXT_SIZE);
        shareButton.setPadding(0, 0, 0, BUTTON_PADDING);
        // The lambda captures the field so the typed text can be read when Share is pressed.
        shareButton.setOnClickListener(v -> onShareDialogSharePressed(editText, v));

        PopupLogger.logCollectionItemShareDialog("show", getSource());
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The navigation bar is hidden again on every dismissal, before the base class handles it.
        hideNavigationBar();

        super.onDismiss(dialog);
    }

    //region - Button Events
    private void onShareDialogRootClick(CustomEditTextView editText, View rootLayout) {
        clearFocusAndKeyboard(rootLayout, editText);
    }

    private void onShareDialogSharePressed(CustomEditTextView editText, View v) {
        // The popup is dismissed before the text is read. The captured field still holds its text,
        // so reading it afterwards works. A null Editable skips the listener.
        dismissAllowingStateLoss();
        PopupLogger.logCollectionItemShareDialog("share_pressed", getSource());

        Editable editable = editText.getText();

        if (editable != null) {
            String text = editable.toString();

            if (mListener != null) {
                mListener.onCollectionItemShareDialogPressShare(text);
            }
        }
    }
    //endregion

    //region - Keyboard Events
    @Override
    public void onKeyboardHidden() {
        // Covers the keyboard being closed without the Done key or a root tap. It restores the
        // position and the hidden navigation bar the same way the other paths do.
        resetPosition();
        hideNavigationBar();
    }

    /**
     * Steps run in order: hide the soft keyboard through the view's window token, reset the
     * position, clear focus, hide the navigation bar. When the field had focus, clearFocus fires
     * the focus listener, which enters this method once more.
     */
    private void clearFocusAndKeyboard(View view, EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        resetPosition();

        editText.clearFocus();
        hideNavigationBar();
    }
    //endregion

    //region - Listener
    public void setListener(CollectionItemShareDialogListener listener) {
        mListener = listener;
    }
    //endregion
}
