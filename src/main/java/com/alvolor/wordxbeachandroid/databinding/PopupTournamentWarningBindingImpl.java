/*
 * Binds a fixed popup layout of guidelines, text views and buttons to a data-binding class that
 * has no variables or expressions. A static table maps each view id to a slot in the bindings
 * array, and the constructor fills the inherited view fields from those slots. The dirty flag only
 * records that a rebind was asked for, and executing bindings just clears it.
 */
package com.alvolor.wordxbeachandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.R;

public class PopupTournamentWarningBindingImpl extends PopupTournamentWarningBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array that mapBindings fills; index 0 is
        // kept for the root view, so ids use 1 to 17.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tournamentWarningPopupContainer, 1);
        sViewsWithIds.put(R.id.bgBottomGuideline, 2);
        sViewsWithIds.put(R.id.closeButtonBottomGuideline, 3);
        sViewsWithIds.put(R.id.closeButton, 4);
        sViewsWithIds.put(R.id.header1TopGuideline, 5);
        sViewsWithIds.put(R.id.header1BottomGuideline, 6);
        sViewsWithIds.put(R.id.headerLeftGuideline, 7);
        sViewsWithIds.put(R.id.headerRightGuideline, 8);
        sViewsWithIds.put(R.id.headerText, 9);
        sViewsWithIds.put(R.id.diamondTopGuideline, 10);
        sViewsWithIds.put(R.id.diamondBottomGuideline, 11);
        sViewsWithIds.put(R.id.diamondText, 12);
        sViewsWithIds.put(R.id.placeTextTopGuideline, 13);
        sViewsWithIds.put(R.id.placeTextBottomGuideline, 14);
        sViewsWithIds.put(R.id.descriptionText, 15);
        sViewsWithIds.put(R.id.collectButtonTopGuideline, 16);
        sViewsWithIds.put(R.id.returnButton, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PopupTournamentWarningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 18 slots are the root at index 0 plus the 17 id-mapped views, so the count has to
        // grow with every id added to sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PopupTournamentWarningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order of the superclass constructor, not index order; for
        // example, bindings[2] comes first and bindings[16] fourth, so reordering them would
        // assign views to the wrong fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, then setRootTag registers this binding on the root view before
        // the first rebind is requested.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag this binding uses, and it replaces the all-ones start
                // value.
                mDirtyFlags = 0x1L;
        }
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
        // Accepts any variable id and reports success without storing anything, since the layout
        // declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so executing bindings only resets the dirty state that
            // hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
