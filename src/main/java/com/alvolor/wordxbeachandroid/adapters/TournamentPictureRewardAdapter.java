/*
 * Gives the reward dialog's view pager one page fragment per picture reward held by the tournament
 * manager, each page built from its index alone.
 */
package com.alvolor.wordxbeachandroid.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alvolor.wordxbeachandroid.fragments.TournamentPictureRewardPageFragment;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentPictureRewardManager;

/**
 * Pages of TournamentPictureRewardDialog's pager: one TournamentPictureRewardPageFragment for each
 * picture reward of the tournament, in the manager's order.
 */
public class TournamentPictureRewardAdapter extends FragmentStatePagerAdapter {

    public TournamentPictureRewardAdapter(@NonNull FragmentManager fragmentManager) {
        // With this behavior only the page in view is resumed; other pages the pager keeps alive
        // stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return TournamentPictureRewardPageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Read from the singleton on every call, so an empty list yields no pages.
        return TournamentPictureRewardManager.getInstance().getPictureRewardArray().size();
    }
}
