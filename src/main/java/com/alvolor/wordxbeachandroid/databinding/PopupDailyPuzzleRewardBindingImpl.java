/*
 * Builds the working binding for the daily-puzzle reward popup. Its constructor runs mapBindings
 * over the inflated tree to gather views into a 34-slot array, then passes the slots to
 * PopupDailyPuzzleRewardBinding's constructor. The static sViewsWithIds table fixes which slot
 * each view id lands in, and slot 0 holds the root. With no variables or observed fields, the
 * dirty-flag methods only track whether a pass is pending: invalidateAll sets a bit and requests a
 * rebind, while executeBindings clears it without writing to any view.
 */
package com.alvolor.wordxbeachandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvolor.wordxbeachandroid.R;

public class PopupDailyPuzzleRewardBindingImpl extends PopupDailyPuzzleRewardBinding {

  /**
   * Passed to mapBindings as null, so no included layouts are expanded.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. For example, a view with
    // R.id.closeButton goes to slot 11, which the private constructor forwards as the closeButton
    // argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dailyPuzzleRewardLayout, 1);
    sViewsWithIds.put(R.id.dailyPuzzleRewardBackgroundGuidelineTop, 2);
    sViewsWithIds.put(R.id.dailyPuzzleRewardBackgroundGuidelineBot, 3);
    sViewsWithIds.put(R.id.dailyPuzzleRewardBackgroundGuidelineLeft, 4);
    sViewsWithIds.put(R.id.dailyPuzzleRewardBackgroundGuidelineRight, 5);
    sViewsWithIds.put(R.id.dailyPuzzleRewardBackground, 6);
    sViewsWithIds.put(R.id.closeButtonGuidelineLeft, 7);
    sViewsWithIds.put(R.id.closeButtonGuidelineRight, 8);
    sViewsWithIds.put(R.id.closeButtonGuidelineTop, 9);
    sViewsWithIds.put(R.id.closeButtonGuidelineBot, 10);
    sViewsWithIds.put(R.id.closeButton, 11);
    sViewsWithIds.put(R.id.starsRewardGuidelineTop, 12);
    sViewsWithIds.put(R.id.starsRewardGuidelineBot, 13);
    sViewsWithIds.put(R.id.starsRewardGuidelineLeft, 14);
    sViewsWithIds.put(R.id.starsRewardGuidelineRight, 15);
    sViewsWithIds.put(R.id.starsRewardText, 16);
    sViewsWithIds.put(R.id.giftRewardImageGuidelineTop, 17);
    sViewsWithIds.put(R.id.giftRewardImageGuidelineBot, 18);
    sViewsWithIds.put(R.id.giftRewardImage, 19);
    sViewsWithIds.put(R.id.starsCollectedGuidelineTop, 20);
    sViewsWithIds.put(R.id.starsCollectedGuidelineBot, 21);
    sViewsWithIds.put(R.id.starsCollectedText, 22);
    sViewsWithIds.put(R.id.coinImageViewGuidelineTop, 23);
    sViewsWithIds.put(R.id.coinImageViewGuidelineBot, 24);
    sViewsWithIds.put(R.id.coinImageView, 25);
    sViewsWithIds.put(R.id.coinRewardTextViewGuidelineTop, 26);
    sViewsWithIds.put(R.id.coinRewardTextViewGuidelineBot, 27);
    sViewsWithIds.put(R.id.coinRewardTextViewGuidelineLeft, 28);
    sViewsWithIds.put(R.id.coinRewardTextViewGuidelineRight, 29);
    sViewsWithIds.put(R.id.coinRewardTextView, 30);
    sViewsWithIds.put(R.id.collectButtonGuidelineTop, 31);
    sViewsWithIds.put(R.id.collectButtonGuidelineBot, 32);
    sViewsWithIds.put(R.id.collectButton, 33);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * 34 is 33 id slots (1 to 33) plus slot 0 for the root; the count must exceed the largest slot
   * value in sViewsWithIds or mapBindings would index past the array.
   */
  public PopupDailyPuzzleRewardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
  }
  /**
   * Each slot is cast to the type its parent-constructor parameter expects. The argument order
   * follows the parent's parameter list, not slot numbers: bindings[11] comes first for
   * closeButton and bindings[10] second for closeButtonGuidelineBot. Passing 0 registers no
   * observable fields.
   */
  private PopupDailyPuzzleRewardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[11]
        , (androidx.constraintlayout.widget.Guideline) bindings[10]
        , (androidx.constraintlayout.widget.Guideline) bindings[7]
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (androidx.constraintlayout.widget.Guideline) bindings[9]
        , (android.widget.ImageView) bindings[25]
        , (androidx.constraintlayout.widget.Guideline) bindings[24]
        , (androidx.constraintlayout.widget.Guideline) bindings[23]
        , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[30]
        , (androidx.constraintlayout.widget.Guideline) bindings[27]
        , (androidx.constraintlayout.widget.Guideline) bindings[28]
        , (androidx.constraintlayout.widget.Guideline) bindings[29]
        , (androidx.constraintlayout.widget.Guideline) bindings[26]
        , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[33]
        , (androidx.constraintlayout.widget.Guideline) bindings[32]
        , (androidx.constraintlayout.widget.Guideline) bindings[31]
        , (android.widget.ImageView) bindings[6]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[19]
        , (androidx.constraintlayout.widget.Guideline) bindings[18]
        , (androidx.constraintlayout.widget.Guideline) bindings[17]
        , (androidx.constraintlayout.widget.Guideline) bindings[21]
        , (androidx.constraintlayout.widget.Guideline) bindings[20]
        , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[22]
        , (androidx.constraintlayout.widget.Guideline) bindings[13]
        , (androidx.constraintlayout.widget.Guideline) bindings[14]
        , (androidx.constraintlayout.widget.Guideline) bindings[15]
        , (androidx.constraintlayout.widget.Guideline) bindings[12]
        , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[16]
        );
    // The root's tag carried the marker mapBindings used to recognise the layout, so it is
    // cleared. setRootTag then stores this binding on the root so it can be looked up again from
    // the view.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty bit so the first scheduled pass still runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Flags are guarded by this because invalidateAll is public and may be called from any thread,
    // while executeBindings runs on the UI thread.
    synchronized(this) {
        // Overwrites rather than ORs; 0x1 is the only bit this binding uses, and it replaces the
        // all-ones initial value.
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules a pass that ends in executeBindings, unless one is already pending.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from construction until the first executeBindings and again after each invalidateAll,
    // since mDirtyFlags starts non-zero.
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
    // No observable fields were registered (local field count 0), so no field change can require a
    // rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    // Only clears the flags; no expressions are evaluated, so no view is written here.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
