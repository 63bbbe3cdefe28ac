/*
 * Gives typed access to the views of the popup_tournament_leaderboard layout: guidelines, images,
 * text views, sound-playing buttons, one list view and several constraint layouts. The static
 * inflate overloads inflate that layout resource, and the bind overloads attach to a view that is
 * already inflated; when no binding component is passed, both use DataBindingUtil's default
 * component. Either path ends in a concrete subclass that finds each view and passes it to the
 * constructor here, which stores it in a public final field. Callers then read these fields
 * instead of looking views up by id.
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
 * Abstract because the view lookup and the binding pass are supplied by a subclass.
 * ViewDataBinding leaves executeBindings, setVariable and the related callbacks to that subclass,
 * and PopupTournamentLeaderboardBindingImpl is the one in this package.
 */
public abstract class PopupTournamentLeaderboardBinding extends ViewDataBinding {
  @NonNull
  public final Guideline bannerAdCloseButtonGuidelineLeft;

  @NonNull
  public final Guideline bannerAdCloseButtonGuidelineRight;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomInvisibleView;

  @NonNull
  public final ConstraintLayout floatingLeaderboardTournamentProfileLayout;

  @NonNull
  public final Guideline floatingLeaderboardTournamentProfileLeftGuideline;

  @NonNull
  public final Guideline floatingLeaderboardTournamentProfileRightViewGuideline;

  @NonNull
  public final ConstraintLayout grayOverlayViewOnPuzzleScreen;

  /**
   * SoundPlayingButton comes from the app's ui package and is used for three fields: this one,
   * pictureRewardButton and removeBannerAdsButton.
   */
  @NonNull
  public final SoundPlayingButton leaderboardBackButton;

  @NonNull
  public final Guideline leaderboardBackButtonLeftGuideline;

  @NonNull
  public final ImageView leaderboardBackgroundView;

  @NonNull
  public final Guideline leaderboardCoinRewardTextBottomGuideline;

  @NonNull
  public final Guideline leaderboardCoinRewardTextTopGuideline;

  /**
   * KATextView is the app's custom text view type. Six fields use it: the coin reward, diamond,
   * name, rank, timer and title text views.
   */
  @NonNull
  public final KATextView leaderboardCoinRewardTextView;

  @NonNull
  public final ImageView leaderboardCoinRewardView;

  @NonNull
  public final Guideline leaderboardCoinRewardViewLeftGuideline;

  @NonNull
  public final Guideline leaderboardCoinRewardViewRightGuideline;

  @NonNull
  public final ImageView leaderboardDiamondIcon;

  @NonNull
  public final Guideline leaderboardDiamondIconBottomGuideline;

  @NonNull
  public final KATextView leaderboardDiamondTextView;

  @NonNull
  public final ImageView leaderboardDiamondView;

  @NonNull
  public final Guideline leaderboardDiamondViewRightGuideline;

  @NonNull
  public final Guideline leaderboardInfoButtonRightGuideline;

  @NonNull
  public final Guideline leaderboardListBottomViewGuideline;

  @NonNull
  public final Guideline leaderboardListRightViewGuideline;

  @NonNull
  public final Guideline leaderboardListTopViewGuideline;

  /**
   * This is the layout's only list. The binding never sets an adapter on it, so it shows rows only
   * after other code supplies one.
   */
  @NonNull
  public final ListView leaderboardListView;

  @NonNull
  public final Guideline leaderboardListViewLeftGuideline;

  @NonNull
  public final KATextView leaderboardNameTextView;

  @NonNull
  public final Guideline leaderboardNameTextViewLeftGuideline;

  @NonNull
  public final Guideline leaderboardNameTextViewRightGuideline;

  @NonNull
  public final ImageView leaderboardProfilePicView;

  @NonNull
  public final Guideline leaderboardProfilePicViewLeftGuideline;

  @NonNull
  public final Guideline leaderboardProfilePicViewRightGuideline;

  @NonNull
  public final ImageView leaderboardRankBadgeOthersView;

  @NonNull
  public final Guideline leaderboardRankBadgeOthersViewLeftGuideline;

  @NonNull
  public final Guideline leaderboardRankBadgeOthersViewRightGuideline;

  @NonNull
  public final ImageView leaderboardRankBadgeView;

  @NonNull
  public final Guideline leaderboardRankBadgeViewRightGuideline;

  @NonNull
  public final KATextView leaderboardRankTextView;

  @NonNull
  public final Guideline leaderboardTimerLeftGuideline;

  @NonNull
  public final Guideline leaderboardTimerRightGuideline;

  @NonNull
  public final KATextView leaderboardTimerTextView;

  @NonNull
  public final Guideline leaderboardTitleBottomGuideline;

  @NonNull
  public final KATextView leaderboardTitleTextView;

  @NonNull
  public final Guideline leaderboardTitleTopGuideline;

  @NonNull
  public final Guideline leaderboardTopButtonsBottomGuideline;

  @NonNull
  public final Guideline leaderboardTopButtonsTopGuideline;

  @NonNull
  public final Guideline leaderboardViewsBottomGuideline;

  @NonNull
  public final Guideline leaderboardViewsTopGuideline;

  @NonNull
  public final SoundPlayingButton pictureRewardButton;

  @NonNull
  public final Guideline pictureRewardButtonBottomGuideline;

  @NonNull
  public final Guideline pictureRewardButtonTopGuideline;

  /**
   * The layout id is remove_banner_ads_button, written in underscores, while the field name is its
   * camel-case form; the Impl maps that id to slot 53.
   */
  @NonNull
  public final SoundPlayingButton removeBannerAdsButton;

  /**
   * The Impl fills this from bindings[0], the root element of the inflated layout. When inflating
   * with no parent, this is the view that has to be added to one.
   */
  @NonNull
  public final ConstraintLayout tournamentLeaderboardLayout;

  /**
   * Parameters after the first three follow the field names in alphabetical order, and the
   * subclass must pass its views in exactly that order. Many neighbouring parameters are all
   * Guideline, so swapping two of them still compiles but wires the wrong view to the field.
   */
  @SuppressWarnings("deprecation")
  public PopupTournamentLeaderboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline bannerAdCloseButtonGuidelineLeft,
      Guideline bannerAdCloseButtonGuidelineRight, View bottomInvisibleView,
      ConstraintLayout floatingLeaderboardTournamentProfileLayout,
      Guideline floatingLeaderboardTournamentProfileLeftGuideline,
      Guideline floatingLeaderboardTournamentProfileRightViewGuideline,
      ConstraintLayout grayOverlayViewOnPuzzleScreen, SoundPlayingButton leaderboardBackButton,
      Guideline leaderboardBackButtonLeftGuideline, ImageView leaderboardBackgroundView,
      Guideline leaderboardCoinRewardTextBottomGuideline,
      Guideline leaderboardCoinRewardTextTopGuideline,
      KATextView leaderboardCoinRewardTextView, ImageView leaderboardCoinRewardView,
      Guideline leaderboardCoinRewardViewLeftGuideline,
      Guideline leaderboardCoinRewardViewRightGuideline, ImageView leaderboardDiamondIcon,
      Guideline leaderboardDiamondIconBottomGuideline, KATextView leaderboardDiamondTextView,
      ImageView leaderboardDiamondView, Guideline leaderboardDiamondViewRightGuideline,
      Guideline leaderboardInfoButtonRightGuideline,
      Guideline leaderboardListBottomViewGuideline, Guideline leaderboardListRightViewGuideline,
      Guideline leaderboardListTopViewGuideline, ListView leaderboardListView,
      Guideline leaderboardListViewLeftGuideline, KATextView leaderboardNameTextView,
      Guideline leaderboardNameTextViewLeftGuideline,
      Guideline leaderboardNameTextViewRightGuideline, ImageView leaderboardProfilePicView,
      Guideline leaderboardProfilePicViewLeftGuideline,
      Guideline leaderboardProfilePicViewRightGuideline,
      ImageView leaderboardRankBadgeOthersView,
      Guideline leaderboardRankBadgeOthersViewLeftGuideline,
      Guideline leaderboardRankBadgeOthersViewRightGuideline, ImageView leaderboardRankBadgeView,
      Guideline leaderboardRankBadgeViewRightGuideline, KATextView leaderboardRankTextView,
      Guideline leaderboardTimerLeftGuideline, Guideline leaderboardTimerRightGuideline,
      KATextView leaderboardTimerTextView, Guideline leaderboardTitleBottomGuideline,
      KATextView leaderboardTitleTextView, Guideline leaderboardTitleTopGuideline,
      Guideline leaderboardTopButtonsBottomGuideline, Guideline leaderboardTopButtonsTopGuideline,
      Guideline leaderboardViewsBottomGuideline, Guideline leaderboardViewsTopGuideline,
      SoundPlayingButton pictureRewardButton, Guideline pictureRewardButtonBottomGuideline,
      Guideline pictureRewardButtonTopGuideline, SoundPlayingButton removeBannerAdsButton,
      ConstraintLayout tournamentLeaderboardLayout) {
    // The third argument is the number of observable local fields the base class tracks. The Impl
    // passes 0, so no observable objects are watched for changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerAdCloseButtonGuidelineLeft = bannerAdCloseButtonGuidelineLeft;
    this.bannerAdCloseButtonGuidelineRight = bannerAdCloseButtonGuidelineRight;
    this.bottomInvisibleView = bottomInvisibleView;
    this.floatingLeaderboardTournamentProfileLayout = floatingLeaderboardTournamentProfileLayout;
    this.floatingLeaderboardTournamentProfileLeftGuideline = floatingLeaderboardTournamentProfileLeftGuideline;
    this.floatingLeaderboardTournamentProfileRightViewGuideline = floatingLeaderboardTournamentProfileRightViewGuideline;
    this.grayOverlayViewOnPuzzleScreen = grayOverlayViewOnPuzzleScreen;
    this.leaderboardBackButton = leaderboardBackButton;
    this.leaderboardBackButtonLeftGuideline = leaderboardBackButtonLeftGuideline;
    this.leaderboardBackgroundView = leaderboardBackgroundView;
    this.leaderboardCoinRewardTextBottomGuideline = leaderboardCoinRewardTextBottomGuideline;
    this.leaderboardCoinRewardTextTopGuideline = leaderboardCoinRewardTextTopGuideline;
    this.leaderboardCoinRewardTextView = leaderboardCoinRewardTextView;
    this.leaderboardCoinRewardView = leaderboardCoinRewardView;
    this.leaderboardCoinRewardViewLeftGuideline = leaderboardCoinRewardViewLeftGuideline;
    this.leaderboardCoinRewardViewRightGuideline = leaderboardCoinRewardViewRightGuideline;
    this.leaderboardDiamondIcon = leaderboardDiamondIcon;
    this.leaderboardDiamondIconBottomGuideline = leaderboardDiamondIconBottomGuideline;
    this.leaderboardDiamondTextView = leaderboardDiamondTextView;
    this.leaderboardDiamondView = leaderboardDiamondView;
    this.leaderboardDiamondViewRightGuideline = leaderboardDiamondViewRightGuideline;
    this.leaderboardInfoButtonRightGuideline = leaderboardInfoButtonRightGuideline;
    this.leaderboardListBottomViewGuideline = leaderboardListBottomViewGuideline;
    this.leaderboardListRightViewGuideline = leaderboardListRightViewGuideline;
    this.leaderboardListTopViewGuideline = leaderboardListTopViewGuideline;
    this.leaderboardListView = leaderboardListView;
    this.leaderboardListViewLeftGuideline = leaderboardListViewLeftGuideline;
    this.leaderboardNameTextView = leaderboardNameTextView;
    this.leaderboardNameTextViewLeftGuideline = leaderboardNameTextViewLeftGuideline;
    this.leaderboardNameTextViewRightGuideline = leaderboardNameTextViewRightGuideline;
    this.leaderboardProfilePicView = leaderboardProfilePicView;
    this.leaderboardProfilePicViewLeftGuideline = leaderboardProfilePicViewLeftGuideline;
    this.leaderboardProfilePicViewRightGuideline = leaderboardProfilePicViewRightGuideline;
    this.leaderboardRankBadgeOthersView = leaderboardRankBadgeOthersView;
    this.leaderboardRankBadgeOthersViewLeftGuideline = leaderboardRankBadgeOthersViewLeftGuideline;
    this.leaderboardRankBadgeOthersViewRightGuideline = leaderboardRankBadgeOthersViewRightGuideline;
    this.leaderboardRankBadgeView = leaderboardRankBadgeView;
    this.leaderboardRankBadgeViewRightGuideline = leaderboardRankBadgeViewRightGuideline;
    this.leaderboardRankTextView = leaderboardRankTextView;
    this.leaderboardTimerLeftGuideline = leaderboardTimerLeftGuideline;
    this.leaderboardTimerRightGuideline = leaderboardTimerRightGuideline;
    this.leaderboardTimerTextView = leaderboardTimerTextView;
    this.leaderboardTitleBottomGuideline = leaderboardTitleBottomGuideline;
    this.leaderboardTitleTextView = leaderboardTitleTextView;
    this.leaderboardTitleTopGuideline = leaderboardTitleTopGuideline;
    this.leaderboardTopButtonsBottomGuideline = leaderboardTopButtonsBottomGuideline;
    this.leaderboardTopButtonsTopGuideline = leaderboardTopButtonsTopGuideline;
    this.leaderboardViewsBottomGuideline = leaderboardViewsBottomGuideline;
    this.leaderboardViewsTopGuideline = leaderboardViewsTopGuideline;
    this.pictureRewardButton = pictureRewardButton;
    this.pictureRewardButtonBottomGuideline = pictureRewardButtonBottomGuideline;
    this.pictureRewardButtonTopGuideline = pictureRewardButtonTopGuideline;
    this.removeBannerAdsButton = removeBannerAdsButton;
    this.tournamentLeaderboardLayout = tournamentLeaderboardLayout;
  }

  /**
   * Inflates with no parent and no attachment through the overload at 295. The caller has to add
   * getRoot() to a container itself.
   */
  @NonNull
  public static PopupTournamentLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a non-null root and attachToRoot true, the inflated tree is added to root. The returned
   * binding still refers to this layout's own views.
   */
  @NonNull
  public static PopupTournamentLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated because it takes an explicit binding component. inflateInternal inflates
   * R.layout.popup_tournament_leaderboard and returns the binding registered for that layout id,
   * typed by the generic argument.
   */
  @NonNull
  @Deprecated
  public static PopupTournamentLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupTournamentLeaderboardBinding>inflateInternal(inflater, R.layout.popup_tournament_leaderboard, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form, but with a null parent and attachToRoot false, so the layout
   * is inflated detached.
   */
  @NonNull
  @Deprecated
  public static PopupTournamentLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupTournamentLeaderboardBinding>inflateInternal(inflater, R.layout.popup_tournament_leaderboard, null, false, component);
  }

  /**
   * For a view that was already inflated from popup_tournament_leaderboard, for example by
   * setContentView. It uses the default binding component.
   */
  public static PopupTournamentLeaderboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes this layout's id to ViewDataBinding.bind and casts the result to this type.
   */
  @Deprecated
  public static PopupTournamentLeaderboardBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupTournamentLeaderboardBinding)bind(component, view, R.layout.popup_tournament_leaderboard);
  }
}
