/*
 * Fills a list with quest rows, each built from the quest at that position in the quest array and
 * the progress that QuestManager holds for the quest's identifier. getView reuses a recycled row
 * through the QuestViewHolder kept in its tag and sizes the row from the quest's multiline flag.
 * It then picks one of three layouts: a go or rate button for one-task quests, a collect button
 * for a completed quest whose reward is unclaimed, or a progress bar for every other quest. Button
 * taps are passed to the QuestAdapterListener given at construction. setQuestArray only swaps the
 * reference, so rows change only when the list next asks for views.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.AdjustedSizeForBannerHelper;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.helpers.localizationhelpers.LocalizationStringsListHelper;
import com.alvolor.wordxbeachandroid.models.quest.Quest;
import com.alvolor.wordxbeachandroid.models.quest.QuestArray;
import com.alvolor.wordxbeachandroid.models.quest.QuestProgress;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.ui.layouts.PulsatorLayout;

public class QuestAdapter extends BaseAdapter {

    public final Context context;
    public final LayoutInflater inflater;
    public static final int defaultValue = 0;
    /**
     * Read again on every getCount, getItem and getView call, so a replaced array is what later
     * calls see.
     */
    public QuestArray quests;
    /**
     * Receives the quest of the row whose button, or the row itself, was tapped.
     */
    public final QuestAdapterListener listener;

    /**
     * Fired from a row's button, and from the row too, because the row's click is forwarded to the
     * button.
     */
    public interface QuestAdapterListener {
        void goButtonClicked(Quest quest);
        void collectButtonClicked(Quest quest);
    }

    public QuestAdapter(Context context, QuestArray quests, QuestAdapterListener listener) {
        this.context = context;
        inflater = (LayoutInflater.from(context));
        this.quests = quests;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return quests.questArrayCount();
    }

    @Override
    public Object getItem(int position) {
        return quests.questModelAtIndexNumber(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow positions and not quests.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        QuestViewHolder viewHolder;
        // Only a freshly inflated row looks up its child views; recycled rows reuse the holder
        // stored in their tag and skip those findViewById calls.
        if (view == null) {
            view = inflater.inflate(R.layout.tablecell_quest, parent,false);
            viewHolder = new QuestViewHolder();


            viewHolder.descriptionText = view.findViewById(R.id.questDescriptionTextVIew);
            viewHolder.button = view.findViewById(R.id.questButton);
            viewHolder.buttonLabel = view.findViewById(R.id.questButtonLabel);
            viewHolder.cellLayout = view.findViewById(R.id.questCellLayout);
            viewHolder.rewardText = view.findViewById(R.id.questRewardText);
            // The shadow does not depend on the quest, so it is set once at inflation and recycled
            // rows keep it.
            viewHolder.button.setShadowLayer(6,3,-3, Color.GRAY);
            viewHolder.progressBar = view.findViewById(R.id.questProgressBar);
            viewHolder.progressBarText = view.findViewById(R.id.questProgressBarTextView);
            viewHolder.progressGroup = view.findViewById(R.id.progressBarGroup);
            viewHolder.bottomGuideline = view.findViewById(R.id.questCellBottomElementGuideline);

            view.setTag(viewHolder);
        }
        else {
            viewHolder = (QuestViewHolder)view.getTag();
        }

        final KATextView descriptionText = viewHolder.descriptionText;
        KATextView rewardText = viewHolder.rewardText;
        KATextView buttonLabel = viewHolder.buttonLabel;
        final Button button = viewHolder.button;
        ProgressBar progressBar = viewHolder.progressBar;
        TextView progressBarText = viewHolder.progressBarText;

        Quest quest = quests.questModelAtIndexNumber(position);
        // Looked up by the quest's identifier and used only for the collect test and the progress
        // branch.
        QuestProgress progress = QuestManager.questProgressWithIdentifier(quest.getIdentifier());
        ConstraintLayout cellLayout = viewHolder.cellLayout;

        // Height, minimum and maximum are all set to the same value, which pins the row at 80
        // units for multiline quests and 60 for others, both after scaling and banner adjustment.
        if (quest.isMultiline()) {
            cellLayout.getLayoutParams().height = getBannerAdjustedSize(80);
            cellLayout.setMinHeight(getBannerAdjustedSize(80));
            cellLayout.setMaxHeight(getBannerAdjustedSize(80));
        } else {
            cellLayout.getLayoutParams().height = getBannerAdjustedSize(60);
            cellLayout.setMinHeight(getBannerAdjustedSize(60));
            cellLayout.setMaxHeight(getBannerAdjustedSize(60));
        }

        // The text is looked up with the "quests_text_" prefix and the quest identifier, and 2 or
        // 1 is passed to match the row height chosen above.
        descriptionText.setLocalizedText(LocalizationStringsListHelper.getStringForLocalizableStringWithId(quest.getText(), "quests_text_", quest.getIdentifier()), quest.isMultiline() ? 2 : 1);

        // Set the text size
        descriptionText.setUpdatedLocalizedTextSize(false);
        // COMPLEX_UNIT_PX sizes are raw pixels, not scaled by screen density or the user's font
        // setting.
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17.0f);

        buttonLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.0f);
        buttonLabel.setPadding(0,0,0,2);

        progressBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.0f);


        // Looked up on every bind rather than cached in the holder; the rebuild restarts its
        // animation each time the row is bound.
        PulsatorLayout pulsator = view.findViewById(R.id.questButtonPulsator);

        pulsator.rebuild();

        button.setOnTouchListener((v, event) -> {
            // Restart the pulse animation when the button is pressed
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pulsator.rebuild();
            }
            // Returning false leaves the event unconsumed, so the button still gets its normal
            // press and click handling.
            return false;
        });

        buttonLabel.setUpdatedLocalizedTextSize(false);
        buttonLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.0f);

        // One-task quests always take this branch whatever their progress, so they never show the
        // progress bar or the collect label.
        if (QuestManager.isOneTaskQuest(quest.getIdentifier()) ) {
            // compareTo returning 0 means the quest type matches this string exactly.
            if (quest.getType().compareTo("rateWordBeach") == 0) {
                String textKey = context.getResources().getString(QuestManager.getSharedInstance().getTextForRateMeQuest());
                // Keeps 2 when the config read throws, since any exception is swallowed.
                int mode = 2;
                try {
                    mode = GameHandler.sharedInstance().getConfig().gameConfig.getInt("rateMePopupMode");
                }
                catch (Exception e) {}

                // Adjust the padding
                if (mode == 2)
                    buttonLabel.setPadding(0,0,0,2);


                // The rate-me label is uppercased and passed 0.75f, where the plain go label below
                // gets 0.8f.
                buttonLabel.setLocalizedText(textKey.toUpperCase(), 0.75f);

            } else {
                buttonLabel.setLocalizedText(R.string.go_text,0.8f);
            }
            view.setEnabled(true);
            button.setOnClickListener(v -> {
                listener.goButtonClicked(quest);
            });
            if (button.isEnabled() == true) {
                // Down presses the button and up or cancel releases it, so the whole row shows the
                // button's pressed state; returning false lets the row's click listener run, which
                // forwards to performClick and fires the same callback as a direct button tap.
                view.setOnTouchListener(new View.OnTouchListener() {
                    // Mirrors the cell's touch state on the button.
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        if(action == MotionEvent.ACTION_DOWN) {
                            button.setPressed(true);
                        } else if(action == MotionEvent.ACTION_CANCEL| action == MotionEvent.ACTION_UP) {
                            button.setPressed(false);
                        }
                        return false;
                    }
                });
                view.setOnClickListener(v -> button.performClick());
            }
            button.setVisibility(View.VISIBLE);
            viewHolder.progressGroup.setVisibility(View.GONE);
        }
        else if (progress.isCompleted() && !progress.isRewardClaimed()) {
            // Reached only for quests that are not one-task; a completed quest with an unclaimed
            // reward gets a collect button wired to collectButtonClicked.
            buttonLabel.setLocalizedText(R.string.collect_text);
            button.setOnClickListener(v -> {
                listener.collectButtonClicked(quest);
            });

            if (button.isEnabled() == true) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    // Mirrors the cell's touch state on the button.
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        if(action == MotionEvent.ACTION_DOWN) {
                            button.setPressed(true);
                        } else if(action == MotionEvent.ACTION_CANCEL| action == MotionEvent.ACTION_UP) {
                            button.setPressed(false);
                        }
                        return false;
                    }
                });
                view.setOnClickListener(v -> button.performClick());
            }
            viewHolder.progressGroup.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            view.setEnabled(true);
        }
        else {
            // Any quest that is neither one-task nor waiting for collection shows its progress
            // instead of a button, and the row is disabled.
            viewHolder.progressGroup.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);

            // The maximum is set before the progress because ProgressBar clamps progress to its
            // current maximum; with a requirement of 10 and progress 3 the text reads "3/10", and
            // progress 12 would be clamped to show "10/10".
            progressBar.setMax(quest.getCompletionRequirement());
            progressBar.setProgress(progress.getProgress());

            progressBarText.setText(progressBar.getProgress() + "/" + progressBar.getMax());

            view.setEnabled(false);
        }
        // Adjust the positioning of the views based on the guidelines
        viewHolder.bottomGuideline.setGuidelineEnd(getBannerAdjustedSize(34));

        // A reward of zero or less hides the reward text.
        if (quest.getReward() > 0) {

            rewardText.setVisibility(View.VISIBLE);
            // A reward of 50 gives "[@]50"; the same "[@]" marker is then passed to setImage along
            // with the coin drawable and a 24 by 24 size.
            rewardText.setText("[@]" + quest.getReward());
            rewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22.0f);
            rewardText.setImage(R.drawable.coin_big,"[@]", 24,24);
        }
        else {
            rewardText.setVisibility(View.GONE);
        }
        return view;
    }

    public static int getBannerAdjustedSize(int size) {
        // Scales the size through UIScaler first, then adjusts the result for the banner; being
        // static, it can be called without an adapter instance.
        return AdjustedSizeForBannerHelper.getAdjustedSize(UIScaler.getScaledSize(size));
    }

    public void setQuestArray(QuestArray questArray) {
        this.quests = questArray;
    }
}
