/*
 * Holds the typed views of the tournament warning popup layout and the static ways to obtain them.
 * The inflate overloads all end in ViewDataBinding.inflateInternal with
 * R.layout.popup_tournament_warning, and the bind overloads end in ViewDataBinding.bind with that
 * layout. Overloads called without a component pass DataBindingUtil's default. The constructor is
 * called by a concrete subclass that has already located and cast each view, and it only copies
 * those references into the final fields.
 */
package com.alvolor.wordxbeachandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public abstract class PopupTournamentWarningBinding extends ViewDataBinding {
  @NonNull
  public final Guideline bgBottomGuideline;

  /**
   * Typed as a plain Button, while returnButton is a SoundPlayingButton.
   */
  @NonNull
  public final Button closeButton;

  @NonNull
  public final Guideline closeButtonBottomGuideline;

  @NonNull
  public final Guideline collectButtonTopGuideline;

  @NonNull
  public final KATextView descriptionText;

  @NonNull
  public final Guideline diamondBottomGuideline;

  @NonNull
  public final KATextView diamondText;

  @NonNull
  public final Guideline diamondTopGuideline;

  @NonNull
  public final Guideline header1BottomGuideline;

  @NonNull
  public final Guideline header1TopGuideline;

  @NonNull
  public final Guideline headerLeftGuideline;

  @NonNull
  public final Guideline headerRightGuideline;

  @NonNull
  public final KATextView headerText;

  @NonNull
  public final Guideline placeTextBottomGuideline;

  @NonNull
  public final Guideline placeTextTopGuideline;

  @NonNull
  public final SoundPlayingButton returnButton;

  @NonNull
  public final ConstraintLayout tournamentWarningPopupContainer;

  /**
   * Parameters follow the alphabetical order of the field names, so a subclass must pass each view
   * in that order. There are eleven Guideline parameters, so swapping two of them still compiles
   * and wires the wrong guideline to a field.
   */
  public PopupTournamentWarningBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline bgBottomGuideline, Button closeButton,
      Guideline closeButtonBottomGuideline, Guideline collectButtonTopGuideline,
      KATextView descriptionText, Guideline diamondBottomGuideline, KATextView diamondText,
      Guideline diamondTopGuideline, Guideline header1BottomGuideline,
      Guideline header1TopGuideline, Guideline headerLeftGuideline, Guideline headerRightGuideline,
      KATextView headerText, Guideline placeTextBottomGuideline, Guideline placeTextTopGuideline,
      SoundPlayingButton returnButton, ConstraintLayout tournamentWarningPopupContainer) {
    // ViewDataBinding records the root and the number of observed fields before the views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBottomGuideline = bgBottomGuideline;
    this.closeButton = closeButton;
    this.closeButtonBottomGuideline = closeButtonBottomGuideline;
    this.collectButtonTopGuideline = collectButtonTopGuideline;
    this.descriptionText = descriptionText;
    this.diamondBottomGuideline = diamondBottomGuideline;
    this.diamondText = diamondText;
    this.diamondTopGuideline = diamondTopGuideline;
    this.header1BottomGuideline = header1BottomGuideline;
    this.header1TopGuideline = header1TopGuideline;
    this.headerLeftGuideline = headerLeftGuideline;
    this.headerRightGuideline = headerRightGuideline;
    this.headerText = headerText;
    this.placeTextBottomGuideline = placeTextBottomGuideline;
    this.placeTextTopGuideline = placeTextTopGuideline;
    this.returnButton = returnButton;
    this.tournamentWarningPopupContainer = tournamentWarningPopupContainer;
  }

  @NonNull
  public static PopupTournamentWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component and, through the two-argument overload, no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupTournamentWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. With true, the inflated views
    // are added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupTournamentWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path reaches this call or the one below, so the layout id is fixed only in
    // these two places.
    return ViewDataBinding.<PopupTournamentWarningBinding>inflateInternal(inflater, R.layout.popup_tournament_warning, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupTournamentWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the views are returned without a parent.
    return ViewDataBinding.<PopupTournamentWarningBinding>inflateInternal(inflater, R.layout.popup_tournament_warning, null, false, component);
  }

  public static PopupTournamentWarningBinding bind(@NonNull View view) {
    // Expects a view inflated from popup_tournament_warning, and it uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupTournamentWarningBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding registered for this layout id.
    return (PopupTournamentWarningBinding)bind(component, view, R.layout.popup_tournament_warning);
  }
}
