/*
 * Binds the tournament leaderboard popup, a layout with no variables or expressions. A static
 * table assigns each view id a slot number. The constructor has mapBindings walk the inflated tree
 * once and fill a 54-slot array, then casts each slot to its view type and hands it to the
 * superclass in field order. The dirty-flag logic comes down to one bit: invalidateAll sets it and
 * asks for a rebind, executeBindings only clears it, and setVariable accepts any id without
 * storing anything.
 */
package com.alvolor.wordxbeachandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvolor.wordxbeachandroid.R;

public class PopupTournamentLeaderboardBindingImpl extends PopupTournamentLeaderboardBinding  {

    /**
     * Null tells mapBindings that no included layouts are to be bound as child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each R.id value to its slot in the bindings array. Slots run from 1 to 53; slot 0 is
     * not listed, and the constructor takes it as the root ConstraintLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: leaderboardListView is put at 22, so the constructor casts bindings[22] to
        // ListView and passes it as the leaderboardListView argument.
        sViewsWithIds.put(R.id.leaderboardBackgroundView, 1);
        sViewsWithIds.put(R.id.leaderboardTopButtonsTopGuideline, 2);
        sViewsWithIds.put(R.id.leaderboardBackButtonLeftGuideline, 3);
        sViewsWithIds.put(R.id.leaderboardTopButtonsBottomGuideline, 4);
        sViewsWithIds.put(R.id.leaderboardBackButton, 5);
        sViewsWithIds.put(R.id.pictureRewardButtonBottomGuideline, 6);
        sViewsWithIds.put(R.id.pictureRewardButtonTopGuideline, 7);
        sViewsWithIds.put(R.id.pictureRewardButton, 8);
        sViewsWithIds.put(R.id.leaderboardInfoButtonRightGuideline, 9);
        sViewsWithIds.put(R.id.leaderboardDiamondIconBottomGuideline, 10);
        sViewsWithIds.put(R.id.leaderboardDiamondIcon, 11);
        sViewsWithIds.put(R.id.leaderboardTitleTopGuideline, 12);
        sViewsWithIds.put(R.id.leaderboardTitleTextView, 13);
        sViewsWithIds.put(R.id.leaderboardTitleBottomGuideline, 14);
        sViewsWithIds.put(R.id.leaderboardTimerRightGuideline, 15);
        sViewsWithIds.put(R.id.leaderboardTimerLeftGuideline, 16);
        sViewsWithIds.put(R.id.leaderboardTimerTextView, 17);
        sViewsWithIds.put(R.id.leaderboardListBottomViewGuideline, 18);
        sViewsWithIds.put(R.id.leaderboardListTopViewGuideline, 19);
        sViewsWithIds.put(R.id.leaderboardListRightViewGuideline, 20);
        sViewsWithIds.put(R.id.leaderboardListViewLeftGuideline, 21);
        sViewsWithIds.put(R.id.leaderboardListView, 22);
        sViewsWithIds.put(R.id.floatingLeaderboardTournamentProfileRightViewGuideline, 23);
        sViewsWithIds.put(R.id.floatingLeaderboardTournamentProfileLeftGuideline, 24);
        sViewsWithIds.put(R.id.floatingLeaderboardTournamentProfileLayout, 25);
        sViewsWithIds.put(R.id.leaderboardViewsTopGuideline, 26);
        sViewsWithIds.put(R.id.leaderboardViewsBottomGuideline, 27);
        sViewsWithIds.put(R.id.leaderboardRankBadgeViewRightGuideline, 28);
        sViewsWithIds.put(R.id.leaderboardRankBadgeView, 29);
        sViewsWithIds.put(R.id.leaderboardRankBadgeOthersViewRightGuideline, 30);
        sViewsWithIds.put(R.id.leaderboardRankBadgeOthersViewLeftGuideline, 31);
        sViewsWithIds.put(R.id.leaderboardRankBadgeOthersView, 32);
        sViewsWithIds.put(R.id.leaderboardRankTextView, 33);
        sViewsWithIds.put(R.id.leaderboardProfilePicViewLeftGuideline, 34);
        sViewsWithIds.put(R.id.leaderboardProfilePicViewRightGuideline, 35);
        sViewsWithIds.put(R.id.leaderboardProfilePicView, 36);
        sViewsWithIds.put(R.id.leaderboardNameTextViewLeftGuideline, 37);
        sViewsWithIds.put(R.id.leaderboardNameTextViewRightGuideline, 38);
        sViewsWithIds.put(R.id.leaderboardNameTextView, 39);
        sViewsWithIds.put(R.id.leaderboardCoinRewardViewLeftGuideline, 40);
        sViewsWithIds.put(R.id.leaderboardCoinRewardViewRightGuideline, 41);
        sViewsWithIds.put(R.id.leaderboardCoinRewardView, 42);
        sViewsWithIds.put(R.id.leaderboardDiamondViewRightGuideline, 43);
        sViewsWithIds.put(R.id.leaderboardDiamondView, 44);
        sViewsWithIds.put(R.id.leaderboardCoinRewardTextBottomGuideline, 45);
        sViewsWithIds.put(R.id.leaderboardCoinRewardTextTopGuideline, 46);
        sViewsWithIds.put(R.id.leaderboardCoinRewardTextView, 47);
        sViewsWithIds.put(R.id.leaderboardDiamondTextView, 48);
        sViewsWithIds.put(R.id.grayOverlayViewOnPuzzleScreen, 49);
        sViewsWithIds.put(R.id.bottomInvisibleView, 50);
        sViewsWithIds.put(R.id.bannerAdCloseButtonGuidelineLeft, 51);
        sViewsWithIds.put(R.id.bannerAdCloseButtonGuidelineRight, 52);
        // Uses the underscore id remove_banner_ads_button. Renaming that id in the layout means
        // changing this line too.
        sViewsWithIds.put(R.id.remove_banner_ads_button, 53);
    }

    public PopupTournamentLeaderboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 54 is the array size: 53 id slots plus slot 0 for the root. It has to exceed the highest
        // index in sViewsWithIds, so adding a view at slot 54 would need this raised to 55.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers follow the table, but the arguments must follow the parent's alphabetical
     * parameter order. That is why the first argument is bindings[51],
     * bannerAdCloseButtonGuidelineLeft. If a view's type in the layout stops matching its cast,
     * construction fails with a ClassCastException.
     */
    private PopupTournamentLeaderboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[51]
            , (androidx.constraintlayout.widget.Guideline) bindings[52]
            , (android.view.View) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[45]
            , (androidx.constraintlayout.widget.Guideline) bindings[46]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[47]
            , (android.widget.ImageView) bindings[42]
            , (androidx.constraintlayout.widget.Guideline) bindings[40]
            , (androidx.constraintlayout.widget.Guideline) bindings[41]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[48]
            , (android.widget.ImageView) bindings[44]
            , (androidx.constraintlayout.widget.Guideline) bindings[43]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (android.widget.ListView) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[39]
            , (androidx.constraintlayout.widget.Guideline) bindings[37]
            , (androidx.constraintlayout.widget.Guideline) bindings[38]
            , (android.widget.ImageView) bindings[36]
            , (androidx.constraintlayout.widget.Guideline) bindings[34]
            , (androidx.constraintlayout.widget.Guideline) bindings[35]
            , (android.widget.ImageView) bindings[32]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[30]
            , (android.widget.ImageView) bindings[29]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[33]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tag the root carried for the mapping pass, so it no longer marks the view as
        // unbound layout.
        this.tournamentLeaderboardLayout.setTag(null);
        // Attaches this binding to the root view so that the binding can later be looked up from
        // that view.
        setRootTag(root);
        // Sets the dirty bit and schedules the first pass. This overwrites the all-ones initial
        // value of mDirtyFlags, because that field initializer has already run when super(...)
        // returned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized because invalidateAll may be called from any thread while executeBindings
        // reads and clears the same flags during a binding pass.
        synchronized(this) {
                // A single bit is enough since there are no variables to track separately; the
                // assignment replaces any earlier value rather than combining with it.
                mDirtyFlags = 1L;
        }
        // Schedules a binding pass that ends in executeBindings, which clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, which is -1 as a signed long. The constructor's invalidateAll
     * replaces it with 1L before any binding pass reads it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
