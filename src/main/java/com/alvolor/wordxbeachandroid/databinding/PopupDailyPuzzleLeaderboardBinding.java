/*
 * Holds 46 typed, final references to the views of the popup_daily_puzzle_leaderboard layout, and
 * gives static entry points that inflate or bind that layout. Every entry point passes
 * R.layout.popup_daily_puzzle_leaderboard and a binding component (DataBindingUtil's default
 * unless one is given) to ViewDataBinding's inflateInternal or bind. A concrete subclass such as
 * PopupDailyPuzzleLeaderboardBindingImpl finds the views and passes them to the constructor, which
 * sets each field once. Callers then read views straight off the binding instead of calling
 * findViewById.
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

public abstract class PopupDailyPuzzleLeaderboardBinding extends ViewDataBinding {
  /**
   * Each Guideline is a ConstraintLayout helper that draws nothing; other views are constrained to
   * it, so moving one repositions everything attached to it.
   */
  @NonNull
  public final Guideline bannerAdCloseButtonGuidelineLeft;

  @NonNull
  public final Guideline bannerAdCloseButtonGuidelineRight;

  @NonNull
  public final View bottomInvisibleView;

  /**
   * The root view of the layout; the subclass fills it from slot 0 of its mapped array rather than
   * from an id entry.
   */
  @NonNull
  public final ConstraintLayout dailyPuzzleLeaderboardLayout;

  @NonNull
  public final ConstraintLayout floatingDailyPuzzleLeaderboardProfileLayout;

  @NonNull
  public final Guideline floatingDailyPuzzleLeaderboardProfileLeftGuideline;

  @NonNull
  public final Guideline floatingDailyPuzzleLeaderboardProfileRightViewGuideline;

  /**
   * Typed as ConstraintLayout, so it is a container with its own children, not a plain View.
   */
  @NonNull
  public final ConstraintLayout grayOverlayViewOnPuzzleScreen;

  @NonNull
  public final SoundPlayingButton leaderboardBackButton;

  @NonNull
  public final Guideline leaderboardBackButtonLeftGuideline;

  @NonNull
  public final ImageView leaderboardBackgroundView;

  @NonNull
  public final ImageView leaderboardDiamondIcon;

  @NonNull
  public final Guideline leaderboardDiamondIconBottomGuideline;

  @NonNull
  public final KATextView leaderboardDolphinTextView;

  @NonNull
  public final Guideline leaderboardDolphinTextViewTopGuideline;

  @NonNull
  public final ImageView leaderboardDolphinView;

  @NonNull
  public final Guideline leaderboardDolphinViewRightGuideline;

  @NonNull
  public final Guideline leaderboardListBottomViewGuideline;

  @NonNull
  public final Guideline leaderboardListRightViewGuideline;

  @NonNull
  public final Guideline leaderboardListTopViewGuideline;

  /**
   * A ListView shows rows only once an adapter is attached, and this class attaches none.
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
  public final Guideline leaderboardStarTextBottomGuideline;

  @NonNull
  public final ImageView leaderboardStarView;

  @NonNull
  public final Guideline leaderboardStarViewLeftGuideline;

  @NonNull
  public final Guideline leaderboardStarViewRightGuideline;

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

  /**
   * Filled from the view whose id is remove_banner_ads_button, the only id here that is not
   * camelCase, so renaming either the field or the id needs care.
   */
  @NonNull
  public final SoundPlayingButton removeBannerAdsButton;

  /**
   * Parameters follow the alphabetical order of the fields, not the order of views in the layout,
   * so a subclass must pass its views in exactly this order or a view is cast into the wrong
   * field. _localFieldCount is the number of observable fields the binding tracks.
   */
  public PopupDailyPuzzleLeaderboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline bannerAdCloseButtonGuidelineLeft,
      Guideline bannerAdCloseButtonGuidelineRight, View bottomInvisibleView,
      ConstraintLayout dailyPuzzleLeaderboardLayout,
      ConstraintLayout floatingDailyPuzzleLeaderboardProfileLayout,
      Guideline floatingDailyPuzzleLeaderboardProfileLeftGuideline,
      Guideline floatingDailyPuzzleLeaderboardProfileRightViewGuideline,
      ConstraintLayout grayOverlayViewOnPuzzleScreen, SoundPlayingButton leaderboardBackButton,
      Guideline leaderboardBackButtonLeftGuideline, ImageView leaderboardBackgroundView,
      ImageView leaderboardDiamondIcon, Guideline leaderboardDiamondIconBottomGuideline,
      KATextView leaderboardDolphinTextView, Guideline leaderboardDolphinTextViewTopGuideline,
      ImageView leaderboardDolphinView, Guideline leaderboardDolphinViewRightGuideline,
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
      Guideline leaderboardStarTextBottomGuideline, ImageView leaderboardStarView,
      Guideline leaderboardStarViewLeftGuideline, Guideline leaderboardStarViewRightGuideline,
      Guideline leaderboardTitleBottomGuideline, KATextView leaderboardTitleTextView,
      Guideline leaderboardTitleTopGuideline, Guideline leaderboardTopButtonsBottomGuideline,
      Guideline leaderboardTopButtonsTopGuideline, Guideline leaderboardViewsBottomGuideline,
      Guideline leaderboardViewsTopGuideline, SoundPlayingButton removeBannerAdsButton) {
    // The superclass must be set up before any field is used, so this call comes first.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerAdCloseButtonGuidelineLeft = bannerAdCloseButtonGuidelineLeft;
    this.bannerAdCloseButtonGuidelineRight = bannerAdCloseButtonGuidelineRight;
    this.bottomInvisibleView = bottomInvisibleView;
    this.dailyPuzzleLeaderboardLayout = dailyPuzzleLeaderboardLayout;
    this.floatingDailyPuzzleLeaderboardProfileLayout = floatingDailyPuzzleLeaderboardProfileLayout;
    this.floatingDailyPuzzleLeaderboardProfileLeftGuideline = floatingDailyPuzzleLeaderboardProfileLeftGuideline;
    this.floatingDailyPuzzleLeaderboardProfileRightViewGuideline = floatingDailyPuzzleLeaderboardProfileRightViewGuideline;
    this.grayOverlayViewOnPuzzleScreen = grayOverlayViewOnPuzzleScreen;
    this.leaderboardBackButton = leaderboardBackButton;
    this.leaderboardBackButtonLeftGuideline = leaderboardBackButtonLeftGuideline;
    this.leaderboardBackgroundView = leaderboardBackgroundView;
    this.leaderboardDiamondIcon = leaderboardDiamondIcon;
    this.leaderboardDiamondIconBottomGuideline = leaderboardDiamondIconBottomGuideline;
    this.leaderboardDolphinTextView = leaderboardDolphinTextView;
    this.leaderboardDolphinTextViewTopGuideline = leaderboardDolphinTextViewTopGuideline;
    this.leaderboardDolphinView = leaderboardDolphinView;
    this.leaderboardDolphinViewRightGuideline = leaderboardDolphinViewRightGuideline;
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
    this.leaderboardStarTextBottomGuideline = leaderboardStarTextBottomGuideline;
    this.leaderboardStarView = leaderboardStarView;
    this.leaderboardStarViewLeftGuideline = leaderboardStarViewLeftGuideline;
    this.leaderboardStarViewRightGuideline = leaderboardStarViewRightGuideline;
    this.leaderboardTitleBottomGuideline = leaderboardTitleBottomGuideline;
    this.leaderboardTitleTextView = leaderboardTitleTextView;
    this.leaderboardTitleTopGuideline = leaderboardTitleTopGuideline;
    this.leaderboardTopButtonsBottomGuideline = leaderboardTopButtonsBottomGuideline;
    this.leaderboardTopButtonsTopGuideline = leaderboardTopButtonsTopGuideline;
    this.leaderboardViewsBottomGuideline = leaderboardViewsBottomGuideline;
    this.leaderboardViewsTopGuideline = leaderboardViewsTopGuideline;
    this.removeBannerAdsButton = removeBannerAdsButton;
  }

  /**
   * With a null root, LayoutInflater cannot resolve the layout params of the layout's root
   * element, and attachToRoot only has an effect when root is non-null.
   */
  @NonNull
  public static PopupDailyPuzzleLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so this overload and the one below behave the same
    // as the deprecated overloads given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupDailyPuzzleLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, which is the same as the three-argument form with a
    // null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a view tree already inflated from this layout, for example one set by setContentView,
   * where only the binding object is still needed.
   */
  public static PopupDailyPuzzleLeaderboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupDailyPuzzleLeaderboardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding's bind which binding class to build for the view.
    return (PopupDailyPuzzleLeaderboardBinding)bind(component, view, R.layout.popup_daily_puzzle_leaderboard);
  }

  @Deprecated
  @NonNull
  public static PopupDailyPuzzleLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding in one step, and the cast narrows
    // the general ViewDataBinding it returns to this type.
    return (PopupDailyPuzzleLeaderboardBinding)inflateInternal(inflater, R.layout.popup_daily_puzzle_leaderboard, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupDailyPuzzleLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view is never attached to a parent here.
    return (PopupDailyPuzzleLeaderboardBinding)inflateInternal(inflater, R.layout.popup_daily_puzzle_leaderboard, null, false, component);
  }
}
