/*
 * Shows a popup that unlocks the current beach pack from PacksProgressTracker, with its localized
 * name, description and images. onCreateView inflates the layout, sizes and fills the views, and
 * logs the show. Images load only after the first layout pass, and the close button's touch area
 * is widened in a posted task. The unlock button, close button and cancellation each report to the
 * optional listener, and the buttons also log and dismiss. onDismiss releases the bitmaps of both
 * image views.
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
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.ImageViewHelper;
import com.alvolor.wordxbeachandroid.helpers.LocaleHelper;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.helpers.localizationhelpers.LocalizationStringsListHelper;
import com.alvolor.wordxbeachandroid.managers.BeachUnlockDataManager;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

/**
 * Beach Unlock popup to unlock a new beach
 */
public class BeachUnlockDialog extends WordBeachDialogFragment {

    /**
     * Prefixes combined with the pack identifier in LocalizationStringsListHelper lookups, for the
     * beach title and the beach description.
     */
    private static final String BEACH_UNLOCK_TITLE_DESCRIPTION_RESOURCE_PREFIX_KEY = "levelPacks_name_";
    private static final String BEACH_UNLOCK_DATA_DESCRIPTION_RESOURCE_PREFIX_KEY = "IslandDescriptions_";

    private static final int POPUP_BASE_WIDTH = 355;

    private static final int POPUP_UNLOCK_PADDING = 8;
    private static final int POPUP_UNLOCK_SHADOW_RADIUS = 8;
    private static final int POPUP_TITLE_TEXT_SIZE = 20;
    private static final int POPUP_DESCRIPTION_TEXT_SIZE = 12;
    private static final int POPUP_HEADER_TEXT_SIZE = 28;
    private static final int POPUP_UNLOCK_TEXT_SIZE = 32;

    private ImageView mUnlockImageView;
    private KATextView mTitleTextView;
    private KATextView mDescriptionTextView;
    private KATextView youUnlockedTextView;
    private SoundPlayingButton mUnlockButton;
    private Button mCloseButton;

    private BeachUnlockDialogListener mListener;

    public interface BeachUnlockDialogListener {
        void didPressUnlockButton();
        void didDismissBeachUnlockPopup();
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

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stored before delegating, so the value is already in place when the base implementation
        // runs.
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Tells setupView which view to use as the sized container and layout-listener host.
     */
    @Override
    public int getConstraintLayoutId() {
        return R.id.beach_unlocked_layout;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.popup_beach_unlock, container);

        setupView(rootView);

        PopupLogger.logBeachUnlockPopup("show", getSource());
        return rootView;
    }

    /**
     * Bitmaps are released on every dismissal, whichever path closed the popup.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        releaseImageBitmaps();
    }

    private void releaseImageBitmaps() {
        View view = getView();
        // Without a created view there are no images to free, so nothing is done.
        if (view == null) return;
        ImageView background = view.findViewById(R.id.beach_unlock_bg_imageview);
        ImageViewHelper.releaseImageViewBitmap(background);
        ImageViewHelper.releaseImageViewBitmap(mUnlockImageView);
    }

    private void setupView(View rootView) {
        //Initializing views
        final View constraintLayout = rootView.findViewById(getConstraintLayoutId());
        youUnlockedTextView = rootView.findViewById(R.id.header_top_textview);
        mTitleTextView = rootView.findViewById(R.id.beach_title_textview);
        mUnlockImageView = rootView.findViewById(R.id.beach_unlock_image);
        mDescriptionTextView = rootView.findViewById(R.id.beach_unlock_description_textview);
        mUnlockButton = rootView.findViewById(R.id.beach_unlock_button);
        mCloseButton = rootView.findViewById(R.id.beach_unlock_close_button);

        //Setting up sizes
        constraintLayout.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);
        mDescriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_DESCRIPTION_TEXT_SIZE);
        mUnlockButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_UNLOCK_TEXT_SIZE);
        mUnlockButton.setLocalizedText(R.string.island_popup_unlock_button);
        mUnlockButton.setPadding(0, 0, 0, POPUP_UNLOCK_PADDING);
        //Setting up highlighted beach data
        final PackInfo currentPack = PacksProgressTracker.sharedInstance().getCurrentPack();

        //Setup view data
        constraintLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so later layout passes do not load the images again.
                constraintLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                String unlockImage = currentPack.unlockImage;
                setupImages(constraintLayout, unlockImage);
            }
        });

        String topHeading = StringResourceHelper.getString(R.string.island_popup_unlock_title);
        // The pack's own name is looked up under the title prefix plus its identifier.
        String beachTitle = LocalizationStringsListHelper
                .getStringForLocalizableStringWithId(currentPack.name, BEACH_UNLOCK_TITLE_DESCRIPTION_RESOURCE_PREFIX_KEY, currentPack.identifier);
        setupHeaderText(rootView, topHeading, beachTitle);

        // The description comes in two steps: the data manager gives a string for the pack
        // identifier, then that string is looked up under the description prefix.
        String description = BeachUnlockDataManager.sharedInstance().getBeachUnlockString(currentPack.identifier);
        String resourceString = LocalizationStringsListHelper.getStringForLocalizableStringWithId(description,
                                                                        BEACH_UNLOCK_DATA_DESCRIPTION_RESOURCE_PREFIX_KEY,
                                                                        currentPack.identifier);
        mDescriptionTextView.setLocalizedText(resourceString, 6);
        mDescriptionTextView.setAsAutoResizingTextViewForLocalization();

        mUnlockButton.setOnClickListener(this::handleUnlockPressed);
        mCloseButton.setOnClickListener(this::handleClosePressed);

        // The cast requires the layout root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        PulseAnimationManager.sharedInstance().setupPulsatingButton((ConstraintLayout)rootView, getContext(), mUnlockButton, R.color.colorGray, true);
    }

    /**
     * In both branches the beach name ends up at 28 px and the unlock heading at 20 px. For a
     * Japanese device locale the two strings swap views, so the name shows in the top view, and
     * the guideline moves from 0.4 to 0.6 of the height.
     */
    private void setupHeaderText(View rootView, String headerText, String titleText) {
        Guideline titleGuidelineTop = rootView.findViewById(R.id.beachTitleGuidelineTop);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleGuidelineTop.getLayoutParams();
        String displayLanguage = LocaleHelper.getDeviceLocale().getLanguage();
        String titleLanguageDefault = "ja";

        if (displayLanguage.toLowerCase().equals(titleLanguageDefault)) {
            layoutParams.guidePercent = 0.6f;

            //Switch the variables header text and title text
            String temp = headerText;
            headerText = titleText;
            titleText = temp;

            youUnlockedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
            mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TITLE_TEXT_SIZE);
        } else {
            layoutParams.guidePercent = 0.4f;

            youUnlockedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TITLE_TEXT_SIZE);
            mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        }

        // The guideline params are changed in place, then set back so the new percent takes
        // effect.
        titleGuidelineTop.setLayoutParams(layoutParams);

        youUnlockedTextView.setText(headerText);
        mTitleTextView.setText(titleText);

        // Auto-resizing is enabled only after text and base size are set, so it starts from the
        // sizes chosen above.
        youUnlockedTextView.setAsAutoResizingTextViewForLocalization();
        mTitleTextView.setAsAutoResizingTextViewForLocalization();

        youUnlockedTextView.setShadowLayer(POPUP_UNLOCK_SHADOW_RADIUS, 0, 0, getColorBlack());
        // The title gets a wider shadow (radius 15) than the heading (radius 8); both are black
        // with zero offset.
        mTitleTextView.setShadowLayer(15, 0, 0, getColorBlack());
    }

    /**
     * The background image is always set. The unlock image is set only when the pack names one and
     * the fragment is still attached to an activity, since the package name is needed to resolve
     * the drawable by name.
     */
    private void setupImages(View rootView, String unlockImage) {
        ImageView bgImageView = rootView.findViewById(R.id.beach_unlock_bg_imageview);
        ImageViewHelper.setImageToView(getResources(), bgImageView, R.drawable.new_popup_background);

        final int unlockImageId;
        if (unlockImage != null) {
            final Context activity = getActivity();
            if (activity != null) {
                unlockImageId = getResources().getIdentifier(unlockImage, "drawable", activity.getPackageName());
                ImageViewHelper.setImageToView(getResources(), mUnlockImageView, unlockImageId);
            }
        }
    }

    /**
     * The listener is told before the log and the dismissal. Dismissing directly does not trigger
     * onCancel, so this path notifies only once.
     */
    private void handleUnlockPressed(View view) {
        if (mListener != null) {
            mListener.didPressUnlockButton();
        }

        PopupLogger.logBeachUnlockPopup("unlock_pressed", getSource());
        dismissAllowingStateLoss();
    }

    /**
     * Reports a dismissal through the same listener method that onCancel uses, but only this path
     * logs close_button.
     */
    private void handleClosePressed(View view) {
        if (mListener != null) {
            mListener.didDismissBeachUnlockPopup();
        }

        PopupLogger.logBeachUnlockPopup("close_button", getSource());
        dismissAllowingStateLoss();
    }

    /**
     * Covers cancellation, such as back or an outside tap, which bypasses the close button. It
     * notifies the listener but logs nothing.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.didDismissBeachUnlockPopup();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        increaseHitBoxSizeForButtons();
    }

    /**
     * Posted to run on a later pass of the main thread, after view setup has finished. Only the
     * close button's touch area grows, by 0.1 on every side.
     */
    private void increaseHitBoxSizeForButtons() {
        getView().post(new Runnable() {
            @Override
            public void run() {
                ButtonHitBoxSizeManager buttonHitBoxSizeManager = new ButtonHitBoxSizeManager();
                buttonHitBoxSizeManager.expandTouchAreaForAllSides(mCloseButton, 0.1f);
                buttonHitBoxSizeManager.apply();
            }
        });
    }

    public void setListener(BeachUnlockDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public String getPopupName() {
        return "DIALOG_BEACH_UNLOCK";
    }
}
