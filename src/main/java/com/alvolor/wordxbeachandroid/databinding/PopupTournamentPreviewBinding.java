/*
 * Holds typed references to the views of the tournament preview popup layout, so callers reach its
 * buttons, text views, images and guidelines directly instead of looking each one up by id. The
 * static bind and inflate methods are the entry points. Each shorter overload fills in
 * DataBindingUtil's default component and delegates to the overload that takes an explicit
 * component. That overload passes R.layout.popup_tournament_preview to ViewDataBinding's bind or
 * inflateInternal and casts the result to this type. The constructor only stores the views it is
 * handed; a concrete subclass resolves them from the inflated tree and passes them in parameter
 * order.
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
 * Abstract and without binding logic of its own; every factory method below casts whatever
 * ViewDataBinding returns for R.layout.popup_tournament_preview to this type, so that object must
 * be a subclass of it.
 */
public abstract class PopupTournamentPreviewBinding extends ViewDataBinding {
  /**
   * Every view field is final and annotated non-null, so each is fixed at construction and points
   * at the same view object for the whole life of the binding.
   */
  @NonNull
  public final SoundPlayingButton awesomeButton;

  @NonNull
  public final Guideline awesomeButtonGuidelineBot;

  @NonNull
  public final Guideline awesomeButtonGuidelineLeft;

  @NonNull
  public final Guideline awesomeButtonGuidelineRight;

  @NonNull
  public final Guideline awesomeButtonGuidelineTop;

  @NonNull
  public final SoundPlayingButton closeButton;

  @NonNull
  public final Guideline closeButtonGuidelineBot;

  @NonNull
  public final Guideline closeButtonGuidelineTop;

  @NonNull
  public final KATextView descriptionText;

  @NonNull
  public final Guideline descriptionTextGuidelineBot;

  @NonNull
  public final Guideline descriptionTextGuidelineLeft;

  @NonNull
  public final Guideline descriptionTextGuidelineRight;

  @NonNull
  public final Guideline descriptionTextGuidelineTop;

  @NonNull
  public final ImageView diamondIcon;

  @NonNull
  public final Guideline diamondIconGuideBot;

  @NonNull
  public final Guideline diamondIconGuideTop;

  @NonNull
  public final Guideline diamondTimerTextGuideBot;

  @NonNull
  public final Guideline diamondTimerTextGuideTop;

  @NonNull
  public final KATextView diamondTimerTextView;

  @NonNull
  public final Guideline headerTextGuidelineBot;

  @NonNull
  public final Guideline headerTextGuidelineTop;

  @NonNull
  public final KATextView headerTextview;

  /**
   * Background image of the popup, distinct from the root view held by ViewDataBinding.
   */
  @NonNull
  public final ImageView tournamentPreviewBg;

  /**
   * A ConstraintLayout nested inside the root rather than the root itself; the concrete subclass
   * takes it from slot 1 of its bindings array, while the root sits in slot 0.
   */
  @NonNull
  public final ConstraintLayout tournamentPreviewLayout;

  /**
   * Arguments are matched to fields purely by position, so a subclass must pass the views in
   * exactly this order. _localFieldCount is forwarded to ViewDataBinding as the number of
   * observable fields the binding tracks.
   */
  public PopupTournamentPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SoundPlayingButton awesomeButton, Guideline awesomeButtonGuidelineBot,
      Guideline awesomeButtonGuidelineLeft, Guideline awesomeButtonGuidelineRight,
      Guideline awesomeButtonGuidelineTop, SoundPlayingButton closeButton,
      Guideline closeButtonGuidelineBot, Guideline closeButtonGuidelineTop,
      KATextView descriptionText, Guideline descriptionTextGuidelineBot,
      Guideline descriptionTextGuidelineLeft, Guideline descriptionTextGuidelineRight,
      Guideline descriptionTextGuidelineTop, ImageView diamondIcon,
      Guideline diamondIconGuideBot, Guideline diamondIconGuideTop,
      Guideline diamondTimerTextGuideBot, Guideline diamondTimerTextGuideTop,
      KATextView diamondTimerTextView, Guideline headerTextGuidelineBot,
      Guideline headerTextGuidelineTop, KATextView headerTextview,
      ImageView tournamentPreviewBg, ConstraintLayout tournamentPreviewLayout) {
    // Must come first under Java rules; the parent records the root view and binding component
    // before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.awesomeButton = awesomeButton;
    this.awesomeButtonGuidelineBot = awesomeButtonGuidelineBot;
    this.awesomeButtonGuidelineLeft = awesomeButtonGuidelineLeft;
    this.awesomeButtonGuidelineRight = awesomeButtonGuidelineRight;
    this.awesomeButtonGuidelineTop = awesomeButtonGuidelineTop;
    this.closeButton = closeButton;
    this.closeButtonGuidelineBot = closeButtonGuidelineBot;
    this.closeButtonGuidelineTop = closeButtonGuidelineTop;
    this.descriptionText = descriptionText;
    this.descriptionTextGuidelineBot = descriptionTextGuidelineBot;
    this.descriptionTextGuidelineLeft = descriptionTextGuidelineLeft;
    this.descriptionTextGuidelineRight = descriptionTextGuidelineRight;
    this.descriptionTextGuidelineTop = descriptionTextGuidelineTop;
    this.diamondIcon = diamondIcon;
    this.diamondIconGuideBot = diamondIconGuideBot;
    this.diamondIconGuideTop = diamondIconGuideTop;
    this.diamondTimerTextGuideBot = diamondTimerTextGuideBot;
    this.diamondTimerTextGuideTop = diamondTimerTextGuideTop;
    this.diamondTimerTextView = diamondTimerTextView;
    this.headerTextGuidelineBot = headerTextGuidelineBot;
    this.headerTextGuidelineTop = headerTextGuidelineTop;
    this.headerTextview = headerTextview;
    this.tournamentPreviewBg = tournamentPreviewBg;
    this.tournamentPreviewLayout = tournamentPreviewLayout;
  }

  /**
   * Binds to a view that was already inflated from popup_tournament_preview, using the app-wide
   * default component.
   */
  public static PopupTournamentPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the component may be null and is handed unchanged to ViewDataBinding.bind
   * together with this layout's id.
   */
  @Deprecated
  public static PopupTournamentPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupTournamentPreviewBinding)bind(component, view, R.layout.popup_tournament_preview);
  }

  /**
   * root supplies the parent used to resolve the layout's root layout params; when attachToRoot is
   * true the inflated tree is also added to root.
   */
  @NonNull
  public static PopupTournamentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupTournamentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding in one step; the cast relies on
    // that binding being this type.
    return (PopupTournamentPreviewBinding)inflateInternal(inflater, R.layout.popup_tournament_preview, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, which is the same as calling the next overload with the default
   * component.
   */
  @NonNull
  public static PopupTournamentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupTournamentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the tree is not attached anywhere, and its root layout_*
    // attributes have no parent to be resolved against.
    return (PopupTournamentPreviewBinding)inflateInternal(inflater, R.layout.popup_tournament_preview, null, false, component);
  }
}
