/*
 * Shows a fixed-width popup at the end of the game, listing the enabled game-complete rows in
 * sorted order and offering a close button. setupView builds the list and wires the close button,
 * layoutView sizes the container and header texts, and onViewCreated later widens the close
 * button's touch area. A row press is forwarded through the adapter to
 * didPressGameCompleteRowButton, which stores the row's app URL on the shared game-complete
 * manager before notifying the outer listener. Cancelling the dialog is routed through the close
 * button so both exits log and dismiss the same way.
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

import com.alvolor.helpchatter.LambdaClickListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.GameCompleteAdapter;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.models.gamecomplete.GameCompleteRow;
import com.alvolor.wordxbeachandroid.models.gamecomplete.GameCompleteRowArray;
import com.alvolor.wordxbeachandroid.models.gamecomplete.GameCompleteRowGetter;

public class GameCompleteDialog extends WordBeachDialogFragment implements GameCompleteAdapter.GameCompleteAdapterListener
{
    private static final int POPUP_BASE_WIDTH = 350;
    private static final int POPUP_HEADER_TEXT_SIZE = 26;
    private static final int POPUP_DESCRIPTION_TEXT_SIZE = 14;

    private ListView mListView;
    private GameCompleteAdapter mGameCompleteAdapter;

    /**
     * Assigned in setupView during onCreateView; onCancel and the deferred hit-box runnable both
     * read it afterwards.
     */
    Button mCloseButton;

    public interface GameCompleteDialogListener {
        void didPressGameCompleteButton();
    }

    /**
     * Optional receiver for row presses; while it is null, row presses are ignored entirely.
     */
    private GameCompleteDialogListener mListener;

    public void setListener(GameCompleteDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getConstraintLayoutId()
    {
        return R.id.gameCompleteLayout;
    }

    @Override
    public String getPopupName()
    {
        return "DIALOG_GAME_COMPLETE";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ScreenLogger.logGameCompleteScreen();
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        // Replays a click on the close button so a back press or outside tap runs the same
        // listener the button uses, logging the close and dismissing.
        mCloseButton.performClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // isAnimationEnabled is inherited; it picks between the animated and the non-animated
        // popup style, both without a title bar.
        if (isAnimationEnabled)
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        else
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Assigned before super.onCreateDialog runs, so the inherited field already holds 350
        // during that call.
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.popup_game_complete,  null);

        // setupView must run before the hit-box step in onViewCreated, because it is what assigns
        // mCloseButton.
        setupView(view);
        layoutView(view);

        // Logged on each view creation, tagged with the inherited source value.
        PopupLogger.logGameCompletePopup("show", getSource());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        increaseHitBoxSizeForButtons();
    }

    private void increaseHitBoxSizeForButtons()
    {
        View view = getView();

        // Posting defers the work until the view has been laid out, so the button has real bounds
        // to expand from.
        view.post(new Runnable()
        {
            public void run()
            {
                ButtonHitBoxSizeManager manager = new ButtonHitBoxSizeManager();

                manager.expandTouchAreaForAllSides(mCloseButton, 0.1f);
                manager.apply();
            }
        });
    }

    private void layoutView(View view)
    {
        View layout = view.findViewById(getConstraintLayoutId());
        // The container width comes from the base width of 350 passed through the inherited
        // scaling helper.
        layout.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);
        KATextView headerLabel = view.findViewById(R.id.gameCompleteHeaderText);
        // Shadow radius 15 with zero x and y offset gives an even black glow around the header
        // text.
        headerLabel.setShadowLayer(15, 0, 0, getColorBlack());
        KATextView headerExtraLabel = view.findViewById(R.id.header_label_description);
        // Sizes are raw pixels (COMPLEX_UNIT_PX): 26 for the header and 14 for the description.
        headerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        headerLabel.setLocalizedText(R.string.game_complete_title_text);
        headerLabel.setAsAutoResizingTextViewForLocalization();
        headerExtraLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_DESCRIPTION_TEXT_SIZE);
        headerExtraLabel.setLocalizedText(StringResourceHelper.getString(R.string.game_complete_description_text), 4);
        headerExtraLabel.setAsAutoResizingTextViewForLocalization();
    }

    private void setupView(View view)
    {
        mListView = view.findViewById(R.id.gameCompleteListView);
        GameCompleteRowGetter rowGetter = new GameCompleteRowGetter();
        GameCompleteRowArray rows = rowGetter.getEnabledGameCompleteRows();
        // Sorted before the adapter receives it, so the list shows rows in the array's sort order.
        rows.sort();
        mGameCompleteAdapter = new GameCompleteAdapter(getContext(), rows);
        mGameCompleteAdapter.setListener(this);

        mListView.setAdapter(mGameCompleteAdapter);

        mCloseButton = view.findViewById(R.id.gameComplete_closeButton);
        mCloseButton.setOnClickListener(new LambdaClickListener(this, 20));
    }

    // Called by the close button's click listener.
    public static void dispatchCloseClick(GameCompleteDialog dialog, View view)
    {
        dialog.handleCloseClick(view);
    }

    private void handleCloseClick(View view)
    {
        PopupLogger.logGameCompletePopup("close_button", getSource());
        // Dismissing while allowing state loss keeps the close working even after the activity has
        // saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void didPressGameCompleteRowButton(GameCompleteRow gameCompleteRow)
    {
        if (mListener != null)
        {
            // The app URL is stored only when a listener exists; it is written before the listener
            // is notified.
            GameHandler.sharedInstance().getGameCompleteManager().setAppUrl(gameCompleteRow.appUrl);
            mListener.didPressGameCompleteButton();
        }
    }
}
