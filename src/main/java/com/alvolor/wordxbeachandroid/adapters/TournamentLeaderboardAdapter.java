package com.alvolor.wordxbeachandroid.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.helpchatter.ClickDispatcher;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.TournamentLeaderboardHelper;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentProfile;

import java.util.ArrayList;

/**
 * The adapter for the leaderboard display for a tournament.
 */
public class TournamentLeaderboardAdapter extends BaseAdapter {

    /**
     * Raw list whose elements getView casts to TournamentProfile, so it may hold only profiles.
     * setData replaces it.
     */
    public ArrayList profiles; // The list containing the profiles to display

    public final Context context; // The context
    public final LayoutInflater inflater; // The LayoutInflater used to inflate item layouts

    /**
     * Id of the current player. The row whose profile carries the same id is marked as the
     * player's, and while this is null no row is marked.
     */
    public String playerKaUserId;

    /**
     * Interface to be implemented by listener for the adapter.
     */
    public interface TournamentLeaderboardAdapterListener {
        /**
         * Callback method for when a specific profile on the leaderboard is selected.
         *
         * @param profile
         *            The TournamentProfile selected.
         */
        void didSelectItem(TournamentProfile profile);
    }

    public TournamentLeaderboardAdapterListener listener; // The TournamentLeaderboardAdapterListener for this adapter

    /**
     * Constructor for TournamentLeaderboardAdapter.
     *
     * @param context
     *            The context.
     * @param profiles
     *            The list of TournamentProfile objects to display.
     */
    public TournamentLeaderboardAdapter(Context context, @NonNull ArrayList<TournamentProfile> profiles) {
        this.context = context;

        // Create the LayoutInflater using the given context
        inflater = LayoutInflater.from(context);

        this.profiles = profiles;
    }

    /**
     * Set the listener for this adapter.
     * @param listener TournamentLeaderboardAdapterListener to set. Pass null to remove current listener.
     */
    public void setListener(@Nullable TournamentLeaderboardAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Get the number of rows to show in the UI.
     * @return The number of rows to display.
     */
    @Override
    public int getCount() {
        return profiles.size();
    }

    @Override
    public Object getItem(int position) {
        return profiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get the view for a row at this position in the list.
     * @param position The position in the list for this row.
     * @param convertView The view to use for this row.
     * @param parent The parent view in which the returned view will be attached.
     * @return The view for this row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TournamentLeaderboardHelper.TournamentLeaderboardViewHolder viewHolder;
        // View lookups run once per inflated row, and recycled rows reuse the holder stored in the
        // view's tag.
        View returnView = convertView;

        // If the convertView is null, create a new layout
        if (convertView == null) {
            View rowView = inflater.inflate(R.layout.tablecell_tournament_leaderboard_item, parent, false);
            returnView = rowView;

            // Set up a viewHolder for the view
            viewHolder = TournamentLeaderboardHelper.createTournamentLeaderboardViewHolder();
            viewHolder.leaderboardBackgroundView = rowView.findViewById(R.id.leaderboardItemLayout);
            viewHolder.leaderboardRankBadgeView = rowView.findViewById(R.id.leaderboardRankBadgeView);
            viewHolder.leaderboardRankBadgeOthersView = rowView.findViewById(R.id.leaderboardRankBadgeOthersView);
            viewHolder.leaderboardProfilePicView = (ImageView)rowView.findViewById(R.id.leaderboardProfilePicView);
            viewHolder.leaderboardRankTextView = (KATextView)rowView.findViewById(R.id.leaderboardRankTextView);
            viewHolder.leaderboardNameTextView = (KATextView)rowView.findViewById(R.id.leaderboardNameTextView);
            viewHolder.leaderboardCoinRewardView = (ImageView)rowView.findViewById(R.id.leaderboardCoinRewardView);
            viewHolder.leaderboardCoinRewardTextView = (KATextView)rowView.findViewById(R.id.leaderboardCoinRewardTextView);
            viewHolder.leaderboardDiamondTextView = (KATextView)rowView.findViewById(R.id.leaderboardDiamondTextView);

            rowView.setTag(viewHolder);
        }

        // Else, we reuse the convertView and set up the elements contained in it using the relevant
        // viewHolder
        else {
            viewHolder = (TournamentLeaderboardHelper.TournamentLeaderboardViewHolder)convertView.getTag();
        }

        // Get the relevant leaderboard entry profile
        TournamentProfile profile = (TournamentProfile)profiles.get(position);

        // Determine whether the profile is the player's.
        boolean isPlayerProfile = false;

        // A null id on either side means the row is not the player's; a match needs both ids
        // present and equal.
        if (playerKaUserId != null) {
            if (profile.getKaUserId() != null) {
                if (profile.getKaUserId().equals(playerKaUserId)) {
                    isPlayerProfile = true;
                }
            }
        }

        // Then, set up that view
        TournamentLeaderboardHelper.setupViewWithTournamentLeaderboardViewHolder(context, viewHolder, profile, isPlayerProfile);

        // Set up listeners
        returnView.setOnClickListener(new ClickDispatcher(8, this, profile));

        return returnView;

    }

    /**
     * Affects only rows bound after this call.
     */
    public void setPlayerKaUserId(String kaUserId) {
        this.playerKaUserId = kaUserId;
    }

    /**
     * Only swaps the list reference; it does not refresh the list, so rows change only after
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<TournamentProfile> profiles) {
        this.profiles = profiles;
    }
}
