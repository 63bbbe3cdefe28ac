/*
 * Declares the view references of the beach-pass purchase-success popup and the static entry
 * points that inflate or bind that layout. Callers get an instance through inflate, which builds
 * the view tree from R.layout.popup_beach_pass_purchase_success, or through bind, which wraps a
 * view already inflated from that layout. A concrete subclass such as
 * PopupBeachPassPurchaseSuccessBindingImpl finds each view and passes it to the constructor here.
 * The overloads without a component argument forward to the deprecated ones with
 * DataBindingUtil.getDefaultComponent(), so all inflation and binding ends in the library's bind
 * or inflateInternal.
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

/**
 * Abstract, so only a subclass that has mapped the views can construct it; the fields are final
 * and set once in the constructor, so they never change for the life of the binding.
 */
public abstract class PopupBeachPassPurchaseSuccessBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout inside the root, not the root itself; the root is reached through
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout beachPassLayout;

  @NonNull
  public final Guideline beachPassTopGuideline;

  @NonNull
  public final Guideline bgBottomGuideline;

  @NonNull
  public final Guideline bonus1TextBottomGuideline;

  @NonNull
  public final KATextView bonus1TextDescription;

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

  @NonNull
  public final Guideline bonus5TextBottomGuideline;

  @NonNull
  public final KATextView bonus5TextDescription;

  @NonNull
  public final Guideline bonusTextGuidelineLeft;

  @NonNull
  public final Guideline bonusTextGuidelineRight;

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
  public final SoundPlayingButton okButton;

  @NonNull
  public final Guideline renewTextBottomGuideline;

  @NonNull
  public final Guideline wordBeachBottomGuideline;

  @NonNull
  public final Guideline wordBeachTopGuideline;

  /**
   * Takes the views in alphabetical field order after the three base arguments. A subclass must
   * pass them in exactly this order, because many neighbouring parameters share the type Guideline
   * and a swap would compile yet wire the wrong guideline.
   */
  public PopupBeachPassPurchaseSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout beachPassLayout, Guideline beachPassTopGuideline,
      Guideline bgBottomGuideline, Guideline bonus1TextBottomGuideline,
      KATextView bonus1TextDescription, Guideline bonus1TextTopGuideline,
      Guideline bonus2TextBottomGuideline, KATextView bonus2TextDescription,
      Guideline bonus3TextBottomGuideline, KATextView bonus3TextDescription,
      Guideline bonus4TextBottomGuideline, KATextView bonus4TextDescription,
      Guideline bonus5TextBottomGuideline, KATextView bonus5TextDescription,
      Guideline bonusTextGuidelineLeft, Guideline bonusTextGuidelineRight,
      SoundPlayingButton closeButton, Guideline closeButtonBotGuideline,
      Guideline closeButtonRightGuideline, Guideline closeButtonTopGuideline,
      Guideline collectBottomGuideline, Guideline collectButtonTopGuideline, KATextView header1,
      Guideline header1BottomGuideline, Guideline header1TopGuideline, KATextView header2,
      Guideline header2BottomGuideline, Guideline header2TopGuideline, Guideline headerLeftGuideline,
      Guideline headerRightGuideline, SoundPlayingButton okButton,
      Guideline renewTextBottomGuideline, Guideline wordBeachBottomGuideline,
      Guideline wordBeachTopGuideline) {
    // Hands the root and the observable-field count to ViewDataBinding; the shown subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.beachPassLayout = beachPassLayout;
    this.beachPassTopGuideline = beachPassTopGuideline;
    this.bgBottomGuideline = bgBottomGuideline;
    this.bonus1TextBottomGuideline = bonus1TextBottomGuideline;
    this.bonus1TextDescription = bonus1TextDescription;
    this.bonus1TextTopGuideline = bonus1TextTopGuideline;
    this.bonus2TextBottomGuideline = bonus2TextBottomGuideline;
    this.bonus2TextDescription = bonus2TextDescription;
    this.bonus3TextBottomGuideline = bonus3TextBottomGuideline;
    this.bonus3TextDescription = bonus3TextDescription;
    this.bonus4TextBottomGuideline = bonus4TextBottomGuideline;
    this.bonus4TextDescription = bonus4TextDescription;
    this.bonus5TextBottomGuideline = bonus5TextBottomGuideline;
    this.bonus5TextDescription = bonus5TextDescription;
    this.bonusTextGuidelineLeft = bonusTextGuidelineLeft;
    this.bonusTextGuidelineRight = bonusTextGuidelineRight;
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
    this.okButton = okButton;
    this.renewTextBottomGuideline = renewTextBottomGuideline;
    this.wordBeachBottomGuideline = wordBeachBottomGuideline;
    this.wordBeachTopGuideline = wordBeachTopGuideline;
  }

  /**
   * Binds an already inflated view with the app-wide default component; view must come from
   * popup_beach_pass_purchase_success, since the overload it calls binds against that layout id.
   */
  public static PopupBeachPassPurchaseSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params for the new tree and receives it only when attachToRoot is true.
   */
  @NonNull
  public static PopupBeachPassPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id tells the library which binding class to create for view; the cast narrows the
   * returned ViewDataBinding to this type.
   */
  @Deprecated
  public static PopupBeachPassPurchaseSuccessBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (PopupBeachPassPurchaseSuccessBinding)bind(bindingComponent, view, R.layout.popup_beach_pass_purchase_success);
  }

  /**
   * inflateInternal inflates the layout and builds its binding in one step; the cast narrows the
   * result.
   */
  @NonNull
  @Deprecated
  public static PopupBeachPassPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (PopupBeachPassPurchaseSuccessBinding)inflateInternal(inflater, R.layout.popup_beach_pass_purchase_success, root, attachToRoot, bindingComponent);
  }

  /**
   * For callers with no parent view: forwards with the default component, and the overload below
   * inflates with a null parent and no attachment.
   */
  @NonNull
  public static PopupBeachPassPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent, the root's layout attributes from the XML are not resolved against a
   * container, so the caller must supply layout params when adding the view.
   */
  @NonNull
  @Deprecated
  public static PopupBeachPassPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (PopupBeachPassPurchaseSuccessBinding)inflateInternal(inflater, R.layout.popup_beach_pass_purchase_success, null, false, bindingComponent);
  }
}
