/*
 * Binds the restore data selection popup layout to the view fields of its abstract base. A static
 * table gives each of 39 view ids a slot from 1 to 39. mapBindings fills a 40-slot array from the
 * inflated tree, with slot 0 as the root, and the private constructor casts the slots into the
 * base constructor in its field order. The root ConstraintLayout is kept in a private field of its
 * own. With no variables or observed fields, the only state is a dirty flag that invalidateAll
 * sets and executeBindings clears.
 */
package com.alvolor.wordxbeachandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.R;

public class PopupRestoreDataSelectionBindingImpl extends PopupRestoreDataSelectionBinding {

    /**
     * Null because no included layout carries a binding of its own.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indexes read in the private constructor. For example,
     * deviceButton is put at 22, and bindings[22] is cast to SoundPlayingButton as the base's
     * deviceButton argument. Slot 1 is restoreDataSelectionLayout, an inner layout, not the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.restoreDataSelectionLayout, 1);
        sViewsWithIds.put(R.id.restoreDataSelectionBackgroundTopGuideline, 2);
        sViewsWithIds.put(R.id.restoreDataSelectionBackgroundLeftGuideline, 3);
        sViewsWithIds.put(R.id.restoreDataSelectionBackgroundRightGuideline, 4);
        sViewsWithIds.put(R.id.restoreDataSelectionBackground, 5);
        sViewsWithIds.put(R.id.headerBottomGuide, 6);
        sViewsWithIds.put(R.id.headerTopGuide, 7);
        sViewsWithIds.put(R.id.headerText, 8);
        sViewsWithIds.put(R.id.descriptionTextBottomGuideline, 9);
        sViewsWithIds.put(R.id.descriptionTextTopGuideline, 10);
        sViewsWithIds.put(R.id.descriptionTextLeftGuideline, 11);
        sViewsWithIds.put(R.id.descriptionTextRightGuideline, 12);
        sViewsWithIds.put(R.id.descriptionText, 13);
        sViewsWithIds.put(R.id.deviceTimeStampTextTopGuideline, 14);
        sViewsWithIds.put(R.id.restoreDataSelectionContentLeftGuideline, 15);
        sViewsWithIds.put(R.id.deviceTimeStampText, 16);
        sViewsWithIds.put(R.id.deviceIcon, 17);
        sViewsWithIds.put(R.id.deviceLevelText, 18);
        sViewsWithIds.put(R.id.deviceCoinIcon, 19);
        sViewsWithIds.put(R.id.deviceCoinsText, 20);
        sViewsWithIds.put(R.id.deviceTipText, 21);
        sViewsWithIds.put(R.id.deviceButton, 22);
        sViewsWithIds.put(R.id.restoreDataSelectionCenterGuideline, 23);
        sViewsWithIds.put(R.id.cloudTimeStampText, 24);
        sViewsWithIds.put(R.id.cloudIcon, 25);
        sViewsWithIds.put(R.id.cloudLevelText, 26);
        sViewsWithIds.put(R.id.cloudCoinIcon, 27);
        sViewsWithIds.put(R.id.cloudCoinsText, 28);
        sViewsWithIds.put(R.id.cloudTipText, 29);
        sViewsWithIds.put(R.id.cloudButton, 30);
        sViewsWithIds.put(R.id.restoreDataSelectionContentRightGuideline, 31);
        sViewsWithIds.put(R.id.timeStampTextsBottomGuideline, 32);
        sViewsWithIds.put(R.id.iconsBottomGuideline, 33);
        sViewsWithIds.put(R.id.levelTextsBottomGuideline, 34);
        sViewsWithIds.put(R.id.coinsTextsBottomGuideline, 35);
        sViewsWithIds.put(R.id.tipTextsBottomGuideline, 36);
        sViewsWithIds.put(R.id.buttonsBottomGuideline, 37);
        sViewsWithIds.put(R.id.closeButtonBottomGuideline, 38);
        sViewsWithIds.put(R.id.closeButton, 39);
    }
    /**
     * All bits are set at first, so a pending rebind is reported until executeBindings has run
     * once.
     */
    private long mDirtyFlags = -1L;
    /**
     * The view in slot 0; the base class has no field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PopupRestoreDataSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 40 covers slots 0 through 39: the root plus the 39 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private PopupRestoreDataSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed. The arguments follow the base's alphabetical
        // parameter list, so slots appear out of order, for example 37, 39 and 38 for the first
        // three.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[37]
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[39]
            , (androidx.constraintlayout.widget.Guideline) bindings[38]
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[30]
            , (android.widget.ImageView) bindings[27]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[28]
            , (android.widget.ImageView) bindings[25]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[26]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[24]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[29]
            , (androidx.constraintlayout.widget.Guideline) bindings[35]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[22]
            , (android.widget.ImageView) bindings[19]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[18]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[33]
            , (androidx.constraintlayout.widget.Guideline) bindings[34]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[32]
            , (androidx.constraintlayout.widget.Guideline) bindings[36]
            );
        // The root is read from slot 0 after super returns, because the base constructor takes no
        // parameter for it. Its tag is then cleared, and setRootTag links the binding to root.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the flag to one bit under the lock; requestRebind runs after the lock is
                // released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use, so a
            // set or clear made on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and keeps nothing, since there is no variable here to set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never asks for a rebind, because no observable fields are registered.
        return false;
    }

    @Override
    public void executeBindings() {
        // The whole rebind is clearing the flag. With no expressions to evaluate, the views keep
        // whatever values their callers set on them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
