/*
 * Binds the beach-pass popup layout by finding its views once and handing them to the
 * PopupBeachPassBinding superclass; it binds no data. The static table maps each view id to a slot
 * in the array that mapBindings fills from the inflated root, and the private constructor casts
 * those slots into the superclass fields. A single dirty-flag word, guarded by the instance lock,
 * tracks whether a rebind is pending: invalidateAll sets it and requests a rebind, and
 * executeBindings only clears it because nothing is copied into the views.
 */
package com.alvolor.wordxbeachandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvolor.wordxbeachandroid.R;

public class PopupBeachPassBindingImpl extends PopupBeachPassBinding {

    /**
     * No included layouts are merged into this one, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are view ids and values are slots in the bindings array; slot 0 is kept for the root,
     * so the ids here take 1 through 38.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every slot must be distinct and below the 39 passed to mapBindings, which is the size of
        // the array these slots index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.restoreDataSelectionLayout, 1);
        sViewsWithIds.put(R.id.wordBeachTopGuideline, 2);
        sViewsWithIds.put(R.id.wordBeachBottomGuideline, 3);
        sViewsWithIds.put(R.id.beachPassTopGuideline, 4);
        sViewsWithIds.put(R.id.bgBottomGuideline, 5);
        sViewsWithIds.put(R.id.header1TopGuideline, 6);
        sViewsWithIds.put(R.id.header1BottomGuideline, 7);
        sViewsWithIds.put(R.id.headerLeftGuideline, 8);
        sViewsWithIds.put(R.id.headerRightGuideline, 9);
        sViewsWithIds.put(R.id.header1, 10);
        sViewsWithIds.put(R.id.header2TopGuideline, 11);
        sViewsWithIds.put(R.id.header2BottomGuideline, 12);
        sViewsWithIds.put(R.id.renewTextBottomGuideline, 13);
        sViewsWithIds.put(R.id.renewText, 14);
        sViewsWithIds.put(R.id.header2, 15);
        sViewsWithIds.put(R.id.bonus1TextTopGuideline, 16);
        sViewsWithIds.put(R.id.bonus1TextBottomGuideline, 17);
        sViewsWithIds.put(R.id.bonus1TextCenterGuideline, 18);
        sViewsWithIds.put(R.id.bonus1LeftTextDescription, 19);
        sViewsWithIds.put(R.id.bonus1RightTextDescription, 20);
        sViewsWithIds.put(R.id.bonus2TextBottomGuideline, 21);
        sViewsWithIds.put(R.id.bonus2TextDescription, 22);
        sViewsWithIds.put(R.id.bonus3TextBottomGuideline, 23);
        sViewsWithIds.put(R.id.bonus3TextDescription, 24);
        sViewsWithIds.put(R.id.bonus4TextBottomGuideline, 25);
        sViewsWithIds.put(R.id.bonus4TextDescription, 26);
        sViewsWithIds.put(R.id.priceBottomGuideline, 27);
        sViewsWithIds.put(R.id.priceTopGuideline, 28);
        sViewsWithIds.put(R.id.priceRightGuideline, 29);
        sViewsWithIds.put(R.id.priceLeftGuideline, 30);
        sViewsWithIds.put(R.id.priceTextDescription, 31);
        sViewsWithIds.put(R.id.collectButtonTopGuideline, 32);
        sViewsWithIds.put(R.id.collectBottomGuideline, 33);
        sViewsWithIds.put(R.id.buyNowButton, 34);
        sViewsWithIds.put(R.id.close_button_bot_guideline, 35);
        sViewsWithIds.put(R.id.close_button_top_guideline, 36);
        sViewsWithIds.put(R.id.close_button_right_guideline, 37);
        sViewsWithIds.put(R.id.close_button, 38);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * mapBindings walks root, puts the root at index 0 and each view whose id appears in
     * sViewsWithIds at its slot; the private constructor then consumes that array.
     */
    public PopupBeachPassBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the type the superclass constructor expects at that position, or
     * construction fails with ClassCastException. For example, close_button sits in slot 38 and
     * arrives as the second SoundPlayingButton argument, right after buyNowButton from slot 34.
     */
    private PopupBeachPassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as the local field count means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[19]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[26]
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[34]
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[38]
            , (androidx.constraintlayout.widget.Guideline) bindings[35]
            , (androidx.constraintlayout.widget.Guideline) bindings[37]
            , (androidx.constraintlayout.widget.Guideline) bindings[36]
            , (androidx.constraintlayout.widget.Guideline) bindings[33]
            , (androidx.constraintlayout.widget.Guideline) bindings[32]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[30]
            , (androidx.constraintlayout.widget.Guideline) bindings[29]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            );
        // Slot 0 holds the root view itself, a ConstraintLayout kept apart from
        // restoreDataSelectionLayout in slot 1.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's ordinary view tag after mapBindings has read it.
        this.rootLayout.setTag(null);
        // Records this binding on root so the binding can be looked up from that view later.
        setRootTag(root);
        // Must run last, after every field is assigned: it overwrites the all-ones starting value
        // of mDirtyFlags with 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the reset in executeBindings on another
        // thread.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings; the flag set above is what
        // hasPendingBindings reports until then.
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings resets the flag to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports any variableId as set and stores nothing; the class holds no variable field a value
     * could go into.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false for every field id, so an observable change never triggers a rebind here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the dirty flag under the lock; no view is written because no variable or field
     * feeds this layout.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
