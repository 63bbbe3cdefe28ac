/*
 * Shows the player's available quests in a list dialog and handles collecting their rewards.
 * setupView fills a QuestAdapter with QuestManager's priority-sorted quests, and the adapter calls
 * back into collectButtonClicked or goButtonClicked through QuestAdapterListener. Each collected
 * reward is redeemed in QuestManager, added to the user's pending coins and saved at once, and the
 * same amount is also added to the running total in mRewardToAnimate. That total is kept across
 * recreation through the saved instance state. It is handed to
 * QuestDialogListener.questDialogClosed on the close button, on cancel, after the last claimable
 * reward is collected, and before a go action opens another popup.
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
import androidx.constraintlayout.widget.Group;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.QuestAdapter;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.quest.Quest;
import com.alvolor.wordxbeachandroid.models.quest.QuestArray;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;

import java.util.ArrayList;

public class QuestDialog extends WordBeachDialogFragment implements QuestAdapter.QuestAdapterListener
{

    /**
     * Implemented by the host screen, which receives the accumulated reward total when the dialog
     * closes and is asked to open the follow-up popups that goButtonClicked routes to.
     */
    public interface QuestDialogListener
    {
        void questDialogClosed(int rewardToAnimate);
        void showRateMePopupFromQuest();
        void showRegisterNotificationPopupFromQuest();
    }

    /**
     * Bundle key under which mRewardToAnimate is saved in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String QUEST_REWARD_TO_ANIMATE = "QUEST_REWARD_TO_ANIMATE_KEY";

    /**
     * Unscaled dialog width, used both for the root container's width in layoutView and for
     * mPopupBaseWidth in onCreateDialog.
     */
    private static final int POPUP_BASE_WIDTH = 350;
    private static final int POPUP_FADE_EDGE_SIZE = 50;

    /**
     * Header and empty-state sizes are applied with COMPLEX_UNIT_PX, so they are passed to the
     * text views as pixel values.
     */
    private static final int POPUP_HEADER_TEXT_SIZE = 50;
    private static final int EMPTY_TEXT_SIZE = 17;

    private String mCurrentPuzzleIdentifier = "";
    private ListView mListView;
    private QuestAdapter mQuestAdapter;
    private QuestDialogListener mQuestDialogListener;
    private Button mCloseButton;
    /**
     * Sum of all rewards collected while this dialog is open. For example, collecting a 25 reward
     * and then a 40 reward leaves 65, which is the amount questDialogClosed receives.
     */
    private int mRewardToAnimate;

    private void increaseHitBoxSizeForButtons()
    {
        // Posting the runnable defers the work until after the current layout pass, when the close
        // button has bounds that can be expanded.
        getView().post(new Runnable() {
            @Override
            public void run()
            {
                ButtonHitBoxSizeManager largeBoxSizeManager = new ButtonHitBoxSizeManager();

                float increaseFactor = 0.1f;

                largeBoxSizeManager.expandTouchAreaForAllSides(mCloseButton, increaseFactor);
                largeBoxSizeManager.apply();
            }
        });
    }

    /**
     * The close button notifies with the accumulated total before dismissing. Its analytics tag
     * "close_button" is distinct from the "close_pressed" tag that onCancel logs.
     */
    private void onCloseButtonClicked(View v) {
        if (mQuestDialogListener != null) {
            mQuestDialogListener.questDialogClosed(mRewardToAnimate);
        }

        PopupLogger.logQuestPopup("close_button", this.getSource());
        dismissAllowingStateLoss();
    }

    private void layoutView(View view)
    {
        //Get sub views from root
        View rootContainer = view.findViewById(getConstraintLayoutId());

        view.findViewById(R.id.questBodyLayout);
        KATextView headerText = view.findViewById(R.id.questHeaderText);
        headerText.setShadowLayer(15,0,0, getColorBlack());
        KATextView emptyQuestText = view.findViewById(R.id.emptyQuestText);



        // The root container is found through getConstraintLayoutId, and its width is set from
        // POPUP_BASE_WIDTH after adjustment and scaling.
        rootContainer.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        headerText.setLocalizedText(R.string.quests_popup_title);

        emptyQuestText.setTextSize(TypedValue.COMPLEX_UNIT_PX, EMPTY_TEXT_SIZE);
        emptyQuestText.setLocalizedText(R.string.quest_dialog_empty_text);



    }

    private void refreshList()
    {
        //Update the existing adapter's array and notify it instead of recreating the adapter.
        QuestArray questUpdatedArray =QuestManager.availableQuestsSortedByPriority();
        mQuestAdapter.setQuestArray(questUpdatedArray);
        mQuestAdapter.notifyDataSetChanged();
    }

    private void setupView(View view)
    {
        mListView = view.findViewById(R.id.itemListView);
        mListView.setFadingEdgeLength(UIScaler.getScaledSize(POPUP_FADE_EDGE_SIZE));
        // The adapter is kept in a field so that refreshList can swap its data in place after a
        // redemption.
        QuestAdapter questAdapter = new QuestAdapter(getContext(),QuestManager.availableQuestsSortedByPriority(), this);
        mQuestAdapter = questAdapter;
        mListView.setAdapter(questAdapter);

        Group emptyQuestGroup = view.findViewById(R.id.emptyQuestGroup);
        // The empty-state group is shown only when the freshly built adapter has no rows.
        if(mListView.getCount() == 0)
        {
            emptyQuestGroup.setVisibility(View.VISIBLE);
        }

        mCloseButton = view.findViewById(R.id.quest_popup_closeButton);
        mCloseButton.setOnClickListener(v -> onCloseButtonClicked(v));
    }

    @Override
    public void collectButtonClicked(Quest quest) {
        //Redeem current completed quest.
        QuestManager.updateWithRedeemedQuestWithIdentifier(quest.getIdentifier());

        // Classifies the collection for analytics. A quest redeemed during the puzzle named by
        // mCurrentPuzzleIdentifier counts as "immediate", and any other collection counts as
        // "late".
        String collectionSource = "";
        if (QuestManager.getSharedInstance().isQuestCollectedImmediately(quest.getIdentifier(), mCurrentPuzzleIdentifier)) {
            //Quest completed and reward collected on the puzzle
            collectionSource = "immediate";
        } else {
            //Quest reward collected late
            collectionSource = "late";
        }
        GameHandler.sharedInstance().getAnalyticsManager().logQuestCompleted(quest, true, GameHandler.sharedInstance().getLevelProgressTracker().getCurrentLevelIdentifier(), collectionSource);

        //Add current reward to the reward to animate.
        int totalReward = mRewardToAnimate + quest.getReward();
        mRewardToAnimate = totalReward;
        // The coins are credited and persisted right away, separately from the animation total
        // that is only reported when the dialog closes.
        UserManager.sharedInstance().addPendingCoins(quest.getReward());
        UserManager.sharedInstance().saveUser();

        // This check runs after the redemption above, so it only sees quests that are still
        // unclaimed. If any remain, the list is reloaded and the dialog stays open; otherwise the
        // dialog reports the total and closes.
        if (QuestManager.hasCompletedQuestAndRewardNotYetClaimed())
        {
            refreshList();
        } else {
            if (mQuestDialogListener != null)
            {
                mQuestDialogListener.questDialogClosed(mRewardToAnimate);
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public String getPopupName() {
        return "DIALOG_QUEST";
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.questLayout;
    }

    @Override
    public void goButtonClicked(Quest quest) {
        // Only two quest identifiers have a go action. "20" leads to the rate-me popup and "26" to
        // the notification registration popup; any other identifier does nothing.
        if (quest.getIdentifier().equals("20")) {
            if (mQuestDialogListener != null)
            {
                //First close current dialog
                dismissAllowingStateLoss();
                //Then notify
                mQuestDialogListener.questDialogClosed(mRewardToAnimate);
                //Then show rateme popup
                mQuestDialogListener.showRateMePopupFromQuest();
            }
        } else  if (quest.getIdentifier().equals("26")) {
            if (mQuestDialogListener != null)
            {
                //First close current dialog
                dismissAllowingStateLoss();
                //Then notify
                mQuestDialogListener.questDialogClosed(mRewardToAnimate);
                //Then show notification registration popup
                mQuestDialogListener.showRegisterNotificationPopupFromQuest();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScreenLogger.logQuestScreen();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mQuestDialogListener != null)
        {
            mQuestDialogListener.questDialogClosed(mRewardToAnimate);
        }
        PopupLogger.logQuestPopup("close_pressed", getSource());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks a dialog style with or without animation, based on the isAnimationEnabled flag.
        if (isAnimationEnabled)
        {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }

        // Restores the running reward total after recreation, so a total collected before a
        // configuration change is not lost.
        if (savedInstanceState != null)
        {
            mRewardToAnimate = savedInstanceState.getInt(QUEST_REWARD_TO_ANIMATE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //This needs to be set before on createView is being called.
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setupView runs before layoutView, and the "show" event is logged once per view creation.
        View view = inflater.inflate(R.layout.popup_quests,null);
        setupView(view);
        layoutView(view);
        //Log Popup Show Event
        PopupLogger.logQuestPopup("show", getSource());
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(QUEST_REWARD_TO_ANIMATE, mRewardToAnimate);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This call happens here and not in onCreateView because getView() only returns the
        // inflated view after onCreateView has returned.
        increaseHitBoxSizeForButtons();
    }

    /**
     * Needs to be set before any collection, because collectButtonClicked compares against it to
     * choose between "immediate" and "late".
     */
    public void setCurrentPuzzleIdentifier(String identifier)
    {
        mCurrentPuzzleIdentifier = identifier;
    }

    public void setQuestDialogListener(QuestDialogListener listener)
    {
        mQuestDialogListener = listener;
    }



}
