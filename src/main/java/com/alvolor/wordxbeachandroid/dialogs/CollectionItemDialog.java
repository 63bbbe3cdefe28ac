/*
 * Shows one collection picture on a darker backdrop, with a close button and a share button. Both
 * image paths come from the collection info currently held by DailyPuzzleSocialShareManager. The
 * share button is hidden when the thumbnail path is missing, and the large image falls back to a
 * placeholder when its own path is missing. Close logs and dismisses, while share only forwards to
 * the listener and leaves the popup open.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.BitmapHelper;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleSocialShareManager;
import com.alvolor.wordxbeachandroid.models.dailypuzzlecollection.DailyPuzzleCollectionInfo;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class CollectionItemDialog extends WordBeachDialogFragment {

    //region - Float Constant
    private static final float COLLECTION_DIM_BACKGROUND_VALUE = 0.9f;
    //endregion

    //region - Integer Constant
    private static final int POPUP_BASE_WIDTH = 360;
    private static final int BUTTON_TEXT_SIZE = 40;
    private static final int BUTTON_PADDING = 10;
    //endregion

    //region - Listener
    public interface CollectionItemDialogListener {
        void onPressCollectionItemDialogShare();
    }

    private CollectionItemDialogListener mListener;
    //endregion

    //region - Getters & Setters
    @Override
    public String getPopupName() {
        return "DIALOG_COLLECTION_ITEM";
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
        // Sets the inherited base width to the 360 value before the base class builds the dialog.
        mPopupBaseWidth = POPUP_BASE_WIDTH;

        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_collection_item, container);

        // Set widths.
        View layout = view.findViewById(getConstraintLayoutId());
        layout.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        SoundPlayingButton closeButton = view.findViewById(R.id.collectionPopupCloseButton);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BUTTON_TEXT_SIZE);
        closeButton.setLocalizedText(R.string.close_text);
        closeButton.setPadding(0, 0, 0, BUTTON_PADDING);
        closeButton.setOnClickListener(this::onCollectionItemCloseClick);

        // The manager must already hold collection info for the chosen item when this view is
        // built. Its paths are read directly below.
        DailyPuzzleCollectionInfo puzzleCollectionInfo = DailyPuzzleSocialShareManager.sharedInstance().getDailyPuzzleCollectionInfo();
        SoundPlayingButton shareButton = view.findViewById(R.id.collectionPopupShareButton);
        shareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BUTTON_TEXT_SIZE);
        shareButton.setLocalizedText(R.string.share_text);
        shareButton.setPadding(0, 0, 0, BUTTON_PADDING);
        shareButton.setOnClickListener(this::onCollectionItemShareClick);

        // A null path and an empty string both count as missing. For example, a thumbnail path of
        // "" removes the share button from layout. Sharing is tied to the thumbnail, not to the
        // large image shown here.
        if (puzzleCollectionInfo.getCollectionScreenThumbnailFilePath() == null || puzzleCollectionInfo.getCollectionScreenThumbnailFilePath().isEmpty()) {
            // Hide the share button.
            shareButton.setVisibility(View.GONE);
        }

        ImageView itemImageView = view.findViewById(R.id.collectionItemImageView);
        // The placeholder is set as the background, whereas a real picture is set as the image
        // drawable.
        if (puzzleCollectionInfo.getCollectionScreenLargeImageFilePath() == null || puzzleCollectionInfo.getCollectionScreenLargeImageFilePath().isEmpty()) {
            itemImageView.setBackgroundResource(R.drawable.no_image_share);
        } else if (getContext() != null) {
            itemImageView.setImageDrawable(BitmapHelper.createDrawableWithFile(puzzleCollectionInfo.getCollectionScreenLargeImageFilePath(), getContext()));
        }

        // Logged once each time the view is built.
        PopupLogger.logCollectionItemPopup("show", getSource());
        return view;
    }

    //region - Button Events
    private void onCollectionItemCloseClick(View v) {
        PopupLogger.logCollectionItemPopup("close_button", getSource());

        dismissAllowingStateLoss();
    }

    private void onCollectionItemShareClick(View v) {
        // Sharing neither dismisses nor logs here. Whatever comes next, such as opening the share
        // dialog, is left to the listener.
        if (mListener != null) {
            mListener.onPressCollectionItemDialogShare();
        }
    }
    //endregion

    //region - Listener
    public void setListener(CollectionItemDialogListener listener) {
        mListener = listener;
    }
    //endregion
}
