/*
 * Lets the player choose between the progress saved on the device and the progress saved in the
 * cloud, showing date, level and coins for each from a RestoreDataSelectionData. newInstance puts
 * that data into the arguments and attaches the listener; onCreate reads the data back from saved
 * state or, if none, from the arguments. onCreateView inflates the bound layout, logs the popup,
 * sizes the texts, wires the three buttons and fills in the texts, after which onViewCreated
 * widens the close button's touch area. Choosing device or cloud notifies the listener and then
 * dismisses, and onDismiss reports onChooseLater once before dropping the listener.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Dialog;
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
import com.alvolor.wordxbeachandroid.databinding.PopupRestoreDataSelectionBinding;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.models.RestoreDataSelectionData;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.ArrayList;
import java.util.List;

public class DialogRestoreDataSelection extends WordBeachDialogFragment {

    /**
     * Key under which newInstance stores the data in the arguments and onCreate reads it back.
     */
    private static final String RESTORE_DATA_KEY = "restoreDataKey";
    /**
     * Base popup width, given to the parent class in onCreateDialog and scaled in scaleViews; the
     * text and padding sizes below are applied as raw pixels.
     */
    private static final int POPUP_BASE_WIDTH = 350;
    private static final int POPUP_HEADER_TEXT_SIZE = 38;
    private static final int POPUP_DESCRIPTION_TEXT_SIZE = 14;
    private static final int POPUP_TIP_TEXT_SIZE = 14;
    private static final int POPUP_BOLD_TEXT_SIZE = 13;
    private static final int POPUP_TIME_STAMP_TEXT_SIZE = 9;
    private static final int POPUP_BUTTON_TEXT_SIZE = 24;
    private static final int POPUP_BUTTON_PADDING_SIZE = 8;

    /**
     * Assigned in onCreateView; the three view helpers return early while it is still null.
     */
    private PopupRestoreDataSelectionBinding mPopupRestoreDataSelectionBinding;
    /**
     * Not stored in any Bundle, so a recreated dialog has no listener unless setListener is called
     * again; onDismiss clears it after its single onChooseLater call.
     */
    private DialogRestoreDataSelectionListener mListener;
    @Nullable
    private RestoreDataSelectionData mRestoreDataSelectionData;

    /**
     * onClickCloudButton and onClickDeviceButton come from the two choice buttons, while
     * onChooseLater comes from onDismiss.
     */
    public interface DialogRestoreDataSelectionListener{
        void onClickCloudButton();
        void onClickDeviceButton();
        void onChooseLater();
    }

    /**
     * The close button only dismisses; the listener hears of it only through onDismiss as
     * onChooseLater.
     */
    private void closeDialogRestoreDataSelection(){
        dismissAllowingStateLoss();
    }

    /**
     * The listener is told first, while mListener is still set, and then the dialog is dismissed,
     * which leads on to onDismiss.
     */
    private void cloudButtonPressed(){
        if(mListener != null){
            mListener.onClickCloudButton();
        }

        dismissAllowingStateLoss();
    }

    private void deviceButtonPressed(){
        if(mListener != null){
            mListener.onClickDeviceButton();
        }

        dismissAllowingStateLoss();
    }

    /**
     * Deferred with post instead of running directly in onViewCreated, so the close button's touch
     * area is grown with factor 0.1f on all sides on a later turn of the main thread.
     */
    private void increaseHitBoxSizeForButtons(){
        requireView().post(() -> {
            ButtonHitBoxSizeManager manager = new ButtonHitBoxSizeManager();
            manager.expandTouchAreaForAllSides(mPopupRestoreDataSelectionBinding.closeButton, 0.1f);
            manager.apply();
        });
    }
    @Override
    public String getPopupName() {
        return "DIALOG_RESTORE_DATA_SELECTION";
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.restoreDataSelectionLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ScreenLogger.logRestoreDataSelectionScreen();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no saved state, the arguments Bundle from newInstance is read instead, under the
        // same key.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if(savedInstanceState != null){
            mRestoreDataSelectionData = savedInstanceState.getParcelable(RESTORE_DATA_KEY);
        }

        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set before calling super so the 350 base width is already in place when the parent class
        // builds the dialog.
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned root view itself.
        mPopupRestoreDataSelectionBinding = DataBindingUtil.inflate(inflater, R.layout.popup_restore_data_selection, container, false);
        PopupLogger.logRestoreDataSelectionPopup("show",getSource());
        // Each of the three helpers reads the binding assigned above, so they must stay after the
        // inflate call.
        scaleViews();
        setButtonListeners();
        updateViews();
        
        return mPopupRestoreDataSelectionBinding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs after every dismissal, whether from the close button, a choice button or a cancel;
        // clearing the listener keeps a repeated onDismiss from calling onChooseLater twice.
        super.onDismiss(dialog);

        if(mListener != null){
            mListener.onChooseLater();
            mListener = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(getResources().getString(R.string.popup_restore_data_key), mRestoreDataSelectionData);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        increaseHitBoxSizeForButtons();
    }

    public void setListener(DialogRestoreDataSelectionListener listener) {
        mListener = listener;
    }

    /**
     * Preferred way to build the dialog: the data survives in the arguments, while the listener
     * lives only in a field.
     */
    public static DialogRestoreDataSelection newInstance(RestoreDataSelectionData restoreDataSelectionData, DialogRestoreDataSelectionListener listener) {
        DialogRestoreDataSelection dialogRestoreDataSelection = new DialogRestoreDataSelection();

        Bundle arguments = new Bundle();
        arguments.putParcelable(RESTORE_DATA_KEY, restoreDataSelectionData);
        dialogRestoreDataSelection.setArguments(arguments);
        dialogRestoreDataSelection.setListener(listener);

        return dialogRestoreDataSelection;
    }

    private void scaleViews(){
        if (mPopupRestoreDataSelectionBinding == null){
            return;
        }
        ViewGroup.LayoutParams layoutParams = mPopupRestoreDataSelectionBinding.restoreDataSelectionLayout.getLayoutParams();
        // The layout params object is changed in place, and the width comes from the inherited
        // scaling method applied to the 350 base.
        layoutParams.width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        mPopupRestoreDataSelectionBinding.headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        // Black shadow with radius 15 and no offset, so it spreads evenly around the header text.
        mPopupRestoreDataSelectionBinding.headerText.setShadowLayer(15,0,0, getColorBlack());
        mPopupRestoreDataSelectionBinding.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_DESCRIPTION_TEXT_SIZE);

        // The device and cloud columns get matching sizes: 9 px timestamps, 13 px level and coins,
        // 14 px tips, and 24 px buttons with 8 px bottom padding only.
        mPopupRestoreDataSelectionBinding.deviceTimeStampText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TIME_STAMP_TEXT_SIZE);
        mPopupRestoreDataSelectionBinding.deviceLevelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BOLD_TEXT_SIZE);
        mPopupRestoreDataSelectionBinding.deviceCoinsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BOLD_TEXT_SIZE);
        mPopupRestoreDataSelectionBinding.deviceTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TIP_TEXT_SIZE);
        mPopupRestoreDataSelectionBinding.deviceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        mPopupRestoreDataSelectionBinding.deviceButton.setPadding(0, 0, 0, POPUP_BUTTON_PADDING_SIZE);

        mPopupRestoreDataSelectionBinding.cloudTimeStampText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TIME_STAMP_TEXT_SIZE);
        mPopupRestoreDataSelectionBinding.cloudLevelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BOLD_TEXT_SIZE);
        mPopupRestoreDataSelectionBinding.cloudCoinsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BOLD_TEXT_SIZE);
        mPopupRestoreDataSelectionBinding.cloudTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TIP_TEXT_SIZE);
        mPopupRestoreDataSelectionBinding.cloudButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        mPopupRestoreDataSelectionBinding.cloudButton.setPadding(0, 0, 0, POPUP_BUTTON_PADDING_SIZE);

        // Both choice buttons pulse in gray inside the root ConstraintLayout; the close button is
        // left out.
        ArrayList<SoundPlayingButton> pulsatingButtons = new ArrayList<>();
        pulsatingButtons.add(mPopupRestoreDataSelectionBinding.deviceButton);
        pulsatingButtons.add(mPopupRestoreDataSelectionBinding.cloudButton);
        PulseAnimationManager.sharedInstance().setupPulsatingButtons(mPopupRestoreDataSelectionBinding.restoreDataSelectionLayout, this.getContext(), pulsatingButtons, R.color.colorGray, true);
    }

    private void setButtonListeners(){
        if (mPopupRestoreDataSelectionBinding == null){
            return;
        }
        mPopupRestoreDataSelectionBinding.closeButton.setOnClickListener(v -> closeDialogRestoreDataSelection());
        mPopupRestoreDataSelectionBinding.deviceButton.setOnClickListener(v -> deviceButtonPressed());
        mPopupRestoreDataSelectionBinding.cloudButton.setOnClickListener(v -> cloudButtonPressed());
    }

    private void updateViews(){
        if (mPopupRestoreDataSelectionBinding == null){
            return;
        }
            
        // The header and button labels take a resource id with a float argument, and the
        // description and tips take a string from StringResourceHelper with an int argument.
        mPopupRestoreDataSelectionBinding.headerText.setLocalizedText(R.string.popup_restore_header, 0.8f);
        mPopupRestoreDataSelectionBinding.descriptionText.setLocalizedText(StringResourceHelper.getString(R.string.popup_restore_description), 3);

        mPopupRestoreDataSelectionBinding.deviceTipText.setLocalizedText(StringResourceHelper.getString(R.string.popup_restore_device_tip), 2);
        mPopupRestoreDataSelectionBinding.deviceButton.setLocalizedText(R.string.popup_restore_device_button_title, 0.7f);
        mPopupRestoreDataSelectionBinding.cloudTipText.setLocalizedText(StringResourceHelper.getString(R.string.popup_restore_cloud_tip), 2);
        mPopupRestoreDataSelectionBinding.cloudButton.setLocalizedText(R.string.popup_restore_cloud_button_title, 0.7f);

        // Without data, only the six detail texts are skipped; the static labels above are still
        // set.
        if(mRestoreDataSelectionData != null){
            mPopupRestoreDataSelectionBinding.deviceTimeStampText.setText(mRestoreDataSelectionData.deviceDateString());
            mPopupRestoreDataSelectionBinding.deviceLevelText.setText(mRestoreDataSelectionData.deviceLevelString());
            mPopupRestoreDataSelectionBinding.deviceCoinsText.setText(mRestoreDataSelectionData.deviceCoinsString());


            mPopupRestoreDataSelectionBinding.cloudTimeStampText.setText(mRestoreDataSelectionData.cloudDateString());
            mPopupRestoreDataSelectionBinding.cloudLevelText.setText(mRestoreDataSelectionData.cloudLevelString());
            mPopupRestoreDataSelectionBinding.cloudCoinsText.setText(mRestoreDataSelectionData.cloudCoinsString());
        }
    }
}
