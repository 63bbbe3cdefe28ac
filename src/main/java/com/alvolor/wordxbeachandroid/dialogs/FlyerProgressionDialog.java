/*
 * Shows the rank list popup, listing flyer progression rows from the game's progression manager,
 * and tells a listener when it is closed. onCreateView finds the title and list, fills the list
 * adapter, wires the close button and then sizes the container and styles the title. That order
 * matters because layoutView uses the title view that setupView stored. After the first layout,
 * the list smooth-scrolls to the first unlocked rank. The close button and a cancel each notify
 * the listener and log "close_pressed". After the view exists, a posted task widens the close
 * button's touch area.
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
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.FlyerProgressionAdapter;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionRankRow;

import java.util.ArrayList;

public class FlyerProgressionDialog extends WordBeachDialogFragment implements FlyerProgressionAdapter.FlyerProgressionAdapterListener {
    private Button mLargeCloseButton;
    private KATextView mTitleTextView;
    private ListView mListView;
    /**
     * Holds the popup container whose width layoutView scales.
     */
    private View mFlyerProgressionView;

    private FlyerProgressionDialogListener mFlyerProgressionDialogListener;

    private static final int POPUP_BASE_WIDTH = 350;
    private static final int POPUP_TITLE_TEXT_SIZE = 44;

    /**
     * Base length, before UIScaler scaling, of the list's faded top and bottom edges.
     */
    private static final int POPUP_FADE_EDGE_SIZE = 50;

    public interface FlyerProgressionDialogListener {
        void onFlyerProgressionDialogClosed();
    }

    @Override
    public String getPopupName() {
        return "DIALOG_FLYER_PROGRESSION";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Logs the rank screen view separately from the popup "show" event logged in onCreateView.
        super.onActivityCreated(savedInstanceState);

        ScreenLogger.logRankScreen();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back or outside-tap closes take this path, while the close button notifies and logs
        // itself, so each close is reported once.
        super.onCancel(dialog);

        //Notify listener that the dialog is being dismissed
        if (mFlyerProgressionDialogListener != null) {
            mFlyerProgressionDialogListener.onFlyerProgressionDialogClosed();
        }

        PopupLogger.logRankListPopup("close_pressed", getSource());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isAnimationEnabled) {
            setStyle(WordBeachDialogFragment.STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(WordBeachDialogFragment.STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The inherited mPopupBaseWidth is assigned before super.onCreateDialog runs, so anything
        // the superclass reads from it during creation sees 350.
        mPopupBaseWidth = POPUP_BASE_WIDTH;

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_flyer_progression, null);

        // Must precede layoutView, which styles mTitleTextView found here.
        this.setupView(view);
        this.setupListeners(view);
        this.layoutView(view);

        PopupLogger.logRankListPopup("show", getSource());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.increaseHitBoxSizeForButtons();
    }

    /////////////////////////////////////////////////////////////////
    /// Flyer Progression Adapter Listener
    /////////////////////////////////////////////////////////////////

    @Override
    public void onFlyerProgressionItemLayout(int count) {

    }

    /////////////////////////////////////////////////////////////////
    /// Setters
    /////////////////////////////////////////////////////////////////

    public void setFlyerProgressionDialogListener(FlyerProgressionDialogListener listener) {
        mFlyerProgressionDialogListener = listener;
    }

    /////////////////////////////////////////////////////////////////
    /// Private
    /////////////////////////////////////////////////////////////////

    private void increaseHitBoxSizeForButtons() {
        // getView is non-null here because this is called from onViewCreated, and the posted task
        // runs once the close button has been laid out.
        View buttonsContainer = this.getView();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ButtonHitBoxSizeManager manager = new ButtonHitBoxSizeManager();
                // Grows the close button's touch target by 0.1 on every side, in
                // ButtonHitBoxSizeManager's units, without changing its drawn size.
                manager.expandTouchAreaForAllSides(mLargeCloseButton, 0.1f);

                manager.apply();
            }
        };

        buttonsContainer.post(runnable);
    }

    private void setupView(View view) {
        mTitleTextView = (KATextView) view.findViewById(R.id.flyerProgressionTitleTextView);

        mListView = (ListView) view.findViewById(R.id.flyerProgressionListView);

        // Scales the 50-unit fade length to the device before applying it.
        mListView.setFadingEdgeLength(UIScaler.getScaledSize(POPUP_FADE_EDGE_SIZE));

        ArrayList<FlyerProgressionRankRow> rankedRowsForRankMenu = GameHandler.sharedInstance().getFlyerProgressionManager().getRankedRowsForRankMenu();
        FlyerProgressionAdapter flyerProgressionAdapter = new FlyerProgressionAdapter(this.getContext(), rankedRowsForRankMenu);
        mListView.setAdapter(flyerProgressionAdapter);

        //Post the scroll to the first unlocked row to the list view
        mListView.post(() -> scrollToUnlockedRow(rankedRowsForRankMenu));

        flyerProgressionAdapter.setFlyerProgressionAdapterListener(this);
    }

    /**
     * Returns the first UNLOCKED row, or falls back to position 0 when no row is unlocked or the
     * list is empty. For example, if the first UNLOCKED status is at index 3, the list
     * smooth-scrolls to row 3.
     */
    private void scrollToUnlockedRow(ArrayList rankedRowsForRankMenu) {
        int positionToScrollTo = 0;

        //Loop through it to find the first row that is unlocked and save the index
        for (int i = 0; i < rankedRowsForRankMenu.size(); i++) {
            FlyerProgressionRankRow rankRow = (FlyerProgressionRankRow)rankedRowsForRankMenu.get(i);
            FlyerProgressionRankRow.FlyerProgressionRankStatus rankStatus = rankRow.getRankStatus();

            if (rankStatus == FlyerProgressionRankRow.FlyerProgressionRankStatus.UNLOCKED) {
                positionToScrollTo = i;
                break;
            }
        }

        // Smooth scrolling animates from the top, so the player sees the list move down to their
        // current rank.
        mListView.smoothScrollToPosition(positionToScrollTo);
    }

    private void setupListeners(View view) {
        mLargeCloseButton = (Button) view.findViewById(R.id.popup_flyer_progression_button);
        mLargeCloseButton.setOnClickListener(this::handleLargeCloseClick);
    }

    private void layoutView(View view) {
        int constraintLayoutId = getConstraintLayoutId();
        int baseWidth = POPUP_BASE_WIDTH;

        mFlyerProgressionView = view.findViewById(constraintLayoutId);

        ViewGroup.LayoutParams layoutParams = mFlyerProgressionView.getLayoutParams();
        // The container width is scaled from the 350-unit base in the same way as mPopupBaseWidth.
        layoutParams.width = getAdjustedAndScaledSizeForContainer(baseWidth);

        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TITLE_TEXT_SIZE);
        mTitleTextView.setLocalizedText(R.string.rank_menu_title_text);
        // Radius 15 with no offset gives the title a black glow.
        mTitleTextView.setShadowLayer(15, 0, 0, getColorBlack());
    }

    private void handleLargeCloseClick(View view) {
        //Notify the listener
        if (mFlyerProgressionDialogListener != null) {
            mFlyerProgressionDialogListener.onFlyerProgressionDialogClosed();
        }

        PopupLogger.logRankListPopup("close_pressed", getSource());

        // The listener is notified and the close logged before dismissing, and
        // dismissAllowingStateLoss lets this run even after state has been saved.
        this.dismissAllowingStateLoss();
    }

    @Override
    public int getConstraintLayoutId() { return R.id.flyerProgressionLayout; }
}
