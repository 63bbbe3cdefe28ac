/*
 * Binds the beach-pass purchase-success layout by finding each of its views once and passing them
 * to the abstract PopupBeachPassPurchaseSuccessBinding constructor; no variables or observable
 * fields feed it. A static id-to-slot table drives mapBindings, which fills a 35-slot array from
 * the inflated root, and the private constructor casts those slots in the superclass's parameter
 * order. One dirty-flag word under the instance lock records pending rebinds: invalidateAll sets
 * it and requests a rebind, and executeBindings just clears it.
 */
package com.alvolor.wordxbeachandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvolor.wordxbeachandroid.R;

public class PopupBeachPassPurchaseSuccessBindingImpl extends PopupBeachPassPurchaseSuccessBinding {

    /**
     * Null because this layout merges no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 0 is reserved for the root, so the 34 ids here take 1 through 34 and mapBindings needs
     * 35 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // beachPassLayout gets slot 1, the first slot after the root; the constructor passes that
        // slot as the first view argument.
        sViewsWithIds.put(R.id.beachPassLayout, 1);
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
        sViewsWithIds.put(R.id.header2, 14);
        sViewsWithIds.put(R.id.bonusTextGuidelineLeft, 15);
        sViewsWithIds.put(R.id.bonusTextGuidelineRight, 16);
        sViewsWithIds.put(R.id.bonus1TextTopGuideline, 17);
        sViewsWithIds.put(R.id.bonus1TextBottomGuideline, 18);
        sViewsWithIds.put(R.id.bonus1TextDescription, 19);
        sViewsWithIds.put(R.id.bonus2TextBottomGuideline, 20);
        sViewsWithIds.put(R.id.bonus2TextDescription, 21);
        sViewsWithIds.put(R.id.bonus3TextBottomGuideline, 22);
        sViewsWithIds.put(R.id.bonus3TextDescription, 23);
        sViewsWithIds.put(R.id.bonus4TextBottomGuideline, 24);
        sViewsWithIds.put(R.id.bonus4TextDescription, 25);
        sViewsWithIds.put(R.id.bonus5TextBottomGuideline, 26);
        sViewsWithIds.put(R.id.bonus5TextDescription, 27);
        sViewsWithIds.put(R.id.collectButtonTopGuideline, 28);
        sViewsWithIds.put(R.id.collectBottomGuideline, 29);
        sViewsWithIds.put(R.id.okButton, 30);
        sViewsWithIds.put(R.id.close_button_bot_guideline, 31);
        sViewsWithIds.put(R.id.close_button_top_guideline, 32);
        sViewsWithIds.put(R.id.close_button_right_guideline, 33);
        sViewsWithIds.put(R.id.close_button, 34);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * mapBindings runs before the delegating call, so the private constructor receives an array in
     * which each mapped view already sits at its slot.
     */
    public PopupBeachPassPurchaseSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order differs from parameter order, so each cast reads the slot the id table gave that
     * view. For example, okButton is put at 30 and read from bindings[30] as the 31st view
     * argument, between headerRightGuideline from slot 9 and renewTextBottomGuideline from slot
     * 13.
     */
    private PopupBeachPassPurchaseSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A swapped Guideline slot would still pass its cast and wire the wrong guideline, while a
        // mismatched view type fails with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[34]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[33]
            , (androidx.constraintlayout.widget.Guideline) bindings[32]
            , (androidx.constraintlayout.widget.Guideline) bindings[29]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[30]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            );
        // Slot 0 is the root view, a ConstraintLayout separate from beachPassLayout in slot 1;
        // only this class keeps a reference to it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's ordinary view tag once mapBindings has read it.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Called after all fields are set; it replaces the all-ones starting value of mDirtyFlags
        // with 1 and schedules the first executeBindings.
        invalidateAll();
    }

    /**
     * Marks a full rebind as pending; with no variables, the value 1 is the only flag used.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings write it under.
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
     * Returns true for any id without keeping variable; there is no field here for it to go into.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * False for every change, so observable updates never mark this binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is written to views; clearing the flag to 0 is what makes hasPendingBindings return
     * false.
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
