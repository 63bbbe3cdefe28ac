/*
 * Shows an account popup whose layout depends on the remote data manager: when UDID authentication
 * is enabled but the player is not authenticated, it inflates the larger layout with a
 * restore-account button, and otherwise the small one. onCreateView records that choice in
 * shouldShowRestoreAccountButton, then layoutViews finds and styles the views and
 * setButtonListeners wires their clicks, so the flag and the view fields must be set in that
 * order. onActivityCreated registers the dialog with GoogleManagerV2 when Play Services are
 * available and hides the Google sign-in views once signed in, and a signed-in callback closes the
 * popup. On dismissal the Google listener is removed and the owner is told through
 * AccountDialogListener.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alvolor.sharedlibs.cloudtest.google.GoogleManagerV2;
import com.alvolor.sharedlibs.cloudtest.google.interfaces.GoogleLoginListener;
import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.WordBeachRemoteDataManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

import java.util.ArrayList;

public class AccountDialog extends WordBeachDialogFragment implements GoogleLoginListener {

    /**
     * Base widths given to getAdjustedAndScaledSizeForContainer; getBaseWidth picks 350 for the
     * layout with the restore button and 355 for the small layout.
     */
    private static final int POPUP_BASE_WIDTH = 350;
    private static final int POPUP_BASE_WIDTH_SMALL = 355;
    private static final int POPUP_HEADER_TEXT_SIZE = 44;
    private static final int POPUP_LOGIN_TEXT = 14;
    private static final int POPUP_MULTILINE_TEXT_SIZE = 13;
    private static final int POPUP_BUTTON_TEXT_SIZE = 16;
    private static final int POPUP_BUTTON_BOTTOM_PADDING = 9;

    private Button mCloseButton;
    private KATextView mDescription;
    private KATextView mGoogleButtonText;
    private SoundPlayingButton mGoogleButton;
    private SoundPlayingButton mRestoreAccountButton;
    private SoundPlayingButton mResetProgressButton;
    private AccountDialogListener mListener;
    /**
     * Set in onCreateView before layoutViews runs; it decides which layout is inflated, which base
     * width is used and whether mRestoreAccountButton is looked up at all, so that field stays
     * null for the small layout.
     */
    private boolean shouldShowRestoreAccountButton;

    public interface AccountDialogListener {
        void onAccountDialogClosed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAnimationEnabled) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Android calls onCreateDialog before onCreateView, so shouldShowRestoreAccountButton
        // still holds its default false here and getBaseWidth returns 355; layoutViews later sets
        // the container width again from the final flag.
        mPopupBaseWidth = getBaseWidth();
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WordBeachRemoteDataManager remoteDataManager = GameHandler.sharedInstance().getRemoteDataManager();

        boolean isUDIDAuthEnabled = remoteDataManager.isUdidAuthenticationEnabled();
        boolean isAuthenticated = remoteDataManager.isAuthenticated();

        View rootView;
        // The restore button is offered only when UDID authentication is enabled and the player is
        // not yet authenticated; every other combination gets popup_account_small.
        if (isUDIDAuthEnabled && !isAuthenticated) {
            shouldShowRestoreAccountButton = true;
            rootView = inflater.inflate(R.layout.popup_account, container);
        } else {
            shouldShowRestoreAccountButton = false;
            rootView = inflater.inflate(R.layout.popup_account_small, container);
        }

        // layoutViews must run first because it assigns mGoogleButton, mResetProgressButton and
        // mRestoreAccountButton, which setButtonListeners dereferences.
        layoutViews(rootView);

        setButtonListeners(rootView);

        PopupLogger.logAccountPopup("show", getSource());

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        increaseHitBoxSizeForButtons();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without Play Services the Google views are hidden by passing true, and the listener is
        // never registered; removeListeners still runs later.
        if (!GoogleManagerV2.isGooglePlayServicesUnavailable(requireActivity())) {
            GoogleManagerV2.addListener(this);
            toggleGoogleLoginButtonVisibility(GoogleManagerV2.isAuthenticated());
        } else {
            toggleGoogleLoginButtonVisibility(true);
        }

        ScreenLogger.logAccountScreen();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // removeListeners is called from both onDestroy and onDismiss, so the Google listener is
        // dropped on whichever of the two runs.
        removeListeners();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        removeListeners();

        // mListener is optional; it is null unless setAccountDialogListener was called before the
        // dialog closed.
        if (mListener != null) {
            mListener.onAccountDialogClosed();
        }

        // Runs on every dismissal path, including the close button, a signed-in callback and a
        // back press.
        PopupLogger.logAccountPopup("close_button", getSource());
    }

    @Override
    public String getPopupName() { return "DIALOG_ACCOUNT"; }

    @Override
    public int getConstraintLayoutId() {
        return R.id.popup_layout;
    }

    public void setAccountDialogListener(AccountDialogListener listener) { mListener = listener; }

    private void layoutViews(View rootView) {
        // The popup_layout container whose width is scaled at the end of this method.
        View constraintLayout = rootView.findViewById(getConstraintLayoutId());

        // Heading
        KATextView header = rootView.findViewById(R.id.popup_header_textview);
        header.setLocalizedText(R.string.popup_account_header);
        header.setShadowLayer(15.0f, 0.0f, 0.0f, getColorBlack());
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);

        // Descriptions
        mDescription = rootView.findViewById(R.id.popup_description);
        mDescription.setLocalizedText(StringResourceHelper.getString(R.string.popup_account_description), 3);

        mGoogleButton = rootView.findViewById(R.id.account_google_button);
        mResetProgressButton = rootView.findViewById(R.id.account_reset_progress_button);

        mGoogleButtonText = rootView.findViewById(R.id.account_google_text);
        mGoogleButtonText.setLocalizedText(R.string.popup_account_login, 0.7f);

        // Only popup_account contains the restore button, so it is looked up and styled only when
        // that layout was inflated.
        if (shouldShowRestoreAccountButton) {
            mRestoreAccountButton = rootView.findViewById(R.id.account_restore_account_button);
            mRestoreAccountButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
            mRestoreAccountButton.setLocalizedText(R.string.popup_account_restore_account_button, 0.9f);
            mRestoreAccountButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);
        }


        mResetProgressButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        mResetProgressButton.setLocalizedText(R.string.popup_account_reset_progress, 0.9f);
        mResetProgressButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);

        mGoogleButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_LOGIN_TEXT);
        mDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_MULTILINE_TEXT_SIZE);
        mDescription.setAsAutoResizingTextViewForLocalization();

        // The LayoutParams object is changed in place while the view is not yet attached, so the
        // new width applies on the first layout pass. For example, with the restore button the
        // base width is 350 before scaling.
        ViewGroup.LayoutParams params = constraintLayout.getLayoutParams();
        params.width = getAdjustedAndScaledSizeForContainer(getBaseWidth());
    }

    private int getBaseWidth() {
        if (shouldShowRestoreAccountButton) {
            return POPUP_BASE_WIDTH;
        } else {
            return POPUP_BASE_WIDTH_SMALL;
        }
    }

    /**
     * Requires layoutViews to have run on the same root, since it uses the button fields assigned
     * there.
     */
    public void setButtonListeners(View rootView) {
        mCloseButton = rootView.findViewById(R.id.settings_close_button);
        mCloseButton.setOnClickListener(v -> {
            PopupLogger.logAccountPopup("close_button", getSource());
            // dismissAllowingStateLoss leads to onDismiss, which removes the Google listener and
            // notifies mListener.
            dismissAllowingStateLoss();
        });

        mGoogleButton.setOnClickListener(this::googleButtonClicked);

        // mRestoreAccountButton is non-null only for the larger layout, so this and the pulse list
        // below check it.
        if (mRestoreAccountButton != null) {
            mRestoreAccountButton.setOnClickListener(v -> {
                GameHandler.sharedInstance().getRemoteDataManager().authenticate(true);
                PopupLogger.logAccountPopup("restore_account_button", getSource());
            });
        }

        mResetProgressButton.setOnClickListener(this::resetProgressClicked);

        // Buttons are handed to the pulse animation in display order: Google, restore (when
        // present), then reset progress.
        ArrayList<SoundPlayingButton> pulseAnimationButtonList = new ArrayList<>();
        pulseAnimationButtonList.add(mGoogleButton);
        if (mRestoreAccountButton != null) {
            pulseAnimationButtonList.add(mRestoreAccountButton);
        }
        pulseAnimationButtonList.add(mResetProgressButton);

        // The cast assumes the root of both popup layouts is a ConstraintLayout; any other root
        // type would throw ClassCastException here.
        PulseAnimationManager.sharedInstance().setupPulsatingButtons((ConstraintLayout)rootView, getContext(), pulseAnimationButtonList, R.color.colorBlack, true);
    }

    private void removeListeners() {
        GoogleManagerV2.removeListener(this);
    }

    private void increaseHitBoxSizeForButtons() {
        // post queues the work on the view's message queue, so it runs after the pending layout,
        // when the close button has a measured size to expand.
        requireView().post(() -> {
            ButtonHitBoxSizeManager buttonHitBoxSizeManager = new ButtonHitBoxSizeManager();
            buttonHitBoxSizeManager.expandTouchAreaForAllSides(mCloseButton,0.10f);
            buttonHitBoxSizeManager.apply();
        });
    }

    private void googleButtonClicked(View view) {
        onGoogleClick();
        PopupLogger.logAccountPopup("google_button", getSource());
    }

    private void resetProgressClicked(View view) {
        WordBeachAlertView alert = new WordBeachAlertView(getActivity());
        alert.setTitle(R.string.popup_account_alert_reset_game);
        alert.setMessage(R.string.popup_account_alert_reset_game_description);
        alert.setCancelButtonTitle(R.string.cancel_text, null);
        // Accepting closes the alert, then resets the game only if the host activity is a
        // WordBeachActivity. Cancel has a null listener and just closes the alert.
        alert.setAcceptButtonTitle(R.string.yes_text, (dialog, which) -> {
            alert.dismiss();

            FragmentActivity activity = getActivity();
            if (activity instanceof WordBeachActivity) {
                ((WordBeachActivity) activity).resetGame();
            }
        });
        alert.show();
        // Logged when the confirmation alert is shown, before the player chooses.
        PopupLogger.logAccountPopup("reset_progress_button", getSource());
    }

    private void onGoogleClick() { GoogleManagerV2.login(getActivity()); }

    /**
     * true hides the description, the Google label and the Google button, and false shows all
     * three again and reapplies the label text with a 0.75 factor instead of the 0.7 used in
     * layoutViews. The null checks cover a call before the views exist.
     */
    private void toggleGoogleLoginButtonVisibility(boolean isAuthenticated) {
        if (isAuthenticated) {
            if (mDescription != null) {
                mDescription.setVisibility(View.GONE);
            }

            if (mGoogleButtonText != null) {
                mGoogleButtonText.setVisibility(View.GONE);
            }

            if (mGoogleButton != null) {
                mGoogleButton.setVisibility(View.GONE);
            }
        } else {
            if (mDescription != null) {
                mDescription.setVisibility(View.VISIBLE);
            }

            if (mGoogleButtonText != null) {
                mGoogleButtonText.setVisibility(View.VISIBLE);
                mGoogleButtonText.setLocalizedText(R.string.popup_account_login, 0.75f);
            }

            if (mGoogleButton != null) {
                mGoogleButton.setVisibility(View.VISIBLE);
            }
        }
    }

    // MARK: GoogleLoginListener
    @Override
    public void onGoogleAccountDataFetched(@Nullable GoogleAccountData accountData, boolean isSignedIn, boolean didFinishSigningIn) {
        // Only a signed-in state closes the popup; a signed-out result leaves it open whatever
        // didFinishSigningIn holds.
        if( isSignedIn ) {
            this.dismissAllowingStateLoss();
        }
    }
}
