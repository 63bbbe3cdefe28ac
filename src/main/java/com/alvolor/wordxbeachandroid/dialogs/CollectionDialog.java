/*
 * Shows a gallery of unlocked pictures in a three-column grid. onCreate gathers tournament reward
 * pictures followed by unlocked daily-puzzle items into one list. onCreateDialog builds the
 * adapter from that list and attaches any adapter listener set earlier. onCreateView puts the
 * adapter into a RecyclerView, shows an empty-state message only when the list is empty, and logs
 * a show event. The close button logs and dismisses, and every dismissal reaches the optional
 * CollectionDialogListener through onDismiss.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.CollectionAdapter;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleCollectionManager;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentPictureRewardManager;
import com.alvolor.wordxbeachandroid.models.dailypuzzlecollection.DailyPuzzleCollectionInfo;

import java.util.ArrayList;

public class CollectionDialog extends WordBeachDialogFragment {

    //region - Integer Constant
    private static final int POPUP_BASE_WIDTH = 350;
    /**
     * Number of columns in the grid.
     */
    private static final int SPAN_COUNT = 3;

    private static final int POPUP_HEADER_TEXT_SIZE = 44;
    private static final int POPUP_COLLECTION_EMPTY_TEXT_SIZE = 20;
    //endregion

    //region - Listener
    public interface CollectionDialogListener {
        void onDismissCollectionDialog();
    }

    private CollectionDialogListener mListener;
    //endregion

    //region - Adapter
    private CollectionAdapter mCollectionAdapter;
    /**
     * Held so that a listener given before the adapter exists is still applied once onCreateDialog
     * builds it.
     */
    private CollectionAdapter.CollectionAdapterListener mAdapterListener;
    //endregion

    //region - Variables
    private ArrayList<DailyPuzzleCollectionInfo> mUnlockedPictures = new ArrayList<>();
    //endregion

    //region - Getters & Setters
    @Override
    public String getPopupName() {
        return "DIALOG_COLLECTION";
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

        // The list is filled once per fragment instance, tournament pictures first, then
        // daily-puzzle items. No duplicates are removed, and the list is not refreshed while the
        // popup is open.
        mUnlockedPictures.addAll(TournamentPictureRewardManager.getInstance().getUnlockedPictureRewards());
        mUnlockedPictures.addAll(DailyPuzzleCollectionManager.sharedInstance().getDailyPuzzleCollectionArray().getUnlockedItems());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The inherited width is assigned before the super call builds the dialog.
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        // The adapter exists only from this point on. A listener passed to setAdapterListener
        // earlier is applied here.
        mCollectionAdapter = new CollectionAdapter(getContext(), mUnlockedPictures);
        if (mAdapterListener != null) {
            mCollectionAdapter.setListener(mAdapterListener);
        }

        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_collection, container);

        // Set widths.
        View layout = view.findViewById(getConstraintLayoutId());
        layout.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        KATextView mHeaderTextView = view.findViewById(R.id.popup_header_textview);
        mHeaderTextView.setLocalizedText(R.string.generic_text_gallery);
        mHeaderTextView.setShadowLayer(15, 0, 0, getColorBlack());
        mHeaderTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);

        Button closeButton = view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this::onCollectionCloseClick);

        final KATextView collectionEmptyTextView = view.findViewById(R.id.collectionEmptyTextView);
        collectionEmptyTextView.setLocalizedText(StringResourceHelper.getString(R.string.popup_collection_no_item_text), 2);
        collectionEmptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_COLLECTION_EMPTY_TEXT_SIZE);
        // With at least one picture the empty-state text is removed from layout. With none it
        // stays visible above an empty grid.
        if (!mUnlockedPictures.isEmpty())
            collectionEmptyTextView.setVisibility(View.GONE);

        RecyclerView collectionGridView = view.findViewById(R.id.collectionGridView);
        GridLayoutManager manager = new GridLayoutManager(getContext(), SPAN_COUNT);
        collectionGridView.setLayoutManager(manager);

        // DialogFragment calls onCreateDialog before onCreateView, so the adapter built there is
        // already set when it is attached here.
        collectionGridView.setAdapter(mCollectionAdapter);

        PopupLogger.logCollectionPopup("show", getSource());
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // onDismiss runs for the close button, back press and outside touch alike, so the listener
        // hears about every closing once. It is called before the base class handles the
        // dismissal.
        if (mListener != null) {
            mListener.onDismissCollectionDialog();
        }

        super.onDismiss(dialog);
    }

    //region - Button Events
    private void onCollectionCloseClick(View v) {
        // Logged before dismissing so the close event is recorded while the fragment is still
        // attached.
        PopupLogger.logCollectionPopup("close_button", getSource());

        dismissAllowingStateLoss();
    }
    //endregion

    //region - Listener

    public void setAdapterListener(CollectionAdapter.CollectionAdapterListener listener) {
        // The listener is kept and handed to the adapter once onCreateDialog has built it.
        mAdapterListener = listener;
        if (mCollectionAdapter != null) {
            mCollectionAdapter.setListener(listener);
        }
    }

    /**
     * Optional. With no listener set, dismissal only closes the popup.
     */
    public void setListener(CollectionDialogListener listener) {
        mListener = listener;
    }
    //endregion
}
