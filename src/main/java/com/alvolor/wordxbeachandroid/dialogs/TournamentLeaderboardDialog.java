/*
 * Shows a full-screen tournament leaderboard: bracket scores are read from the tournament event
 * manager, sorted, given 1-based ranks and handed to a list adapter, while a floating copy of the
 * player's own row is pinned to the top or bottom as the list scrolls. The edit profile, simple
 * tutorial and picture reward popups are added to the parent fragment manager and share one gray
 * overlay. Boolean flags saved in the instance state let setupView find those popups by tag after
 * recreation and re-attach their listeners. A per-second countdown shows the remaining tournament
 * time and is cancelled in onDestroyView, and profile-updated events patch the player's row and
 * refresh the list.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.alvolor.helpchatter.MiscHelpers;
import com.alvolor.helpchatter.TextBuildUtils;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.TournamentLeaderboardAdapter;
import com.alvolor.wordxbeachandroid.ads.banner.BannerAdManager;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.OrderComparatorHighestFirst;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.TournamentLeaderboardHelper;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.models.events.PlayerTournamentProfileUpdatedEvent;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentProfile;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the adapter's row-tap listener and as the edit profile popup's listener, so both report
 * back into this fragment.
 */
public class TournamentLeaderboardDialog extends WordBeachDialogFragment implements TournamentLeaderboardAdapter.TournamentLeaderboardAdapterListener, EditProfileDialog.EditProfileDialogListener {

    /**
     * Bundle keys for the three child popup flags, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String KEY_IS_SHOWING_TOURNAMENT_SIMPLE_TUTORIAL = "isShowingTournamentSimpleTutorial";
    private static final String KEY_IS_SHOWING_EDIT_PROFILE = "isShowingEditProfile";
    private static final String KEY_IS_SHOWING_TOURNAMENT_PICTURE_REWARD = "isShowingTournamentPictureReward";

    /**
     * Both sizes are applied with COMPLEX_UNIT_PX, so they are raw pixels, not sp.
     */
    private static final int TIMER_TEXT_SIZE = 15;
    private static final int POPUP_HEADER_TEXT_SIZE = 48;

    /**
     * The same list instance is given to the adapter and later passed to setData, so sorting and
     * rank changes made here are what the adapter shows.
     */
    private final ArrayList<TournamentProfile> mTournamentProfiles = new ArrayList<>();
    private TournamentLeaderboardDialogListener mListener;

    private EditProfileDialog mEditProfileDialog;
    private TournamentSimpleTutorialDialog mTournamentSimpleTutorialDialog;
    private TournamentPictureRewardDialog mTournamentPictureRewardDialog;
    private ConstraintLayout floatingLeaderboardTournamentProfileLayout;
    private TournamentLeaderboardAdapter mTournamentLeaderboardAdapter;
    private TournamentLeaderboardHelper.TournamentLeaderboardViewHolder mTournamentLeaderboardViewHolder;
    private KATextView leaderboardTimerTextView;
    private CountDownTimer mCountDownTimer;

    /**
     * Shared by all child popups: made visible when one opens and hidden again by its dismiss
     * handler or by a tap on the overlay itself.
     */
    private View grayOverlayView;
    private boolean mIsShowingEditProfileDialog;
    private boolean mIsShowingSimpleTutorialDialog;
    private boolean mIsShowingPictureRewardDialog;

    /**
     * Position of the player's row in the sorted list, set only by updateRankings; if no row
     * matches, it keeps its old value, 0 on a fresh instance.
     */
    private int mCurrUserTournamentProfileIndex;

    /**
     * Sorting must come before updateRankings, because ranks and the player's index are taken from
     * list positions; three profiles end up ranked 1, 2 and 3 in sorted order.
     */
    private void addTournamentProfiles(ArrayList<TournamentProfile> profiles) {
        mTournamentProfiles.addAll(profiles);
        sortBracketScores();
        updateRankings();
    }

    private void didCloseDialog() {
        grayOverlayView.setVisibility(View.GONE);
    }

    public void setListener(TournamentLeaderboardDialogListener listener) {
        mListener = listener;
    }

    /**
     * Waits for the first global layout, when the view has real bounds, to record its center
     * point; the listener removes itself so this runs only once.
     */
    @Override
    public void adjustLayoutOnActivityCreated() {
        View view = requireView();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getView() is checked again because the fragment may have lost its view before
                // the layout pass fired.
                if (getView() != null) {
                    getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    originalPosition = ViewPropertyHelper.viewAbsoluteCenterPoint(getView());
                    setupVisibility();
                    // The flag is set before changeViewListener is told, so the listener sees the
                    // visibility setup as already done.
                    mInitialVisibilityHasBeenSetup = true;
                    if (changeViewListener != null) {
                        changeViewListener.didChange();
                    }
                }
            }
        });
    }

    /**
     * Only a tap on the player's own row, matched by kaUserId, opens the edit profile popup; taps
     * on other rows do nothing.
     */
    @Override
    public void didSelectItem(TournamentProfile item) {

        TournamentProfile playerProfile = GameHandler.sharedInstance().getTournamentEventManager().getPlayerProfile();

        if (playerProfile != null &&
                playerProfile.getKaUserId() != null &&
                playerProfile.getKaUserId().equals(item.getKaUserId())) {

            showPlayerProfileDialog();
        }
    }

    @Override
    public void didUpdateProfile(String playerName, int imageIndex) {

        if (mListener != null) {
            mListener.didUpdateProfile(playerName, imageIndex);
        }
        // Redraws the floating row from the manager's current profile, so the new name and picture
        // show at once.
        setupFloatingProfileLayout(GameHandler.sharedInstance().getTournamentEventManager().getPlayerProfile());
    }

    @Override
    public String getPopupName() {
        return "DIALOG_TOURNAMENT_LEADERBOARD";
    }

    /**
     * Held in a field because each evaluation of a method reference makes a new object; keeping
     * one instance lets onDestroy remove the same listener it added.
     */
    private final EventListener<PlayerTournamentProfileUpdatedEvent> mEventListener = this::handleProfileUpdated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks one of two no-animation styles based on isAnimationEnabled; both drop the title
        // bar.
        if (isAnimationEnabled) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoAnimationDialog);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoAnimationDialogV2);
        }
        mIsFullScreenWithBanner = true;
        // Registered here and removed in onDestroy, so it stays active across view recreation, not
        // just while a view exists.
        EagerEventDispatcher.addListener(R.string.event_player_tournament_profile_updated_event, mEventListener);

        // The flags are restored before onCreateView, where setupView uses them to re-attach to
        // child popups that survived recreation.
        if (savedInstanceState != null) {
            mIsShowingSimpleTutorialDialog = savedInstanceState.getBoolean(KEY_IS_SHOWING_TOURNAMENT_SIMPLE_TUTORIAL);
            mIsShowingEditProfileDialog = savedInstanceState.getBoolean(KEY_IS_SHOWING_EDIT_PROFILE);
            mIsShowingPictureRewardDialog = savedInstanceState.getBoolean(KEY_IS_SHOWING_TOURNAMENT_PICTURE_REWARD);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_tournament_leaderboard, container, false);

        // Profiles are loaded and ranked before setupView, because the adapter is built on this
        // list and the scroll listener reads the player's index.
        ArrayList<TournamentProfile> profiles = GameHandler.sharedInstance().getTournamentEventManager().getBracketScores();
        addTournamentProfiles(profiles);

        setupView(view);
        prepareBannerViews(view);
        // layoutView assigns the timer text view, which must exist before onViewCreated starts the
        // countdown.
        layoutView(view);

        PopupLogger.logTournamentLeaderbordPopup("show", getSource());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the ticks so onTick no longer writes into a view that is being torn down; it is
        // nulled so a later view gets a fresh timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EagerEventDispatcher.removeListener(R.string.event_player_tournament_profile_updated_event, mEventListener);
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Logged as "back_button" for every dismissal, including the back button path in
        // handleBackClick.
        PopupLogger.logTournamentLeaderbordPopup("back_button", getSource());
    }

    @Override
    public void onEditProfileDismiss() {

        // Clearing the flag re-enables showPlayerProfileDialog, which returns early while it is
        // set.
        grayOverlayView.setVisibility(View.GONE);
        mIsShowingEditProfileDialog = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_SHOWING_TOURNAMENT_SIMPLE_TUTORIAL, mIsShowingSimpleTutorialDialog);
        outState.putBoolean(KEY_IS_SHOWING_EDIT_PROFILE, mIsShowingEditProfileDialog);
        outState.putBoolean(KEY_IS_SHOWING_TOURNAMENT_PICTURE_REWARD, mIsShowingPictureRewardDialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The banner is shown only when the device is not excluded and the banner manager reports
        // banners enabled.
        if (!isBanAdsDisabledForDevice && BannerAdManager.getInstance().isBannerAdEnabled()) {
            showBannerAdViews();
            bringRemoveBannerAdButtonToFront();
        } else {
            hideBannerAdViews();
        }

        // Runs after onCreateView, so leaderboardTimerTextView has already been set by layoutView.
        setTournamentTimerText();
    }

    private void handleProfileClick(View v) {
        showPlayerProfileDialog();
    }

    /**
     * The event's payload is not used; the current profile is read again from the manager.
     */
    private void handleProfileUpdated(PlayerTournamentProfileUpdatedEvent event) {

        updatePlayerDataAndRefresh();
    }

    /**
     * Clears the reference and flag so a rebuild does not try to restore the popup, then hides the
     * overlay.
     */
    private void handlePictureRewardDismissed() {

        mTournamentPictureRewardDialog = null;
        mIsShowingPictureRewardDialog = false;
        didCloseDialog();
    }

    private void handleSimpleTutorialDismissed() {

        mTournamentSimpleTutorialDialog = null;
        mIsShowingSimpleTutorialDialog = false;
        didCloseDialog();
    }

    /**
     * A tap on the overlay closes whichever child popups are still referenced and then hides the
     * overlay.
     */
    private void handleGrayOverlayClick(View v) {

        if (mTournamentSimpleTutorialDialog != null) {
            mIsShowingSimpleTutorialDialog = false;
            mTournamentSimpleTutorialDialog.dismissPopup();
        }
        if (mTournamentPictureRewardDialog != null) {
            mIsShowingPictureRewardDialog = false;
            mTournamentPictureRewardDialog.dismissPopup();
        }
        if (mEditProfileDialog != null) {
            mEditProfileDialog.dismissAllowingStateLoss();
        }
        didCloseDialog();
    }

    private void handleBackClick(View v) {
        dismissAllowingStateLoss();
    }

    private void handlePictureRewardButtonClick(View v) {

        // The listener is set and the reference stored before the add, so a dismissal at any point
        // still reaches handlePictureRewardDismissed.
        setupPictureRewardDialogListener(new TournamentPictureRewardDialog());
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        // Added under its popup name as tag; setupView looks the popup up by tag on recreation, so
        // the two must match.
        ft.add(mTournamentPictureRewardDialog, mTournamentPictureRewardDialog.getPopupName());
        // commitNow adds the popup at once; the state-loss variant avoids an exception if state
        // was already saved.
        ft.commitNowAllowingStateLoss();
        mIsShowingPictureRewardDialog = true;
        grayOverlayView.setVisibility(View.VISIBLE);
    }

    private void layoutView(View view) {
        KATextView leaderboardTitleTextView = view.findViewById(R.id.leaderboardTitleTextView);
        // Fixed pixel size set before auto-resizing is enabled, so it likely serves as the
        // starting size.
        leaderboardTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (POPUP_HEADER_TEXT_SIZE));
        leaderboardTitleTextView.setText(R.string.generic_text_leaderboard);
        leaderboardTitleTextView.setAsAutoResizingTextView();

        leaderboardTimerTextView = view.findViewById(R.id.leaderboardTimerTextView);
        leaderboardTimerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TIMER_TEXT_SIZE);
        leaderboardTimerTextView.setAsAutoResizingTextView();

        // Player profile
        floatingLeaderboardTournamentProfileLayout = view.findViewById(R.id.floatingLeaderboardTournamentProfileLayout);
        // Tapping the floating row opens the same edit profile popup as tapping the player's row
        // in the list.
        floatingLeaderboardTournamentProfileLayout.setOnClickListener(this::handleProfileClick);
    }

    private void setTournamentTimerText() {
        // Treated as seconds: it is multiplied by 1000 to get the timer's total milliseconds.
        long timeRemaining = GameHandler.sharedInstance().getTournamentEventManager().getTimeRemaining();

        // Ticks once a second; each tick rebuilds the whole label from millisUntilFinished.
        mCountDownTimer = new CountDownTimer(timeRemaining * 1000L, 1000L) {
            public void onTick(long millisUntilFinished) {
                long secondsTotal = millisUntilFinished / 1000L;
                long days = TimeUnit.SECONDS.toDays(secondsTotal);
                // Each field subtracts the larger unit, so 3725 seconds gives days 0, hours 1,
                // minute 62 - 60 = 2 and second 3725 - 3720 = 5.
                long hours = TimeUnit.SECONDS.toHours(secondsTotal) - TimeUnit.DAYS.toHours(days);
                long minute = TimeUnit.SECONDS.toMinutes(secondsTotal) - (TimeUnit.HOURS.toMinutes(hours));
                // Seconds are taken as the remainder after whole minutes, so the value stays in
                // 0..59.
                long second = TimeUnit.SECONDS.toSeconds(secondsTotal) - (TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(secondsTotal)));
                String daysStr = MiscHelpers.concatLong(days, "");
                String hoursStr = MiscHelpers.concatLong(hours, "");
                String minuteStr = MiscHelpers.concatLong(minute, "");
                String secondStr = MiscHelpers.concatLong(second, "");
                // Single digits get a leading zero, so 5 becomes "05" and every field is two
                // digits wide.
                if (daysStr.length() == 1) {
                    daysStr = "0" + daysStr;
                }
                if (hoursStr.length() == 1) {
                    hoursStr = "0" + hoursStr;
                }
                if (minuteStr.length() == 1) {
                    minuteStr = "0" + minuteStr;
                }
                if (secondStr.length() == 1) {
                    secondStr = "0" + secondStr;
                }

                String time = "";
                // With at least a day left only days and hours are shown, e.g. 90061 seconds gives
                // "01 D: 01 Hrs"; below a day, 3725 seconds gives "01:02:05".
                if (days > 0) {
                    time = TextBuildUtils.concatFour(daysStr, " D: ", hoursStr, " Hrs");
                } else {
                    time = hoursStr + ":" + minuteStr + ":" + secondStr;
                }

                getLeaderboardTimerTextView().setText(time);
            }

            public void onFinish() {
            }
        }.start();
    }

    private void setupFloatingProfileLayout(TournamentProfile playerProfile) {
        // Skipped when the fragment has no context, leaving the floating row as it was.
        if (getContext() != null) {
            TournamentLeaderboardHelper.setupViewWithTournamentLeaderboardViewHolder(getContext(), mTournamentLeaderboardViewHolder, playerProfile, true);
        }
    }

    /**
     * A null dialog is ignored; otherwise the reference is stored and its dismissal is routed to
     * handlePictureRewardDismissed, which clears state.
     */
    private void setupPictureRewardDialogListener(TournamentPictureRewardDialog dialog) {
        if (dialog == null) {
            return;
        }
        mTournamentPictureRewardDialog = dialog;
        mTournamentPictureRewardDialog.setListener(this::handlePictureRewardDismissed);
    }

    /**
     * Same pattern as the picture reward setup: store the reference and route dismissal to
     * handleSimpleTutorialDismissed.
     */
    private void setupTournamentSimpleTutorialDialogListener(TournamentSimpleTutorialDialog dialog) {
        if (dialog == null) {
            return;
        }
        mTournamentSimpleTutorialDialog = dialog;
        mTournamentSimpleTutorialDialog.setListener(this::handleSimpleTutorialDismissed);
    }

    /**
     * Without a context it returns before anything is built, leaving the adapter, the view holder
     * and the overlay unset.
     */
    private void setupView(View view) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        mTournamentLeaderboardAdapter = new TournamentLeaderboardAdapter(context, mTournamentProfiles);
        mTournamentLeaderboardAdapter.setListener(this);
        TournamentProfile playerProfile = GameHandler.sharedInstance().getTournamentEventManager().getPlayerProfile();
        // The adapter is given the player's id, and this line dereferences the player profile
        // without a null check.
        mTournamentLeaderboardAdapter.setPlayerKaUserId(playerProfile.getKaUserId());

        mTournamentLeaderboardViewHolder = TournamentLeaderboardHelper.createTournamentLeaderboardViewHolder();

        // The fragment's root view is used as the holder's background view; the other fields come
        // from the floating row's children.
        mTournamentLeaderboardViewHolder.leaderboardBackgroundView = view;
        mTournamentLeaderboardViewHolder.leaderboardRankBadgeView = (ImageView) view.findViewById(R.id.leaderboardRankBadgeView);
        mTournamentLeaderboardViewHolder.leaderboardRankBadgeOthersView = (ImageView) view.findViewById(R.id.leaderboardRankBadgeOthersView);
        mTournamentLeaderboardViewHolder.leaderboardProfilePicView = (ImageView) view.findViewById(R.id.leaderboardProfilePicView);
        mTournamentLeaderboardViewHolder.leaderboardRankTextView = (KATextView) view.findViewById(R.id.leaderboardRankTextView);
        mTournamentLeaderboardViewHolder.leaderboardNameTextView = (KATextView) view.findViewById(R.id.leaderboardNameTextView);
        mTournamentLeaderboardViewHolder.leaderboardCoinRewardView = (ImageView) view.findViewById(R.id.leaderboardCoinRewardView);
        mTournamentLeaderboardViewHolder.leaderboardCoinRewardTextView = (KATextView) view.findViewById(R.id.leaderboardCoinRewardTextView);
        mTournamentLeaderboardViewHolder.leaderboardDiamondTextView = (KATextView) view.findViewById(R.id.leaderboardDiamondTextView);

        setupFloatingProfileLayout(playerProfile);

        ListView listView = view.findViewById(R.id.leaderboardListView);
        listView.setAdapter(mTournamentLeaderboardAdapter);

        grayOverlayView = view.findViewById(R.id.grayOverlayViewOnPuzzleScreen);
        grayOverlayView.setOnClickListener(this::handleGrayOverlayClick);

        // Only one popup is restored, checked in this order: tutorial, picture reward, edit
        // profile. The overlay is shown even if no fragment is found under the tag.
        if (mIsShowingSimpleTutorialDialog) {
            TournamentSimpleTutorialDialog dialog = (TournamentSimpleTutorialDialog) getParentFragmentManager().findFragmentByTag("DIALOG_TOURNAMENT_SIMPLE_TUTORIAL");
            if (dialog != null) {
                setupTournamentSimpleTutorialDialogListener(dialog);
            }
            grayOverlayView.setVisibility(View.VISIBLE);
        } else if (mIsShowingPictureRewardDialog) {
            TournamentPictureRewardDialog dialog = (TournamentPictureRewardDialog) getParentFragmentManager().findFragmentByTag("DIALOG_TOURNAMENT_PICTURE_REWARD");
            if (dialog != null) {
                setupPictureRewardDialogListener(dialog);
            }
            grayOverlayView.setVisibility(View.VISIBLE);
        } else if (mIsShowingEditProfileDialog) {
            mEditProfileDialog = (EditProfileDialog) getParentFragmentManager().findFragmentByTag("DIALOG_TOURNAMENT_EDIT_PROFILE");
            if (mEditProfileDialog != null) {
                // The restored edit profile popup is given the current profile and this fragment
                // as listener again, because the new fragment instance was not linked to it.
                mEditProfileDialog.setPlayerProfile(playerProfile);
                mEditProfileDialog.setListener(this);
            }
            grayOverlayView.setVisibility(View.VISIBLE);
        } else {
            grayOverlayView.setVisibility(View.GONE);
        }

        SoundPlayingButton leaderboardBackButton = view.findViewById(R.id.leaderboardBackButton);
        leaderboardBackButton.setOnClickListener(this::handleBackClick);

        SoundPlayingButton pictureRewardButton = view.findViewById(R.id.pictureRewardButton);
        pictureRewardButton.setOnClickListener(this::handlePictureRewardButtonClick);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //ignore
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Index of the bottom-most row on screen, e.g. first 3 with 5 visible gives 7.
                int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

                TournamentProfile playerProfile = GameHandler.sharedInstance().getTournamentEventManager().getPlayerProfile();

                ConstraintLayout floatingLeaderboardTournamentProfileLayout = getFloatingLeaderboardTournamentProfileLayout();
                // The scroll callback can fire before layoutView assigns the floating layout, so
                // it returns until that view exists.
                if (floatingLeaderboardTournamentProfileLayout == null) {
                    return;
                }

                // Pin the player's row to the top when scrolled past it, otherwise to the bottom
                if (firstVisibleItem > getCurrUserTournamentProfileIndex()) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) floatingLeaderboardTournamentProfileLayout.getLayoutParams();
                    layoutParams.verticalBias = 0;
                    floatingLeaderboardTournamentProfileLayout.setVisibility(View.VISIBLE);
                } else if (lastVisibleItem < getCurrUserTournamentProfileIndex() || playerProfile.getCurrentScore() > 0) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) floatingLeaderboardTournamentProfileLayout.getLayoutParams();
                    layoutParams.verticalBias = 1;
                    floatingLeaderboardTournamentProfileLayout.setVisibility(View.VISIBLE);
                } else {
                    floatingLeaderboardTournamentProfileLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showPlayerProfileDialog() {
        // The flag guards against opening a second edit popup on repeated taps; it is set before
        // the transaction and cleared in onEditProfileDismiss.
        if (mIsShowingEditProfileDialog) return;

        mIsShowingEditProfileDialog = true;

        mEditProfileDialog = new EditProfileDialog();
        TournamentProfile playerProfile = GameHandler.sharedInstance().getTournamentEventManager().getPlayerProfile();
        mEditProfileDialog.setPlayerProfile(playerProfile);
        mEditProfileDialog.setListener(this);
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        // Added under its popup name; setupView finds it again by tag after recreation.
        ft.add(mEditProfileDialog, mEditProfileDialog.getPopupName());
        ft.commitNowAllowingStateLoss();
        grayOverlayView.setVisibility(View.VISIBLE);
    }

    private void sortBracketScores() {
        // An empty list returns before sorting; otherwise the list is sorted in place with
        // OrderComparatorHighestFirst.
        if (mTournamentProfiles.isEmpty()) return;
        Collections.sort(mTournamentProfiles, new OrderComparatorHighestFirst());
    }

    /**
     * Copies only the name and picture into the first row whose kaUserId matches the player; score
     * and rank are unchanged, so no re-sort is done.
     */
    private void updatePlayerDataAndRefresh() {

        TournamentProfile playerProfile = GameHandler.sharedInstance().getTournamentEventManager().getPlayerProfile();
        for (int i = 0; i < mTournamentProfiles.size(); i++) {
            TournamentProfile tournamentProfile = mTournamentProfiles.get(i);
            if (tournamentProfile.getKaUserId() != null && tournamentProfile.getKaUserId().equals(playerProfile.getKaUserId())) {
                tournamentProfile.setPlayerName(playerProfile.getPlayerName());
                tournamentProfile.setProfilePicture(playerProfile.getProfilePicture());
                break;
            }
        }
        setupFloatingProfileLayout(playerProfile);
        // The adapter is given the same list again and told to redraw, so the patched row shows
        // its new name and picture.
        mTournamentLeaderboardAdapter.setData(mTournamentProfiles);
        mTournamentLeaderboardAdapter.notifyDataSetChanged();
    }

    /**
     * Ranks are 1-based list positions, so the list must already be sorted; the player's index is
     * recorded from the same loop.
     */
    private void updateRankings() {
        TournamentProfile playerProfile = GameHandler.sharedInstance().getTournamentEventManager().getPlayerProfile();
        for (int i = 0; i < mTournamentProfiles.size(); i++) {
            TournamentProfile tournamentProfile = mTournamentProfiles.get(i);
            tournamentProfile.setCurrentRank(i + 1);

            if (tournamentProfile.getKaUserId() != null && tournamentProfile.getKaUserId().equals(playerProfile.getKaUserId())) {
                mCurrUserTournamentProfileIndex = i;
            }
        }
    }

    /**
     * Gets the new name and image index after the player edits their profile, before the floating
     * row is redrawn.
     */
    public interface TournamentLeaderboardDialogListener {
        void didUpdateProfile(String playerName, int imageIndex);
    }

    private ConstraintLayout getFloatingLeaderboardTournamentProfileLayout() {
        return floatingLeaderboardTournamentProfileLayout;
    }

    private KATextView getLeaderboardTimerTextView() {
        return leaderboardTimerTextView;
    }

    private int getCurrUserTournamentProfileIndex() {
        return mCurrUserTournamentProfileIndex;
    }

    /**
     * Returns without changes unless one of the full-screen flags is set and the dialog, its
     * window and the activity all exist.
     */
    @Override
    public void setupLayoutOnStart() {
        if (!mIsFullScreen && !mIsFullScreenWithBanner)
            return;

        Dialog dialog = getDialog();
        if (dialog == null)
            return;
        Window window = dialog.getWindow();
        if (window == null)
            return;

        Activity activity = getActivity();
        if (activity == null)
            return;

        // Anchored to the top, so reducing the height leaves room at the bottom for the banner.
        window.setGravity(Gravity.TOP);
        int bannerHeight = 0;
        boolean isBannerAdEnabled = BannerAdManager.getInstance().isBannerAdEnabled();
        // When a banner is enabled, the window offset is set to 0 and the banner height is taken
        // from resources.
        if (isBannerAdEnabled && (mIsFullScreen == false || mIsFullScreenWithBanner)) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.y = 0;
            window.setAttributes(layoutParams);
            bannerHeight = (int)getResources().getDimension(R.dimen.bannerHeight);
        }
        // Matches the activity's decor view width and removes the banner height, e.g. 1920 - 150 =
        // 1770 px tall.
        window.setLayout(activity.getWindow().getDecorView().getWidth(), activity.getWindow().getDecorView().getHeight() - bannerHeight);
    }

    /**
     * Returns the storeLayout id, so that is the constraint layout the base dialog class works
     * with for this dialog.
     */
    @Override
    public int getConstraintLayoutId() {
        return R.id.storeLayout;
    }

}
