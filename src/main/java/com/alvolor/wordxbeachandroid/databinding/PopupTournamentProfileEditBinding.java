/*
 * Holds typed references to the views of the tournament profile edit popup. The popup combines a
 * name edit field, a picture area with a RecyclerView inside a ScrollView, a close button, a
 * confirm button, and the guidelines that position them. The static bind and inflate methods are
 * the entry points. Each shorter overload supplies DataBindingUtil's default component and
 * delegates to the overload that takes an explicit one. That overload passes
 * R.layout.popup_tournament_profile_edit to ViewDataBinding's bind or inflateInternal and casts
 * the result. The constructor only stores the views it is given, so callers must wire listeners,
 * text and adapters onto these fields themselves.
 */
package com.alvolor.wordxbeachandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.CustomEditTextView;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

/**
 * Abstract with no binding logic; each factory method casts the binding that ViewDataBinding
 * builds for R.layout.popup_tournament_profile_edit to this type, so that binding must be a
 * subclass of it.
 */
public abstract class PopupTournamentProfileEditBinding extends ViewDataBinding {
  /**
   * Every view field is final and annotated non-null, set once in the constructor and fixed for
   * the binding's lifetime.
   */
  @NonNull
  public final SoundPlayingButton closeButton;

  @NonNull
  public final Guideline closeButtonGuidelineLeft;

  /**
   * An ImageView, not the text input itself; the editable name lives in editNameTextView below.
   */
  @NonNull
  public final ImageView editNameTextBox;

  @NonNull
  public final Guideline editNameTextGuidelineBot;

  @NonNull
  public final Guideline editNameTextGuidelineTop;

  /**
   * Typed as the app's CustomEditTextView, so callers read and write the entered name through this
   * field rather than through a plain EditText.
   */
  @NonNull
  public final CustomEditTextView editNameTextView;

  @NonNull
  public final Guideline editTextGuidelineLeft;

  @NonNull
  public final Guideline editTextGuidelineRight;

  @NonNull
  public final Guideline headerTextGuidelineBot;

  @NonNull
  public final Guideline headerTextGuidelineLeft;

  @NonNull
  public final Guideline headerTextGuidelineRight;

  @NonNull
  public final Guideline headerTextGuidelineTop;

  @NonNull
  public final KATextView headerTextView;

  @NonNull
  public final Guideline nameTextGuidelineBot;

  @NonNull
  public final Guideline nameTextGuidelineTop;

  @NonNull
  public final KATextView nameTextView;

  @NonNull
  public final ImageView popupBg;

  @NonNull
  public final Guideline popupBgGuidelineBot;

  @NonNull
  public final Guideline popupBgGuidelineLeft;

  @NonNull
  public final Guideline popupBgGuidelineRight;

  @NonNull
  public final Guideline popupBgGuidelineTop;

  /**
   * A ConstraintLayout held in its own field, separate from the root view that ViewDataBinding
   * keeps.
   */
  @NonNull
  public final ConstraintLayout popupLayout;

  /**
   * Exposed as the app's SoundPlayingButton type, so callers attach the confirm action directly to
   * this field.
   */
  @NonNull
  public final SoundPlayingButton profileEditConfirmButton;

  @NonNull
  public final Guideline profileEditConfirmButtonGuidelineTop;

  @NonNull
  public final ImageView profilePictureBox;

  /**
   * A RecyclerView despite the GridView in its name; nothing here sets its adapter or layout
   * manager, so the code that uses this binding must provide both before any item can appear.
   */
  @NonNull
  public final RecyclerView profilePictureGridView;

  @NonNull
  public final Guideline profilePictureGridviewGuidelineBot;

  @NonNull
  public final Guideline profilePictureGridviewGuidelineTop;

  /**
   * ScrollView listed alongside the picture RecyclerView; the two field types are kept as
   * declared, so code that handles scrolling of the picture area must account for both.
   */
  @NonNull
  public final ScrollView profilePictureScrollView;

  @NonNull
  public final Guideline profilePictureTextGuidelineBot;

  @NonNull
  public final Guideline profilePictureTextGuidelineTop;

  @NonNull
  public final KATextView profilePictureTextView;

  /**
   * Arguments are matched to fields only by position, so any subclass must supply the 32 views in
   * exactly this order. _localFieldCount is forwarded to ViewDataBinding as the number of
   * observable fields tracked.
   */
  public PopupTournamentProfileEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SoundPlayingButton closeButton, Guideline closeButtonGuidelineLeft,
      ImageView editNameTextBox, Guideline editNameTextGuidelineBot,
      Guideline editNameTextGuidelineTop, CustomEditTextView editNameTextView,
      Guideline editTextGuidelineLeft, Guideline editTextGuidelineRight,
      Guideline headerTextGuidelineBot, Guideline headerTextGuidelineLeft,
      Guideline headerTextGuidelineRight, Guideline headerTextGuidelineTop,
      KATextView headerTextView, Guideline nameTextGuidelineBot, Guideline nameTextGuidelineTop,
      KATextView nameTextView, ImageView popupBg, Guideline popupBgGuidelineBot,
      Guideline popupBgGuidelineLeft, Guideline popupBgGuidelineRight,
      Guideline popupBgGuidelineTop, ConstraintLayout popupLayout,
      SoundPlayingButton profileEditConfirmButton,
      Guideline profileEditConfirmButtonGuidelineTop, ImageView profilePictureBox,
      RecyclerView profilePictureGridView, Guideline profilePictureGridviewGuidelineBot,
      Guideline profilePictureGridviewGuidelineTop, ScrollView profilePictureScrollView,
      Guideline profilePictureTextGuidelineBot, Guideline profilePictureTextGuidelineTop,
      KATextView profilePictureTextView) {
    // Must run before any field assignment; the parent stores the binding component and root view
    // first.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.closeButtonGuidelineLeft = closeButtonGuidelineLeft;
    this.editNameTextBox = editNameTextBox;
    this.editNameTextGuidelineBot = editNameTextGuidelineBot;
    this.editNameTextGuidelineTop = editNameTextGuidelineTop;
    this.editNameTextView = editNameTextView;
    this.editTextGuidelineLeft = editTextGuidelineLeft;
    this.editTextGuidelineRight = editTextGuidelineRight;
    this.headerTextGuidelineBot = headerTextGuidelineBot;
    this.headerTextGuidelineLeft = headerTextGuidelineLeft;
    this.headerTextGuidelineRight = headerTextGuidelineRight;
    this.headerTextGuidelineTop = headerTextGuidelineTop;
    this.headerTextView = headerTextView;
    this.nameTextGuidelineBot = nameTextGuidelineBot;
    this.nameTextGuidelineTop = nameTextGuidelineTop;
    this.nameTextView = nameTextView;
    this.popupBg = popupBg;
    this.popupBgGuidelineBot = popupBgGuidelineBot;
    this.popupBgGuidelineLeft = popupBgGuidelineLeft;
    this.popupBgGuidelineRight = popupBgGuidelineRight;
    this.popupBgGuidelineTop = popupBgGuidelineTop;
    this.popupLayout = popupLayout;
    this.profileEditConfirmButton = profileEditConfirmButton;
    this.profileEditConfirmButtonGuidelineTop = profileEditConfirmButtonGuidelineTop;
    this.profilePictureBox = profilePictureBox;
    this.profilePictureGridView = profilePictureGridView;
    this.profilePictureGridviewGuidelineBot = profilePictureGridviewGuidelineBot;
    this.profilePictureGridviewGuidelineTop = profilePictureGridviewGuidelineTop;
    this.profilePictureScrollView = profilePictureScrollView;
    this.profilePictureTextGuidelineBot = profilePictureTextGuidelineBot;
    this.profilePictureTextGuidelineTop = profilePictureTextGuidelineTop;
    this.profilePictureTextView = profilePictureTextView;
  }

  /**
   * Binds to a view already inflated from popup_tournament_profile_edit, using the app-wide
   * default component.
   */
  public static PopupTournamentProfileEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the component may be null and is forwarded unchanged with this layout's id.
   */
  @Deprecated
  public static PopupTournamentProfileEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if ViewDataBinding produces a binding of this type for
    // R.layout.popup_tournament_profile_edit.
    return (PopupTournamentProfileEditBinding)bind(component, view, R.layout.popup_tournament_profile_edit);
  }

  /**
   * root provides the parent whose layout params apply to the inflated root; attachToRoot decides
   * whether the tree is also added to it.
   */
  @NonNull
  public static PopupTournamentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupTournamentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding together, so the returned fields
    // already point at the new views.
    return (PopupTournamentProfileEditBinding)inflateInternal(inflater, R.layout.popup_tournament_profile_edit, root, attachToRoot, component);
  }

  /**
   * Parentless inflation; equivalent to the next overload called with the default component.
   */
  @NonNull
  public static PopupTournamentProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupTournamentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the tree detached, and the layout's root layout_*
    // attributes are not resolved against any parent.
    return (PopupTournamentProfileEditBinding)inflateInternal(inflater, R.layout.popup_tournament_profile_edit, null, false, component);
  }
}
