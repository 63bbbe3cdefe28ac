/*
 * Shows a popup telling the player that an update is available. It always has a Go button, and it
 * adds Not Now and Close buttons only when the dialog is marked optional. A caller sets the
 * optional flag and a listener before showing the dialog. onCreateView sizes and fills the views,
 * then onViewCreated wires the clicks, hides the skip controls for a mandatory update and starts
 * the pulse animation. Every button logs its choice through PopupLogger and dismisses the dialog,
 * but only Go and Not Now report to the listener.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.ArrayList;

public class NewUpdateDialog extends WordBeachDialogFragment {
    /**
     * Unscaled popup width, stored in mPopupBaseWidth by onCreateDialog and passed to
     * getAdjustedAndScaledSizeForContainer by layoutViews.
     */
    private static final int POPUP_BASE_WIDTH = 320;
    /**
     * The text sizes are applied with TypedValue.COMPLEX_UNIT_PX, so each number is passed as a
     * pixel value.
     */
    private static final int POPUP_HEADER_TEXT_SIZE = 40;
    private static final int POPUP_DESCRIPTION_TEXT_SIZE = 20;
    private static final int POPUP_BUTTON_TEXT_SIZE = 16;

    private static final int POPUP_HEADER_TEXT_PADDING_SIZE = 6;
    private static final int POPUP_BUTTON_PADDING_SIZE = 7;

    private Button mButtonGo;
    private Button mButtonNotNow;
    private Button mButtonClose;

    /**
     * False by default, meaning the update is mandatory. onCreateView and onViewCreated read it,
     * so setIsOptional must be called before the view is created, or the buttons will not reflect
     * the change.
     */
    private boolean mIsOptional = false;
    private NewUpdateDialogListener mListener;

    private static final float BUTTON_WIDTH_SCALE = 0.75f;

    /**
     * Close reports to neither method, so the listener gets no event when the optional popup is
     * closed that way.
     */
    public interface NewUpdateDialogListener {
        void didChooseUpdateLater();
        void didChooseUpdateNow();
    }

    @Override
    public String getPopupName(){  return "DIALOG_NEW_UPDATE";  }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScreenLogger.logNewUpdateScreen();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAnimationEnabled) {
            this.setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            this.setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set before calling super so that the inherited field already holds 320 while the base
        // class builds the dialog.
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_new_update, container);
        layoutViews(view);

        // A mandatory update turns off cancelling by Back or by touching outside, which leaves Go
        // as the only way out.
        if (!mIsOptional) {
            setCancelable(false);
        }

        PopupLogger.logNewUpdatePopup("show", getSource());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mButtonGo = (Button) view.findViewById(R.id.goButton);
        mButtonNotNow = (Button) view.findViewById(R.id.notNowButton);

        mButtonClose = (Button) view.findViewById(R.id.closeButton);
        mButtonClose.setOnClickListener(this::onCloseClicked);

        mButtonGo.setOnClickListener(this::onGoClicked);

        // For a mandatory update, Not Now and Close are GONE and Not Now never gets a click
        // listener.
        if (!mIsOptional) {
            mButtonNotNow.setVisibility(View.GONE);
            mButtonClose.setVisibility(View.GONE);
        } else {
            mButtonNotNow.setOnClickListener(this::onNotNowClicked);
        }

        // Not Now is added even when it is hidden, because the pulse setup receives both buttons
        // whatever mIsOptional holds.
        ArrayList<SoundPlayingButton> buttons = new ArrayList<SoundPlayingButton>();
        buttons.add((SoundPlayingButton) mButtonGo);
        buttons.add((SoundPlayingButton) mButtonNotNow);

        PulseAnimationManager.sharedInstance().setupPulsatingButtons((ConstraintLayout) view, getContext(), buttons, R.color.colorGray, true);

        // Posted so that the hit-box expansion runs after the pending layout pass, once
        // mButtonClose has its bounds. It runs even when that button is GONE.
        getView().post(new Runnable() {
            @Override
            public void run() {
                ButtonHitBoxSizeManager buttonHitBoxSizeManager = new ButtonHitBoxSizeManager();
                buttonHitBoxSizeManager.expandTouchAreaForAllSides(mButtonClose, 0.10f);
                buttonHitBoxSizeManager.apply();
            }
        });
    }

    /**
     * Logs and dismisses without calling the listener.
     */
    private void onCloseClicked(View view) {
        PopupLogger.logNewUpdatePopup("close_button", getSource());
        dismissAllowingStateLoss();
    }

    /**
     * The listener hears the choice before the log and the dismissal, and a null listener just
     * skips that step. dismissAllowingStateLoss lets the dismissal go ahead even after the
     * activity has saved its state.
     */
    private void onGoClicked(View view) {
        if (mListener != null) {
            mListener.didChooseUpdateNow();
        }
        PopupLogger.logNewUpdatePopup("go_pressed", getSource());
        dismissAllowingStateLoss();
    }

    private void onNotNowClicked(View view) {
        if (mListener != null) {
            mListener.didChooseUpdateLater();
        }
        PopupLogger.logNewUpdatePopup("not_now_pressed", getSource());
        dismissAllowingStateLoss();
    }

    /**
     * Runs inside onCreateView before the view is returned. It fixes the container width from
     * POPUP_BASE_WIDTH and sets the text, sizes and bottom padding of the title, description and
     * both text buttons.
     */
    private void layoutViews(View view) {
        ViewGroup.LayoutParams params;
        KATextView title;
        KATextView description;

        SoundPlayingButton buttonNotNow;
        SoundPlayingButton buttonGo;

        View container = view.findViewById(getConstraintLayoutId());

        params = container.getLayoutParams();
        params.width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        title = (KATextView) view.findViewById(R.id.headerText);
        title.setShadowLayer(15, 0, 0, getColorBlack());
        description = (KATextView) view.findViewById(R.id.newUpdateDescriptionText);

        buttonNotNow = (SoundPlayingButton) view.findViewById(R.id.notNowButton);
        buttonGo = (SoundPlayingButton) view.findViewById(R.id.goButton);

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        title.setLocalizedText(R.string.popup_new_update_header);

        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_DESCRIPTION_TEXT_SIZE);
        // The description gets POPUP_BUTTON_PADDING_SIZE (7) as its second argument, the same
        // constant used below for the buttons' bottom padding.
        description.setLocalizedText(StringResourceHelper.getString(R.string.popup_new_update_description), POPUP_BUTTON_PADDING_SIZE);

        buttonNotNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        buttonNotNow.setLocalizedText(R.string.not_now_text, BUTTON_WIDTH_SCALE);
        buttonGo.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        buttonGo.setLocalizedText(R.string.popup_new_update_go, BUTTON_WIDTH_SCALE);

        title.setPadding(0, 0, 0, POPUP_HEADER_TEXT_PADDING_SIZE);

        buttonNotNow.setPadding(0, 0, 0, POPUP_BUTTON_PADDING_SIZE);
        buttonGo.setPadding(0, 0, 0, POPUP_BUTTON_PADDING_SIZE);
    }

    public void setIsOptional(boolean isOptional) {
        mIsOptional = isOptional;
    }

    public void setListener(NewUpdateDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.newUpdateLayout;
    }
}
