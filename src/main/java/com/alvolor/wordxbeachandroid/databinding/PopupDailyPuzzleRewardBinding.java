/*
 * Holds typed references to the 33 views that the popup_daily_puzzle_reward layout exposes by id.
 * These include buttons, images, text views, an inner ConstraintLayout and the Guidelines placed
 * among them. The static inflate overloads all end in ViewDataBinding.inflateInternal, and the
 * bind overloads in ViewDataBinding.bind, both keyed by R.layout.popup_daily_puzzle_reward. The
 * shorter overloads only fill in DataBindingUtil.getDefaultComponent().
 * PopupDailyPuzzleRewardBindingImpl collects the views from the inflated tree and passes them to
 * the constructor, which stores each in a final field so callers reach views without findViewById.
 */
package com.alvolor.wordxbeachandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

/**
 * Abstract, with no binding variables or setters, so it adds no state beyond the view references
 * below.
 */
public abstract class PopupDailyPuzzleRewardBinding extends ViewDataBinding {
  /**
   * Filled from slot 11 of the array built in PopupDailyPuzzleRewardBindingImpl, because its
   * sViewsWithIds table maps R.id.closeButton to 11.
   */
  @NonNull
  public final SoundPlayingButton closeButton;

  /**
   * Guidelines are invisible ConstraintLayout helpers; holding them here lets code read or move
   * them at runtime, for example with setGuidelinePercent.
   */
  @NonNull
  public final Guideline closeButtonGuidelineBot;

  @NonNull
  public final Guideline closeButtonGuidelineLeft;

  @NonNull
  public final Guideline closeButtonGuidelineRight;

  @NonNull
  public final Guideline closeButtonGuidelineTop;

  @NonNull
  public final ImageView coinImageView;

  @NonNull
  public final Guideline coinImageViewGuidelineBot;

  @NonNull
  public final Guideline coinImageViewGuidelineTop;

  /**
   * Taken from slot 30 and cast to KATextView, so the layout's view with this id must be that
   * class or construction fails with a ClassCastException.
   */
  @NonNull
  public final KATextView coinRewardTextView;

  @NonNull
  public final Guideline coinRewardTextViewGuidelineBot;

  @NonNull
  public final Guideline coinRewardTextViewGuidelineLeft;

  @NonNull
  public final Guideline coinRewardTextViewGuidelineRight;

  @NonNull
  public final Guideline coinRewardTextViewGuidelineTop;

  @NonNull
  public final SoundPlayingButton collectButton;

  @NonNull
  public final Guideline collectButtonGuidelineBot;

  @NonNull
  public final Guideline collectButtonGuidelineTop;

  @NonNull
  public final ImageView dailyPuzzleRewardBackground;

  @NonNull
  public final Guideline dailyPuzzleRewardBackgroundGuidelineBot;

  @NonNull
  public final Guideline dailyPuzzleRewardBackgroundGuidelineLeft;

  @NonNull
  public final Guideline dailyPuzzleRewardBackgroundGuidelineRight;

  @NonNull
  public final Guideline dailyPuzzleRewardBackgroundGuidelineTop;

  /**
   * An inner ConstraintLayout in slot 1, not the layout root; the root sits in slot 0, is kept
   * privately by the Impl as mboundView0, and is what getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout dailyPuzzleRewardLayout;

  @NonNull
  public final ImageView giftRewardImage;

  @NonNull
  public final Guideline giftRewardImageGuidelineBot;

  @NonNull
  public final Guideline giftRewardImageGuidelineTop;

  @NonNull
  public final Guideline starsCollectedGuidelineBot;

  @NonNull
  public final Guideline starsCollectedGuidelineTop;

  @NonNull
  public final KATextView starsCollectedText;

  @NonNull
  public final Guideline starsRewardGuidelineBot;

  @NonNull
  public final Guideline starsRewardGuidelineLeft;

  @NonNull
  public final Guideline starsRewardGuidelineRight;

  @NonNull
  public final Guideline starsRewardGuidelineTop;

  @NonNull
  public final KATextView starsRewardText;

  /**
   * Parameters come in alphabetical field order, which differs from slot order in sViewsWithIds,
   * so the Impl reorders array entries to match; _localFieldCount is how many observable fields
   * the binding tracks, and the Impl passes 0.
   */
  public PopupDailyPuzzleRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SoundPlayingButton closeButton, Guideline closeButtonGuidelineBot,
      Guideline closeButtonGuidelineLeft, Guideline closeButtonGuidelineRight,
      Guideline closeButtonGuidelineTop, ImageView coinImageView,
      Guideline coinImageViewGuidelineBot, Guideline coinImageViewGuidelineTop,
      KATextView coinRewardTextView, Guideline coinRewardTextViewGuidelineBot,
      Guideline coinRewardTextViewGuidelineLeft, Guideline coinRewardTextViewGuidelineRight,
      Guideline coinRewardTextViewGuidelineTop, SoundPlayingButton collectButton,
      Guideline collectButtonGuidelineBot, Guideline collectButtonGuidelineTop,
      ImageView dailyPuzzleRewardBackground, Guideline dailyPuzzleRewardBackgroundGuidelineBot,
      Guideline dailyPuzzleRewardBackgroundGuidelineLeft,
      Guideline dailyPuzzleRewardBackgroundGuidelineRight,
      Guideline dailyPuzzleRewardBackgroundGuidelineTop,
      ConstraintLayout dailyPuzzleRewardLayout, ImageView giftRewardImage,
      Guideline giftRewardImageGuidelineBot, Guideline giftRewardImageGuidelineTop,
      Guideline starsCollectedGuidelineBot, Guideline starsCollectedGuidelineTop,
      KATextView starsCollectedText, Guideline starsRewardGuidelineBot,
      Guideline starsRewardGuidelineLeft, Guideline starsRewardGuidelineRight,
      Guideline starsRewardGuidelineTop, KATextView starsRewardText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.closeButtonGuidelineBot = closeButtonGuidelineBot;
    this.closeButtonGuidelineLeft = closeButtonGuidelineLeft;
    this.closeButtonGuidelineRight = closeButtonGuidelineRight;
    this.closeButtonGuidelineTop = closeButtonGuidelineTop;
    this.coinImageView = coinImageView;
    this.coinImageViewGuidelineBot = coinImageViewGuidelineBot;
    this.coinImageViewGuidelineTop = coinImageViewGuidelineTop;
    this.coinRewardTextView = coinRewardTextView;
    this.coinRewardTextViewGuidelineBot = coinRewardTextViewGuidelineBot;
    this.coinRewardTextViewGuidelineLeft = coinRewardTextViewGuidelineLeft;
    this.coinRewardTextViewGuidelineRight = coinRewardTextViewGuidelineRight;
    this.coinRewardTextViewGuidelineTop = coinRewardTextViewGuidelineTop;
    this.collectButton = collectButton;
    this.collectButtonGuidelineBot = collectButtonGuidelineBot;
    this.collectButtonGuidelineTop = collectButtonGuidelineTop;
    this.dailyPuzzleRewardBackground = dailyPuzzleRewardBackground;
    this.dailyPuzzleRewardBackgroundGuidelineBot = dailyPuzzleRewardBackgroundGuidelineBot;
    this.dailyPuzzleRewardBackgroundGuidelineLeft = dailyPuzzleRewardBackgroundGuidelineLeft;
    this.dailyPuzzleRewardBackgroundGuidelineRight = dailyPuzzleRewardBackgroundGuidelineRight;
    this.dailyPuzzleRewardBackgroundGuidelineTop = dailyPuzzleRewardBackgroundGuidelineTop;
    this.dailyPuzzleRewardLayout = dailyPuzzleRewardLayout;
    this.giftRewardImage = giftRewardImage;
    this.giftRewardImageGuidelineBot = giftRewardImageGuidelineBot;
    this.giftRewardImageGuidelineTop = giftRewardImageGuidelineTop;
    this.starsCollectedGuidelineBot = starsCollectedGuidelineBot;
    this.starsCollectedGuidelineTop = starsCollectedGuidelineTop;
    this.starsCollectedText = starsCollectedText;
    this.starsRewardGuidelineBot = starsRewardGuidelineBot;
    this.starsRewardGuidelineLeft = starsRewardGuidelineLeft;
    this.starsRewardGuidelineRight = starsRewardGuidelineRight;
    this.starsRewardGuidelineTop = starsRewardGuidelineTop;
    this.starsRewardText = starsRewardText;
  }

  @NonNull
  public static PopupDailyPuzzleRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so layout_* attributes on the inflated root are
    // not applied until the caller adds it to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupDailyPuzzleRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent during inflation; in both cases
    // getRoot() on the result is the inflated layout root, not parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupDailyPuzzleRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // component may be null, as getDefaultComponent() returns when no default has been set;
    // inflateInternal inflates the layout and builds the binding for it.
    return ViewDataBinding.<PopupDailyPuzzleRewardBinding>inflateInternal(inflater, R.layout.popup_daily_puzzle_reward, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static PopupDailyPuzzleRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with parent null and attachToParent false, which the
    // one-argument inflate relies on.
    return ViewDataBinding.<PopupDailyPuzzleRewardBinding>inflateInternal(inflater, R.layout.popup_daily_puzzle_reward, null, false, component);
  }

  public static PopupDailyPuzzleRewardBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the component is the process-wide default from
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupDailyPuzzleRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding by the layout id passed, so the cast matches the
    // type that id produces.
    return (PopupDailyPuzzleRewardBinding)bind(component, view, R.layout.popup_daily_puzzle_reward);
  }
}
