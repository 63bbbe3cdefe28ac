/*
 * Binds the in-app store popup layout to the typed view fields of its base binding class. The
 * static table gives each view id a slot number. The public constructor has mapBindings walk the
 * inflated tree into an Object array of 26 slots, with the root in slot 0. The private constructor
 * then casts each slot to the field type the base constructor expects. The layout has no variables
 * or observed fields, so the dirty flag is the only state: invalidateAll sets it and requests a
 * rebind, and executeBindings only clears it.
 */
package com.alvolor.wordxbeachandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.R;

public class PopupIapstoreFullBindingImpl extends PopupIapstoreFullBinding {

    /**
     * Null because no included layout carries a binding of its own.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots run from 1 to 25, and slot 0 is
     * the root. The numbers must agree with the casts in the private constructor: for example,
     * store_closeButton is put at slot 9, read back as bindings[9] and cast to SoundPlayingButton.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.storeBackgroundLayout, 1);
        sViewsWithIds.put(R.id.iapStoreListViewGuidelineTop, 2);
        sViewsWithIds.put(R.id.iapStoreListViewGuidelineLeft, 3);
        sViewsWithIds.put(R.id.iapStoreListViewGuidelineRight, 4);
        sViewsWithIds.put(R.id.closeButtonGuidelineLeft, 5);
        sViewsWithIds.put(R.id.closeButtonGuidelineRight, 6);
        sViewsWithIds.put(R.id.itemListView, 7);
        sViewsWithIds.put(R.id.storeHeaderText, 8);
        sViewsWithIds.put(R.id.store_closeButton, 9);
        sViewsWithIds.put(R.id.coinToolbarVerticalGuideline, 10);
        sViewsWithIds.put(R.id.dummyCoinContainer, 11);
        sViewsWithIds.put(R.id.cointsLayoutGuidelineTop, 12);
        sViewsWithIds.put(R.id.cointsLayoutGuidelineBot, 13);
        sViewsWithIds.put(R.id.cointsLayoutGuidelineLeft, 14);
        sViewsWithIds.put(R.id.cointsLayoutGuidelineRight, 15);
        sViewsWithIds.put(R.id.addCoinView, 16);
        sViewsWithIds.put(R.id.coinIconLeftGuide, 17);
        sViewsWithIds.put(R.id.coinIconRightGuide, 18);
        sViewsWithIds.put(R.id.coin_icon, 19);
        sViewsWithIds.put(R.id.coinTextViewTopGuideline, 20);
        sViewsWithIds.put(R.id.coinTextViewLeftGuideline, 21);
        sViewsWithIds.put(R.id.coinTextView, 22);
        sViewsWithIds.put(R.id.coinTextViewRightGuideline, 23);
        sViewsWithIds.put(R.id.coinTextViewBottomGuideline, 24);
        sViewsWithIds.put(R.id.bottomInvisibleView, 25);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the flag to bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public PopupIapstoreFullBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 must cover the highest slot in sViewsWithIds, which is 25, plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private PopupIapstoreFullBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order, and the 0 says
        // this binding observes no fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.view.View) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ListView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[9]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tag on storeLayout, then setRootTag links this binding to root so it can be
        // found from that view later. invalidateAll queues the first pass.
        this.storeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use, so a set
        // or clear made on another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and returns true; nothing here reads or stores the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the local field count passed up is 0), so no change ever marks
        // this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the dirty flag, because there are no binding expressions to write to the
        // views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
