/*
 * Fills the tournament reward popup's binding from its view tree. The static table gives each view
 * id a slot from 1 to 28. The public constructor asks mapBindings for a 29-slot array, and the
 * private one casts the slots into PopupTournamentRewardBinding's constructor, which stores them
 * in public fields. Nothing is bound beyond view lookup: invalidateAll sets a single dirty bit,
 * executeBindings clears it without changing any view, and setVariable and onFieldChange do no
 * work.
 */
package com.alvolor.wordxbeachandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvolor.wordxbeachandroid.R;

public class PopupTournamentRewardBindingImpl extends PopupTournamentRewardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 goes to restoreDataSelectionLayout, the first id listed, because slot 0 is left
        // for the root view.
        sViewsWithIds.put(R.id.restoreDataSelectionLayout, 1);
        sViewsWithIds.put(R.id.bgBottomGuideline, 2);
        sViewsWithIds.put(R.id.closeButtonBottomGuideline, 3);
        sViewsWithIds.put(R.id.closeButton, 4);
        sViewsWithIds.put(R.id.header1TopGuideline, 5);
        sViewsWithIds.put(R.id.header1BottomGuideline, 6);
        sViewsWithIds.put(R.id.headerLeftGuideline, 7);
        sViewsWithIds.put(R.id.headerRightGuideline, 8);
        sViewsWithIds.put(R.id.header1, 9);
        sViewsWithIds.put(R.id.header2TopGuideline, 10);
        sViewsWithIds.put(R.id.header2BottomGuideline, 11);
        sViewsWithIds.put(R.id.header2, 12);
        sViewsWithIds.put(R.id.diamondTopGuideline, 13);
        sViewsWithIds.put(R.id.diamondBottomGuideline, 14);
        sViewsWithIds.put(R.id.placeText, 15);
        sViewsWithIds.put(R.id.placeTextTopGuideline, 16);
        sViewsWithIds.put(R.id.placeTextBottomGuideline, 17);
        sViewsWithIds.put(R.id.descriptionLeftGuideline, 18);
        sViewsWithIds.put(R.id.descriptionRightGuideline, 19);
        sViewsWithIds.put(R.id.placeTextDescription, 20);
        sViewsWithIds.put(R.id.coinRewardBGTopGuideline, 21);
        sViewsWithIds.put(R.id.coinTextBGTopGuideline, 22);
        sViewsWithIds.put(R.id.coinTextBGBottomGuideline, 23);
        sViewsWithIds.put(R.id.coinTextBGLeftuideline, 24);
        sViewsWithIds.put(R.id.coinTextBGRightGuideline, 25);
        sViewsWithIds.put(R.id.coinReward, 26);
        sViewsWithIds.put(R.id.collectButtonTopGuideline, 27);
        sViewsWithIds.put(R.id.collectButton, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PopupTournamentRewardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the largest slot (28, for collectButton) plus one for the root at slot 0. It must
        // grow if a slot is added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private PopupTournamentRewardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is the superclass constructor's alphabetical order, so the slots jump
        // around: bgBottomGuideline takes slot 2, then closeButton slot 4, as the table assigns.
        // closeButton is cast to Button and collectButton (slot 28) to SoundPlayingButton to match
        // the superclass field types. A view of another class at either id would fail its cast
        // during construction.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[26]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[28]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // The root ConstraintLayout sits in slot 0. It is kept privately, and its tag is cleared
        // before the binding is recorded on root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the binding with one pending rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending; this binding uses only bit 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // There are no child bindings, so the flag alone decides the result.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any id, and the result is always true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered, so this never asks for a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind. hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
