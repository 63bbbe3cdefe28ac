/*
 * Shows the daily puzzle leaderboard as a full-screen dialog that leaves room for a banner ad. It
 * lists score profiles taken from DailyPuzzleLeaderBoardsManager and adds a floating copy of the
 * player's own row, which pins to the top or bottom edge while the player's real row is scrolled
 * out of view. onCreateView first stores the score list, which numbers the ranks and finds the
 * player's index. It then builds the adapter and the floating row, then sets the title and click
 * handlers, and each step reads fields the earlier ones set. Tapping the floating row or the
 * player's list row opens an EditProfileDialog over a gray overlay. Profile-updated events,
 * registered in onCreate, rewrite the player's name and picture in the list.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.DailyPuzzleLeaderboardAdapter;
import com.alvolor.wordxbeachandroid.ads.banner.BannerAdManager;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.DailyPuzzleLeaderboardHelper;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleLeaderBoardsManager;
import com.alvolor.wordxbeachandroid.models.dailypuzzle.DailyPuzzleProfile;
import com.alvolor.wordxbeachandroid.models.events.PlayerTournamentProfileUpdatedEvent;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentProfile;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.ArrayList;

public class DailyPuzzleLeaderboardDialog extends WordBeachDialogFragment implements DailyPuzzleLeaderboardAdapter.DailyPuzzleLeaderboardAdapterListener, EditProfileDialog.EditProfileDialogListener {

    /**
     * Applied with COMPLEX_UNIT_PX, so the title is 48 raw pixels at any screen density.
     */
    private static final int POPUP_HEADER_TEXT_SIZE = 48;

    private ArrayList<DailyPuzzleProfile> mDailyPuzzleProfiles;
    private DailyPuzzleLeaderboardAdapter mDailyPuzzleLeaderboardAdapter;
    private DailyPuzzleLeaderboardHelper.DailyPuzzleLeaderboardViewHolder mDailyPuzzleLeaderboardViewHolder;
    private ConstraintLayout floatingDailyPuzzleLeaderboardProfileLayout;
    private DailyPuzzleProfile mCurrUserDailyPuzzleProfile;
    /**
     * Zero-based position of the player's row in mDailyPuzzleProfiles, set by updateRankings; when
     * no row matches, it keeps its previous value, 0 at first.
     */
    private int mCurrUserDailyPuzzleProfileIndex;

    private DailyPuzzleLeaderboardDialogListener mListener;
    private EditProfileDialog mEditProfileDialog;
    private View grayOverlayView;
    /**
     * Set true by updateRankings when a row's KaUserId matches the player; the scroll listener
     * hides the floating copy over the on-screen real row only when this is true.
     */
    private boolean mIsPlayerProfilePresent;
    /**
     * Stops showPlayerProfileDialog from opening a second editor; cleared again only in
     * onEditProfileDismiss.
     */
    private boolean mIsShowingEditProfileDialog;

    /**
     * Held in a final field so the instance registered in onCreate is the one passed to
     * removeListener in onDestroy; a new method reference would be a different object.
     */
    private final EventListener<PlayerTournamentProfileUpdatedEvent> mEventListener = this::onPlayerProfileUpdated;

    private void onFloatingProfileClicked(View v) {
        showPlayerProfileDialog();
    }

    private void onPlayerProfileUpdated(PlayerTournamentProfileUpdatedEvent event) {
        updatePlayerDataAndRefresh();
    }

    /**
     * Runs when the gray overlay behind the edit dialog is tapped; it hides the overlay at once
     * rather than waiting for onEditProfileDismiss.
     */
    private void onEditProfileOverlayClicked(View v) {
        if (mEditProfileDialog != null) {
            mEditProfileDialog.dismissAllowingStateLoss();
        }

        grayOverlayView.setVisibility(View.GONE);
    }

    private void onBackButtonClicked(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * Must run after setupView, which assigns floatingDailyPuzzleLeaderboardProfileLayout; before
     * that, the click listener would be set on null.
     */
    private void layoutView(View dailyPuzzleLeaderboardDialog) {
        KATextView leaderboardTitleTextView = dailyPuzzleLeaderboardDialog.findViewById(R.id.leaderboardTitleTextView);
        leaderboardTitleTextView.setLocalizedText(R.string.generic_text_leaderboard);
        leaderboardTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);

        floatingDailyPuzzleLeaderboardProfileLayout.setOnClickListener(this::onFloatingProfileClicked);
    }

    /**
     * Draws the pinned row from the given profile through the shared leaderboard helper, or hides
     * it when the score is zero or below. The score check reads mCurrUserDailyPuzzleProfile, not
     * the argument, so updateRankings must have run first.
     */
    private void setupFloatingProfileLayout(DailyPuzzleProfile playerTournamentProfile) {
        if (getContext() == null) {
            return;
        }

        if (mCurrUserDailyPuzzleProfile.getCurrentScore() <= 0) {
            floatingDailyPuzzleLeaderboardProfileLayout.setVisibility(View.GONE);
        } else {
            DailyPuzzleLeaderboardHelper.setupViewWithDailyPuzzleLeaderboardViewHolder(getContext(),
                    mDailyPuzzleLeaderboardViewHolder,
                    playerTournamentProfile,
                    true);
        }
    }

    /**
     * Builds the list and the pinned player row from the same inflated layout. The view holder is
     * filled by hand with the floating row's views so the helper can draw it like a list cell, and
     * the adapter gets the player's KaUserId to recognise that row. Returns early, wiring nothing,
     * when the fragment has no context.
     */
    private void setupView(View leaderboardBackgroundView) {
        Context context = getContext();

        if (context == null) {
            return;
        }

        mDailyPuzzleLeaderboardAdapter = new DailyPuzzleLeaderboardAdapter(context, mDailyPuzzleProfiles);
        mDailyPuzzleLeaderboardAdapter.setListener(this);
        floatingDailyPuzzleLeaderboardProfileLayout = leaderboardBackgroundView.findViewById(R.id.floatingDailyPuzzleLeaderboardProfileLayout);

        DailyPuzzleProfile playerTournamentProfile = DailyPuzzleLeaderBoardsManager.getInstance().getPlayerProfile();
        mDailyPuzzleLeaderboardAdapter.setPlayerKaUserId(playerTournamentProfile.getKaUserId());
        mDailyPuzzleLeaderboardViewHolder = DailyPuzzleLeaderboardHelper.createDailyPuzzleLeaderboardViewHolder();
        mDailyPuzzleLeaderboardViewHolder.leaderboardBackgroundView = leaderboardBackgroundView;
        mDailyPuzzleLeaderboardViewHolder.leaderboardRankBadgeView = leaderboardBackgroundView.findViewById(R.id.leaderboardRankBadgeView);
        mDailyPuzzleLeaderboardViewHolder.leaderboardRankBadgeOthersView = leaderboardBackgroundView.findViewById(R.id.leaderboardRankBadgeOthersView);
        mDailyPuzzleLeaderboardViewHolder.leaderboardProfilePicView = leaderboardBackgroundView.findViewById(R.id.leaderboardProfilePicView);
        mDailyPuzzleLeaderboardViewHolder.leaderboardRankTextView = leaderboardBackgroundView.findViewById(R.id.leaderboardRankTextView);
        mDailyPuzzleLeaderboardViewHolder.leaderboardNameTextView = leaderboardBackgroundView.findViewById(R.id.leaderboardNameTextView);
        mDailyPuzzleLeaderboardViewHolder.leaderboardStarRewardView = leaderboardBackgroundView.findViewById(R.id.leaderboardStarView);
        mDailyPuzzleLeaderboardViewHolder.leaderboardDolphinTextView = leaderboardBackgroundView.findViewById(R.id.leaderboardDolphinTextView);

        // Relies on mCurrUserDailyPuzzleProfile, which setDailyPuzzleProfiles sets before
        // setupView runs.
        setupFloatingProfileLayout(playerTournamentProfile);

        ListView leaderboardListView = (ListView) leaderboardBackgroundView.findViewById(R.id.leaderboardListView);
        leaderboardListView.setAdapter(mDailyPuzzleLeaderboardAdapter);

        View divisionSummaryBackgroundView = leaderboardBackgroundView.findViewById(R.id.grayOverlayViewOnPuzzleScreen);

        // Kept so showPlayerProfileDialog, the overlay click and onEditProfileDismiss can toggle
        // the overlay behind the edit dialog.
        grayOverlayView = divisionSummaryBackgroundView;
        divisionSummaryBackgroundView.setOnClickListener(this::onEditProfileOverlayClicked);

        SoundPlayingButton leaderboardBackButton = (SoundPlayingButton) leaderboardBackgroundView.findViewById(R.id.leaderboardBackButton);
        leaderboardBackButton.setOnClickListener(this::onBackButtonClicked);

        // Places the pinned row on each scroll. With the player at index 20: first visible 25
        // means the row is above the view, so the copy sticks to the top (bias 0). First 5 with 10
        // visible gives a last index of 14, so the row is below and the copy sticks to the bottom
        // (bias 1). First 15 gives a last index of 24, so the real row is on screen and the copy
        // is hidden.
        leaderboardListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // Null until updateRankings has run.
                if (mCurrUserDailyPuzzleProfile == null) {
                    return;
                }

                if (mCurrUserDailyPuzzleProfile.getCurrentScore() <= 0) {
                    floatingDailyPuzzleLeaderboardProfileLayout.setVisibility(View.GONE);
                    return;
                }

                int latestVisibleItemIndex = firstVisibleItem + visibleItemCount - 1;

                if (floatingDailyPuzzleLeaderboardProfileLayout != null) {
                    // The player's row has scrolled off the top.
                    if (firstVisibleItem > mCurrUserDailyPuzzleProfileIndex) {
                        ((ConstraintLayout.LayoutParams) floatingDailyPuzzleLeaderboardProfileLayout.getLayoutParams()).verticalBias = 0f;
                        floatingDailyPuzzleLeaderboardProfileLayout.setVisibility(View.VISIBLE);
                    } else if (latestVisibleItemIndex >= mCurrUserDailyPuzzleProfileIndex) {
                        // The player's row index is on screen. If the player is really in the
                        // list, the copy hides; otherwise the index is only a leftover value and
                        // the copy stays at the bottom.
                        if (mIsPlayerProfilePresent || (mCurrUserDailyPuzzleProfile.getCurrentScore() <= 0)) {
                            floatingDailyPuzzleLeaderboardProfileLayout.setVisibility(View.GONE);
                        } else {
                            ((ConstraintLayout.LayoutParams) floatingDailyPuzzleLeaderboardProfileLayout.getLayoutParams()).verticalBias = 1f;
                            floatingDailyPuzzleLeaderboardProfileLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((ConstraintLayout.LayoutParams) floatingDailyPuzzleLeaderboardProfileLayout.getLayoutParams()).verticalBias = 1f;
                        floatingDailyPuzzleLeaderboardProfileLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Opens EditProfileDialog for the manager's current player profile. commitNowAllowingStateLoss
     * adds it at once, even after state has been saved, and then the overlay is shown behind it.
     * The flag blocks a second open until onEditProfileDismiss.
     */
    private void showPlayerProfileDialog() {
        if (mIsShowingEditProfileDialog) return;

        mIsShowingEditProfileDialog = true;
        mEditProfileDialog = new EditProfileDialog();
        DailyPuzzleProfile playerProfile = DailyPuzzleLeaderBoardsManager.getInstance().getPlayerProfile();
        mEditProfileDialog.setPlayerProfile(playerProfile);

        mEditProfileDialog.setListener(this);
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.add(mEditProfileDialog, mEditProfileDialog.getPopupName());
        transaction.commitNowAllowingStateLoss();

        grayOverlayView.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the new name and picture onto the first row whose KaUserId matches the manager's
     * player profile, leaving rank and score as they are, then hands the list back to the adapter
     * and redraws. Rows with a null KaUserId are skipped, and if none matches the list is redrawn
     * unchanged.
     */
    private void updatePlayerDataAndRefresh() {
        DailyPuzzleProfile updatedPlayerProfile = DailyPuzzleLeaderBoardsManager.getInstance().getPlayerProfile();

        for (int i = 0; i < mDailyPuzzleProfiles.size(); i++) {
            DailyPuzzleProfile profile = mDailyPuzzleProfiles.get(i);

            if (profile.getKaUserId() != null && profile.getKaUserId().equals(updatedPlayerProfile.getKaUserId())) {
                profile.setPlayerName(updatedPlayerProfile.getPlayerName());
                profile.setProfilePicture(updatedPlayerProfile.getProfilePicture());
                break;
            }
        }

        mDailyPuzzleLeaderboardAdapter.setData(mDailyPuzzleProfiles);
        mDailyPuzzleLeaderboardAdapter.notifyDataSetChanged();
    }

    /**
     * Numbers rows by position, so the list must already be in rank order: index 0 gets rank 1 and
     * index 9 gets rank 10. It also records the player's profile and the index of the row matching
     * its KaUserId. The loop doesn't stop on a match, so with duplicates the last one wins.
     */
    private void updateRankings() {
        mCurrUserDailyPuzzleProfile = DailyPuzzleLeaderBoardsManager.getInstance().getPlayerProfile();

        for (int i = 0; i < mDailyPuzzleProfiles.size(); i++) {
            DailyPuzzleProfile player = mDailyPuzzleProfiles.get(i);
            player.setCurrentRank(i + 1);

            if (player.getKaUserId() != null && player.getKaUserId().equals(mCurrUserDailyPuzzleProfile.getKaUserId())) {
                mCurrUserDailyPuzzleProfileIndex = i;
                mIsPlayerProfilePresent = true;
            }
        }
    }

    @Override
    public void adjustLayoutOnActivityCreated() {
        // Waits for the first global layout, when the view has real bounds, and removes itself so
        // it runs once. It then records the view's absolute center, applies the initial
        // visibility, and notifies changeViewListener.
        ViewTreeObserver vto = requireView().getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View view = getView();
                if (view != null) {
                    getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    originalPosition = ViewPropertyHelper.viewAbsoluteCenterPoint(getView());
                    setupVisibility();

                    mInitialVisibilityHasBeenSetup = true;
                    if (changeViewListener != null) {
                        changeViewListener.didChange();
                    }
                }
            }
        });
    }

    @Override
    public void didSelectItem(DailyPuzzleProfile playerProfile) {
        // Only the player's own row opens the editor. The match is against the tournament event
        // manager's profile, and a null profile or KaUserId means no row opens it.
        TournamentProfile currentPlayerProfile = GameHandler.sharedInstance().getTournamentEventManager().getPlayerProfile();

        if ( (currentPlayerProfile != null) && (currentPlayerProfile.getKaUserId() != null) && currentPlayerProfile.getKaUserId().equals(playerProfile.getKaUserId())) {
            showPlayerProfileDialog();
        }
    }

    /**
     * Forwards the edited name and picture id to this dialog's listener, then redraws the pinned
     * row from the manager's profile. List rows change only through onPlayerProfileUpdated.
     */
    @Override
    public void didUpdateProfile(String newName, int newProfilePicId) {
        if (mListener != null) {
            mListener.didUpdateProfile(newName, newProfilePicId);
        }

        setupFloatingProfileLayout(DailyPuzzleLeaderBoardsManager.getInstance().getPlayerProfile());
    }

    @Override
    public String getPopupName() {
        return "DIALOG_DAILY_PUZZLE_LEADERBOARD";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The animation flag picks between two dialog styles, both without a title bar.
        if (isAnimationEnabled) {
            setStyle(
                    DialogFragment.STYLE_NO_TITLE, R.style.NoAnimationDialog);
        } else {
            setStyle(
                    DialogFragment.STYLE_NO_TITLE, R.style.NoAnimationDialogV2);
        }

        // Makes setupLayoutOnStart size the window to the screen minus the banner height.
        mIsFullScreenWithBanner = true;

        // Paired with removeListener in onDestroy.
        EagerEventDispatcher.addListener(R.string.event_player_tournament_profile_updated_event, mEventListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot true, inflate returns container when one is given and the inflated
        // layout otherwise; every setup step below uses that same view.
        View DailyPuzzleLeaderboardDialog = inflater.inflate(R.layout.popup_daily_puzzle_leaderboard, container, true);
        ArrayList<DailyPuzzleProfile> scoreList = DailyPuzzleLeaderBoardsManager.getInstance().getScoreList();

        // Order matters: ranks and the player's index must exist before setupView reads them, and
        // layoutView uses the floating layout that setupView looks up.
        setDailyPuzzleProfiles(scoreList);
        setupView(DailyPuzzleLeaderboardDialog);
        prepareBannerViews(DailyPuzzleLeaderboardDialog);
        layoutView(DailyPuzzleLeaderboardDialog);
        PopupLogger.logDailyPuzzleLeaderbordPopup("show", getSource());

        return DailyPuzzleLeaderboardDialog;
    }

    @Override
    public void onDestroy() {
        EagerEventDispatcher.removeListener(R.string.event_player_tournament_profile_updated_event, mEventListener);
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal is logged with the back_button label, whatever caused it.
        PopupLogger.logDailyPuzzleLeaderbordPopup("back_button", getSource());
    }

    @Override
    public void onEditProfileDismiss() {
        grayOverlayView.setVisibility(View.GONE);
        // Clears the guard so the editor can be opened again.
        mIsShowingEditProfileDialog = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Banner views show only when ads are not disabled for this device and the manager enables
        // banners; the remove-banner button is then raised above them.
        if (!isBanAdsDisabledForDevice && BannerAdManager.getInstance().isBannerAdEnabled()) {
            showBannerAdViews();
            bringRemoveBannerAdButtonToFront();
        } else {
            hideBannerAdViews();
        }
    }

    public void setDailyPuzzleProfiles(ArrayList<DailyPuzzleProfile> dailyPuzzleProfiles) {
        mDailyPuzzleProfiles = dailyPuzzleProfiles;

        // Recomputes ranks and the player's index at once, but does not give the new list to an
        // existing adapter.
        updateRankings();
    }

    public void setListener(DailyPuzzleLeaderboardDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void setupLayoutOnStart() {
        // Pins the dialog to the top and sizes it to the activity's decor view, minus the banner
        // height when banners are on. Example: a 1920 px tall decor view and a 150 px bannerHeight
        // give a 1770 px window. The inner banner condition holds whenever mIsFullScreenWithBanner
        // is set, which onCreate does.
        if (mIsFullScreen || mIsFullScreenWithBanner) {
            Dialog rootDialog = getDialog();
            if (rootDialog != null) {
                Window window = rootDialog.getWindow();
                if (window != null) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        window.setGravity(Gravity.TOP);

                        int bottomMargin = 0;

                        if (BannerAdManager.getInstance().isBannerAdEnabled() && (!mIsFullScreen || mIsFullScreenWithBanner)) {
                            // Leave room for the banner ad below the popup.
                            WindowManager.LayoutParams layoutParams = window.getAttributes();
                            layoutParams.y = 0;
                            window.setAttributes(layoutParams);

                            bottomMargin = (int) getResources().getDimension(R.dimen.bannerHeight);
                        }

                        window.setLayout(activity.getWindow().getDecorView().getWidth(), activity.getWindow().getDecorView().getHeight() - bottomMargin);
                    }
                }
            }
        }
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.storeLayout;
    }

    public interface DailyPuzzleLeaderboardDialogListener {
        void didUpdateProfile(String profileName, int profilePicId);
    }
}
