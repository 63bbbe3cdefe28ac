/*
 * Declares the typed view fields of the tournament reward popup layout and the static entry points
 * that create them. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.popup_tournament_reward, and each bind overload ends in ViewDataBinding.bind with the
 * same layout. Overloads called without a component fall back to DataBindingUtil's default
 * component. The constructor only stores views that the concrete PopupTournamentRewardBindingImpl
 * has already found and cast from its id table. The fields are final, so they stay fixed for the
 * life of the binding.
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

public abstract class PopupTournamentRewardBinding extends ViewDataBinding {
  @NonNull
  public final Guideline bgBottomGuideline;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Guideline closeButtonBottomGuideline;

  @NonNull
  public final KATextView coinReward;

  @NonNull
  public final Guideline coinRewardBGTopGuideline;

  @NonNull
  public final Guideline coinTextBGBottomGuideline;

  @NonNull
  public final Guideline coinTextBGLeftuideline;

  @NonNull
  public final Guideline coinTextBGRightGuideline;

  @NonNull
  public final Guideline coinTextBGTopGuideline;

  @NonNull
  public final SoundPlayingButton collectButton;

  @NonNull
  public final Guideline collectButtonTopGuideline;

  @NonNull
  public final Guideline descriptionLeftGuideline;

  @NonNull
  public final Guideline descriptionRightGuideline;

  @NonNull
  public final Guideline diamondBottomGuideline;

  @NonNull
  public final Guideline diamondTopGuideline;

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
  public final KATextView placeText;

  @NonNull
  public final Guideline placeTextBottomGuideline;

  @NonNull
  public final KATextView placeTextDescription;

  @NonNull
  public final Guideline placeTextTopGuideline;

  /**
   * This ConstraintLayout is not the root view; PopupTournamentRewardBindingImpl keeps the root
   * privately as mboundView0.
   */
  @NonNull
  public final ConstraintLayout restoreDataSelectionLayout;

  /**
   * Parameters come in alphabetical order of field name, not layout order.
   * PopupTournamentRewardBindingImpl passes each one from the slot its id table gives, for example
   * bgBottomGuideline from slot 2. _localFieldCount is the number of observable fields the
   * subclass tracks, which is 0 for that subclass.
   */
  public PopupTournamentRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline bgBottomGuideline, Button closeButton, Guideline closeButtonBottomGuideline,
      KATextView coinReward, Guideline coinRewardBGTopGuideline, Guideline coinTextBGBottomGuideline,
      Guideline coinTextBGLeftuideline, Guideline coinTextBGRightGuideline,
      Guideline coinTextBGTopGuideline, SoundPlayingButton collectButton,
      Guideline collectButtonTopGuideline, Guideline descriptionLeftGuideline,
      Guideline descriptionRightGuideline, Guideline diamondBottomGuideline,
      Guideline diamondTopGuideline, KATextView header1, Guideline header1BottomGuideline,
      Guideline header1TopGuideline, KATextView header2, Guideline header2BottomGuideline,
      Guideline header2TopGuideline, Guideline headerLeftGuideline, Guideline headerRightGuideline,
      KATextView placeText, Guideline placeTextBottomGuideline, KATextView placeTextDescription,
      Guideline placeTextTopGuideline, ConstraintLayout restoreDataSelectionLayout) {
    // ViewDataBinding keeps the root and the observed-field count first; the assignments below
    // only copy view references.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBottomGuideline = bgBottomGuideline;
    this.closeButton = closeButton;
    this.closeButtonBottomGuideline = closeButtonBottomGuideline;
    this.coinReward = coinReward;
    this.coinRewardBGTopGuideline = coinRewardBGTopGuideline;
    this.coinTextBGBottomGuideline = coinTextBGBottomGuideline;
    this.coinTextBGLeftuideline = coinTextBGLeftuideline;
    this.coinTextBGRightGuideline = coinTextBGRightGuideline;
    this.coinTextBGTopGuideline = coinTextBGTopGuideline;
    this.collectButton = collectButton;
    this.collectButtonTopGuideline = collectButtonTopGuideline;
    this.descriptionLeftGuideline = descriptionLeftGuideline;
    this.descriptionRightGuideline = descriptionRightGuideline;
    this.diamondBottomGuideline = diamondBottomGuideline;
    this.diamondTopGuideline = diamondTopGuideline;
    this.header1 = header1;
    this.header1BottomGuideline = header1BottomGuideline;
    this.header1TopGuideline = header1TopGuideline;
    this.header2 = header2;
    this.header2BottomGuideline = header2BottomGuideline;
    this.header2TopGuideline = header2TopGuideline;
    this.headerLeftGuideline = headerLeftGuideline;
    this.headerRightGuideline = headerRightGuideline;
    this.placeText = placeText;
    this.placeTextBottomGuideline = placeTextBottomGuideline;
    this.placeTextDescription = placeTextDescription;
    this.placeTextTopGuideline = placeTextTopGuideline;
    this.restoreDataSelectionLayout = restoreDataSelectionLayout;
  }

  @NonNull
  public static PopupTournamentRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component, which stays null unless one has been set through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupTournamentRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupTournamentRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated overloads route through here or the overload below, so the layout id is
    // fixed in just these two calls.
    return ViewDataBinding.<PopupTournamentRewardBinding>inflateInternal(inflater, R.layout.popup_tournament_reward, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupTournamentRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned views have no parent and get no layout
    // parameters from one.
    return ViewDataBinding.<PopupTournamentRewardBinding>inflateInternal(inflater, R.layout.popup_tournament_reward, null, false, component);
  }

  public static PopupTournamentRewardBinding bind(@NonNull View view) {
    // Meant for a view already inflated from popup_tournament_reward, and it uses the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupTournamentRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for this layout id being a
    // PopupTournamentRewardBinding.
    return (PopupTournamentRewardBinding)bind(component, view, R.layout.popup_tournament_reward);
  }
}
