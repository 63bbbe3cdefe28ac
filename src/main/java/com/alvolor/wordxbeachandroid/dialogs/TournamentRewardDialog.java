/*
 * Shows the tournament reward popup: the player's place, a description of that place out of a
 * total, and the coins won. The caller sets the reward, rank, listener and pending-reward details
 * through the setters before the view is built. onCreateView then sizes the views, wires both
 * buttons, fills the one- or two-line header and writes the values. Both buttons only log and
 * dismiss, so every dismissal ends in onDismiss, which makes exactly one listener callback when a
 * listener is set.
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
import com.alvolor.wordxbeachandroid.databinding.PopupTournamentRewardBinding;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;

public class TournamentRewardDialog extends WordBeachDialogFragment {

    // Constants
    private static final String KEY_COIN_AMOUNT = "coinAmount";
    private static final String KEY_TOTAL_RANK = "totalRank";
    private static final String KEY_USER_RANK = "userRank";

    /**
     * Base width passed to the inherited scaling helper; its result becomes the popup container's
     * layout width.
     */
    private static final int POPUP_BASE_WIDTH = 330;

    /**
     * The text sizes below are applied with COMPLEX_UNIT_PX, so they are raw pixel values and are
     * not converted from sp here.
     */
    private static final int HEADER1_TEXT_SIZE = 36;
    private static final int HEADER2_TEXT_SIZE = 36;
    private static final int COLLECT_TEXT_SIZE = 25;
    private static final int PLACE_TEXT_SIZE = 40;
    private static final int PLACE_DESCRIPTION_TEXT_SIZE = 20;
    private static final int COIN_TEXT_SIZE = 25;

    /**
     * Bottom padding in pixels that updateViews puts on the collect button.
     */
    private static final int BUTTON_PADDING = 10;

    /**
     * onDismiss calls one of these two methods per dismissal, chosen by mIsForPendingReward.
     */
    public interface TournamentRewardListener {
        /**
         * Called when the popup is dismissed.
         */
        void tournamentRewardCollected();

        /**
         * Called when the popup is dismissed for a pending reward.
         */
        void tournamentPendingRewardCollected(String tournamentUuid, int rank);
    }

    // Fields
    PopupTournamentRewardBinding mBinding;

    TournamentRewardListener mListener;

    /**
     * Only mCoinReward, mTotalRank and mRank are written to the saved state Bundle; the pending
     * key, the pending flag and the listener are held only in fields.
     */
    private int mCoinReward;
    private int mTotalRank;
    private int mRank;
    /**
     * Returned to the listener as the tournamentUuid argument, and only when mIsForPendingReward
     * is true.
     */
    private String mPendingEventKey;
    private boolean mIsForPendingReward;

    public TournamentRewardDialog() {

    }

    private void scaleViews() {
        // Needs mBinding, so it can run only after inflation in onCreateView; the container's
        // existing layout params are changed in place.
        View baseLayout = mBinding.getRoot();
        View popUpContainer = baseLayout.findViewById(R.id.restoreDataSelectionLayout);

        ViewGroup.LayoutParams layoutParams = popUpContainer.getLayoutParams();
        layoutParams.width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        mBinding.header1.setTextSize(TypedValue.COMPLEX_UNIT_PX, HEADER1_TEXT_SIZE);
        mBinding.header2.setTextSize(TypedValue.COMPLEX_UNIT_PX, HEADER2_TEXT_SIZE);

        mBinding.placeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PLACE_TEXT_SIZE);
        mBinding.placeTextDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, PLACE_DESCRIPTION_TEXT_SIZE);

        mBinding.coinReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, COIN_TEXT_SIZE);

        mBinding.collectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, COLLECT_TEXT_SIZE);

        // The two headers use the localization variant of auto-resizing, while the description
        // uses the plain one.
        mBinding.header1.setAsAutoResizingTextViewForLocalization();
        mBinding.header2.setAsAutoResizingTextViewForLocalization();
        mBinding.placeTextDescription.setAsAutoResizingTextView();
    }

    private void setButtonListeners() {
        // Returns early so the method does nothing if it is called before onCreateView has set the
        // binding.
        if (mBinding == null) {
            return;
        }

        mBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupLogger.logTournamentRewardPopup("close_pressed",getSource());
                // Close and collect differ only in the logged event name; in both cases the
                // listener is told from onDismiss.
                dismissAllowingStateLoss();
            }
        });

        mBinding.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupLogger.logTournamentRewardPopup("collect_pressed",getSource());

                dismissAllowingStateLoss();
            }
        });
    }

    private void setHeaderText() {
        String headerText = StringResourceHelper.getString(R.string.tournament_reward_popup_title);
        // With a title of "A@B", split gives ["A", "B"] and each line gets one part.
        String [] headerTexts = headerText.split("@");
        // With no "@", or with "A@B@C" (three parts), the whole text goes on the first line and
        // the second line is hidden. A trailing "A@" gives one part, because split drops trailing
        // empty strings.
        if(headerTexts.length != 2) {
            //set full text to 1st line
            mBinding.header1.setText(headerText);
            mBinding.header2.setVisibility(View.GONE);
            return;
        }

        //get header1 and header2 ,respectively
        mBinding.header1.setText(headerTexts[0]);
        mBinding.header2.setText(headerTexts[1]);
    }

    @Override
    public String getPopupName() {
        return "DIALOG_TOURNAMENT_REWARD";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Picks the animated or non-animated popup style from the inherited flag; this must happen
        // in onCreate, before the dialog is built.
        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }

        // Restores the values written in onSaveInstanceState; on a first creation the Bundle is
        // null and the setter values stay.
        if (savedInstanceState != null) {
            mCoinReward = savedInstanceState.getInt(KEY_COIN_AMOUNT);
            mTotalRank = savedInstanceState.getInt(KEY_TOTAL_RANK);
            mRank = savedInstanceState.getInt(KEY_USER_RANK);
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
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.popup_tournament_reward, container, false);
        // Each helper dereferences mBinding, so inflation must come first; updateViews writes the
        // values last.
        scaleViews();
        setButtonListeners();
        setHeaderText();

        updateViews();

        PopupLogger.logTournamentRewardPopup("show",getSource());
        return mBinding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            // The pending path passes the stored key and rank; the other path passes no arguments.
            if (mIsForPendingReward) {
                mListener.tournamentPendingRewardCollected(mPendingEventKey, mRank);
            } else {
                mListener.tournamentRewardCollected();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_COIN_AMOUNT, mCoinReward);
        outState.putInt(KEY_TOTAL_RANK, mTotalRank);
        outState.putInt(KEY_USER_RANK, mRank);
    }

    public void setCoinReward(int coinReward) {
        mCoinReward = coinReward;
    }

    public void setIsForPendingReward(boolean isForPendingReward) {
        mIsForPendingReward = isForPendingReward;
    }

    public void setListener(TournamentRewardListener listener) {
        mListener = listener;
    }

    public void setPendingEventKey(String pendingEventKey) {
        mPendingEventKey = pendingEventKey;
    }

    public void setRank(int rank) {
        mRank = rank;
    }

    /**
     * Public, but it dereferences mBinding, so callers must wait until onCreateView has run.
     */
    public void updateViews() {
        // Overwrites any restored total, so the description always shows 100. A rank of 3 gives
        // "3" as the place text.
        mTotalRank = 100;
        // Rank numbers
        String rankNumberText = "" + mRank;
        mBinding.placeText.setText(rankNumberText);

        // Description text
        String description = StringResourceHelper.getString(R.string.tournament_reward_popup_description);
        // String.replace changes every occurrence. For example, "X1 of X2" with rank 3 becomes "3
        // of 100".
        description = description.replace("X1", "" + mRank);
        description = description.replace("X2", "" + mTotalRank);
        mBinding.placeTextDescription.setText(description);

        // Amount of coins won
        String coinRewardString = "" + mCoinReward;
        mBinding.coinReward.setText(coinRewardString);

        mBinding.collectButton.setLocalizedText(R.string.collect_text, 0.9f);

        // Have to move up the amount of padding specified
        mBinding.collectButton.setPadding(0, 0, 0, BUTTON_PADDING);
    }
}
