/*
 * Holds typed references to the views of the popup_iapstore_full layout. These are an item
 * ListView, a close button, header and coin text views, images, ConstraintLayouts, two plain Views
 * and many Guidelines. Static inflate overloads all end in ViewDataBinding.inflateInternal, and
 * the bind overloads in ViewDataBinding.bind, both keyed by R.layout.popup_iapstore_full. The
 * shorter overloads add DataBindingUtil.getDefaultComponent(). The constructor receives the views
 * found in the inflated tree and stores each in a final field, so callers use them directly
 * instead of calling findViewById.
 */
package com.alvolor.wordxbeachandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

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
 * Abstract, with no binding variables, so its only added state is the view references below.
 */
public abstract class PopupIapstoreFullBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addCoinView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomInvisibleView;

  @NonNull
  public final Guideline closeButtonGuidelineLeft;

  @NonNull
  public final Guideline closeButtonGuidelineRight;

  /**
   * Also a plain View; any subclass-specific behaviour needs a cast by the caller.
   */
  @NonNull
  public final View coinIcon;

  /**
   * A Guideline is an invisible ConstraintLayout helper; exposing it lets code read or reposition
   * it at runtime, for example through setGuidelinePercent.
   */
  @NonNull
  public final Guideline coinIconLeftGuide;

  @NonNull
  public final Guideline coinIconRightGuide;

  /**
   * Declared as KATextView, so the layout's view with this id must be that class for the binding
   * to be built.
   */
  @NonNull
  public final KATextView coinTextView;

  @NonNull
  public final Guideline coinTextViewBottomGuideline;

  @NonNull
  public final Guideline coinTextViewLeftGuideline;

  @NonNull
  public final Guideline coinTextViewRightGuideline;

  @NonNull
  public final Guideline coinTextViewTopGuideline;

  @NonNull
  public final Guideline coinToolbarVerticalGuideline;

  @NonNull
  public final Guideline cointsLayoutGuidelineBot;

  @NonNull
  public final Guideline cointsLayoutGuidelineLeft;

  @NonNull
  public final Guideline cointsLayoutGuidelineRight;

  @NonNull
  public final Guideline cointsLayoutGuidelineTop;

  @NonNull
  public final ConstraintLayout dummyCoinContainer;

  @NonNull
  public final Guideline iapStoreListViewGuidelineLeft;

  @NonNull
  public final Guideline iapStoreListViewGuidelineRight;

  @NonNull
  public final Guideline iapStoreListViewGuidelineTop;

  /**
   * The binding sets no adapter on this ListView; its rows come from whatever adapter the caller
   * assigns.
   */
  @NonNull
  public final ListView itemListView;

  @NonNull
  public final ImageView storeBackgroundLayout;

  @NonNull
  public final SoundPlayingButton storeCloseButton;

  @NonNull
  public final KATextView storeHeaderText;

  /**
   * One of two ConstraintLayout fields alongside dummyCoinContainer; the layout root itself is
   * reached through getRoot().
   */
  @NonNull
  public final ConstraintLayout storeLayout;

  /**
   * Parameters follow alphabetical field order, so a caller must pass views in exactly this
   * sequence; _localFieldCount is the number of observable fields to track.
   */
  public PopupIapstoreFullBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addCoinView, View bottomInvisibleView, Guideline closeButtonGuidelineLeft,
      Guideline closeButtonGuidelineRight, View coinIcon, Guideline coinIconLeftGuide,
      Guideline coinIconRightGuide, KATextView coinTextView,
      Guideline coinTextViewBottomGuideline, Guideline coinTextViewLeftGuideline,
      Guideline coinTextViewRightGuideline, Guideline coinTextViewTopGuideline,
      Guideline coinToolbarVerticalGuideline, Guideline cointsLayoutGuidelineBot,
      Guideline cointsLayoutGuidelineLeft, Guideline cointsLayoutGuidelineRight,
      Guideline cointsLayoutGuidelineTop, ConstraintLayout dummyCoinContainer,
      Guideline iapStoreListViewGuidelineLeft, Guideline iapStoreListViewGuidelineRight,
      Guideline iapStoreListViewGuidelineTop, ListView itemListView, ImageView storeBackgroundLayout,
      SoundPlayingButton storeCloseButton, KATextView storeHeaderText,
      ConstraintLayout storeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCoinView = addCoinView;
    this.bottomInvisibleView = bottomInvisibleView;
    this.closeButtonGuidelineLeft = closeButtonGuidelineLeft;
    this.closeButtonGuidelineRight = closeButtonGuidelineRight;
    this.coinIcon = coinIcon;
    this.coinIconLeftGuide = coinIconLeftGuide;
    this.coinIconRightGuide = coinIconRightGuide;
    this.coinTextView = coinTextView;
    this.coinTextViewBottomGuideline = coinTextViewBottomGuideline;
    this.coinTextViewLeftGuideline = coinTextViewLeftGuideline;
    this.coinTextViewRightGuideline = coinTextViewRightGuideline;
    this.coinTextViewTopGuideline = coinTextViewTopGuideline;
    this.coinToolbarVerticalGuideline = coinToolbarVerticalGuideline;
    this.cointsLayoutGuidelineBot = cointsLayoutGuidelineBot;
    this.cointsLayoutGuidelineLeft = cointsLayoutGuidelineLeft;
    this.cointsLayoutGuidelineRight = cointsLayoutGuidelineRight;
    this.cointsLayoutGuidelineTop = cointsLayoutGuidelineTop;
    this.dummyCoinContainer = dummyCoinContainer;
    this.iapStoreListViewGuidelineLeft = iapStoreListViewGuidelineLeft;
    this.iapStoreListViewGuidelineRight = iapStoreListViewGuidelineRight;
    this.iapStoreListViewGuidelineTop = iapStoreListViewGuidelineTop;
    this.itemListView = itemListView;
    this.storeBackgroundLayout = storeBackgroundLayout;
    this.storeCloseButton = storeCloseButton;
    this.storeHeaderText = storeHeaderText;
    this.storeLayout = storeLayout;
  }

  @NonNull
  public static PopupIapstoreFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so layout_* attributes on the root take effect only
    // once the caller adds it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupIapstoreFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root to parent during inflation; the binding's getRoot() is
    // still the inflated root.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupIapstoreFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // A null component is accepted; it is what DataBindingUtil.getDefaultComponent() yields when
    // no default was set.
    return ViewDataBinding.<PopupIapstoreFullBinding>inflateInternal(inflater, R.layout.popup_iapstore_full, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static PopupIapstoreFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes parent to null and attachToParent to false; the one-argument inflate lands here.
    return ViewDataBinding.<PopupIapstoreFullBinding>inflateInternal(inflater, R.layout.popup_iapstore_full, null, false, component);
  }

  public static PopupIapstoreFullBinding bind(@NonNull View view) {
    // For a view already inflated from popup_iapstore_full, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupIapstoreFullBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is chosen by the layout id passed, so the cast holds for views of this layout.
    return (PopupIapstoreFullBinding)bind(component, view, R.layout.popup_iapstore_full);
  }
}
