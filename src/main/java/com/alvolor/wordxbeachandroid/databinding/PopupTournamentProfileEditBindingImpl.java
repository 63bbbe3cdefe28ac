/*
 * Binds the views of the tournament profile edit popup layout to the typed fields of its
 * PopupTournamentProfileEditBinding superclass. A static table gives each view id a slot in an
 * array. The public constructor has mapBindings fill that 33-slot array from the view tree and
 * hands it to a private constructor, which casts each slot into the superclass constructor and
 * keeps the root layout for itself. The binding stores no variables and watches no fields, so its
 * dirty flag only records that a rebind was requested: invalidateAll sets it, and executeBindings
 * clears it without touching any view.
 */
package com.alvolor.wordxbeachandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvolor.wordxbeachandroid.R;

public class PopupTournamentProfileEditBindingImpl extends PopupTournamentProfileEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, and null tells mapBindings there are none to map.
        sIncludes = null;
        // Each id maps to its slot in the bindings array. Slot 0 is kept for the root, so the
        // slots run from 1 to 32 and the array needs 33 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.popup_layout, 1);
        sViewsWithIds.put(R.id.popupBgGuidelineTop, 2);
        sViewsWithIds.put(R.id.popupBgGuidelineBot, 3);
        sViewsWithIds.put(R.id.popupBgGuidelineLeft, 4);
        sViewsWithIds.put(R.id.popupBgGuidelineRight, 5);
        sViewsWithIds.put(R.id.popupBg, 6);
        sViewsWithIds.put(R.id.closeButtonGuidelineLeft, 7);
        sViewsWithIds.put(R.id.closeButton, 8);
        sViewsWithIds.put(R.id.headerTextGuidelineLeft, 9);
        sViewsWithIds.put(R.id.headerTextGuidelineRight, 10);
        sViewsWithIds.put(R.id.headerTextGuidelineTop, 11);
        sViewsWithIds.put(R.id.headerTextGuidelineBot, 12);
        sViewsWithIds.put(R.id.headerTextView, 13);
        sViewsWithIds.put(R.id.editTextGuidelineLeft, 14);
        sViewsWithIds.put(R.id.editTextGuidelineRight, 15);
        sViewsWithIds.put(R.id.nameTextGuidelineTop, 16);
        sViewsWithIds.put(R.id.nameTextGuidelineBot, 17);
        sViewsWithIds.put(R.id.nameTextView, 18);
        sViewsWithIds.put(R.id.editNameTextGuidelineTop, 19);
        sViewsWithIds.put(R.id.editNameTextGuidelineBot, 20);
        sViewsWithIds.put(R.id.editNameTextBox, 21);
        sViewsWithIds.put(R.id.editNameTextView, 22);
        sViewsWithIds.put(R.id.profilePictureTextGuidelineTop, 23);
        sViewsWithIds.put(R.id.profilePictureTextGuidelineBot, 24);
        sViewsWithIds.put(R.id.profilePictureTextView, 25);
        sViewsWithIds.put(R.id.profilePictureGridviewGuidelineTop, 26);
        sViewsWithIds.put(R.id.profilePictureGridviewGuidelineBot, 27);
        sViewsWithIds.put(R.id.profilePictureBox, 28);
        sViewsWithIds.put(R.id.profilePictureScrollView, 29);
        sViewsWithIds.put(R.id.profilePictureGridView, 30);
        sViewsWithIds.put(R.id.profileEditConfirmButtonGuidelineTop, 31);
        sViewsWithIds.put(R.id.profileEditConfirmButton, 32);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PopupTournamentProfileEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 33 must equal the highest slot in sViewsWithIds plus one. A smaller number would put
        // the last views, such as profileEditConfirmButton at slot 32, outside the array's range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private PopupTournamentProfileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order: for
        // example, closeButton comes first and reads slot 8 because R.id.closeButton is put at 8
        // above. Many arguments are Guidelines, so swapping two of their slots still compiles and
        // runs but wires the wrong guideline to a field. The 0 is the count of observed local
        // fields, which matches onFieldChange never reacting.
        super(bindingComponent, root, 0
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (com.alvolor.wordxbeachandroid.customviews.CustomEditTextView) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[18]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.alvolor.wordxbeachandroid.ui.SoundPlayingButton) bindings[32]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (android.widget.ImageView) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (android.widget.ScrollView) bindings[29]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (com.alvolor.wordxbeachandroid.customviews.KATextView) bindings[25]
            );
        // Slot 0 holds the root ConstraintLayout found by mapBindings. It has no entry in the id
        // table and is only kept here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Its tag is cleared before setRootTag records this binding on the root view, so the
        // binding can later be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the binding with one pending rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with a single bit, the only flag this binding
                // uses. Any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules the pending bindings instead of running them now, so several
        // invalidations before the next frame lead to one executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from an invalidateAll until the next executeBindings clears the flag. There are
            // no child bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variable is not stored and its id is not checked, so every call returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes a count of 0), so there is
        // never a change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flag is reset. There are no binding expressions, so no view is updated
            // here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
