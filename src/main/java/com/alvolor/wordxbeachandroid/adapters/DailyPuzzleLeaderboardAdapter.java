/*
 * Feeds daily puzzle leaderboard rows through a BaseAdapter. getView reuses a row's holder stored
 * in its tag and decides whether the row's profile belongs to the current player by comparing KA
 * user ids. It leaves the drawing to DailyPuzzleLeaderboardHelper. A tap on a row reports that
 * row's profile to the optional listener.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.DailyPuzzleLeaderboardHelper;
import com.alvolor.wordxbeachandroid.models.dailypuzzle.DailyPuzzleProfile;

import java.util.ArrayList;

public class DailyPuzzleLeaderboardAdapter extends BaseAdapter {

    public interface DailyPuzzleLeaderboardAdapterListener{
        void didSelectItem(DailyPuzzleProfile profile);
    }

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Raw list; getView casts each element to DailyPuzzleProfile.
     */
    public ArrayList profiles;
    public DailyPuzzleLeaderboardAdapterListener listener;
    /**
     * While null, no row is treated as the current player's.
     */
    public String playerKaUserId;

    public DailyPuzzleLeaderboardAdapter(@NonNull Context ctx, @NonNull ArrayList<DailyPuzzleProfile> profiles) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.profiles = profiles;
    }


    @Override
    public int getCount() {
        return profiles.size();
    }

    @Override
    public Object getItem(int position) {
        return this.profiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DailyPuzzleLeaderboardHelper.DailyPuzzleLeaderboardViewHolder viewHolder;

        // Views are found only when a row is first inflated; the holder goes into the view's tag
        // and is read back when the row is recycled.
        if (convertView == null) {
            //layout for leaderboard
            convertView = inflater.inflate(R.layout.tablecell_daily_puzzle_leaderboard_item, parent, false);

            viewHolder = new DailyPuzzleLeaderboardHelper.DailyPuzzleLeaderboardViewHolder();
            viewHolder.leaderboardBackgroundView = convertView.findViewById(R.id.leaderboardItemLayout);
            viewHolder.leaderboardRankBadgeView = convertView.findViewById(R.id.leaderboardRankBadgeView);
            viewHolder.leaderboardRankBadgeOthersView = convertView.findViewById(R.id.leaderboardRankBadgeOthersView);
            viewHolder.leaderboardProfilePicView = convertView.findViewById(R.id.leaderboardProfilePicView);
            viewHolder.leaderboardRankTextView = convertView.findViewById(R.id.leaderboardRankTextView);
            viewHolder.leaderboardNameTextView = convertView.findViewById(R.id.leaderboardNameTextView);
            viewHolder.leaderboardStarRewardView = convertView.findViewById(R.id.leaderboardStarRewardView);
            viewHolder.leaderboardDolphinTextView = convertView.findViewById(R.id.leaderboardDolphinTextView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DailyPuzzleLeaderboardHelper.DailyPuzzleLeaderboardViewHolder)convertView.getTag();
        }

        DailyPuzzleProfile profile = (DailyPuzzleProfile) this.profiles.get(position);
        boolean isCurrentPlayer = false;
        // Both ids must be non-null and equal; a profile with a null id is never marked as the
        // player.
        if (this.playerKaUserId != null &&
                profile.getKaUserId() != null &&
                profile.getKaUserId().equals(this.playerKaUserId)) {
            isCurrentPlayer = true;
        }
        DailyPuzzleLeaderboardHelper.setupViewWithDailyPuzzleLeaderboardViewHolder(this.context, viewHolder, profile, isCurrentPlayer);

        //--- item listener ---
        convertView.setOnClickListener(v -> {
            // this.listener is read at tap time, so setListener also affects rows already shown.
            if (this.listener != null) {
                this.listener.didSelectItem(profile);
            }
        });

        return convertView;
    }


    public void setListener(@Nullable DailyPuzzleLeaderboardAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the list reference only; no change notification is sent from here.
     */
    public void setData(ArrayList<DailyPuzzleProfile> profiles) {
        this.profiles = profiles;
    }

    public void setPlayerKaUserId(String kaUserId) {
        this.playerKaUserId = kaUserId;
    }

}
