/*
 * Builds the concrete binding for the leaderboard popup. A static table gives 45 view ids the
 * slots 1 to 45, mapBindings walks the inflated tree into a 46-slot array with the root at slot 0,
 * and the private constructor casts each slot into the parent's fields. The layout declares no
 * variables and no observed fields, so the dirty-flag cycle is small: the constructor calls
 * invalidateAll, which sets one bit and requests a rebind, and executeBindings only clears it.
 * mDirtyFlags is read and written only under this instance's lock.
 */
package com.alvolor.wordxbeachandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.R;

public class PopupDailyPuzzleLeaderboardBindingImpl extends PopupDailyPuzzleLeaderboardBinding  {

    /**
     * Null tells mapBindings that the layout has no included layouts to turn into child bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each R.id to the array slot where mapBindings stores that view; no id uses slot 0,
        // which is left for the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.leaderboardBackgroundView, 1);
        sViewsWithIds.put(R.id.leaderboardTopButtonsTopGuideline, 2);
        sViewsWithIds.put(R.id.leaderboardBackButtonLeftGuideline, 3);
        sViewsWithIds.put(R.id.leaderboardTopButtonsBottomGuideline, 4);
        sViewsWithIds.put(R.id.leaderboardBackButton, 5);
        sViewsWithIds.put(R.id.leaderboardDiamondIconBottomGuideline, 6);
        sViewsWithIds.put(R.id.leaderboardDiamondIcon, 7);
        sViewsWithIds.put(R.id.leaderboardTitleTopGuideline, 8);
        sViewsWithIds.put(R.id.leaderboardTitleTextView, 9);
        sViewsWithIds.put(R.id.leaderboardTitleBottomGuideline, 10);
        sViewsWithIds.put(R.id.leaderboardListBottomViewGuideline, 11);
        sViewsWithIds.put(R.id.leaderboardListTopViewGuideline, 12);
        sViewsWithIds.put(R.id.leaderboardListRightViewGuideline, 13);
        sViewsWithIds.put(R.id.leaderboardListViewLeftGuideline, 14);
        sViewsWithIds.put(R.id.leaderboardListView, 15);
        sViewsWithIds.put(R.id.floatingDailyPuzzleLeaderboardProfileRightViewGuideline, 16);
        sViewsWithIds.put(R.id.floatingDailyPuzzleLeaderboardProfileLeftGuideline, 17);
        sViewsWithIds.put(R.id.floatingDailyPuzzleLeaderboardProfileLayout, 18);
        sViewsWithIds.put(R.id.leaderboardViewsTopGuideline, 19);
        sViewsWithIds.put(R.id.leaderboardViewsBottomGuideline, 20);
        sViewsWithIds.put(R.id.leaderboardRankBadgeViewRightGuideline, 21);
        sViewsWithIds.put(R.id.leaderboardRankBadgeView, 22);
        sViewsWithIds.put(R.id.leaderboardRankBadgeOthersViewRightGuideline, 23);
        sViewsWithIds.put(R.id.leaderboardRankBadgeOthersViewLeftGuideline, 24);
        sViewsWithIds.put(R.id.leaderboardRankBadgeOthersView, 25);
        sViewsWithIds.put(R.id.leaderboardRankTextView, 26);
        sViewsWithIds.put(R.id.leaderboardProfilePicViewLeftGuideline, 27);
        sViewsWithIds.put(R.id.leaderboardProfilePicViewRightGuideline, 28);
        sViewsWithIds.put(R.id.leaderboardProfilePicView, 29);
        sViewsWithIds.put(R.id.leaderboardNameTextViewLeftGuideline, 30);
        sViewsWithIds.put(R.id.leaderboardNameTextViewRightGuideline, 31);
        sViewsWithIds.put(R.id.leaderboardNameTextView, 32);
        sViewsWithIds.put(R.id.leaderboardStarViewLeftGuideline, 33);
        sViewsWithIds.put(R.id.leaderboardStarViewRightGuideline, 34);
        sViewsWithIds.put(R.id.leaderboardStarView, 35);
        sViewsWithIds.put(R.id.leaderboardDolphinViewRightGuideline, 36);
        sViewsWithIds.put(R.id.leaderboardDolphinView, 37);
        sViewsWithIds.put(R.id.leaderboardStarTextBottomGuideline, 38);
        sViewsWithIds.put(R.id.leaderboardDolphinTextViewTopGuideline, 39);
        sViewsWithIds.put(R.id.leaderboardDolphinTextView, 40);
        sViewsWithIds.put(R.id.grayOverlayViewOnPuzzleScreen, 41);
        sViewsWithIds.put(R.id.bottomInvisibleView, 42);
        sViewsWithIds.put(R.id.bannerAdCloseButtonGuidelineLeft, 43);
        sViewsWithIds.put(R.id.bannerAdCloseButtonGuidelineRight, 44);
        // The id is snake_case unlike the rest, but slot 45 still routes it to
        // removeBannerAdsButton through the constructor cast.
        sViewsWithIds.put(R.id.remove_banner_ads_button, 45);
    }

    /**
     * -1L sets every bit, so the binding counts as pending from the start; the constructor then
     * narrows it to 0x1L through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public PopupDailyPuzzleLeaderboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 46 is the array size: 45 id slots plus slot 0 for the root. Adding a view to the layout
        // means growing this count and the table together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the parent constructor's alphabetical order, not slot order; for example
     * the first view argument is bindings[43] for bannerAdCloseButtonGuidelineLeft. The 0 passed
     * as the local field count matches the fact that onFieldChange observes nothing.
     */
    private PopupDailyPuzzleLeaderboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[43]
            , (androidx.constraintlayout.widget.Guideline) bindings[44]
            , (android.view.View) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[40]
            , (androidx.constraintlayout.widget.Guideline) bindings[39]
            , (android.widget.ImageView) bindings[37]
            , (androidx.constraintlayout.widget.Guideline) bindings[36]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.ListView) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[32]
            , (androidx.constraintlayout.widget.Guideline) bindings[30]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (android.widget.ImageView) bindings[29]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (android.widget.ImageView) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (android.widget.ImageView) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[26]
            , (androidx.constraintlayout.widget.Guideline) bindings[38]
            , (android.widget.ImageView) bindings[35]
            , (androidx.constraintlayout.widget.Guideline) bindings[33]
            , (androidx.constraintlayout.widget.Guideline) bindings[34]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[45]
            );
        // Clears the tag on the root, which is slot 0, once mapBindings has placed it.
        this.dailyPuzzleLeaderboardLayout.setTag(null);
        // Links this binding to the root view so the library can find the binding from that view
        // later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is ever used, since there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so the lock is not held while a rebind is being scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this stays true from construction until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and the method returns true for every variable id and value it is
        // given.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to push into views, so running the bindings only clears the
            // pending state; after this, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
