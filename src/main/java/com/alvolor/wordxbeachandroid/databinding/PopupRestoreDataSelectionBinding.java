/*
 * Declares the typed view holder for the restore data selection popup and the static entry points
 * that create it. Each public final field holds one view of the popup_restore_data_selection
 * layout; the constructor sets it once and nothing reassigns it. The inflate overloads inflate
 * that layout and return the binding, while the bind overloads wrap a view already inflated from
 * it. The overloads without a component pass DataBindingUtil's default component down to the
 * deprecated forms, which call into ViewDataBinding. The concrete subclass supplies the views in
 * the constructor's parameter order.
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
 * Abstract because dirty tracking and executeBindings are left to a subclass; instances come from
 * the static inflate and bind methods below.
 */
public abstract class PopupRestoreDataSelectionBinding extends ViewDataBinding {
  /**
   * Guideline fields are ConstraintLayout guides, which draw nothing and only serve as anchors
   * that other views are constrained to.
   */
  @NonNull
  public final Guideline buttonsBottomGuideline;

  @NonNull
  public final SoundPlayingButton closeButton;

  @NonNull
  public final Guideline closeButtonBottomGuideline;

  /**
   * The cloud views here and the device views from deviceButton onward form two sets of the same
   * kinds: a button, two icons, and level, coins, time stamp and tip texts.
   */
  @NonNull
  public final SoundPlayingButton cloudButton;

  @NonNull
  public final ImageView cloudCoinIcon;

  @NonNull
  public final KATextView cloudCoinsText;

  @NonNull
  public final ImageView cloudIcon;

  @NonNull
  public final KATextView cloudLevelText;

  @NonNull
  public final KATextView cloudTimeStampText;

  @NonNull
  public final KATextView cloudTipText;

  @NonNull
  public final Guideline coinsTextsBottomGuideline;

  @NonNull
  public final KATextView descriptionText;

  @NonNull
  public final Guideline descriptionTextBottomGuideline;

  @NonNull
  public final Guideline descriptionTextLeftGuideline;

  @NonNull
  public final Guideline descriptionTextRightGuideline;

  @NonNull
  public final Guideline descriptionTextTopGuideline;

  /**
   * Counterpart of cloudButton; every cloud view has a device view of the same type, and the
   * device set adds one extra guideline.
   */
  @NonNull
  public final SoundPlayingButton deviceButton;

  @NonNull
  public final ImageView deviceCoinIcon;

  @NonNull
  public final KATextView deviceCoinsText;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final KATextView deviceLevelText;

  @NonNull
  public final KATextView deviceTimeStampText;

  @NonNull
  public final Guideline deviceTimeStampTextTopGuideline;

  @NonNull
  public final KATextView deviceTipText;

  @NonNull
  public final Guideline headerBottomGuide;

  @NonNull
  public final KATextView headerText;

  @NonNull
  public final Guideline headerTopGuide;

  @NonNull
  public final Guideline iconsBottomGuideline;

  @NonNull
  public final Guideline levelTextsBottomGuideline;

  @NonNull
  public final ImageView restoreDataSelectionBackground;

  @NonNull
  public final Guideline restoreDataSelectionBackgroundLeftGuideline;

  @NonNull
  public final Guideline restoreDataSelectionBackgroundRightGuideline;

  @NonNull
  public final Guideline restoreDataSelectionBackgroundTopGuideline;

  @NonNull
  public final Guideline restoreDataSelectionCenterGuideline;

  @NonNull
  public final Guideline restoreDataSelectionContentLeftGuideline;

  @NonNull
  public final Guideline restoreDataSelectionContentRightGuideline;

  /**
   * An inner ConstraintLayout, not the layout's root; the subclass keeps the root separately, and
   * it has no field here.
   */
  @NonNull
  public final ConstraintLayout restoreDataSelectionLayout;

  @NonNull
  public final Guideline timeStampTextsBottomGuideline;

  @NonNull
  public final Guideline tipTextsBottomGuideline;

  /**
   * Parameters come in alphabetical order of field name, and the subclass must pass views in
   * exactly this order. Two neighbours of the same type, such as adjacent Guideline parameters,
   * would be swapped silently, with no cast error to reveal it.
   */
  public PopupRestoreDataSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline buttonsBottomGuideline, SoundPlayingButton closeButton,
      Guideline closeButtonBottomGuideline, SoundPlayingButton cloudButton,
      ImageView cloudCoinIcon, KATextView cloudCoinsText, ImageView cloudIcon,
      KATextView cloudLevelText, KATextView cloudTimeStampText, KATextView cloudTipText,
      Guideline coinsTextsBottomGuideline, KATextView descriptionText,
      Guideline descriptionTextBottomGuideline, Guideline descriptionTextLeftGuideline,
      Guideline descriptionTextRightGuideline, Guideline descriptionTextTopGuideline,
      SoundPlayingButton deviceButton, ImageView deviceCoinIcon, KATextView deviceCoinsText,
      ImageView deviceIcon, KATextView deviceLevelText, KATextView deviceTimeStampText,
      Guideline deviceTimeStampTextTopGuideline, KATextView deviceTipText,
      Guideline headerBottomGuide, KATextView headerText, Guideline headerTopGuide,
      Guideline iconsBottomGuideline, Guideline levelTextsBottomGuideline,
      ImageView restoreDataSelectionBackground,
      Guideline restoreDataSelectionBackgroundLeftGuideline,
      Guideline restoreDataSelectionBackgroundRightGuideline,
      Guideline restoreDataSelectionBackgroundTopGuideline,
      Guideline restoreDataSelectionCenterGuideline,
      Guideline restoreDataSelectionContentLeftGuideline,
      Guideline restoreDataSelectionContentRightGuideline,
      ConstraintLayout restoreDataSelectionLayout, Guideline timeStampTextsBottomGuideline,
      Guideline tipTextsBottomGuideline) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsBottomGuideline = buttonsBottomGuideline;
    this.closeButton = closeButton;
    this.closeButtonBottomGuideline = closeButtonBottomGuideline;
    this.cloudButton = cloudButton;
    this.cloudCoinIcon = cloudCoinIcon;
    this.cloudCoinsText = cloudCoinsText;
    this.cloudIcon = cloudIcon;
    this.cloudLevelText = cloudLevelText;
    this.cloudTimeStampText = cloudTimeStampText;
    this.cloudTipText = cloudTipText;
    this.coinsTextsBottomGuideline = coinsTextsBottomGuideline;
    this.descriptionText = descriptionText;
    this.descriptionTextBottomGuideline = descriptionTextBottomGuideline;
    this.descriptionTextLeftGuideline = descriptionTextLeftGuideline;
    this.descriptionTextRightGuideline = descriptionTextRightGuideline;
    this.descriptionTextTopGuideline = descriptionTextTopGuideline;
    this.deviceButton = deviceButton;
    this.deviceCoinIcon = deviceCoinIcon;
    this.deviceCoinsText = deviceCoinsText;
    this.deviceIcon = deviceIcon;
    this.deviceLevelText = deviceLevelText;
    this.deviceTimeStampText = deviceTimeStampText;
    this.deviceTimeStampTextTopGuideline = deviceTimeStampTextTopGuideline;
    this.deviceTipText = deviceTipText;
    this.headerBottomGuide = headerBottomGuide;
    this.headerText = headerText;
    this.headerTopGuide = headerTopGuide;
    this.iconsBottomGuideline = iconsBottomGuideline;
    this.levelTextsBottomGuideline = levelTextsBottomGuideline;
    this.restoreDataSelectionBackground = restoreDataSelectionBackground;
    this.restoreDataSelectionBackgroundLeftGuideline = restoreDataSelectionBackgroundLeftGuideline;
    this.restoreDataSelectionBackgroundRightGuideline = restoreDataSelectionBackgroundRightGuideline;
    this.restoreDataSelectionBackgroundTopGuideline = restoreDataSelectionBackgroundTopGuideline;
    this.restoreDataSelectionCenterGuideline = restoreDataSelectionCenterGuideline;
    this.restoreDataSelectionContentLeftGuideline = restoreDataSelectionContentLeftGuideline;
    this.restoreDataSelectionContentRightGuideline = restoreDataSelectionContentRightGuideline;
    this.restoreDataSelectionLayout = restoreDataSelectionLayout;
    this.timeStampTextsBottomGuideline = timeStampTextsBottomGuideline;
    this.tipTextsBottomGuideline = tipTextsBottomGuideline;
  }

  @NonNull
  public static PopupRestoreDataSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the two-argument component overload
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupRestoreDataSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the returned binding's
    // root view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupRestoreDataSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the popup layout and builds its binding through the given
    // component, which may be null.
    return ViewDataBinding.<PopupRestoreDataSelectionBinding>inflateInternal(inflater, R.layout.popup_restore_data_selection, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupRestoreDataSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot set to false.
    return ViewDataBinding.<PopupRestoreDataSelectionBinding>inflateInternal(inflater, R.layout.popup_restore_data_selection, null, false, component);
  }

  public static PopupRestoreDataSelectionBinding bind(@NonNull View view) {
    // Takes a view already inflated from this layout; the binding is looked up by layout id, not
    // by the view's class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupRestoreDataSelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id mapping to a binding of this type, so the view must come
    // from popup_restore_data_selection.
    return (PopupRestoreDataSelectionBinding)bind(component, view, R.layout.popup_restore_data_selection);
  }
}
