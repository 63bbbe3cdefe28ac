/*
 * Shows a popup with the seven-day daily reward. It binds seven fixed day slots from the layout
 * and marks each one as collected, current or not yet reached, based on the reward manager's
 * current index. It then tells the manager to collect the reward. onCreateView builds the holders,
 * sets text and sizes, and finds the collect button before onViewCreated attaches click handlers,
 * so these steps must keep that order. The collect button's window position is read after the
 * first layout and passed to the listener when either button is pressed or the dialog is
 * cancelled; button presses also dismiss the dialog.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.helpchatter.HelperUtils;
import com.alvolor.sharedlibs.reward.BasicReward;
import com.alvolor.sharedlibs.reward.RewardArray;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.systems.dailyreward.DailyRewardManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.ArrayList;

public class DailyBonusDialog extends WordBeachDialogFragment {

    /**
     * Window coordinates of the collect button, x then y. They are filled on the first global
     * layout and stay 0,0 if a button is pressed or the dialog is cancelled before that.
     */
    private int mCollectButtonLocation[] = new int[2];
    private DailyBonusDialogListener dailyBonusDialogListener;
    private SoundPlayingButton collectButton;
    private Button closeButton;
    /**
     * One holder per day slot, added in day order by setupDailyBonusViewHolders; index i is shown
     * as day i+1.
     */
    private ArrayList<DailyBonusViewHolder> dailyBonusViewHolders = new ArrayList<>();
    /**
     * Base width before scaling, used both for the base class width and for the container width in
     * layoutViews.
     */
    private static final int POPUP_BASE_WIDTH = 350;
    /**
     * These sizes are applied with COMPLEX_UNIT_PX, so they are raw pixels, not sp.
     */
    private static final int POPUP_HEADER_TEXT_SIZE = 32;
    private static final int POPUP_DESCRIPTION_TEXT_SIZE = 18;
    private static final int POPUP_BUTTON_COLLECT_PADDING = 4;
    private static final int POPUP_BUTTON_TEXT_SIZE = 20;

    private static final int POPUP_DAILY_BONUS_DAY_BASE_WIDTH = 55;
    /**
     * Must equal the length of every id array in setupDailyBonusViewHolders, and the manager must
     * return at least this many rewards.
     */
    private static final int NUMBER_OF_DAILY_BONUS_ITEM_IN_LAYOUT = 7;
    private static final int HEADER_TEXT_SIZE = 13;
    private static final int COIN_TEXT_SIZE = 12;

    /**
     * How a day slot looks: before, at or after the manager's current index.
     */
    public enum DailyBonusItemViewState {
        COLLECTED,
        CURRENT,
        UNCOLLECTED;
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.dailyBonusPopupView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assigned before calling the base, so the width is in place when the base builds the
        // dialog.
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_daily_bonus, container);
        // Holders must exist before layoutViews, because its day layout loops over them; with no
        // holders, no day would be drawn.
        setupDailyBonusViewHolders(view);
        layoutViews(view);
        PopupLogger.logDailyBonusPopup("show", getSource());

        // Runs after layoutViews, so the day slots show the manager's index as it was before this
        // collect call.
        GameHandler.sharedInstance().getDailyRewardManager().collectReward();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // collectButton was found by layoutViews during onCreateView, so it is set by the time
        // this runs.
        collectButton.setOnClickListener(v -> onCollectButtonPressed(v));

        closeButton = view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(v -> onCloseButtonPressed(v));

        // Window positions are only valid after layout; the listener removes itself so the
        // location is read once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                collectButton.getLocationInWindow(mCollectButtonLocation);
            }
        });

        PulseAnimationManager.sharedInstance().setupPulsatingButton((ConstraintLayout) view, getContext(), collectButton, R.color.colorGray,true);
        increaseHitBoxSizeForButtons();
    }

    private void increaseHitBoxSizeForButtons() {
        // Posted so it runs after the view is attached and measured. Only the close button's touch
        // area grows, by 0.1f on every side.
        getView().post(new Runnable() {
            @Override
            public void run() {

                //Close Button
                ButtonHitBoxSizeManager myHitBox = new ButtonHitBoxSizeManager();

                myHitBox.expandTouchAreaForAllSides(closeButton, 0.1f);
                myHitBox.apply();
            }
        });
    }

    private void onCollectButtonPressed(View view) {
        didClickCollectButton();

        PopupLogger.logDailyBonusPopup("collect_pressed", getSource());
    }

    private void onCloseButtonPressed(View view) {
        // Close takes the same path as collect, so the listener is notified and the dialog
        // dismissed; only the logged event differs.
        didClickCollectButton();

        PopupLogger.logDailyBonusPopup("close_button", getSource());

    }

    private void layoutViews(View view) {
        View constraintLayout = view.findViewById(getConstraintLayoutId());

        // header
        KATextView header = view.findViewById(R.id.dailyBonusHeaderText);
        header.setLocalizedText(R.string.popup_daily_bonus_title);
        header.setShadowLayer(15, 0, 0, getColorBlack());

        //description
        KATextView description = (KATextView) view.findViewById(R.id.dailyBonusPopupDescription);
        description.setLocalizedText(StringResourceHelper.getString(R.string.popup_daily_bonus_description), 3);

        // The container width comes from the scaled and adjusted 350 base, replacing whatever
        // width the layout file gave it.
        int adjustedPopupBaseWidth = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);
        constraintLayout.getLayoutParams().width = adjustedPopupBaseWidth;

        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        header.setAsAutoResizingTextViewForLocalization();

        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_DESCRIPTION_TEXT_SIZE);
        description.setAsAutoResizingTextViewForLocalization();

        //Collect Button
        collectButton = view.findViewById(R.id.dailyBonusCollectButton);
        collectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        collectButton.setLocalizedText(R.string.collect_text, .85f);

        // The bottom padding is not scaled; it stays 4 raw pixels on every screen.
        int adjustedPopupCheckPadding = POPUP_BUTTON_COLLECT_PADDING;
        collectButton.setPadding(0, 0, 0, adjustedPopupCheckPadding);

        // Depends on dailyBonusViewHolders already being filled by setupDailyBonusViewHolders.
        layoutDaysLayout();
    }

    private void layoutDaysLayout() {

        //Get all the daily rewards from the Dailyrewardmanager.
        DailyRewardManager dailyRewardManager = GameHandler.sharedInstance().getDailyRewardManager();
        RewardArray<BasicReward> rewardArray = dailyRewardManager.getRewards();
        int currentDay = dailyRewardManager.getCurrentIndex();
        // Each slot reads the reward at its own index. Example: with current index 2, days 1 and 2
        // show as collected, day 3 as current, and days 4 to 7 as uncollected.
        for(int i = 0; i < dailyBonusViewHolders.size(); i++){

            BasicReward basicReward = rewardArray.get(i);

            if(i < currentDay){
                setDailyBonusDayViewWithReward(dailyBonusViewHolders.get(i), i, basicReward, DailyBonusItemViewState.COLLECTED);
            }
            else if(i == currentDay){
                setDailyBonusDayViewWithReward(dailyBonusViewHolders.get(i), i, basicReward, DailyBonusItemViewState.CURRENT);
            }
            else{
                setDailyBonusDayViewWithReward(dailyBonusViewHolders.get(i), i, basicReward, DailyBonusItemViewState.UNCOLLECTED);
            }
        }
    }

    private void setupDailyBonusViewHolders(View view){

        //Set up the view holders
        int[] dayImageViewIds = {R.id.dailyBonusDayImageView,
                 R.id.dailyBonusDayImageView2,
                 R.id.dailyBonusDayImageView3,
                 R.id.dailyBonusDayImageView4,
                 R.id.dailyBonusDayImageView5,
                 R.id.dailyBonusDayImageView6,
                 R.id.dailyBonusDayImageView7};

        int[] dayHeaderTextIds = {R.id.dailyBonusDayHeaderText,
                 R.id.dailyBonusDayHeaderText2,
                 R.id.dailyBonusDayHeaderText3,
                 R.id.dailyBonusDayHeaderText4,
                 R.id.dailyBonusDayHeaderText5,
                 R.id.dailyBonusDayHeaderText6,
                 R.id.dailyBonusDayHeaderText7};

        int[] coinIconIds = {R.id.dailyBonusCoinIcon,
                 R.id.dailyBonusCoinIcon2,
                 R.id.dailyBonusCoinIcon3,
                 R.id.dailyBonusCoinIcon4,
                 R.id.dailyBonusCoinIcon5,
                 R.id.dailyBonusCoinIcon6,
                 R.id.dailyBonusCoinIcon7};

        int[] coinAmountTextIds = {R.id.dailyBonusCoinAmountText,
                 R.id.dailyBonusCoinAmountText2,
                 R.id.dailyBonusCoinAmountText3,
                 R.id.dailyBonusCoinAmountText4,
                 R.id.dailyBonusCoinAmountText5,
                 R.id.dailyBonusCoinAmountText6,
                 R.id.dailyBonusCoinAmountText7};

        int[] checkMarkIds = {R.id.dailyBonusCheckMark,
                 R.id.dailyBonusCheckMark2,
                 R.id.dailyBonusCheckMark3,
                 R.id.dailyBonusCheckMark4,
                 R.id.dailyBonusCheckMark5,
                 R.id.dailyBonusCheckMark6,
                 R.id.dailyBonusCheckMark7};

        int[] dayOverlayIds = {R.id.dayOverlay,
                 R.id.dayOverlay2,
                 R.id.dayOverlay3,
                 R.id.dayOverlay4,
                 R.id.dayOverlay5,
                 R.id.dayOverlay6,
                 R.id.dayOverlay7};

        // The id arrays are parallel: entry i of each belongs to the same day slot, so their order
        // must match across arrays.
        for(int i = 0; i < NUMBER_OF_DAILY_BONUS_ITEM_IN_LAYOUT; i++){

            DailyBonusViewHolder dailyBonusViewHolder = new DailyBonusViewHolder();
            dailyBonusViewHolder.dayImageView = view.findViewById(dayImageViewIds[i]);
            dailyBonusViewHolder.dayHeaderText = view.findViewById(dayHeaderTextIds[i]);
            dailyBonusViewHolder.coinIcon = view.findViewById(coinIconIds[i]);
            dailyBonusViewHolder.coinAmountText = view.findViewById(coinAmountTextIds[i]);
            dailyBonusViewHolder.checkMark = view.findViewById(checkMarkIds[i]);
            dailyBonusViewHolder.dayOverlay = view.findViewById(dayOverlayIds[i]);
            dailyBonusViewHolders.add(dailyBonusViewHolder);

        }
    }

    private void setDailyBonusDayViewWithReward(DailyBonusViewHolder dailyBonusViewHolder, int day, BasicReward reward, DailyBonusItemViewState dailyBonusItemViewState){

        // Every slot gets the same width: 55 scaled by UIScaler, then adjusted for the banner.
        int dailyBonusDaySize = UIScaler.getScaledSize((float) POPUP_DAILY_BONUS_DAY_BASE_WIDTH);
        dailyBonusDaySize = getAdjustedSizeForBanner(dailyBonusDaySize);
        dailyBonusViewHolder.dayImageView.getLayoutParams().width = dailyBonusDaySize;

        dailyBonusViewHolder.dayHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, HEADER_TEXT_SIZE);
        // The label is one-based, so index 0 shows the localized day word followed by " 1".
        dailyBonusViewHolder.dayHeaderText.setLocalizedTextWithSuffix(R.string.popup_daily_bonus_day, " "+(day+1));
        String coinAmountString = HelperUtils.appendObjectAndString(new StringBuilder(), reward.amount, "");
        dailyBonusViewHolder.coinAmountText.setText(coinAmountString);
        dailyBonusViewHolder.coinAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, COIN_TEXT_SIZE);
        // Only the change for the given state is made and nothing is reset; each slot is set once
        // on a freshly inflated view.
        switch (dailyBonusItemViewState){
            case COLLECTED:
                //dayOverlay dims the whole day view
                dailyBonusViewHolder.dayOverlay.setVisibility(View.VISIBLE);
                break;
            case CURRENT:
                //Highlight the current day
                dailyBonusViewHolder.dayImageView.setImageResource(R.drawable.day_current);
                break;
            case UNCOLLECTED:
                //Keep the default look
                break;
        }
    }

    private void didClickCollectButton() {

        if (dailyBonusDialogListener != null) {
            dailyBonusDialogListener.onDailyBonusDialogCollectButtonPressed(this, mCollectButtonLocation);
        }

        // Dismisses even when no listener is set; allowing state loss lets this run after the
        // host's state has been saved.
        this.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be chosen in onCreate, before the dialog is built.
        if(isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Cleared before the base class handles the dismiss.
        mStartQueueAfterClosingPopup = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScreenLogger.logDailyBonusScreen();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancel (back press or outside touch) reports the same callback as the buttons, with the
        // last captured location; the framework dismisses the dialog itself.
        if (dailyBonusDialogListener != null) {
            dailyBonusDialogListener.onDailyBonusDialogCollectButtonPressed(this, mCollectButtonLocation);
        }
    }

    public void setDailyBonusDialogListener(DailyBonusDialogListener dailyBonusDialogListener) {
        this.dailyBonusDialogListener = dailyBonusDialogListener;
    }

    public interface DailyBonusDialogListener {
        /**
         * collectButtonLocation holds the collect button's window x and y.
         */
        void onDailyBonusDialogCollectButtonPressed(DailyBonusDialog dialog, int collectButtonLocation[]);
    }

    @Override
    public String getPopupName() {
        // Fixed name that identifies this popup.
        return "DIALOG_DAILY_BONUS";
    }
}
