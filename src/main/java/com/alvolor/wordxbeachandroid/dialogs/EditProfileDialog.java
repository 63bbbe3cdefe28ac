/*
 * Shows a popup for editing the tournament player's name and choosing a profile picture, using a
 * data-bound layout. The caller supplies a PlayerProfile and a listener before the view is built,
 * because setting up the view reads the profile and dismisses the popup when there is none. The
 * name field, a four-column picture grid and a confirm button all feed onConfirmButtonPressed.
 * That method filters the typed name, turns the adapter's zero-based selection back into a
 * one-based image ID and reports both to the listener. Every way of closing ends in onDismiss,
 * which hides the navigation bar again and tells the listener the popup closed.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.ProfilePictureAdapter;
import com.alvolor.wordxbeachandroid.customviews.CustomEditTextView;
import com.alvolor.wordxbeachandroid.customviews.GridSpacingItemDecoration;
import com.alvolor.wordxbeachandroid.databinding.PopupTournamentProfileEditBinding;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.interfaces.PlayerProfile;
import com.alvolor.wordxbeachandroid.managers.ProfilePictureManager;
import com.alvolor.wordxbeachandroid.models.tournament.ProfilePicture;

import java.util.ArrayList;

/**
 * Also registered as the keyboard-hidden callback, so closing the keyboard by any means restores
 * the popup position and hides the navigation bar.
 */
public class EditProfileDialog extends WordBeachDialogFragment implements CustomEditTextView.OnKeyboardHiddenListener {
    /**
     * Shown in the name field only when no PlayerProfile was supplied.
     */
    private static final String DEFAULT_PLAYER_NAME = "Player";

    private static final int CELL_SPACING = 3;
    /**
     * Number of columns in the profile picture grid.
     */
    private static final int SPAN_COUNT = 4;
    // Scaling fields
    private static final int POPUP_BASE_WIDTH = 320;
    private static final int HEADER_TEXT_SIZE = 25;
    private static final int EDIT_TEXT_SIZE = 14;
    private static final int SMALL_TEXT_SIZE = 12;
    private static final int BUTTON_TEXT_SIZE = 20;
    private static final int BUTTON_PADDING = 4;

    private PopupTournamentProfileEditBinding mBinding;
    private PlayerProfile mPlayerProfile;

    private ProfilePictureAdapter mProfilePictureAdapter;

    private EditProfileDialogListener mListener;

    /**
     * didUpdateProfile is called only from a valid confirm, and onEditProfileDismiss is called on
     * every dismissal, including the one that follows a confirm.
     */
    public interface EditProfileDialogListener {
        void didUpdateProfile(String name, int avatarId);

        void onEditProfileDismiss();
    }

    @Override
    public String getPopupName() {
        return "DIALOG_TOURNAMENT_EDIT_PROFILE";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isAnimationEnabled is inherited, and picks between the animated and the static popup
        // theme before any dialog is created.
        if (isAnimationEnabled) {
            setStyle(WordBeachDialogFragment.STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(WordBeachDialogFragment.STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with attachToParent false leaves the framework to attach the root returned
        // below.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.popup_tournament_profile_edit, container, false);

        // Runs before the grid setup, which may dismiss the popup when no profile was set.
        setupEditTextBox();
        setupScaling();
        setupProfilePictureScrollLayout();

        mBinding.profileEditConfirmButton.setOnClickListener(this::confirmButtonClicked);
        mBinding.closeButton.setOnClickListener(this::closeButtonClicked);

        PopupLogger.logTournamentEditProfilePopup("show", getSource());

        return mBinding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs before the superclass dismiss and before the listener callback, so the listener
        // sees the navigation bar already hidden.
        hideNavigationBar();

        super.onDismiss(dialog);

        if (mListener != null) {
            mListener.onEditProfileDismiss();
        }
    }

    @Override
    public void onKeyboardHidden() {
        resetPosition();
        hideNavigationBar();
    }

    public void setListener(EditProfileDialogListener listener) {
        mListener = listener;
    }

    /**
     * Must be called before the view is created, or setupProfilePictureScrollLayout dismisses the
     * popup at once.
     */
    public void setPlayerProfile(PlayerProfile playerProfile) {
        mPlayerProfile = playerProfile;
    }

    @Override
    public int getConstraintLayoutId() { return R.id.popup_layout; }

    private void setupEditTextBox() {
        String playerDisplayName = mPlayerProfile != null ? mPlayerProfile.getPlayerName() : DEFAULT_PLAYER_NAME;
        mBinding.editNameTextView.setText(playerDisplayName);

        // The keyboard's Done action clears focus and hides the keyboard, and returning true
        // consumes the action so no default handling follows.
        mBinding.editNameTextView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                editNameClicked(v);
                return true;
            }
            return false;
        });

        mBinding.editNameTextView.setOnFocusChangeListener(this::editNameFocusChanged);

        // A tap on the popup background also commits the edit by dropping focus and the keyboard.
        mBinding.popupLayout.setOnClickListener(this::editNameClicked);
    }

    private void setupProfilePictureScrollLayout() {
        RecyclerView view = mBinding.profilePictureGridView;

        Context context = getContext();
        if (context == null) {
            return;
        }

        // Without a profile there is no current picture to preselect, so the popup closes itself
        // instead of showing an empty grid.
        if (mPlayerProfile == null) {
            dismissAllowingStateLoss();
            return;
        }

        // Set up Adapter
        ArrayList<ProfilePicture> profilePictures = ProfilePictureManager.getProfilePictures();
        int currentPictureId = mPlayerProfile.getProfilePicture().getImageID();
        // Picture IDs are one-based and adapter positions zero-based, so an image ID of 5
        // preselects position 4. onConfirmButtonPressed adds the 1 back.
        int selectedItemIndex = currentPictureId - 1;
        mProfilePictureAdapter = new ProfilePictureAdapter(context, profilePictures, selectedItemIndex);

        // Set up Layout Manager
        LinearLayoutManager layoutManager = new GridLayoutManager(context, SPAN_COUNT);
        // Brings the preselected picture into view when the grid first lays out.
        layoutManager.scrollToPosition(selectedItemIndex);

        view.setLayoutManager(layoutManager);
        view.setAdapter(mProfilePictureAdapter);

        int cellSpacing = getAdjustedAndScaledSizeForContainer(CELL_SPACING);
        // The same scaled spacing value is passed for both spacing arguments, so gaps between
        // columns and between rows match.
        view.addItemDecoration(new GridSpacingItemDecoration(SPAN_COUNT, cellSpacing, cellSpacing, true));
    }

    private void setupScaling() {
        // Set the container width
        View popupContainer = mBinding.getRoot().findViewById(getConstraintLayoutId());
        ViewGroup.LayoutParams containerLayoutParams = popupContainer.getLayoutParams();
        // Only the container width is scaled here, and the text sizes below are applied in pixel
        // units straight from the constants.
        containerLayoutParams.width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        mBinding.headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, HEADER_TEXT_SIZE);

        mBinding.editNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, EDIT_TEXT_SIZE);

        mBinding.nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SMALL_TEXT_SIZE);

        mBinding.profilePictureTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SMALL_TEXT_SIZE);

        mBinding.profileEditConfirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BUTTON_TEXT_SIZE);

        mBinding.profileEditConfirmButton.setPadding(0,0,0, getAdjustedAndScaledSizeForContainer(BUTTON_PADDING));

        mBinding.headerTextView.setAsAutoResizingTextViewForLocalization();
    }

    // region Handle View Events

    private void confirmButtonClicked(View view) {
        onConfirmButtonPressed();
    }

    private void closeButtonClicked(View view) {
        // Track close popup
        PopupLogger.logTournamentEditProfilePopup("close_button", getSource());
        dismissAllowingStateLoss();
    }

    private void editNameClicked(View view) {
        clearFocusAndKeyboard(view, mBinding.editNameTextView);
    }

    private void editNameFocusChanged(View view, boolean focus) {
        if (!focus) {
            clearFocusAndKeyboard(view, mBinding.editNameTextView);
        }
    }

    /**
     * view supplies the window token for hiding the keyboard, and InputMethodManager may be null,
     * in which case only the position reset and focus clearing happen.
     */
    private void clearFocusAndKeyboard(View view, EditText editText) {
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        resetPosition();

        editText.clearFocus();

        // Re-hide the navigation bar
        hideNavigationBar();
    }

    // endregion

    private void onConfirmButtonPressed() {
        // Guards against a null Editable, in which case confirming does nothing.
        if (mBinding.editNameTextView.getText() == null) {
            return;
        }

        String editedName = mBinding.editNameTextView.getText().toString();

        // An empty name restores the stored name and keeps the popup open. With no profile, an
        // empty name passes on to the filter and the listener.
        if (editedName.isEmpty() && mPlayerProfile != null) {
            mBinding.editNameTextView.setText(mPlayerProfile.getPlayerName());
            return;
        }

        // The listener always receives the name after it passes through the forbidden-words
        // filter, never the raw input.
        String filteredName = GameHandler.sharedInstance().getForbiddenWordsManager().filterString(editedName);

        // Adapter index 4 becomes image ID 5, matching the one-based IDs read in
        // setupProfilePictureScrollLayout.
        int selectedImageId = mProfilePictureAdapter.getCurrentlySelectedItemIndex() + 1;

        if (mListener != null) {
            mListener.didUpdateProfile(filteredName, selectedImageId);
        }

        PopupLogger.logTournamentEditProfilePopup("confirm_button", getSource());
        dismissAllowingStateLoss();
    }
}
