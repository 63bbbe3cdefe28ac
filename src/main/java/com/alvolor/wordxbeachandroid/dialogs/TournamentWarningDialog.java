/*
 * Shows a tournament warning popup with a rank number, a localized title and description, a close
 * button and a return button. onCreateView inflates the layout through data binding, sizes the
 * views, wires both buttons, sets the texts and logs "show". The return button sets
 * mDidPressReturnButton before dismissing so onDismiss skips its "close_button" log; any other
 * dismissal is logged as a close. The rank must be set with setCurrentRank before the view is
 * created, since it is read only once.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.databinding.PopupTournamentWarningBinding;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;

public class TournamentWarningDialog extends WordBeachDialogFragment {
    /**
     * Sizes are raw pixels for COMPLEX_UNIT_PX; only the base width is scaled for the container.
     */
    private static final int POPUP_BASE_WIDTH = 360;
    private static final int HEADER_TEXT_SIZE = 36;

    private static final int DIAMOND_TEXT_SIZE = 40;

    private static final int DESCRIPTION_TEXT_SIZE = 20;

    private static final int BUTTON_TEXT_SIZE = 32;

    /**
     * Read once by scaleViews; it stays 0 and shows as "0" when setCurrentRank is not called
     * before onCreateView.
     */
    private int ranking;
    /**
     * Marks a return-button dismissal that was already logged as "return_button".
     */
    private boolean mDidPressReturnButton = false;

    private PopupTournamentWarningBinding mBinding;
    private TournamentWarningDialogListener mListener;

    public interface TournamentWarningDialogListener {
        void didPressReturn();
    }

    public void setCurrentRank(int rank) {
        ranking = rank;
    }

    public void setListener(TournamentWarningDialogListener listener) {
        mListener = listener;
    }

    @Override
    public String getPopupName() {
        return "DIALOG_TOURNAMENT_WARNING";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the returned root is added by the dialog; mBinding must be set
        // before the three helpers below, which all read it.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.popup_tournament_warning, container, false);

        scaleViews();
        setButtonListeners();
        updateViews();

        PopupLogger.logTournamentWarningPopup("show", getSource());

        return mBinding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        if (mDidPressReturnButton) {
            // Already logged by the return button
            return;
        }

        PopupLogger.logTournamentWarningPopup("close_button", getSource());
    }

    private void scaleViews() {
        View root = mBinding.getRoot().findViewById(R.id.tournamentWarningPopupContainer);
        root.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        mBinding.headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, HEADER_TEXT_SIZE);
        mBinding.headerText.setAsAutoResizingTextView();

        mBinding.diamondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DIAMOND_TEXT_SIZE);
        // Integer.toString gives plain digits with no grouping, so a rank of 1234 shows as "1234".
        mBinding.diamondText.setText(Integer.toString(ranking));

        mBinding.returnButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BUTTON_TEXT_SIZE);
        // Only the bottom padding of 10 px is given a value; the other three sides are cleared to
        // zero.
        mBinding.returnButton.setPadding(0, 0, 0, 10);

        mBinding.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DESCRIPTION_TEXT_SIZE);
        mBinding.descriptionText.setAsAutoResizingTextViewForLocalization();
    }

    private void setButtonListeners() {
        // Guards against a call before the binding exists; onCreateView sets it before calling
        // here.
        if (mBinding == null) {
            return;
        }

        mBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDismiss logs this path as "close_button" because the return flag stays false.
                dismissAllowingStateLoss();
            }
        });

        mBinding.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismissing so onDismiss skips its close log; the listener
                // is called after the dismissal is requested.
                mDidPressReturnButton = true;
                PopupLogger.logTournamentWarningPopup("return_button", getSource());
                dismissAllowingStateLoss();

                if (mListener != null) {
                    mListener.didPressReturn();
                }
            }
        });
    }

    private void updateViews() {
        // The texts are set after scaleViews, so each view already has its pixel size and resizing
        // mode when its content arrives.
        mBinding.headerText.setLocalizedText(R.string.premature_exit_popup_title);
        mBinding.descriptionText.setText(R.string.premature_exit_popup_description);
        mBinding.returnButton.setLocalizedText(R.string.generic_text_return);
    }
}
