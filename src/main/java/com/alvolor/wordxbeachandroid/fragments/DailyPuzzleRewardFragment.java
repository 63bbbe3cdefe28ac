/*
 * Shows the daily puzzle reward track: the coin reward and required stars for each tier, a
 * progress bar, and a collected/required star counter. Tier data comes from the shared
 * DailyPuzzleRewardsManager. onViewCreated fills in the labels and the counter once the view
 * exists. The progress bar uses a fixed 0–10000 scale, and getProgressbarAdjustedProgress maps a
 * star count onto it by the bar positions of the tier icons.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvolor.helpchatter.HelperUtils;
import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleRewardsManager;
import com.alvolor.wordxbeachandroid.models.dailypuzzlerewards.DailyPuzzleRewardsArray;
import com.alvolor.wordxbeachandroid.models.dailypuzzlerewards.DailyPuzzleRewardsInfo;

public class DailyPuzzleRewardFragment extends Fragment
{
    /**
     * Both sizes are applied with COMPLEX_UNIT_PX, so they are raw pixels, not sp.
     */
    public static final int STAR_INDICATOR_TEXT_SIZE = 15;
    public static final int COIN_REWARD_TEXT_SIZE = 12;

    private DailyPuzzleRewardsManager mDailyPuzzleRewardsManager;
    private View mView;
    private ProgressBar rewardProgressbar;

    public DailyPuzzleRewardFragment()
    {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_daily_puzzle_reward, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        rewardProgressbar = view.findViewById(R.id.rewardProgressbar);

        mDailyPuzzleRewardsManager = DailyPuzzleRewardsManager.sharedInstance();

        mView = view;

        setDailyPuzzleReward();
        updateStarIndicatorText(0);
    }

    public void setDailyPuzzleReward()
    {
        DailyPuzzleRewardsArray rewardsArray = mDailyPuzzleRewardsManager.getDailyPuzzleRewardsArray();
        // Tier ids are looked up as the strings "1" to getSize(), and missing ids are skipped.
        // Label views are matched by name, for example "coinReward2" and "starProgress2", and
        // labels without a matching view are left alone.
        for(int index = 1; index <= rewardsArray.getSize(); index++)
        {
            DailyPuzzleRewardsInfo info = rewardsArray.getRewardsWithId(index+"");
            if(info == null)
                continue;

            String rewardId = StringHelpers.concatStringInt("coinReward", index);

            KATextView coinRewardText = mView.findViewById(getResources().getIdentifier(rewardId, "id", getContext().getPackageName()));
            if(coinRewardText != null)
            {
                // "[@]" is a placeholder that setImage then replaces with the small coin icon.
                coinRewardText.setText("[@] " + info.getReward());

                coinRewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, COIN_REWARD_TEXT_SIZE);

                coinRewardText.setImage(R.drawable.coin_icon_small, "[@]", COIN_REWARD_TEXT_SIZE, COIN_REWARD_TEXT_SIZE);
            }

            String starId = StringHelpers.concatStringInt("starProgress", index);

            KATextView starProgressText = mView.findViewById(getResources().getIdentifier(starId, "id", getContext().getPackageName()));
            if(starProgressText != null){
                starProgressText.setText("[@] " + info.getRequiredStar());

                // The star labels reuse the coin text size, so both rows match.
                starProgressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, COIN_REWARD_TEXT_SIZE);

                starProgressText.setImage(R.drawable.star_icon_small, "[@]", COIN_REWARD_TEXT_SIZE, COIN_REWARD_TEXT_SIZE);
            }

        }
    }

    public ProgressBar getProgressbar(){
        return rewardProgressbar;
    }

    public int getProgressbarAdjustedProgress(int value)
    {
        DailyPuzzleRewardsArray rewardsArray = mDailyPuzzleRewardsManager.getDailyPuzzleRewardsArray();
        float rewardMax = 0f;
        // Bar layout in percent: each tier icon adds 14, so tier 1 ends at 14, tier 2 at 36, tier
        // 3 at 45+14 = 59 and tier 4 at 45+22+14 = 81.
        int partialLineWidthPercentage = 22;
        int doubleLineWidthPercentage = 2 * partialLineWidthPercentage + 1;
        int iconWidthPercentage = 14;
        int maxProgressbarAdjustedProgress = 0;
        for(int index = 1; index <= rewardsArray.getSize(); index++)
        {
            DailyPuzzleRewardsInfo info = rewardsArray.getRewardsWithId(index + "");
            if(info == null)
                continue;

            // Tiers are visited in id order, and the first one whose required stars are at least
            // value decides the target position.
            rewardMax = info.getRequiredStar();
            if(value <= rewardMax)
            {
                if(index <= 2)
                {
                    maxProgressbarAdjustedProgress = (index - 1) * partialLineWidthPercentage;
                }
                else
                {
                    maxProgressbarAdjustedProgress = doubleLineWidthPercentage + (index - 3) * partialLineWidthPercentage;
                }
                maxProgressbarAdjustedProgress += iconWidthPercentage;
                break;
            }
        }

        // Value 5 in tier 2 with threshold 10 gives 5/10 * 36 * 100 = 1800, or 18% of the bar. If
        // value is above every threshold the loop never breaks, so the bar is shown full.
        if(maxProgressbarAdjustedProgress == 0 && rewardMax > 0f && value > rewardMax)
            return 10000;
        // The fraction uses only the matched tier's threshold, not the gap from the previous tier.
        // For example, value 10 in tier 3 with threshold 20 gives 0.5 * 59 * 100 = 2950, and value
        // 0 always gives 0.
        int currentProgressbarAdjustedProgress = (int)((value / rewardMax) * maxProgressbarAdjustedProgress * 100);

        return currentProgressbarAdjustedProgress;
    }

    public void setProgressbarProgress(int value){
        int progress = getProgressbarAdjustedProgress(value);
        // The max is set to 10000 each time to match the scale of getProgressbarAdjustedProgress,
        // which multiplies percentages by 100.
        rewardProgressbar.setMax(10000);
        rewardProgressbar.setProgress(progress);
    }

    public void updateStarIndicatorText(int addStar)
    {
        int currentStar = mDailyPuzzleRewardsManager.getCurrentCollectedStars();
        int requiredStar = mDailyPuzzleRewardsManager.getMaxRequiredStars();
        // addStar is added to the stored count only for display, so a caller can show stars about
        // to be awarded without changing the manager's total.
        String text = HelperUtils.concatIntsWithSeparator(currentStar + addStar, requiredStar, " [@] ", "/");

        KATextView starIndicatorText = mView.findViewById(R.id.starIndicatorText);

        starIndicatorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, STAR_INDICATOR_TEXT_SIZE);

        starIndicatorText.setText(text);

        starIndicatorText.setImage(R.drawable.star_icon, "[@]", STAR_INDICATOR_TEXT_SIZE, STAR_INDICATOR_TEXT_SIZE);
    }
}
