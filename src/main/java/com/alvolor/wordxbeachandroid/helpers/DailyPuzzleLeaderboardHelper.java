/*
 * Fills one daily-puzzle leaderboard row from a player profile. The row gets a badge image for
 * ranks 1 to 3 or the generic badge otherwise, and a highlighted background with a dark gray name
 * for the current user. The rank text shrinks as the rank gets more digits, and the row also shows
 * the profile picture, name and score. The star reward icon is shown only for beach pass users.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.alvolor.helpchatter.TextBuildUtils;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.models.dailypuzzle.DailyPuzzleProfile;

public class DailyPuzzleLeaderboardHelper {
    /**
     * Returns a holder whose view fields are all null; the caller must assign them before passing
     * it to setupViewWithDailyPuzzleLeaderboardViewHolder.
     */
    public static DailyPuzzleLeaderboardViewHolder createDailyPuzzleLeaderboardViewHolder() {
        return new DailyPuzzleLeaderboardViewHolder();
    }

    public static void setupViewWithDailyPuzzleLeaderboardViewHolder(Context context, DailyPuzzleLeaderboardViewHolder dailyPuzzleLeaderboardViewHolder, DailyPuzzleProfile dailyPuzzleProfile, boolean isCurrentUser) {
        String packageName = context.getPackageName();
        ImageView leaderboardRankBadgeView = dailyPuzzleLeaderboardViewHolder.leaderboardRankBadgeView;
        ImageView leaderboardRankBadgeOthersView = dailyPuzzleLeaderboardViewHolder.leaderboardRankBadgeOthersView;

        int rank = dailyPuzzleProfile.getCurrentRank();
        if (DailyPuzzleLeaderboardHelper.isTopThreeRank(rank)) {
            // The drawable is looked up by a name built from the rank between two fixed parts, so
            // each of ranks 1 to 3 needs a matching drawable resource.
            String rankBadgeName = TextBuildUtils.concatIntString("leaderboard_rank_",rank,"_badge");
            int rankBadgeID = context.getResources().getIdentifier(rankBadgeName, "drawable", packageName);
            leaderboardRankBadgeView.setImageResource(rankBadgeID);

            // Exactly one of the two badge views stays visible, so a recycled row cannot show
            // both.
            leaderboardRankBadgeOthersView.setVisibility(View.GONE);
            leaderboardRankBadgeView.setVisibility(View.VISIBLE);
        } else {
            leaderboardRankBadgeOthersView.setVisibility(View.VISIBLE);
            leaderboardRankBadgeView.setVisibility(View.GONE);
        }

        if (isCurrentUser) {
            int colorDarkGray = context.getResources().getColor(R.color.colorDarkGray);

            dailyPuzzleLeaderboardViewHolder.leaderboardBackgroundView.setBackgroundResource(R.drawable.custom_shape_leaderboard_profilel_box_bg);
            dailyPuzzleLeaderboardViewHolder.leaderboardNameTextView.setTextColor(colorDarkGray);
        } else {
            dailyPuzzleLeaderboardViewHolder.leaderboardBackgroundView.setBackgroundResource(R.drawable.custom_shape_leaderboard_cell_bg);
            // Opaque white in ARGB.
            dailyPuzzleLeaderboardViewHolder.leaderboardNameTextView.setTextColor(0xFFFFFFFF);
        }

        KATextView leaderboardRankTextView = dailyPuzzleLeaderboardViewHolder.leaderboardRankTextView;
        String rankString = String.valueOf(rank);
        float defaultRankTextSize = 18;
        int rankTextLength = rankString.length();
        // Ranks of up to two digits keep 18px; each extra digit takes off 4px, with a floor of
        // 8px. For example rank 123 gives 18 - 4*1 = 14, 1234 gives 10, and 12345 would give 6,
        // which is raised to 8.
        if(rankTextLength > 2) {
            int additionalLength = 2;
            float textSizeMultiplier = 4;
            float minimumTextSize = 8;
            float textSizeToSubtract = textSizeMultiplier * (rankTextLength - additionalLength);
            float newTextSize = defaultRankTextSize - textSizeToSubtract;
            if(newTextSize < minimumTextSize)
            {
                newTextSize = minimumTextSize;
            }

            defaultRankTextSize = newTextSize;
        }
        // COMPLEX_UNIT_PX sets raw pixels, so the size is not scaled by screen density.
        leaderboardRankTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultRankTextSize);
        // A rank of zero or below is shown as "1K+", but its size was still taken from the numeric
        // string, e.g. rank 0 has length 1 and keeps 18px.
        if(rank > 0)
        {
            leaderboardRankTextView.setText(rankString);
        }
        else
        {
            leaderboardRankTextView.setText("1K+");
        }

        int profilePictureDrawableID = dailyPuzzleProfile.getProfilePicture().getResourceID();
        dailyPuzzleLeaderboardViewHolder.leaderboardProfilePicView.setImageResource(profilePictureDrawableID);

        KATextView leaderboardNameTextView = dailyPuzzleLeaderboardViewHolder.leaderboardNameTextView;
        leaderboardNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
        leaderboardNameTextView.setText(dailyPuzzleProfile.getPlayerName());

        KATextView leaderboardDolphinTextView = dailyPuzzleLeaderboardViewHolder.leaderboardDolphinTextView;
        leaderboardDolphinTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
        leaderboardDolphinTextView.setText(String.valueOf(dailyPuzzleProfile.getCurrentScore()));

        // Both branches set visibility explicitly so a recycled row does not keep the previous
        // player's state.
        if (dailyPuzzleProfile.isBeachPassUser() == false) {
            dailyPuzzleLeaderboardViewHolder.leaderboardStarRewardView.setVisibility(View.GONE);
        } else {
            dailyPuzzleLeaderboardViewHolder.leaderboardStarRewardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only for ranks 1, 2 and 3; zero and negative ranks are not top three.
     */
    public static boolean isTopThreeRank(int rank) {
        return (rank > 0 && rank < 4);
    }

    public static class DailyPuzzleLeaderboardViewHolder {

        public ImageView leaderboardProfilePicView;
        public KATextView leaderboardRankTextView;
        public ImageView leaderboardRankBadgeView;
        public KATextView leaderboardNameTextView;
        public KATextView leaderboardDolphinTextView;
        public View leaderboardBackgroundView;
        public ImageView leaderboardRankBadgeOthersView;
        public ImageView leaderboardStarRewardView;

    }
}
