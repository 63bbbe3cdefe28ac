/*
 * Supplies the concrete binding for the tournament preview popup. The public constructor calls
 * mapBindings to resolve the layout's views into a 25-slot array. The private constructor casts
 * each slot to its type, hands the views to the parent constructor, tags the root, and marks
 * everything dirty. The layout declares no variables and no observed fields. As a result,
 * setVariable stores nothing, onFieldChange never reports a change, and executeBindings only
 * clears mDirtyFlags, the single word recording whether a rebind is pending.
 */
package com.alvolor.wordxbeachandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvolor.wordxbeachandroid.R;

public class PopupTournamentPreviewBindingImpl extends PopupTournamentPreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so no included-binding slots are reserved.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is not listed because it
        // belongs to the root view, so this table together with the root accounts for all 25
        // slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tournamentPreviewLayout, 1);
        sViewsWithIds.put(R.id.tournamentPreviewBg, 2);
        sViewsWithIds.put(R.id.closeButtonGuidelineTop, 3);
        sViewsWithIds.put(R.id.closeButtonGuidelineBot, 4);
        sViewsWithIds.put(R.id.closeButton, 5);
        sViewsWithIds.put(R.id.headerTextGuidelineTop, 6);
        sViewsWithIds.put(R.id.headerTextGuidelineBot, 7);
        sViewsWithIds.put(R.id.header_textview, 8);
        sViewsWithIds.put(R.id.diamondIcon_guide_top, 9);
        sViewsWithIds.put(R.id.diamondIcon_guide_bot, 10);
        sViewsWithIds.put(R.id.diamondIcon, 11);
        sViewsWithIds.put(R.id.diamondTimerTextGuideTop, 12);
        sViewsWithIds.put(R.id.diamondTimerTextGuideBot, 13);
        sViewsWithIds.put(R.id.diamondTimerTextView, 14);
        sViewsWithIds.put(R.id.descriptionTextGuidelineTop, 15);
        sViewsWithIds.put(R.id.descriptionTextGuidelineBot, 16);
        sViewsWithIds.put(R.id.descriptionTextGuidelineLeft, 17);
        sViewsWithIds.put(R.id.descriptionTextGuidelineRight, 18);
        sViewsWithIds.put(R.id.descriptionText, 19);
        sViewsWithIds.put(R.id.awesomeButtonGuidelineTop, 20);
        sViewsWithIds.put(R.id.awesomeButtonGuidelineBot, 21);
        sViewsWithIds.put(R.id.awesomeButtonGuidelineLeft, 22);
        sViewsWithIds.put(R.id.awesomeButtonGuidelineRight, 23);
        sViewsWithIds.put(R.id.awesomeButton, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PopupTournamentPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the root slot plus the 24 ids in sViewsWithIds; if views are added to the layout,
        // both the table and this count must grow together or the array indexes in the next
        // constructor will not line up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the view type of the matching parent constructor parameter. For
     * example, bindings[24] is awesomeButton, the first view argument, and bindings[1] is
     * tournamentPreviewLayout, the last.
     */
    private PopupTournamentPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Slot 0 holds the root ConstraintLayout that mapBindings resolved from root itself.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root view's tag once mapping is done; setRootTag then attaches this binding
        // to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Last step of construction, so the first rebind is scheduled only after every field is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is only one thing to rebind; this narrows
                // the all-ones starting value down to 0x1.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so scheduling the rebind never happens while this
        // object's monitor is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending; executeBindings resets the word to 0,
            // after which this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and discards the value, since the layout defines no
        // variables to assign.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing whose change could require a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags; no view property is written, because the layout has no
            // binding expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
