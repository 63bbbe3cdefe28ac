/*
 * Holds typed references to the views of the popup_beach_pass layout, so code can reach its
 * guidelines, KATextView labels, SoundPlayingButton buttons and inner ConstraintLayout without
 * findViewById. Callers obtain an instance through the static inflate and bind methods, which hand
 * the layout id to ViewDataBinding. Because the class is abstract, the returned object comes from
 * ViewDataBinding, and each view reference reaches the constructor and is stored in a final field.
 * The overloads without a component argument use DataBindingUtil's default component, and every
 * inflate path ends in inflateInternal.
 */
package com.alvolor.wordxbeachandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public abstract class PopupBeachPassBinding extends ViewDataBinding {
  /**
   * Guideline fields mark fixed positions that the layout's constraints attach to. Code can read
   * them, for example to query or move a guide, but they draw nothing.
   */
  @NonNull
  public final Guideline beachPassTopGuideline;

  @NonNull
  public final Guideline bgBottomGuideline;

  /**
   * KATextView fields hold the popup's text labels. Each final field is set once in the
   * constructor and marked non-null, so callers need no null check.
   */
  @NonNull
  public final KATextView bonus1LeftTextDescription;

  @NonNull
  public final KATextView bonus1RightTextDescription;

  @NonNull
  public final Guideline bonus1TextBottomGuideline;

  @NonNull
  public final Guideline bonus1TextCenterGuideline;

  @NonNull
  public final Guideline bonus1TextTopGuideline;

  @NonNull
  public final Guideline bonus2TextBottomGuideline;

  @NonNull
  public final KATextView bonus2TextDescription;

  @NonNull
  public final Guideline bonus3TextBottomGuideline;

  @NonNull
  public final KATextView bonus3TextDescription;

  @NonNull
  public final Guideline bonus4TextBottomGuideline;

  @NonNull
  public final KATextView bonus4TextDescription;

  /**
   * Button fields are SoundPlayingButton instances. No listeners are set here, so whoever holds
   * the binding attaches them.
   */
  @NonNull
  public final SoundPlayingButton buyNowButton;

  @NonNull
  public final SoundPlayingButton closeButton;

  @NonNull
  public final Guideline closeButtonBotGuideline;

  @NonNull
  public final Guideline closeButtonRightGuideline;

  @NonNull
  public final Guideline closeButtonTopGuideline;

  @NonNull
  public final Guideline collectBottomGuideline;

  @NonNull
  public final Guideline collectButtonTopGuideline;

  @NonNull
  public final KATextView header1;

  @NonNull
  public final Guideline header1BottomGuideline;

  @NonNull
  public final Guideline header1TopGuideline;

  @NonNull
  public final KATextView header2;

  @NonNull
  public final Guideline header2BottomGuideline;

  @NonNull
  public final Guideline header2TopGuideline;

  @NonNull
  public final Guideline headerLeftGuideline;

  @NonNull
  public final Guideline headerRightGuideline;

  @NonNull
  public final Guideline priceBottomGuideline;

  @NonNull
  public final Guideline priceLeftGuideline;

  @NonNull
  public final Guideline priceRightGuideline;

  @NonNull
  public final KATextView priceTextDescription;

  @NonNull
  public final Guideline priceTopGuideline;

  @NonNull
  public final KATextView renewText;

  @NonNull
  public final Guideline renewTextBottomGuideline;

  /**
   * Inner ConstraintLayout with this id, the only container view exposed alongside the guideline,
   * text and button fields.
   */
  @NonNull
  public final ConstraintLayout restoreDataSelectionLayout;

  @NonNull
  public final Guideline wordBeachBottomGuideline;

  @NonNull
  public final Guideline wordBeachTopGuideline;

  /**
   * Arguments arrive in alphabetical order of the view ids, matching the field order. Swapping two
   * arguments of the same type would still compile but bind the wrong view.
   */
  public PopupBeachPassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline beachPassTopGuideline, Guideline bgBottomGuideline,
      KATextView bonus1LeftTextDescription, KATextView bonus1RightTextDescription,
      Guideline bonus1TextBottomGuideline, Guideline bonus1TextCenterGuideline,
      Guideline bonus1TextTopGuideline, Guideline bonus2TextBottomGuideline,
      KATextView bonus2TextDescription, Guideline bonus3TextBottomGuideline,
      KATextView bonus3TextDescription, Guideline bonus4TextBottomGuideline,
      KATextView bonus4TextDescription, SoundPlayingButton buyNowButton,
      SoundPlayingButton closeButton, Guideline closeButtonBotGuideline,
      Guideline closeButtonRightGuideline, Guideline closeButtonTopGuideline,
      Guideline collectBottomGuideline, Guideline collectButtonTopGuideline, KATextView header1,
      Guideline header1BottomGuideline, Guideline header1TopGuideline, KATextView header2,
      Guideline header2BottomGuideline, Guideline header2TopGuideline,
      Guideline headerLeftGuideline, Guideline headerRightGuideline,
      Guideline priceBottomGuideline, Guideline priceLeftGuideline,
      Guideline priceRightGuideline, KATextView priceTextDescription,
      Guideline priceTopGuideline, KATextView renewText, Guideline renewTextBottomGuideline,
      ConstraintLayout restoreDataSelectionLayout, Guideline wordBeachBottomGuideline,
      Guideline wordBeachTopGuideline) {
    // _bindingComponent, _root and _localFieldCount go to ViewDataBinding unchanged; the count is
    // the number of observable variables the binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.beachPassTopGuideline = beachPassTopGuideline;
    this.bgBottomGuideline = bgBottomGuideline;
    this.bonus1LeftTextDescription = bonus1LeftTextDescription;
    this.bonus1RightTextDescription = bonus1RightTextDescription;
    this.bonus1TextBottomGuideline = bonus1TextBottomGuideline;
    this.bonus1TextCenterGuideline = bonus1TextCenterGuideline;
    this.bonus1TextTopGuideline = bonus1TextTopGuideline;
    this.bonus2TextBottomGuideline = bonus2TextBottomGuideline;
    this.bonus2TextDescription = bonus2TextDescription;
    this.bonus3TextBottomGuideline = bonus3TextBottomGuideline;
    this.bonus3TextDescription = bonus3TextDescription;
    this.bonus4TextBottomGuideline = bonus4TextBottomGuideline;
    this.bonus4TextDescription = bonus4TextDescription;
    this.buyNowButton = buyNowButton;
    this.closeButton = closeButton;
    this.closeButtonBotGuideline = closeButtonBotGuideline;
    this.closeButtonRightGuideline = closeButtonRightGuideline;
    this.closeButtonTopGuideline = closeButtonTopGuideline;
    this.collectBottomGuideline = collectBottomGuideline;
    this.collectButtonTopGuideline = collectButtonTopGuideline;
    this.header1 = header1;
    this.header1BottomGuideline = header1BottomGuideline;
    this.header1TopGuideline = header1TopGuideline;
    this.header2 = header2;
    this.header2BottomGuideline = header2BottomGuideline;
    this.header2TopGuideline = header2TopGuideline;
    this.headerLeftGuideline = headerLeftGuideline;
    this.headerRightGuideline = headerRightGuideline;
    this.priceBottomGuideline = priceBottomGuideline;
    this.priceLeftGuideline = priceLeftGuideline;
    this.priceRightGuideline = priceRightGuideline;
    this.priceTextDescription = priceTextDescription;
    this.priceTopGuideline = priceTopGuideline;
    this.renewText = renewText;
    this.renewTextBottomGuideline = renewTextBottomGuideline;
    this.restoreDataSelectionLayout = restoreDataSelectionLayout;
    this.wordBeachBottomGuideline = wordBeachBottomGuideline;
    this.wordBeachTopGuideline = wordBeachTopGuideline;
  }

  /**
   * Simplest form: no parent, not attached, default component. Without a parent, the root's
   * layout_ attributes have nothing to build LayoutParams against.
   */
  @NonNull
  public static PopupBeachPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass a parent so the root's layout attributes are resolved against it; attachToParent true
   * also adds the root to that parent.
   */
  @NonNull
  public static PopupBeachPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupBeachPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates popup_beach_pass and returns its binding. The component is handed to binding
    // adapters and may be null.
    return ViewDataBinding.<PopupBeachPassBinding>inflateInternal(inflater, R.layout.popup_beach_pass, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static PopupBeachPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent: the popup root is created detached and its own layout_
    // attributes have no parent to apply to.
    return ViewDataBinding.<PopupBeachPassBinding>inflateInternal(inflater, R.layout.popup_beach_pass, null, false, component);
  }

  /**
   * For a view already inflated from popup_beach_pass, for example by setContentView or a plain
   * LayoutInflater; the view must be that layout's root.
   */
  public static PopupBeachPassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupBeachPassBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type; the cast holds because the layout id selects
    // this binding.
    return (PopupBeachPassBinding)bind(component, view, R.layout.popup_beach_pass);
  }
}
