/*
 * Fills one leaderboard row from a TournamentProfile. The setup method styles the badge,
 * background and text colours by two tests: whether the rank is in the top three, and whether the
 * row is the local player. It then writes the rank, picture, name, coin reward and score. Reward
 * and the local player's score come from the tournament event manager on GameHandler's shared
 * instance, not from the profile.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.alvolor.helpchatter.TextBuildUtils;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentProfile;

public class TournamentLeaderboardHelper {
    /**
     * Returns a holder whose view fields are all null; each must be assigned before setup
     * dereferences it.
     */
    public static TournamentLeaderboardViewHolder createTournamentLeaderboardViewHolder() {
        return new TournamentLeaderboardViewHolder();
    }

    public static void setupViewWithTournamentLeaderboardViewHolder(Context context, TournamentLeaderboardViewHolder holder, TournamentProfile tournamentProfile, boolean isPlayer) {
        int rank = tournamentProfile.getCurrentRank();
        int colorDarkGray = context.getResources().getColor(R.color.colorDarkGray);

        String packageName = context.getPackageName();
        ImageView leaderboardRankBadgeView = holder.leaderboardRankBadgeView;
        ImageView leaderboardRankBadgeOthersView = holder.leaderboardRankBadgeOthersView;

        if (isTopThreeRankWithRank(rank)) {
            // Top-three badges are looked up by name at run time; for example, rank 2 resolves the
            // drawable "leaderboard_rank_2_badge" in this app's package, and getIdentifier gives 0
            // if no such drawable exists.
            leaderboardRankBadgeView.setImageResource(context.getResources().getIdentifier(TextBuildUtils.concatIntString("leaderboard_rank_",rank,"_badge"), "drawable", packageName));

            leaderboardRankBadgeOthersView.setVisibility(View.GONE);
            leaderboardRankBadgeView.setVisibility(View.VISIBLE);

            holder.leaderboardCoinRewardTextView.setTextColor(Color.WHITE);
        }
        else {
            // Any rank outside 1 to 3, including 0 or negative, shows the generic badge view
            // instead.
            leaderboardRankBadgeOthersView.setVisibility(View.VISIBLE);
            leaderboardRankBadgeView.setVisibility(View.GONE);

            // Coin text is dark gray only on the local player's row outside the top three, where
            // the light player background is used; every other case uses white.
            if (isPlayer) {
                holder.leaderboardCoinRewardTextView.setTextColor(colorDarkGray);
            }
            else { // Other players' ranks
                holder.leaderboardCoinRewardTextView.setTextColor(Color.WHITE);
            }
        }

        if (isPlayer) {
            holder.leaderboardBackgroundView.setBackgroundResource(R.drawable.custom_shape_leaderboard_profilel_box_bg);

            holder.leaderboardNameTextView.setTextColor(colorDarkGray);
        }
        else { // Other players' info
            holder.leaderboardBackgroundView.setBackgroundResource(R.drawable.custom_shape_leaderboard_cell_bg);

            holder.leaderboardNameTextView.setTextColor(Color.WHITE);
        }

        // Rank
        KATextView leaderboardRankTextView = holder.leaderboardRankTextView;
        final int defaultPlayerRankTextSize = 18;
        String rankText = String.valueOf(rank);
        int fontSize = defaultPlayerRankTextSize;
        // Ranks of three or more digits shrink the font by 4 px per extra digit, with a floor of
        // 8. Rank 123 gives 18 - 1*4 = 14, and rank 12345 gives 18 - 3*4 = 6, which is raised to
        // 8.
        if (rankText.length() > 2) {
            fontSize = defaultPlayerRankTextSize - (rankText.length() -2) * 4;
            if (fontSize < 8) {
                fontSize = 8;
            }
        }
        // COMPLEX_UNIT_PX makes these raw pixel sizes, not scaled by density.
        leaderboardRankTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        leaderboardRankTextView.setText(rankText);

        // Player profile pic
        holder.leaderboardProfilePicView.setImageResource(tournamentProfile.getProfilePicture().getResourceID());

        // Player name
        KATextView leaderboardNameTextView = holder.leaderboardNameTextView;
        final int defaultPlayerNameTextSize = 18;
        leaderboardNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,defaultPlayerNameTextSize);
        leaderboardNameTextView.setText(tournamentProfile.getPlayerName());

        // Player reward/coins for completing tournament
        ImageView leaderboardCoinRewardView = holder.leaderboardCoinRewardView;
        KATextView leaderboardCoinRewardTextView = holder.leaderboardCoinRewardTextView;
        // The reward depends only on rank; a reward of 0 or less hides both the coin image and its
        // text.
        int rewardCoins = GameHandler.sharedInstance().getTournamentEventManager().getPlayerReward(rank);
        if (rewardCoins > 0) {
            if (isTopThreeRankWithRank(rank)){
                // Top-three rewards use a per-rank drawable such as "leaderboard_coin_reward_1",
                // and all other ranks share the basic one.
                leaderboardCoinRewardView.setImageResource(context.getResources().getIdentifier("leaderboard_coin_reward_" + rank, "drawable", packageName));
            }
            else {
                leaderboardCoinRewardView.setImageResource(context.getResources().getIdentifier("leaderboard_coin_reward_basic", "drawable", packageName));
            }

            leaderboardCoinRewardTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,11);
            leaderboardCoinRewardTextView.setText(String.valueOf(rewardCoins));

            leaderboardCoinRewardView.setVisibility(View.VISIBLE);
            leaderboardCoinRewardTextView.setVisibility(View.VISIBLE);
        }
        else {
            leaderboardCoinRewardView.setVisibility(View.GONE);
            leaderboardCoinRewardTextView.setVisibility(View.GONE);
        }

        KATextView leaderboardDiamondTextView = holder.leaderboardDiamondTextView;
        leaderboardDiamondTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,11);

        // Score for Player or Other Players
        int score;
        // The local player's score is read from the event manager rather than from the profile's
        // stored score.
        if (isPlayer) {
            score = GameHandler.sharedInstance().getTournamentEventManager().getPlayerScore();
        }
        else {
            score = tournamentProfile.getCurrentScore();
        }
        leaderboardDiamondTextView.setText(String.valueOf(score));
    }

    /**
     * True only for ranks 1, 2 and 3; 0 and negative values count as not top three.
     */
    public static boolean isTopThreeRankWithRank(int rank) {
        if (rank > 0 && rank < 4) {
            return true;
        }
        return false;
    }

    // View Holder Class --------------------------------------------------

    public static class TournamentLeaderboardViewHolder {
        /**
         * The holder has no behavior of its own; setup expects every field to be non-null.
         */
        public View leaderboardBackgroundView;
        public ImageView leaderboardRankBadgeView;
        public ImageView leaderboardRankBadgeOthersView;
        public KATextView leaderboardRankTextView;
        public ImageView leaderboardProfilePicView;
        public KATextView leaderboardNameTextView;
        public ImageView leaderboardCoinRewardView;
        public KATextView leaderboardCoinRewardTextView;
        public KATextView leaderboardDiamondTextView;
    }
}
