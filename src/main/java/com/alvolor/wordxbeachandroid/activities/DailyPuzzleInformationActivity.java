/*
 * Runs the daily puzzle information screen: a week calendar, three challenge-level buttons locked
 * behind the beach pass, a weekly star progress bar that pays coins when full, a leaderboard
 * button and a collection gallery whose items can be shared. onCreate wires the views, resets
 * weekly progress when the stored display date falls outside the current week, and then either
 * plays an entry transition whose completion (handleDeferredSetup) flies newly collected stars
 * into the progress bar, or applies the same result at once. Both paths end in
 * onRewardAnimationCompletion, which refreshes the texts and grants the full-bar coin reward.
 * Leaving the screen is guarded by one AtomicBoolean, and opening the collection by another that
 * survives recreation. Sharing goes from the collection item dialog to a share dialog or the
 * system chooser, always writing the image to a single shareImage.jpg exposed through a
 * FileProvider content URI.
 */
package com.alvolor.wordxbeachandroid.activities;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.FileProvider;

import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkUserProfile;
import com.alvolor.sharedlibs.socialnetwork.ShareParameters;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.CollectionAdapter;
import com.alvolor.wordxbeachandroid.adapters.DailyPuzzleInformationAdapter;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.dialogs.BeachPassDialog;
import com.alvolor.wordxbeachandroid.dialogs.CollectionDialog;
import com.alvolor.wordxbeachandroid.dialogs.CollectionItemDialog;
import com.alvolor.wordxbeachandroid.dialogs.CollectionItemShareDialog;
import com.alvolor.wordxbeachandroid.dialogs.DailyPuzzleLeaderboardDialog;
import com.alvolor.wordxbeachandroid.dialogs.DailyPuzzleRewardDialog;
import com.alvolor.wordxbeachandroid.dialogs.PostStoreDialog;
import com.alvolor.wordxbeachandroid.dialogs.ShareDialog;
import com.alvolor.wordxbeachandroid.dialogs.WordBeachPopup;
import com.alvolor.wordxbeachandroid.enums.DailyPuzzleInformationTransitionInType;
import com.alvolor.wordxbeachandroid.enums.DailyPuzzleInformationTransitionOutType;
import com.alvolor.wordxbeachandroid.enums.PuzzleTransitionInType;
import com.alvolor.wordxbeachandroid.fragments.CalendarFragment;
import com.alvolor.wordxbeachandroid.fragments.DailyPuzzleChallengeLevelButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.DailyPuzzleRewardFragment;
import com.alvolor.wordxbeachandroid.fragments.PlayButtonWithDateFragment;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;
import com.alvolor.wordxbeachandroid.helpers.PendingIntentHelper;
import com.alvolor.wordxbeachandroid.helpers.PlayerProfileHelper;
import com.alvolor.wordxbeachandroid.helpers.StoragePermissionHelper;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.managers.ChallengePuzzleManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleCollectionManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleInformationTransitionManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleLeaderBoardsManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleRewardAnimationManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleRewardsManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleSocialShareManager;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.PostStoreManager;
import com.alvolor.wordxbeachandroid.managers.SocialShareManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.TiarasGiftManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentPictureRewardManager;
import com.alvolor.wordxbeachandroid.models.Screenshot;
import com.alvolor.wordxbeachandroid.models.ShareItem;
import com.alvolor.wordxbeachandroid.models.dailypuzzle.DailyPuzzleProfile;
import com.alvolor.wordxbeachandroid.models.dailypuzzlecollection.DailyPuzzleCollectionInfo;
import com.alvolor.wordxbeachandroid.models.events.PlayerTournamentProfileUpdatedEvent;
import com.alvolor.wordxbeachandroid.receivers.SocialShareReceiver;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class DailyPuzzleInformationActivity extends WordBeachActivity implements DailyPuzzleInformationAdapter.DailyPuzzleInformationAdapterListener, CollectionAdapter.CollectionAdapterListener, CollectionDialog.CollectionDialogListener, CollectionItemDialog.CollectionItemDialogListener, CollectionItemShareDialog.CollectionItemShareDialogListener, ShareDialog.ShareDialogListener, PlayButtonWithDateFragment.PlayButtonWithDateListener, DailyPuzzleChallengeLevelButtonFragment.ChallengeLevelButtonListener, CalendarFragment.CalendarListener, DailyPuzzleLeaderboardDialog.DailyPuzzleLeaderboardDialogListener, DailyPuzzleRewardDialog.DailyPuzzleRewardDialogListener, EventListener {


    /**
     * Returned by screenName(), which the base activity reads to identify this screen.
     */
    private static final String SCREEN_NAME = "dailyPuzzleInfoScreen";



    /**
     * Every image write in this class, from both setupScreenshot overloads and
     * saveScreenshotToExternal, targets this one file name. Each write therefore replaces the
     * image written before it.
     */
    private static final String SHARE_IMAGE_FILENAME = "shareImage.jpg";
    /**
     * Folder under the external storage root. It is used when the social share manager asks for
     * external saves, and always by saveScreenshotToExternal.
     */
    private static final String IMAGES_FOLDER_EXTERNAL = "Pictures/WordBeach";
    /**
     * Subfolder of getCacheDir() used for share images when nothing is saved externally.
     */
    private static final String IMAGES_FOLDER_INTERNAL = "images";

    /**
     * Written in onSaveInstanceState; onCreate reads only the collection key back.
     */
    private static final String TRANSITIONING_TO_ANOTHER_ACTIVITY_KEY = "isTransitioningToAnotherActivity";
    private static final String ALREADY_PRESSED_COLLECTION_BUTTON_KEY = "alreadyPressedCollectionButton";


    /**
     * The three text sizes are applied with COMPLEX_UNIT_PX, so they are raw pixels rather than
     * scaled sp, and each view then auto-resizes for localization.
     */
    private static final int DAILY_PUZZLE_INFO_TITLE_TEXT_SIZE = 35;
    private static final int CHALLENGE_LEVEL_TEXT_SIZE = 15;
    /**
     * Also used as both width and height of the inline star icon in updateAllTimeStarsText.
     */
    private static final int ALL_TIME_STARS_TEXT_SIZE = 15;

    /**
     * Milliseconds for fading the title and all-time star text back in; onCreate sets both to
     * alpha 0 when newly collected stars are about to animate.
     */
    private static final int FADE_IN_DURATION = 400;
    private static final int POPUP_FADE_EDGE_SIZE = 30;

    private Button mBackButton;



    private Button mLeaderboardsButton;
    private Button mCollectionButton;

    private KATextView mTitleTextView;

    private KATextView mAllTimeStars;

    private ImageView mCheckImage;

    /**
     * Set by backPressed or goToDailyPuzzleScreen before leaving. Nothing in this class clears it,
     * so once a navigation has started, later back or play requests return early.
     */
    private AtomicBoolean mIsTransitioningToAnotherActivity = new AtomicBoolean(false);
    /**
     * True while a CollectionDialog is open, so repeated taps cannot queue a second one.
     * onDismissCollectionDialog clears it.
     */
    private AtomicBoolean mAlreadyPressedCollectionButton = new AtomicBoolean(false);

    /**
     * Holds the collection item while a storage permission request started by onItemClick is
     * pending. onRequestPermissionsResult saves it if granted and clears it in every case.
     */
    private DailyPuzzleCollectionInfo dailyPuzzleCollectionInfoToShare;

    /**
     * Stays null when transitions are disabled or animations are off for the device. backPressed
     * and goToDailyPuzzleScreen then start the next activity directly instead of animating out.
     */
    private DailyPuzzleInformationTransitionManager mTransitionManager;
    /**
     * Assigned only on the animated path of onCreate; updateStarsWithAnimation checks it for null
     * before use.
     */
    private DailyPuzzleRewardAnimationManager mDailyPuzzleRewardsAnimationManager;
    private DailyPuzzleRewardsManager dailyPuzzleRewardsManager;
    private DailyPuzzleRewardFragment mDailyPuzzleRewardFragment;

    private CalendarFragment mCalendarFragment;

    private TiarasGiftManager mTiarasGiftManager;
    private SocialShareManager mSocialShareManager;

    private KaSocialNetworkUserProfile mSocialNetworkUserProfile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dailypuzzle_information_v2;
    }

    @Override
    public String screenName() {
        return SCREEN_NAME;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing else in onCreate runs if the activity is already finishing once the base
        // onCreate returns, so no views or managers are touched.
        if (isFinishing()) {
            return;
        }
        onUserCoinsUpdated();

        dailyPuzzleRewardsManager = DailyPuzzleRewardsManager.sharedInstance();
        mTiarasGiftManager = GameHandler.sharedInstance().getTiarasGiftManager();

        mTitleTextView = findViewById(R.id.dailyPuzzleTitleText);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DAILY_PUZZLE_INFO_TITLE_TEXT_SIZE);
        mTitleTextView.setAsAutoResizingTextViewForLocalization();

        mBackButton = findViewById(R.id.backButton);
        mBackButton.setOnClickListener(this::handleBackButtonClick);

        mLeaderboardsButton = (Button) findViewById(R.id.leaderboardsButton);
        // When the leaderboards manager is disabled the button starts hidden. A later
        // scores-updated event in onEvent still makes it visible and gives it a click listener.
        if(DailyPuzzleLeaderBoardsManager.getInstance().isEnabled()) {
            mLeaderboardsButton.setOnClickListener(this::handleLeaderboardsClick);
        }
        else {
            mLeaderboardsButton.setVisibility(View.GONE);
        }

        mCollectionButton = findViewById(R.id.collectionButton);
        mCollectionButton.setOnClickListener(this::handleCollectionClick);
        // Hides the collection button when nothing is unlocked yet; see checkGalleryButton.
        checkGalleryButton();


        mAllTimeStars = findViewById(R.id.allTimeStars);
        mAllTimeStars.setTextSize(TypedValue.COMPLEX_UNIT_PX, ALL_TIME_STARS_TEXT_SIZE);
        mAllTimeStars.setAsAutoResizingTextViewForLocalization();
        updateAllTimeStarsText();

        // The bar first shows only the stars already counted for the week. Stars earned in the
        // puzzle just played are added later by updateStarsWithAnimation or
        // updateStarsWithoutAnimation.
        int currentStars = dailyPuzzleRewardsManager.getCurrentCollectedStars();
        // Looked up before the calendar block because checkLastDisplayedDate writes to this
        // fragment without a null check when it resets the week.
        mDailyPuzzleRewardFragment = (DailyPuzzleRewardFragment) this.getSupportFragmentManager().findFragmentById(R.id.dailyPuzzleRewardFragment);
        if (mDailyPuzzleRewardFragment != null) {
            mDailyPuzzleRewardFragment.setProgressbarProgress(currentStars);
        }

        mCalendarFragment = (CalendarFragment) this.getSupportFragmentManager().findFragmentById(R.id.dailyPuzzleCalendarFragment);
        if (mCalendarFragment != null) {
            mCalendarFragment.setCalendarListener(this);
            // May reset the whole week's progress, so it runs before the progress animations read
            // the rewards manager.
            checkLastDisplayedDate();
        }

        KATextView challengeLevelTextView = findViewById(R.id.challengeLevelText);
        challengeLevelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CHALLENGE_LEVEL_TEXT_SIZE);
        challengeLevelTextView.setAsAutoResizingTextViewForLocalization();

        // Locks or unlocks the challenge buttons depending on whether the beach pass is active.
        setChallengePuzzles();

        // Passed only to the transition manager in setupTransitionManager.
        mCheckImage = (ImageView) findViewById(R.id.checkImage);

        // Restores the collection guard so a recreated activity cannot open a second collection
        // dialog. The navigation guard starts cleared, since an interrupted exit animation never
        // completes its navigation.
        if (savedInstanceState != null) {
            mAlreadyPressedCollectionButton.set(savedInstanceState.getBoolean(ALREADY_PRESSED_COLLECTION_BUTTON_KEY));
        }

        //hide_dolphin_stars
        ArrayList<View> dolphinStars = new ArrayList<>();
        // The list order matters: the hiding loop below counts indexes back from the last entry.
        dolphinStars.add(findViewById(R.id.dolphinStar1));
        dolphinStars.add(findViewById(R.id.dolphinStar2));
        dolphinStars.add(findViewById(R.id.dolphinStar3));

        // Hides stars from the end of the list. With starsToHide = 2 the loop runs i = 1 then i =
        // 0, giving indexes 1 and 2, so dolphinStar2 and dolphinStar3 disappear and only
        // dolphinStar1 stays. It relies on values from 0 to 3, the size of the list; 0 hides
        // nothing.
        int starsToHide = dailyPuzzleRewardsManager.getStarsToHide();
        for(int i = starsToHide - 1; i >=0; i--){

            int index = 2 - i;
            View starView = dolphinStars.get(index);
            starView.setVisibility(View.GONE);
        }

        // While newly collected stars animate, the title and all-time text are invisible;
        // onRewardAnimationCompletion fades them back in.
        if(dailyPuzzleRewardsManager.hasCollectedStars()){
            mTitleTextView.setAlpha(0);
            mAllTimeStars.setAlpha(0);
        }

        // When stars are about to animate, the NO_TITLE entry type is used, matching the title
        // that was just made transparent.
        DailyPuzzleInformationTransitionInType inType = dailyPuzzleRewardsManager.hasCollectedStars() ?
                DailyPuzzleInformationTransitionInType.DAILY_PUZZLE_INFORMATION_TRANSITION_IN_TYPE_NO_TITLE : DailyPuzzleInformationTransitionInType.DAILY_PUZZLE_INFORMATION_TRANSITION_IN_TYPE_DEFAULT;

        // Animated path. The reward fragment and dolphin star views go to the animation manager,
        // and handleDeferredSetup runs only after the entry transition finishes.
        if(DailyPuzzleInformationTransitionManager.isDailyPuzzleInformationTransitionManagerEnabled() && !isAnimationDisabledForDevice){
            mDailyPuzzleRewardsAnimationManager = DailyPuzzleRewardAnimationManager.sharedInstance();

            mDailyPuzzleRewardsAnimationManager.setDailyPuzzleRewardFragmentWeakReferences(mDailyPuzzleRewardFragment);
            mDailyPuzzleRewardsAnimationManager.setStarViewsWeakReferences(dolphinStars);

            mTransitionManager = new DailyPuzzleInformationTransitionManager();
            setupTransitionManager();
            mTransitionManager.animateTransitionIn(this, this::handleDeferredSetup, inType);
        }
        else {
            setupPulseAnimations(true);
            increaseButtonHitboxes();
            hideViewsInArray(dolphinStars);
            updateStarsIfAvailable(false);
        }

        mSocialShareManager = GameHandler.sharedInstance().getSocialShareManager();
        // Shares started from this screen are made with rewards turned off.
        mSocialShareManager.setEnableRewards(false);

        mSocialNetworkUserProfile = GameHandler.sharedInstance().getSocialNetworkUserProfile();
        // The profile is bound to this activity; its results come back through onActivityResult.
        mSocialNetworkUserProfile.setActivity(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Listens for the leaderboard's scores update only while no scores are loaded yet.
        // onDestroy removes the listener.
        if (DailyPuzzleLeaderBoardsManager.getInstance().getScoreList().isEmpty()) {
            EagerEventDispatcher.addListener(R.string.event_daily_puzzle_leaderboards_scores_updated, this);
        }
        DailyPuzzleLeaderBoardsManager.getInstance().fetchScores();

        // The challenge puzzles are only checked for a reset while the beach pass is active.
        if(GameHandler.sharedInstance().getBeachpassManager().isBeachPassActive()) {
            ChallengePuzzleManager.getInstance().checkIfShouldResetPuzzles();
        }
    }
    @Override
    public void onDestroy()
    {
        // Removed before super.onDestroy so the dispatcher cannot deliver events to a destroyed
        // activity.
        EagerEventDispatcher.removeListener(R.string.event_daily_puzzle_leaderboards_scores_updated, this);

        super.onDestroy();
    }


    @Override
    public void onEvent(@NonNull Event event) {
        if (event.getId() == R.string.event_daily_puzzle_leaderboards_scores_updated) {
            // Posts to the UI thread, so the visibility change runs on the main thread whichever
            // thread dispatches the event.
            DailyPuzzleInformationActivity.this.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Only acts on a button that is still hidden. An already visible button keeps
                    // the listener it has.
                    if(mLeaderboardsButton != null && mLeaderboardsButton.getVisibility() == View.GONE) {
                        mLeaderboardsButton.setVisibility(View.VISIBLE);
                        mLeaderboardsButton.setOnClickListener(view -> onLeaderboardsButtonPressed());
                    }
                }
            });
        }
    }



    @Override
    public void didUpdateProfile(String playerName, int profilePictureId) {
        if (playerName != null) {
            DailyPuzzleLeaderBoardsManager leaderBoardsManager = DailyPuzzleLeaderBoardsManager.getInstance();
            DailyPuzzleProfile dpProfile = leaderBoardsManager.getPlayerProfile();
            if (dpProfile != null && (!dpProfile.getPlayerName().equals(playerName) || dpProfile.getProfilePicture().getImageID() != profilePictureId)) {
                PlayerProfileHelper.updatePlayerProfile(playerName, profilePictureId, false);
                // Tells tournament listeners that the player profile changed, after the local
                // update has been made.
                EagerEventDispatcher.dispatch(new PlayerTournamentProfileUpdatedEvent());
            }
        }
    }

    private void hideViewsInArray(ArrayList<View> views) {
        for(View view : views){
            view.setVisibility(View.GONE);
        }
    }

    private void increaseButtonHitboxes() {
    	// Posted to the layout's message queue so it runs after the pending layout pass, once the
    	// buttons have their sizes.
    	getConstraintLayout().post(this::expandButtonHitboxesInternal);
    }

    private void expandButtonHitboxesInternal() {
    	
    	ButtonHitBoxSizeManager btnManager = new ButtonHitBoxSizeManager();
        // Expansions are collected per button and take effect together when apply() is called.
        btnManager.expandTouchAreaForSides(menuButton, 0.f, 0.2f, 0.1f, 0.0f);
        btnManager.expandTouchAreaForSides(mBackButton, 0.2f, 0.0f, 0.1f, 0.0f);
        btnManager.expandTouchAreaForAllSides(mCollectionButton, 0.1f);
        btnManager.apply();

    }

    @Override
    public void setupPulseAnimations(boolean isAnimating) {
        // The base flag makes this idempotent, so the pulsing list is filled only once even if
        // setup is requested again.
        if (mIsPulsingButtonsAlreadySetup) {
            return;
        }

        // The casts require both buttons in the layout to be SoundPlayingButton instances.
        mPulsingButtons.add((SoundPlayingButton) mBackButton);
        mPulsingButtons.add((SoundPlayingButton) mCollectionButton);
        super.setupPulseAnimations(isAnimating);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both guards are saved, but only the collection guard is restored in onCreate.
        outState.putBoolean(TRANSITIONING_TO_ANOTHER_ACTIVITY_KEY, mIsTransitioningToAnotherActivity.get());
        outState.putBoolean(ALREADY_PRESSED_COLLECTION_BUTTON_KEY, mAlreadyPressedCollectionButton.get());
    }

    //region Click Listeners
    @Override
    public void onClickCollectibleView(DailyPuzzleCollectionInfo dailyPuzzleCollectionInfo) {
        // A collectible tapped in the adapter opens the same item dialog as a tap from the
        // collection dialog.
        showCollectionItemDialog(dailyPuzzleCollectionInfo);
    }

    @Override
    public void onCollectButtonPressed() {
        // Runs the base pending-coin animation when the user collects coins from a dialog.
        animatePendingCoins();
    }
    //endregion

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Returns before both the profile callback and super when the game handler is not loaded.
        if (!GameHandler.isLoaded()) {
            return;
        }

        if (mSocialNetworkUserProfile != null) {
            // Lets the social network profile handle its own request codes first; super still runs
            // afterwards for every result.
            mSocialNetworkUserProfile.activityResultResponse(this, requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    private void backPressed() {
        // A visible dim background takes the back press and is cleared, without leaving the
        // screen.
        if (isDimBackgroundShowing()) {
            clearDimBackground(true);
            return;
        }

        // Only the first back press starts a navigation; any later one returns here.
        if (mIsTransitioningToAnotherActivity.get()) {
            return;
        }
        mIsTransitioningToAnotherActivity.set(true);
        disableButtonsLeadingToActivities();

        if (mTransitionManager != null) {
            // The title screen starts only from handleBackToTitle, after the exit animation
            // completes.
            mTransitionManager.animateTransitionOut(this.getApplicationContext(), this::handleBackToTitle, DailyPuzzleInformationTransitionOutType.DAILY_PUZZLE_INFORMATION_TRANSITION_OUT_TYPE_DEFAULT);
        } else {
            this.startActivity(new Intent(this, TitleActivity.class));
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            this.finish();
        }
    }

    private void checkGalleryButton(){
        // Leaves the collection button visible if either tournament picture rewards or daily
        // collection items are unlocked, and hides it only when both are empty.
        ArrayList<Object> unlockedPictureRewards = new ArrayList<>();
        unlockedPictureRewards.addAll(TournamentPictureRewardManager.getInstance().getUnlockedPictureRewards());

        if (unlockedPictureRewards.size() <= 0 && DailyPuzzleCollectionManager.sharedInstance().getDailyPuzzleCollectionArray().getUnlockedItems().isEmpty()) {
            ((Group) findViewById(R.id.collectionButtonGroup)).setVisibility(View.GONE);
            mCollectionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Resets weekly progress once per new week. If the stored display date is not in the
     * calendar's current week, it clears the calendar selection, resets the rewards manager, sets
     * the bar and its counter to 0, records the new display date, clears the used list of the
     * tiara gift manager and refreshes the play button. Within the same week it does nothing.
     */
    private void checkLastDisplayedDate(){
        Date lastDisplayedDate = dailyPuzzleRewardsManager.getLastDisplayedDate();
        if(!mCalendarFragment.isDateWithinThisWeek(lastDisplayedDate)){
            mCalendarFragment.resetSelectedDate();

            DailyPuzzleRewardsManager.sharedInstance().reset(false);
            mDailyPuzzleRewardFragment.setProgressbarProgress(0);
            mDailyPuzzleRewardFragment.updateStarIndicatorText(0);

            dailyPuzzleRewardsManager.setLastDisplayedDate();
            mTiarasGiftManager.resetAlreadyUsedArray();

            mCalendarFragment.updatePlayButton();
        }
    }

    private void disableButtonsLeadingToActivities() {
        // Only the back button is disabled; the guard flag blocks the other ways to leave.
        mBackButton.setEnabled(false);
    }

    private void goToDailyPuzzleScreen() {
        if (mIsTransitioningToAnotherActivity.get()) {
            return;
        }

        // The flag is set before any asynchronous exit animation starts, so a second tap during
        // the animation returns at the check above.
        mIsTransitioningToAnotherActivity.set(true);
        disableButtonsLeadingToActivities();

        final Intent dailyPuzzleActivityIntent = new Intent(this, DailyPuzzleActivityUpdated.class);
        // Tells the next activity which entry transition to play.
        dailyPuzzleActivityIntent.putExtra(this.getString(R.string.puzzle_transition_in_type), PuzzleTransitionInType.LEVEL_LIST_TO_PUZZLE_TRANSITION_IN);

        if(mTransitionManager != null){
            // The intent is built first and captured in the lambda, so the activity starts only
            // when the exit animation completes.
            mTransitionManager.animateTransitionOut(this, () -> handleDailyPuzzleTransitionIn(dailyPuzzleActivityIntent), DailyPuzzleInformationTransitionOutType.DAILY_PUZZLE_INFORMATION_TRANSITION_OUT_TYPE_TO_DAILY_PUZZLE);
        }
        else {
            startActivity(dailyPuzzleActivityIntent);
            // Without a transition manager the slide animations are used and this activity is
            // finished at once.
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            finish();
        }


    }

    /**
     * The overlay always opens the beach pass dialog on tap; it is simply hidden when the pass is
     * active. Called again after a pass purchase, so the buttons unlock without recreating the
     * screen.
     */
    private void setChallengePuzzles() {
        boolean isBeachPassActive = GameHandler.sharedInstance().getBeachpassManager().isBeachPassActive();
        //CHALLENGE PUZZLES
        ImageView overlay = findViewById(R.id.challengeOverlay);
        ImageView padlock = findViewById(R.id.challengeOverlayPadlock);
        overlay.setOnClickListener(this::handleGetBeachPassClick);

        if(isBeachPassActive) {
            // Star counts, listeners and indexes go to the challenge buttons only when the pass is
            // active.
            setChallengeButtons();
            overlay.setVisibility(View.GONE);
            padlock.setVisibility(View.GONE);
        }
        else {
            overlay.setVisibility(View.VISIBLE);
            padlock.setVisibility(View.VISIBLE);
        }
        for (int i = 1; i <= 3; i++) {
            // Fragment ids are looked up by name, challengeLevelButton1 to challengeLevelButton3.
            // An unknown name yields id 0 and no fragment, and that button is skipped.
            String fragName = StringHelpers.concatStringInt("challengeLevelButton", i);
            DailyPuzzleChallengeLevelButtonFragment fragm = (DailyPuzzleChallengeLevelButtonFragment) this.getSupportFragmentManager().findFragmentById(getResources().getIdentifier(fragName, "id", this.getApplicationContext().getPackageName()));
            if (fragm != null) {
                fragm.toogleButton(isBeachPassActive);
            }
        }
    }

    private void setChallengeButtons(){
        ArrayList<Integer> collectedStarsArray = dailyPuzzleRewardsManager.getCollectedStarsArray();

        // challenge puzzle entries start at index 7
        for(int i = 1; i <= 3; i ++){
            String fragName = StringHelpers.concatStringInt("challengeLevelButton", i);
            DailyPuzzleChallengeLevelButtonFragment fragm = (DailyPuzzleChallengeLevelButtonFragment) this.getSupportFragmentManager().findFragmentById(getResources().getIdentifier(fragName, "id" , this.getApplicationContext().getPackageName()));
            if(fragm != null){
                fragm.setStarCount(collectedStarsArray.get(i + 6));
                // The index given to the fragment is 1 to 3 and comes back unchanged in
                // onChallengeLevelButtonPressed.
                fragm.setListener(this);
                fragm.setButtonIndex(i);
            }
        }
    }

    /**
     * Clones the current constraints so only the two bottom anchors change. With alignToBanner,
     * the collection shadow sits on the remove-ads button and the play fragment on the banner
     * placeholder; otherwise both return to their guidelines.
     */
    private void setCollectionButtonConstraints(boolean alignToBanner) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(getConstraintLayout());
        if (alignToBanner) {
            constraintSet.connect(R.id.collectionButtonTextShadow, ConstraintSet.BOTTOM, R.id.remove_banner_ads_button, ConstraintSet.TOP, 0);
            constraintSet.connect(R.id.playButtonWithDateFragment, ConstraintSet.BOTTOM, R.id.bannerInvisibleView, ConstraintSet.TOP, 0);
        } else {
            constraintSet.connect(R.id.collectionButtonTextShadow, ConstraintSet.BOTTOM, R.id.collectionShadowGuidelineBot, ConstraintSet.BOTTOM, 0);
            constraintSet.connect(R.id.playButtonWithDateFragment, ConstraintSet.BOTTOM, R.id.playButtonGuidelineBot, ConstraintSet.BOTTOM, 0);
        }
        constraintSet.applyTo(getConstraintLayout());
    }

    @Override
    public void onChallengeLevelButtonPressed(int buttonIndex) {
        // The choice is recorded in both managers before navigating.
        dailyPuzzleRewardsManager.onPlayChallengePuzzle(buttonIndex);
        ChallengePuzzleManager.getInstance().setHasPickedChallengePuzzle(true);
        ChallengePuzzleManager.getInstance().setChallengePuzzleSelectedIndex(buttonIndex);
        // Navigates only once a server time is known (greater than 0). Otherwise the selection
        // stays recorded and the screen stays open.
        if (EagerServerTimeHandler.currentTime() > 0L) {
            goToDailyPuzzleScreen();
        }
    }

    @Override
    public void onPlayButtonPressed() {
        pressedPlayButton();
    }

    // Called when user click play button on the selectedDate
    @Override
    public void onDailyPuzzlePlayButtonPress(Date selectedDate, int selectedIndex) {
        // Clearing this flag marks the coming puzzle as a calendar puzzle, not a challenge one.
        ChallengePuzzleManager.getInstance().setHasPickedChallengePuzzle(false);
        Calendar calendarSelectedDate = Calendar.getInstance(Locale.US);
        calendarSelectedDate.setTime(selectedDate);

        // Maps the weekday to a calendar puzzle index from 0 to 6: Sunday (1) gives 0 and Saturday
        // (7) gives 6. Challenge puzzles use indexes 7 to 9, as updateChallengeLevelStars shows.
        int selectedDayPuzzle =  calendarSelectedDate.get(Calendar.DAY_OF_WEEK) - 1;
        dailyPuzzleRewardsManager.onPlayCalendarPuzzle(selectedDayPuzzle);
        onPressCalendarPlayButton(selectedDate);
    }

    public void onPressCalendarPlayButton(Date selectedDate){
        DailyPuzzleManager dailyPuzzleManager = DailyPuzzleManager.sharedInstance();
        boolean isBeachPassActive = GameHandler.sharedInstance().getBeachpassManager().isBeachPassActive();

        // Without a pass only today's puzzle can be played, and only while canPlayDailyPuzzle
        // allows it. With an active pass any selected date is playable. Every other case offers
        // the beach pass.
        if((dailyPuzzleManager.isSelectedDateDateToday(selectedDate) && dailyPuzzleManager.canPlayDailyPuzzle()) || isBeachPassActive) {
            goToDailyPuzzleScreen();
            DailyPuzzleManager.sharedInstance().setCalendarSelectedDate(selectedDate);
        }
        else {
            showGetBeachPassDialog();
        }
    }

    private void setupTransitionManager() {
        // Without a manager (the non-animated path) there is nothing to set up.
        if (mTransitionManager == null) {
            return;
        }

        // Views are handed over as weak references, so the manager's references do not keep this
        // activity's views reachable after it is gone.
        mTransitionManager.setDailyPuzzleInfoBackViewWeakReference(new WeakReference<View>(mBackButton));

        mTransitionManager.setDailyPuzzleInfoTitleWeakReference(new WeakReference<View>(mTitleTextView));

        mTransitionManager.setDailyPuzzleInfoAllTimeWeakReference(new WeakReference<View>(mAllTimeStars));

        mTransitionManager.setDailyPuzzleInfoLeaderboardViewWeakReference(new WeakReference<View>(mLeaderboardsButton));
        mTransitionManager.setDailyPuzzleInfoCollectionViewWeakReference(new WeakReference<View>(mCollectionButton));
        Group progressbarGroup = findViewById(R.id.dailyPuzzleProgressGroup);
        ArrayList<WeakReference<View>> weakReferences = new ArrayList<>();

        // Every view referenced by the progress Group is passed, so the transition animates the
        // whole progress block together.
        for (int viewId : progressbarGroup.getReferencedIds()) {
            WeakReference<View> weakReference = new WeakReference<>(findViewById(viewId));
            weakReferences.add(weakReference);
        }


        mTransitionManager.setDailyPuzzleInfoProgressGroupArrayList(weakReferences);

        mTransitionManager.setDailyPuzzleInfoCheckViewWeakReference(new WeakReference<View>(mCheckImage));


    }

    private void handleDailyPuzzleTransitionIn(Intent dailyPuzzleActivityIntent) {
        this.startActivity(dailyPuzzleActivityIntent);
        // Cross-fade only, since the exit animation has already played before this point.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        this.finish();
    }

    private void handleBackToTitle() {
        this.startActivity(new Intent(this, TitleActivity.class));
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        this.finish();
    }

    /**
     * Runs once the bar reaches its end position. It updates either the calendar or the challenge
     * button for the puzzle just played, then runs the shared completion and refreshes the play
     * button, the same steps as updateStarsWithoutAnimation.
     */
    private void handleProgressbarAnimationEnd() {
        if(dailyPuzzleRewardsManager.isLastPlayedCalendarPuzzle()){
            mCalendarFragment.updateCalendar();
        }
        else {
            updateChallengeLevelStars();
        }
        this.onRewardAnimationCompletion();
        mCalendarFragment.updatePlayButton();
    }

    private void handleCollectionClick(View view) {
        pressedCollectionButton();
    }

    private void handleLeaderboardsClick(View view) {
        onLeaderboardsButtonPressed();
    }

    private void animateProgressbar(DailyPuzzleRewardAnimationManager dailyPuzzleRewardsAnimationManager, ProgressBar progressbar, int progressbarTotalPosition) {
        // The bar animates to progressbarTotalPosition and handleProgressbarAnimationEnd runs when
        // it finishes.
        dailyPuzzleRewardsAnimationManager.animateProgressbar(progressbar, progressbarTotalPosition, this::handleProgressbarAnimationEnd);
    }

    private void onLeaderboardsButtonPressed() {
        DailyPuzzleLeaderboardDialog dailyPuzzleLeaderboardDialog = new DailyPuzzleLeaderboardDialog();
        dailyPuzzleLeaderboardDialog.setListener(this);
        // The dialog is queued and then the queue is started, so it shows after any popup already
        // waiting.
        mPopupQueuer.addPopupToQueue(dailyPuzzleLeaderboardDialog);
        mPopupQueuer.startQueuedPopup();
        // Keeps the banner ad above the dialog.
        bringBannerAdFragmentToFrontInMainThread();
    }

    private void pressedCollectionButton() {
        // Ignores taps until onDismissCollectionDialog clears the guard.
        if (mAlreadyPressedCollectionButton.get()) {
            return;
        }
        mAlreadyPressedCollectionButton.set(true);

        CollectionDialog collectionDialog = new CollectionDialog();
        collectionDialog.setListener(this);
        mPopupQueuer.addPopupToQueue(collectionDialog);
        mPopupQueuer.startQueuedPopup();
        // setListenerForWordBeachDialogFragment sets the same two listeners again for a
        // DIALOG_COLLECTION popup.
        collectionDialog.setAdapterListener(this);

    }

    private void pressedPlayButton(){
        // Without a playable daily puzzle, an unavailability alert is shown instead of navigating.
        if(DailyPuzzleManager.sharedInstance().canPlayDailyPuzzle()){
            goToDailyPuzzleScreen();
        }
        else {
            showDailyPuzzleUnavailableAlert();
        }
    }

    private void showCollectionItemDialog(DailyPuzzleCollectionInfo dailyPuzzleCollectionInfo) {
        CollectionItemDialog collectionItemDialog = new CollectionItemDialog();
        collectionItemDialog.setListener(this);

        // The selected item is stored in the share manager singleton. The later share handlers
        // read it from there, not from a field here.
        DailyPuzzleSocialShareManager.sharedInstance().setDailyPuzzleCollectionInfo(dailyPuzzleCollectionInfo);

        mPopupQueuer.switchDialogFragmentWithFirstOnQueue(collectionItemDialog);
    }

    private void showCollectedStarsRewardPopup(int rewardCoins) {
        DailyPuzzleRewardDialog starsRewardDialog = new DailyPuzzleRewardDialog();
        // The dialog shows the coin amount and the star target that was reached.
        starsRewardDialog.setupPopup(rewardCoins, dailyPuzzleRewardsManager.getMaxRequiredStars(), null);
        starsRewardDialog.setListener(this);
        mPopupQueuer.switchDialogFragmentWithFirstOnQueue(starsRewardDialog);
    }

    private void updateStarsIfAvailable(boolean useAnimation) {
        // When no new stars were collected, there is nothing to animate and only the
        // push-notification flag is cleared.
        if (dailyPuzzleRewardsManager.hasCollectedStars()) {
            if (useAnimation) {
                updateStarsWithAnimation();
            } else {
                updateStarsWithoutAnimation();
            }
        } else {
            setDailyPuzzleFromPushNotificationFalse();
        }
    }

    private void updateStarsWithAnimation() {
        // Stars fly to the absolute center of the progress bar, and handleStarsIntoProgressbar
        // then fills the bar. If the bar or the animation manager is null, nothing here runs.
        ProgressBar progressbar = mDailyPuzzleRewardFragment.getProgressbar();
        if (progressbar != null && mDailyPuzzleRewardsAnimationManager != null) {
            Point progressbarCenter = ViewPropertyHelper.viewAbsoluteCenterPoint(progressbar);
            mDailyPuzzleRewardsAnimationManager.animateStarViewsToPoint(dailyPuzzleRewardsManager.getCollectedStars(), progressbarCenter, () -> handleStarsIntoProgressbar(progressbar));
        }
    }

    private void updateStarsWithoutAnimation() {
        if (mDailyPuzzleRewardFragment.getProgressbar() != null) {
            int currentStars = dailyPuzzleRewardsManager.getCurrentCollectedStars();
            int addedStars = dailyPuzzleRewardsManager.getCollectedStars();
            // The bar jumps to the stars already counted plus the new ones. With 5 counted and 3
            // new, the progress is set to 8 and the indicator text shows 3.
            int progressbarEndPosition = currentStars + addedStars;

            mDailyPuzzleRewardFragment.setProgressbarProgress(progressbarEndPosition);
            if (dailyPuzzleRewardsManager.isLastPlayedCalendarPuzzle()) {
                mCalendarFragment.updateCalendar();
            } else {
                updateChallengeLevelStars();
            }
            onRewardAnimationCompletion();
            mCalendarFragment.updatePlayButton();
            mDailyPuzzleRewardFragment.updateStarIndicatorText(dailyPuzzleRewardsManager.getCollectedStars());
        }
    }

    private boolean canShowCollectedStarsReward() {
        // Checked after onCompleteRewardsAnimation, so it reads the counts as that call leaves
        // them. For example, a target of 15 with 15 or more current stars pays out.
        return dailyPuzzleRewardsManager.getCurrentCollectedStars() >= dailyPuzzleRewardsManager.getMaxRequiredStars();
    }

    private void updateAllTimeStarsText() {
        int dailyPuzzleAllTimeStarCount = dailyPuzzleRewardsManager.getAllTimeStars();

        // Builds text like "<all time> [@] : 42" for a count of 42. setImage then replaces the [@]
        // marker with the star icon.
        String allTimeStarsText = getString(R.string.generic_text_all_time) + " [@] : %d";
        allTimeStarsText = allTimeStarsText.replace("%d", "" + dailyPuzzleAllTimeStarCount);



        mAllTimeStars.getTextSize();
        mAllTimeStars.setText(allTimeStarsText);
        mAllTimeStars.setImage(R.drawable.star_icon, "[@]", ALL_TIME_STARS_TEXT_SIZE, ALL_TIME_STARS_TEXT_SIZE);
    }

    private void updateChallengeLevelStars() {
        int lastPlayedPuzzleIndex = dailyPuzzleRewardsManager.getLastPlayedPuzzleIndex();
        // Converts a puzzle index to a challenge button number: index 8 gives button 2. Calendar
        // indexes 0 to 6 give 0 or less and return without changes.
        int lastPlayedChallengePuzzleIntex =  lastPlayedPuzzleIndex - 6;
        if(lastPlayedChallengePuzzleIntex < 1){
            return;
        }

        int addedStars = dailyPuzzleRewardsManager.getAddedStars();

        String fragName = StringHelpers.concatStringInt("challengeLevelButton", lastPlayedChallengePuzzleIntex);
        DailyPuzzleChallengeLevelButtonFragment fragment = (DailyPuzzleChallengeLevelButtonFragment) this.getSupportFragmentManager().findFragmentById(getResources().getIdentifier(fragName, "id", this.getApplicationContext().getPackageName()));
        if(fragment != null){
            // The button's star count is set to the stars added for that puzzle.
            fragment.setStarCount(addedStars);
        }

    }

    private void onRewardAnimationCompletion() {
        // Lets the rewards manager close out the animation first, so the all-time text and the
        // reward check below read the updated counts.
        dailyPuzzleRewardsManager.onCompleteRewardsAnimation();
        updateAllTimeStarsText();
        ViewAnimationManager.getAnimateFadeInToViewAnimator(mTitleTextView, FADE_IN_DURATION).start();
        ViewAnimationManager.getAnimateFadeInToViewAnimator(mAllTimeStars, FADE_IN_DURATION).start();
        if (canShowCollectedStarsReward()) {
            // The coin amount comes from the game config key, or 2000 if the key is missing. The
            // coins are added as pending before the popup shows them.
            int rewardCoins = JSONHelper.getIntWithJsonObjectOrDefaultValue(GameHandler.sharedInstance().getConfig().gameConfig, "dailyPuzzleMaxStarsReward", 2000);
            UserManager.sharedInstance().addPendingCoins(rewardCoins);
            showCollectedStarsRewardPopup(rewardCoins);
        } else {
            // Without a full-bar reward, pending coins animate right away and the
            // push-notification flag is cleared.
            animatePendingCoins();
            setDailyPuzzleFromPushNotificationFalse();
        }
    }

    private void setDailyPuzzleFromPushNotificationFalse() {
        // Only writes the flag when it is set.
        if (DailyPuzzleManager.sharedInstance().isPuzzleFromPushNotification()) {
            DailyPuzzleManager.sharedInstance().setPuzzleFromPushNotification(false);
        }
    }

    private void handleGetBeachPassClick(View view){
        showGetBeachPassDialog();
    }

    private void showGetBeachPassDialog() {
        // The base class queues the beach pass popup; starting the queue shows it.
        setupBeachPassPopup(false);
        mPopupQueuer.startQueuedPopup();
    }

    // BACK BUTTON CLICK
    private void handleBackButtonClick(View view) {
        pressedBackButton();
    }

    private void pressedBackButton() {
        backPressed();
    }

    private void handleNoStorageAlertAccepted(WordBeachAlertView alert, final DialogInterface alertDialog, final int option) {
        // Both alert handlers clear mIsDialogShowing, which showNoStorageAlert set.
        mIsDialogShowing = false;
        alert.dismiss();
    }

    private void handleNoStorageAlertCancelled(final DialogInterface dialog) {
        mIsDialogShowing = false;
    }

    private void handleDeferredSetup() {
        // Runs after the entry transition, so pulses, hitboxes and the star animation start on the
        // settled layout.
        setupPulseAnimations(true);
        increaseButtonHitboxes();
        updateStarsIfAvailable(true);
    }

    private void handleStarsIntoProgressbar(ProgressBar progressbar) {

        int currentStars = dailyPuzzleRewardsManager.getCurrentCollectedStars();
        int addedStars = dailyPuzzleRewardsManager.getCollectedStars();
        // Same end position as the immediate path: stars already counted plus new ones.
        int progressbarEndPosition = currentStars + addedStars;

        animateProgressbar(mDailyPuzzleRewardsAnimationManager, progressbar, progressbarEndPosition);
    }

    private void handleBuyBeachPass() {
        // Starts the purchase of this product id, with this activity passed along. Success reaches
        // onBeachPassPurchaseSuccessOkButtonPressed.
        StoreManager.sharedInstance().buy("com.alvolor.wordxbeachandroid.beachpass.p7", this);
    }

    private void saveScreenshotToExternal(String shareImagePathString) {

        Bitmap bitmap = null;

        // A null or empty path falls back to the bundled no-image drawable, so a gallery save
        // always has an image to write.
        if (shareImagePathString == null || shareImagePathString.isEmpty()) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.no_image_share);
        } else {
            bitmap = BitmapFactory.decodeFile(shareImagePathString);
        }

        // mkdirs creates Pictures/WordBeach under the external root if needed; its result is not
        // checked, and a missing folder shows up as a failed write below.
        File file = new File(Environment.getExternalStorageDirectory(), IMAGES_FOLDER_EXTERNAL);
        file.mkdirs();

        String fullPath = file + "/" + SHARE_IMAGE_FILENAME;

        // Any exception while writing is caught here, including a null bitmap from an unreadable
        // file. An error toast then appears instead of the saved one, as it does when compress
        // reports a failed write.
        boolean saved = false;
        try (FileOutputStream out = new FileOutputStream(fullPath)) {
            // JPEG at quality 100. compress returns false if the write fails.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
        }

        if (!saved) {
            Toast.makeText(this, R.string.error_text, Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(this, "Screenshot saved.", Toast.LENGTH_SHORT).show();
    }

    // region CollectionDialogListener
    @Override
    public void onDismissCollectionDialog() {
        // Lets the collection button open a dialog again.
        mAlreadyPressedCollectionButton.set(false);
    }
    //endregion

    //region CollectionItemDialogListener
    @Override
    public void onPressCollectionItemDialogShare() {
        // Every press counts as a share attempt, even one that stops at a permission or storage
        // check.
        UserManager.sharedInstance().addShareAttempts();
        // Saving externally needs storage permission and mounted storage. A missing permission
        // only starts the request, and since nothing is stored in dailyPuzzleCollectionInfoToShare
        // here, the share does not continue when it is granted.
        if (mSocialShareManager.shouldSaveOnExternal()) {
            boolean hasPermission = StoragePermissionHelper.isStoragePermissionAllowed(this);
            if (!hasPermission) {
                StoragePermissionHelper.checkPermission(this);
                return;
            }
            boolean isExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            if (!isExternalStorageAvailable) {
                showNoStorageAlert();
                return;
            }

            ShareDialog shareDialog = new ShareDialog();
            shareDialog.setListener(this);
            // Puts the share dialog in place of the item dialog at the head of the popup queue.
            mPopupQueuer.switchDialogFragmentWithFirstOnQueue(shareDialog);

            GameHandler.sharedInstance().setPuzzleIdentifierSharing("Daily Puzzle Collection");
        } else {
            // The feature flag chooses between the built-in message dialog, which later uses the
            // system chooser, and the regular share dialog.
            if (FeatureManager.sharedInstance().isFeatureEnabled("shouldUseBuiltInSharePopup")) {
                CollectionItemShareDialog collectionItemShareDialog = new CollectionItemShareDialog();
                collectionItemShareDialog.setListener(this);
                mPopupQueuer.switchDialogFragmentWithFirstOnQueue(collectionItemShareDialog);
            } else {
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.setListener(this);
                mPopupQueuer.switchDialogFragmentWithFirstOnQueue(shareDialog);

                GameHandler.sharedInstance().setPuzzleIdentifierSharing("Daily Puzzle Collection");
            }
        }
    }
    //endregion

    //region ShareDialogListener
    @Override
    public void onShareDialogDismiss() {

    }
    //endregion

    //region CollectionItemShareDialogListener
    @Override
    public void onCollectionItemShareDialogPressShare(String messageText) {
        // Both branches first write the item's large image, or the no-image drawable, as the
        // current screenshot. The built-in path then opens the system chooser with messageText.
        // The other path shares through the share item picked in onItemClick, logging in first
        // when needed.
        if (FeatureManager.sharedInstance().isFeatureEnabled("shouldUseBuiltInSharePopup")) {
            DailyPuzzleCollectionInfo shareDailyPuzzleCollectionInfo = DailyPuzzleSocialShareManager.sharedInstance().getDailyPuzzleCollectionInfo();
            boolean shouldSaveOnExternal = mSocialShareManager.shouldSaveOnExternal();

            if (shareDailyPuzzleCollectionInfo.getCollectionScreenLargeImageFilePath() != null && !shareDailyPuzzleCollectionInfo.getCollectionScreenLargeImageFilePath().isEmpty()) {
                // setupScreenshot can return null when the image cannot be decoded or written, and
                // that null becomes the stored screenshot.
                mSocialShareManager.setScreenshot(setupScreenshot(shareDailyPuzzleCollectionInfo.getCollectionScreenLargeImageFilePath(), shouldSaveOnExternal));
            } else {
                mSocialShareManager.setScreenshot(setupScreenshot(R.drawable.no_image_share, shouldSaveOnExternal));
            }
            showBuiltInSharePopup(messageText);
            GameHandler.sharedInstance().setPuzzleIdentifierSharing("Daily Puzzle Collection");
        } else {
            ShareItem shareItem = DailyPuzzleSocialShareManager.sharedInstance().getShareItem();
            DailyPuzzleCollectionInfo shareDailyPuzzleCollectionInfo = DailyPuzzleSocialShareManager.sharedInstance().getDailyPuzzleCollectionInfo();
            boolean shouldSaveOnExternal = mSocialShareManager.shouldSaveOnExternal();

            if (shareDailyPuzzleCollectionInfo.getCollectionScreenLargeImageFilePath() != null && !shareDailyPuzzleCollectionInfo.getCollectionScreenLargeImageFilePath().isEmpty()) {
                mSocialShareManager.setScreenshot(setupScreenshot(shareDailyPuzzleCollectionInfo.getCollectionScreenLargeImageFilePath(), shouldSaveOnExternal));
            } else {
                mSocialShareManager.setScreenshot(setupScreenshot(R.drawable.no_image_share, shouldSaveOnExternal));
            }

            // The share parameters wrap the current screenshot, this activity and the typed
            // message.
            ShareParameters shareParameters = DailyPuzzleSocialShareManager.sharedInstance().generateShareImageParameters(mSocialShareManager.getScreenshot(), this, messageText);
            if (mSocialShareManager.isLoggedIn(shareItem.getIdentifier())) {
                mSocialShareManager.share(shareItem.getIdentifier(), shareParameters);
            } else {
                mSocialShareManager.loginThenShare(shareItem.getIdentifier(), shareParameters);
            }
        }
    }
    //endregion

    @Override
    public void onItemClick(ShareItem shareItem) {
        // The picked item is stored so that onCollectionItemShareDialogPressShare can read it back
        // after the message dialog.
        DailyPuzzleSocialShareManager.sharedInstance().setShareItem(shareItem);
        DailyPuzzleCollectionInfo shareDailyPuzzleCollectionInfo = DailyPuzzleSocialShareManager.sharedInstance().getDailyPuzzleCollectionInfo();
        boolean shouldSaveOnExternal = mSocialShareManager.shouldSaveOnExternal();

        // The screenshot provider item saves the image to the gallery instead of sharing. If
        // permission is missing, the item is parked in dailyPuzzleCollectionInfoToShare so the
        // save can finish in onRequestPermissionsResult.
        if (shareItem.getIdentifier().equals("KaSocialNetworkScreenshotProvider")) {
            boolean hasPermission = StoragePermissionHelper.isStoragePermissionAllowed(this);
            if (!hasPermission) {
                dailyPuzzleCollectionInfoToShare = shareDailyPuzzleCollectionInfo;
                StoragePermissionHelper.checkPermission(this);
                return;
            }
            boolean isExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            if (!isExternalStorageAvailable) {
                showNoStorageAlert();
                return;
            }

            if (shareDailyPuzzleCollectionInfo.getCollectionScreenLargeImageFilePath() != null && !shareDailyPuzzleCollectionInfo.getCollectionScreenLargeImageFilePath().isEmpty()) {
                saveScreenshotToExternal(shareDailyPuzzleCollectionInfo.getCollectionScreenLargeImageFilePath());
            } else {
                saveScreenshotToExternal("");
            }
        } else if (!mSocialShareManager.isKeyAvailable(shareItem.getIdentifier())) {
            mSocialShareManager.showAvailabilityErrorMessage(shareItem.getIdentifier(), this);
        } else {
            // Networks that accept text first open the message dialog; its share button ends in
            // onCollectionItemShareDialogPressShare. The others share the image directly.
            if (shareItem.canShareText()) {
                CollectionItemShareDialog collectionItemShareDialog = new CollectionItemShareDialog();
                collectionItemShareDialog.setListener(this);
                mPopupQueuer.switchDialogFragmentWithFirstOnQueue(collectionItemShareDialog);
            } else {
                if (shareDailyPuzzleCollectionInfo.getCollectionScreenLargeImageFilePath() != null && !shareDailyPuzzleCollectionInfo.getCollectionScreenLargeImageFilePath().isEmpty()) {
                    mSocialShareManager.setScreenshot(setupScreenshot(shareDailyPuzzleCollectionInfo.getCollectionScreenLargeImageFilePath(), shouldSaveOnExternal));
                } else {
                    mSocialShareManager.setScreenshot(setupScreenshot(R.drawable.no_image_share, shouldSaveOnExternal));
                }

                if (mSocialShareManager.isLoggedIn(shareItem.getIdentifier())) {
                    mSocialShareManager.share(shareItem.getIdentifier(), mSocialShareManager.getScreenshot());
                } else {
                    mSocialShareManager.loginThenShare(shareItem.getIdentifier(), mSocialShareManager.getScreenshot());
                }
            }
        }
    }

    @Override
    public void onCollectionItemClick(DailyPuzzleCollectionInfo dailyPuzzleCollectionInfo) {
        showCollectionItemDialog(dailyPuzzleCollectionInfo);
    }

    //region WordBeachDialogListener
    @Override
    public void setListenerForWordBeachDialogFragment(@NonNull WordBeachPopup wordBeachPopup) {
        // Attaches this activity's listeners to a popup by its name. Each name is cast to its
        // dialog class, so the name must match the popup's actual type.
        String popupName = wordBeachPopup.getPopupName();
        switch (popupName) {
            case "DIALOG_SHARE":
                ShareDialog shareDialog = (ShareDialog) wordBeachPopup;
                shareDialog.setListener(this);
                break;
            case "DIALOG_DAILY_PUZZLE_LEADERBOARD":
                DailyPuzzleLeaderboardDialog dailyPuzzleLeaderboardDialog = (DailyPuzzleLeaderboardDialog) wordBeachPopup;
                dailyPuzzleLeaderboardDialog.setListener(this);
                break;
            case "DIALOG_COLLECTION_ITEM_SHARE":
                CollectionItemShareDialog collectionItemShareDialog = (CollectionItemShareDialog) wordBeachPopup;
                collectionItemShareDialog.setListener(this);
                break;
            case "DIALOG_DAILY_PUZZLE_REWARD":
                DailyPuzzleRewardDialog starsRewardDialog = (DailyPuzzleRewardDialog) wordBeachPopup;
                starsRewardDialog.setListener(this);
                break;
            case "DIALOG_BEACH_PASS":
                BeachPassDialog beachPassDialog = (BeachPassDialog) wordBeachPopup;
                beachPassDialog.setListener(this::handleBuyBeachPass);
                break;
            case "DIALOG_COLLECTION":
                CollectionDialog collectionDialog = (CollectionDialog) wordBeachPopup;
                collectionDialog.setAdapterListener(this);
                collectionDialog.setListener(this);
                break;
            case "DIALOG_POST_STORE":
                final PostStoreDialog postStoreDialog = (PostStoreDialog) wordBeachPopup;
                // The post store manager listens through this activity, then checks the dialog for
                // its own listener.
                PostStoreManager.setPostStoreManagerListener(this);
                PostStoreManager.sharedInstance().checkForListener(postStoreDialog);
                break;
            case "DIALOG_COLLECTION_ITEM":
                CollectionItemDialog collectionItemDialog = (CollectionItemDialog) wordBeachPopup;
                collectionItemDialog.setListener(this);
                break;
            default:
                // Unknown names go to the base class here. The call after the switch also runs for
                // every name, so the base class sees each popup as well.
                super.setListenerForWordBeachDialogFragment(wordBeachPopup);
        }

        super.setListenerForWordBeachDialogFragment(wordBeachPopup);
    }
    //endregion

    //region NoStorage
    private void showNoStorageAlert() {
        WordBeachAlertView alertView = new WordBeachAlertView(this);
        alertView.setTitle(R.string.error_text);
        alertView.setMessage(R.string.activity_puzzle_no_storage_available);
        alertView.setOnCancelListener(this::handleNoStorageAlertCancelled);
        // The alert is captured in the lambda so the accept handler can dismiss it.
        alertView.setAcceptButtonTitle(R.string.ok_text, (dialog, which) -> handleNoStorageAlertAccepted(alertView, dialog, which));

        alertView.show();
        // Set after show(); both alert handlers clear it again.
        mIsDialogShowing = true;
    }

    private void showBuiltInSharePopup(String messageText) {
        // Repeats the permission and storage checks because this path can be reached from the
        // message dialog without passing onPressCollectionItemDialogShare. If a check fails, the
        // request or alert is the only result and the chooser is not shown.
        if (mSocialShareManager.shouldSaveOnExternal()) {
            boolean hasPermission = StoragePermissionHelper.isStoragePermissionAllowed(this);
            if (!hasPermission) {
                StoragePermissionHelper.checkPermission(this);
                return;
            }

            boolean isExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            if (!isExternalStorageAvailable) {
                showNoStorageAlert();
                return;
            }
        }

        // Nothing is shared when no screenshot was stored, for example when setupScreenshot
        // returned null.
        if (mSocialShareManager.getScreenshot() != null) {
            Uri uri = null;

            try {
                uri = Uri.parse(mSocialShareManager.getScreenshot().getScreenshotLocation());
            } catch (Exception e) {
                uri = null;
            }

            if (uri != null) {
                String appStoreLink = mSocialShareManager.getAppStoreLink();
                String mailSubject = messageText + " " + appStoreLink;
                // The mail text resource is formatted with the store link twice and then the
                // hashtag, in that argument order.
                String mailText = String.format(StringResourceHelper.getString(R.string.ka_social_network_mail_text), appStoreLink, appStoreLink, "#WordBeach");

                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                shareIntent.setType("text/plain");

                shareIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);

                shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailText));

                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                Intent intent = new Intent(getApplicationContext(), SocialShareReceiver.class);
                intent.putExtra("source", "gallery_image");

                // Broadcasts to SocialShareReceiver with source gallery_image. Passing its
                // IntentSender to createChooser lets the system report which target the user
                // picked.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntentHelper.getMutability());

                String title = StringResourceHelper.getString(R.string.popup_share_message_text_share_image);

                Intent chooser = Intent.createChooser(shareIntent, null, pendingIntent.getIntentSender());
                if (chooser != null) {
                    chooser.putExtra(Intent.EXTRA_TITLE, title);
                    startActivity(chooser);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Saves the parked item only when the storage request's first result is granted and an
        // item is waiting from onItemClick.
        if (requestCode == StoragePermissionHelper.REQUEST_WRITE_STORAGE && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (dailyPuzzleCollectionInfoToShare != null) {
                saveScreenshotToExternal(dailyPuzzleCollectionInfoToShare.getCollectionScreenLargeImageFilePath());
            }
        }
        // Any storage request result clears the parked item, so a denial drops it and a later
        // grant cannot save a stale item.
        if (requestCode == StoragePermissionHelper.REQUEST_WRITE_STORAGE) {
            dailyPuzzleCollectionInfoToShare = null;
        }
    }



    /**
     * Copies a drawable to shareImage.jpg, in the cache images folder or the external
     * Pictures/WordBeach folder, and returns it as a FileProvider content URI. Returns null when
     * the resource does not decode or cannot be written. Each call overwrites the previous file.
     */
    private Screenshot setupScreenshot(int imageResourceId, boolean shouldSaveOnExternal) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageResourceId);

        if (bitmap == null) {
            return null;
        }

        File file = null;

        if (shouldSaveOnExternal) {
            file = new File(Environment.getExternalStorageDirectory(), IMAGES_FOLDER_EXTERNAL);
        } else {
            file = new File(getCacheDir(), IMAGES_FOLDER_INTERNAL);
        }
        file.mkdirs();

        String fullPath = file + "/" + SHARE_IMAGE_FILENAME;

        try (FileOutputStream out = new FileOutputStream(fullPath)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

        // The folder is rebuilt the same way as above, so the URI points to the file just written.
        if (shouldSaveOnExternal) {
            file = new File(Environment.getExternalStorageDirectory(), IMAGES_FOLDER_EXTERNAL);
        } else {
            file = new File(getCacheDir(), IMAGES_FOLDER_INTERNAL);
        }

        // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with this
        // authority is declared and its configured paths include this file.
        Uri contentUri = FileProvider.getUriForFile(this, "com.alvolor.wordxbeachandroid.provider", new File(file, SHARE_IMAGE_FILENAME));
        return new Screenshot("shareImage", bitmap, contentUri.toString());
    }

    /**
     * Same as the resource version, but reads the image from a file path. Returns null when the
     * file cannot be decoded or written.
     */
    private Screenshot setupScreenshot(String screenshotPath, boolean shouldSaveOnExternal) {
        Bitmap bitmap = BitmapFactory.decodeFile(screenshotPath);
        if (bitmap == null) {
            return null;
        }

        File file = null;

        if (shouldSaveOnExternal) {
            file = new File(Environment.getExternalStorageDirectory(), IMAGES_FOLDER_EXTERNAL);
        } else {
            file = new File(getCacheDir(), IMAGES_FOLDER_INTERNAL);
        }
        file.mkdirs();

        String fullPath = file + "/" + SHARE_IMAGE_FILENAME;

        try (FileOutputStream out = new FileOutputStream(fullPath)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

        if (shouldSaveOnExternal) {
            file = new File(Environment.getExternalStorageDirectory(), IMAGES_FOLDER_EXTERNAL);
        } else {
            file = new File(getCacheDir(), IMAGES_FOLDER_INTERNAL);
        }

        // The returned Screenshot holds the decoded bitmap together with the content URI string
        // that showBuiltInSharePopup later parses.
        Uri contentUri = FileProvider.getUriForFile(this, "com.alvolor.wordxbeachandroid.provider", new File(file, SHARE_IMAGE_FILENAME));
        return new Screenshot("shareImage", bitmap, contentUri.toString());
    }

    @Override
    public ConstraintLayout getConstraintLayout() {
        {
            // The root layout is looked up once and cached in the base class field layout; later
            // calls return the cached view.
            if (layout == null) {
                layout = findViewById(R.id.dailyPuzzleInfoScreen);
            }
            return layout;
        }
    }

    @Override
    public void showBannerAdFragmentInMainThread() {
        super.showBannerAdFragmentInMainThread();
    }

    @Override
    public void hideBannerAdFragmentInMainThread() {
        super.hideBannerAdFragmentInMainThread();
    }


    @Override
    public void onBeachPassPurchaseSuccessOkButtonPressed() {
        // After a pass purchase, the play button refreshes and setChallengePuzzles removes the
        // overlay and wires the challenge buttons, without recreating the screen.
        mCalendarFragment.updatePlayButton();
        setChallengePuzzles();
    }
    // endregion
}
