/*
 * Runs the game's title screen. It wires the screen's buttons and fragments, and it decides which
 * side features are visible: the daily puzzle, word search, special event, gallery, flare hint,
 * beach pass and tournament icon. The play, daily puzzle and special event exits share one
 * transition guard, so a second tap cannot start a second activity. Startup popups and dialogs
 * opened by buttons all go through the inherited mPopupQueuer, and the optional title-screen
 * tutorial manager starts only once that queue is empty. When the title transition manager exists,
 * an exit waits for its out-animation and then launches the next activity with a fade; without it,
 * the exit is immediate and slides. Timer, tournament, purchase and share callbacks arrive through
 * the listener interfaces and update the views, using runOnUiThread where the caller may be on
 * another thread.
 */
package com.alvolor.wordxbeachandroid.activities;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.core.TimestampUpdatedEvent;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkUserProfile;
import com.alvolor.sharedlibs.socialnetwork.ShareParameters;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.sharedlibs.utils.TimeUtil;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.CollectionAdapter;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.dialogs.BeachPassPurchaseSuccessDialog;
import com.alvolor.wordxbeachandroid.dialogs.CollectionDialog;
import com.alvolor.wordxbeachandroid.dialogs.CollectionItemDialog;
import com.alvolor.wordxbeachandroid.dialogs.CollectionItemShareDialog;
import com.alvolor.wordxbeachandroid.dialogs.FlareIAPStoreDialog;
import com.alvolor.wordxbeachandroid.dialogs.FlyerProgressionDialog;
import com.alvolor.wordxbeachandroid.dialogs.LootBoyPackageThankYouDialog;
import com.alvolor.wordxbeachandroid.dialogs.ShareDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentLeaderboardDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentPreviewDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentRewardDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentTutorialV2Dialog;
import com.alvolor.wordxbeachandroid.dialogs.WhatsNewDialog;
import com.alvolor.wordxbeachandroid.dialogs.WordBeachPopup;
import com.alvolor.wordxbeachandroid.dialogs.WordSearchAllWordsFoundDialog;
import com.alvolor.wordxbeachandroid.dialogs.WordSearchTutorialDialog;
import com.alvolor.wordxbeachandroid.enums.BoostType;
import com.alvolor.wordxbeachandroid.enums.PuzzleTransitionInType;
import com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener;
import com.alvolor.wordxbeachandroid.factory.PuzzleFactory;
import com.alvolor.wordxbeachandroid.fragments.BeachPassButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.CrossPromoFragment;
import com.alvolor.wordxbeachandroid.fragments.FlareButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.TitlePlayButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.TitleRankFragment;
import com.alvolor.wordxbeachandroid.fragments.TitleTournamentIconFragment;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.KABoolean;
import com.alvolor.wordxbeachandroid.helpers.MenuTransitionHandler;
import com.alvolor.wordxbeachandroid.helpers.PendingIntentHelper;
import com.alvolor.wordxbeachandroid.helpers.PlayerProfileHelper;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenCenterGetter;
import com.alvolor.wordxbeachandroid.helpers.StoragePermissionHelper;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.helpers.TimeStringFormatHelper;
import com.alvolor.wordxbeachandroid.managers.BeachPassManager;
import com.alvolor.wordxbeachandroid.managers.ChallengePuzzleManager;
import com.alvolor.wordxbeachandroid.managers.CoinAnimationManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleCollectionManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleLeaderBoardsManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleSocialShareManager;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.PopupQueuer;
import com.alvolor.wordxbeachandroid.managers.SocialShareManager;
import com.alvolor.wordxbeachandroid.managers.StockManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.TitleTransitionManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.WordSearchManager;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentEventManager;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentPictureRewardManager;
import com.alvolor.wordxbeachandroid.managers.tutorials.DailyPuzzleTutorialManager;
import com.alvolor.wordxbeachandroid.managers.tutorials.LevelCompleteTutorialManager;
import com.alvolor.wordxbeachandroid.managers.tutorials.TitleScreenTutorialFactory;
import com.alvolor.wordxbeachandroid.managers.tutorials.TitleScreenTutorialManager;
import com.alvolor.wordxbeachandroid.managers.tutorials.TitleScreenTutorialPopup;
import com.alvolor.wordxbeachandroid.managers.tutorials.TournamentTutorialManager;
import com.alvolor.wordxbeachandroid.managers.tutorials.TutorialInfoManager;
import com.alvolor.wordxbeachandroid.managers.tutorials.WordSearchTutorialManager;
import com.alvolor.wordxbeachandroid.models.Screenshot;
import com.alvolor.wordxbeachandroid.models.ShareItem;
import com.alvolor.wordxbeachandroid.models.dailypuzzlecollection.DailyPuzzleCollectionInfo;
import com.alvolor.wordxbeachandroid.models.events.PlayerTournamentProfileUpdatedEvent;
import com.alvolor.wordxbeachandroid.models.events.RedeemCreditsHintReceivedEvent;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgress;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentPendingReward;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentProfile;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;
import com.alvolor.wordxbeachandroid.receivers.SocialShareReceiver;
import com.alvolor.wordxbeachandroid.systems.gamestatetracker.UserGameStateTracker;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

public class TitleActivity extends WordBeachActivity implements InterstitialManager.InterstitialManagerListener, FlyerProgressionDialog.FlyerProgressionDialogListener, DailyPuzzleManager.DailyPuzzleManagerRemainingTimeListener, WhatsNewDialog.WhatsNewDialogListener, TitlePlayButtonFragment.PlayFragmentListener, TitleRankFragment.RankFragmentListener, FlareIAPStoreDialog.FlareIAPStoreDialogListener, TitleScreenTutorialManager.TitleScreenTutorialManagerListener, FlareButtonFragment.FlareButtonListener, WordSearchManager.WordSearchManagerTimerListener, WordSearchTutorialDialog.WordSearchTutorialDialogListener, TitleTournamentIconFragment.TournamentIconClickListener, CollectionDialog.CollectionDialogListener, CollectionAdapter.CollectionAdapterListener, CollectionItemDialog.CollectionItemDialogListener, ShareDialog.ShareDialogListener, CollectionItemShareDialog.CollectionItemShareDialogListener, TournamentLeaderboardDialog.TournamentLeaderboardDialogListener, BeachPassButtonFragment.BeachPassButtonListener, TournamentRewardDialog.TournamentRewardListener, LootBoyPackageThankYouDialog.LootBoyPackageThankYouDialogListener{


    /**
     * Found by id in onCreate and may be null; the listener setup and the refresh paths check it,
     * but setupTransitionManager and the hit-box code call getView on it directly, so those paths
     * need it present.
     */
    private TitlePlayButtonFragment titlePlayButtonFragment;
    private TitleRankFragment     titleRankFragment;

    /**
     * These are per-dialog showing flags, registered with the inherited dialogBooleans list in
     * initializeDialogBooleans. rankButtonPressed sets flyerProgressionDialogShown before queuing
     * its dialog, and the dialog's close callback clears it.
     */
    private KABoolean pauseMenuShown;
    private KABoolean flyerProgressionDialogShown;
    private KABoolean flareIAPStoreDialogShown;

    private Group dailyPuzzleGroup;
    private Button dailyPuzzleButton;
    private TextView dailyPuzzleTimerText;
    private ImageView dailyPuzzleTimerBackgroundImage;
    private ImageView dailyPuzzleBackgroundImage;

    private Group specialEventGroup;
    private Button specialEventButton;
    private ImageView specialEventBackgroundImage;

    private Group wordSearchGroup;
    private Button wordSearchButton;
    private ImageView wordSearchButtonBackground;
    private TextView wordSearchTextView;

    /**
     * Holds the raw word search time string last written to the label, before the heading is
     * prepended. setWordSearchTimerTextViewText skips all work when a tick yields the same string,
     * and updateWordSearchState clears it so the label is rewritten on resume.
     */
    private String mLastTimeString;
    private Group galleryGroup;
    private Button galleryButton;
    private ImageView galleryBackgroundImage;
    private ImageView galleryNotifImage;
    private TextView galleryText;

    private static final String TRANSITIONING_TO_ANOTHER_ACTIVITY_KEY = "isTransitioningToAnotherActivity";
    /**
     * Set by the first press that starts leaving this screen. Later play, daily puzzle and special
     * event presses see it and return, the word search press does nothing, and
     * canShowOfferwallRewardPopup declines. It is not reset here, because each path that sets it
     * goes on to start another activity and finish this one.
     */
    private final AtomicBoolean mIsTransitioningToAnotherActivity = new AtomicBoolean(false);

    private static final String HAS_SHOWN_ON_CREATE_POPUPS_KEY = "hasShownOnCreatePopups";
    /**
     * Saved in onSaveInstanceState and restored in onCreate, so an activity recreated from saved
     * state does not queue the startup popups a second time.
     */
    private boolean mHasShownOnCreatePopups = false;

    private final static String SCREEN_NAME = "titleScreen";

    private static final int TOURNAMENT_TEXT_SIZE = 15;
    private static final int TOURNAMENT_RANK_TEXT_SIZE = 25;

    private static final String  ALREADY_PRESSED_COLLECTION_BUTTON_KEY = "alreadyPressedCollectionButton";

    /**
     * These are raw pixel sizes: onCreate applies them with COMPLEX_UNIT_PX, so 16 means 16 device
     * pixels whatever the screen density.
     */
    private static final int BOTTOM_BUTTONS_TEXT_SIZE = 16;
    private static final int DAILY_PUZZLE_TIMER_TEXT_SIZE = 14;
    /**
     * Folder names for rendered share images: the internal folder lives under the app cache
     * directory and the external one under external storage. Both receive the same file name, so
     * each new share image overwrites the previous one in that folder.
     */
    private static final String IMAGES_FOLDER_INTERNAL = "images";
    private static final String IMAGES_FOLDER_EXTERNAL = "Pictures/WordBeach";
    private static final String SHARE_IMAGE_FILENAME = "shareImage.jpg";
    private SocialShareManager mSocialShareManager;
    private TitleTournamentIconFragment titleTournamentIconFragment;
    private KaSocialNetworkUserProfile mSocialNetworkUserProfile;

    //BEGIN NEW TUTORIAL CODE
    private TitleScreenTutorialManager titleScreenTutorialManager;
    //END NEW TUTORIAL CODE


    private DailyPuzzleCollectionInfo dailyPuzzleCollectionInfoToShare;

    private TournamentPreviewDialog mTournamentPreviewDialog;
    private TournamentTutorialV2Dialog mTournamentTutorialDialog;
    private BeachPassButtonFragment beachPassButtonFragment;
    private FlareButtonFragment flareButtonFragment;
    private CrossPromoFragment crossPromoFragment;

    /**
     * Null unless the title transition feature is enabled and animations are allowed on the
     * device. Every exit checks it to choose between an animated exit ending in a fade and an
     * immediate exit with a slide.
     */
    @Nullable
    private TitleTransitionManager mTransitionManager;

    /**
     * Held in final fields so that onDestroy removes the same listener instances that onCreate
     * added. Both handlers hop to the UI thread before touching views.
     */
    private final EventListener<RedeemCreditsHintReceivedEvent> mRedeemCreditsHintReceivedEventListener = event -> postRedeemCreditsHint(event);
    private final EventListener<TimestampUpdatedEvent> mTimeStampUpdatedEventListener = event -> updateTournamentState();


    // --------------------------------------------------------------------------------------------- //
    // ------------------------------------- PUBLIC METHODS ------------------------------------- //
    // --------------------------------------------------------------------------------------------- //




    public void playPressed() {

        // This is the guard against double navigation: the first call claims the flag and goes on.
        // Any later call returns at once, whether it comes from a second tap or from the tutorial
        // or popup play callbacks.
        if (!mIsTransitioningToAnotherActivity.get()) {
            mIsTransitioningToAnotherActivity.set(true);
        } else {
            return;
        }

        // Drops queued popups and makes the cross-promo fragment unclickable, so nothing else
        // opens or takes a tap while the screen is leaving.
        mPopupQueuer.clearPopupList();
        crossPromoFragment.setClickable(false);
        // clear user chosen challenge puzzle upon play game
        ChallengePuzzleManager.getInstance().setHasPickedChallengePuzzle(false);

        // While some packs are still incomplete, the player goes to a puzzle, or to the level list
        // for the tutorial. Once every pack is completed, the else branch goes to the menu through
        // MenuTransitionHandler instead.
        if (!GameHandler.sharedInstance().getPacksProgressTracker().isAllPacksCompleted()) {

            // if the level complete tutorial is not finished, try to run it first
            if (!UserManager.sharedInstance().getHasFinishedLevelCompleteTutorial() &&
                    !FeatureManager.sharedInstance().isFeatureEnabled("mapMenu")) {

                // The level-complete tutorial is attempted only when a current pack exists and
                // shouldJustCompleteTutorial returns false. With no pack, or when it returns true,
                // the tutorial is marked finished and saved, so this check is skipped on later
                // plays.
                PackInfo packInfo = PacksProgressTracker.sharedInstance().getCurrentPack();
                if (packInfo != null && !LevelCompleteTutorialManager.shouldJustCompleteTutorial(packInfo)) {
                    // A true result means the level list transition has already started, so this
                    // method must stop. A false result falls through to the normal puzzle start
                    // with the guard still set.
                    if (doCompleteLevelTutorialBehaviourIfPossible(packInfo)) {
                        return;
                    }
                } else {
                    UserManager.sharedInstance().setUserHasFinishCompleteLevelTutorial(true);
                    UserManager.sharedInstance().saveUser();
                }
            }

            // The extra tells PuzzleActivity it was entered from the title screen. Its key comes
            // from a string resource, so the reading side must use the same resource.
            Intent puzzleIntent = new Intent(TitleActivity.this, PuzzleActivity.class);
            puzzleIntent.putExtra(TitleActivity.this.getString(R.string.puzzle_transition_in_type), PuzzleTransitionInType.TITLE_TO_PUZZLE_TRANSITION_IN);

            if (mTransitionManager != null) {
                // On the animated path the puzzle starts only after the out-animation completes,
                // using the fade pair. Finishing this activity there removes the title screen from
                // the task.
                mTransitionManager.animateTransitionOut(new TransitionCompletionListener() {
                    @Override
                    public void onTransitionComplete() {
                        startActivity(puzzleIntent);
                        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                        TitleActivity.this.finish();
                    }
                });
            } else {
                // Without a transition manager, the exit happens immediately and uses the slide
                // animation pair instead of the fade.
                startActivity(puzzleIntent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                TitleActivity.this.finish();
            }
        } else {
            // ALL PACKS ARE COMPLETED, SKIP THE LEVEL COMPLETE TUTORIAL AND GO STRAIGHT TO THE MENU

            if (mTransitionManager != null) {
                mTransitionManager.animateTransitionOut(new TransitionCompletionListener() {
                    @Override
                    public void onTransitionComplete() {
                        runPlayMenuTransition();
                    }
                });
            } else {
                startActivity(MenuTransitionHandler.getIntentForTransition(TitleActivity.this, false));
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                TitleActivity.this.finish();
            }
        }
    }



    public void checkGalleryButton() {
        // The gallery group is hidden when no tournament picture reward and no daily puzzle
        // collection item is unlocked. Otherwise the collection status is refreshed, and the
        // notification dot shows only while canShowGalleryNotification allows it.
        ArrayList unlockedInfo = new ArrayList<>();
        unlockedInfo.addAll(TournamentPictureRewardManager.getInstance().getUnlockedPictureRewards());
        if (unlockedInfo.size() <= 0 && DailyPuzzleCollectionManager.sharedInstance()
                .getDailyPuzzleCollectionArray().getUnlockedItems().isEmpty()) {
            galleryGroup.setVisibility(View.GONE);
        } else {
            TournamentPictureRewardManager.getInstance().updateCollectionStatus(-1);
            if (TournamentPictureRewardManager.getInstance().canShowGalleryNotification()) {
                galleryNotifImage.setVisibility(View.VISIBLE);
            } else {
                galleryNotifImage.setVisibility(View.GONE);
            }
        }
    }


    public void checkWhatsNewPopupToBeShown() {
        // Queues the what's-new dialog until its reward has been received; onWhatsNewClose sets
        // that flag. This method only queues, so the caller must start the queue.
        if(!UserManager.sharedInstance().getHasReceivedNewUpdateReward()) {
            WhatsNewDialog whatsNewDialog = new WhatsNewDialog();
            whatsNewDialog.setWhatsNewDialogListener(this);
            mPopupQueuer.addPopupToQueue(whatsNewDialog);
        }
    }


    // --------------------------------------------------------------------------------------------- //
    // ---------------------------------------- OVERRIDES --------------------------------------- //
    // --------------------------------------------------------------------------------------------- //



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Returning to the title screen cancels the kill timer that confirmExitToHomeScreen
        // starts, and marks the activity as created or resumed. Both steps happen before
        // super.onCreate.
        cancelKillAppTimerTask();
        sIsCreatedOrResumed = true;
        super.onCreate(savedInstanceState);

        // If the activity is already finishing after the base setup, the rest of the wiring is
        // skipped.
        if (isFinishing()) {
            // onCreate is being called but the activity is going to be finished (or has already finished)
            return;
        }

        shouldForceAdDestroy = false;

        FragmentManager fm = getSupportFragmentManager();
        // Each fragment is looked up by id and may be null; only the non-null ones get this
        // activity as their listener.
        titlePlayButtonFragment = (TitlePlayButtonFragment)fm.findFragmentById(R.id.playTextArea);
        if(titlePlayButtonFragment != null) {
            titlePlayButtonFragment.setPlayFragmentListener(this);
        }

        titleRankFragment = (TitleRankFragment)fm.findFragmentById(R.id.rankFragment);
        if(titleRankFragment != null) {
            titleRankFragment.setRankFragmentListener(this);
        }

        titleTournamentIconFragment = (TitleTournamentIconFragment)fm.findFragmentById(R.id.tournamentIconFragment);
        if(titleTournamentIconFragment != null) {
            titleTournamentIconFragment.setListener(this);
            // The tournament icon starts hidden. runTournamentIconUpdate later decides whether it
            // shows a live timer, a preview or nothing.
            titleTournamentIconFragment.getView().setVisibility(View.GONE); // default is GONE so toggle visibility from there on;
        }

        crossPromoFragment = (CrossPromoFragment)fm.findFragmentById(R.id.crossPromoFragment);

        // The activity is being created.
        onUserCoinsUpdated();

        // Registered here and removed again in onDestroy.
        EagerEventDispatcher.addListener(R.string.event_redeem_credits_hint_received, mRedeemCreditsHintReceivedEventListener);
        EagerEventDispatcher.addListener(R.string.event_timestamp_updated, mTimeStampUpdatedEventListener);


        // Sets the inherited layout field up front; getConstraintLayout also fills it lazily if it
        // is still null.
        layout = findViewById(R.id.titleScreen);


        //Daily Puzzle Section
        dailyPuzzleGroup = findViewById(R.id.dailyPuzzleGroup);
        TextView dailyPuzzleText = findViewById(R.id.dailyPuzzleText);
        dailyPuzzleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BOTTOM_BUTTONS_TEXT_SIZE);
        dailyPuzzleTimerText = findViewById(R.id.dailyPuzzleTimerText);
        dailyPuzzleTimerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DAILY_PUZZLE_TIMER_TEXT_SIZE);
        dailyPuzzleTimerBackgroundImage =  findViewById(R.id.dailyPuzzleTimerBackgroundImageView);
        dailyPuzzleButton = findViewById(R.id.dailyPuzzleButton);
        dailyPuzzleBackgroundImage = findViewById(R.id.dailyPuzzleBackgroundImageView);

        dailyPuzzleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailyPuzzleButtonPressed();
            }
        });

        //Special Event Section
        specialEventGroup = findViewById(R.id.specialEventGroup);
        TextView specialEventText = findViewById(R.id.specialEventText);
        specialEventText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BOTTOM_BUTTONS_TEXT_SIZE);
        specialEventButton = findViewById(R.id.specialEventButton);
        specialEventBackgroundImage = findViewById(R.id.specialEventBackgroundImageView);

        // The special event button gets its listener only when the holidayPuzzles feature is on.
        // Otherwise its whole group is hidden and the button stays unwired.
        if(FeatureManager.sharedInstance().isFeatureEnabled("holidayPuzzles")) {
            specialEventButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    specialButtonPressed();
                }
            });
        } else {
            specialEventGroup.setVisibility(View.GONE);

        }


        // The word search button's click listener and group visibility are set in
        // updateWordSearchState on every resume, not here.
        wordSearchButton = findViewById(R.id.wordSearchButton);
        wordSearchButtonBackground = findViewById(R.id.wordSearchBackgroundImageView);
        wordSearchTextView = findViewById(R.id.wordSearchText);
        wordSearchTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BOTTOM_BUTTONS_TEXT_SIZE);
        wordSearchGroup = findViewById(R.id.wordSearchGroup);

        galleryGroup = findViewById(R.id.galleryGroup);
        galleryButton = findViewById(R.id.galleryButton);
        galleryBackgroundImage = findViewById(R.id.galleryBackgroundImageView);
        galleryText = findViewById(R.id.galleryText);
        galleryNotifImage = findViewById(R.id.galleryNotifImageView);

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressedCollectionButton();
            }
        });
        // Runs once now so the gallery group and its dot match the unlocked rewards before the
        // first frame. pressedCollectionButton runs it again after hiding the dot.
        checkGalleryButton();

        mSocialShareManager = GameHandler.sharedInstance().getSocialShareManager();
        mSocialShareManager.setEnableRewards(false); // no share rewards on the title screen

        mSocialNetworkUserProfile = GameHandler.sharedInstance().getSocialNetworkUserProfile();
        // The shared profile object is handed this activity, and onActivityResult forwards results
        // to it.
        mSocialNetworkUserProfile.setActivity(this);

        flareButtonFragment = (FlareButtonFragment)fm.findFragmentById(R.id.flareButtonFragment);

        // Default threshold, kept when the config has no hintFlareMinimumLevel or it cannot be
        // read as an int; the JSONException is dropped. The check below compares against the
        // threshold minus one, so with 26 the flare button needs at least 25 completed levels.
        int minimumLevelForFlareHint = 26;
        try {
            minimumLevelForFlareHint = GameHandler.sharedInstance().getConfig().gameConfig.getInt("hintFlareMinimumLevel");
        } catch (JSONException e) {}

        if(flareButtonFragment != null) {
            //show hint button only on level 25 and above by default
            if(GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted() >= minimumLevelForFlareHint - 1) {
                flareButtonFragment.setFlareButtonListener(this);
            } else {
                //hide the flare button
                flareButtonFragment.hideFragment();
            }
        }

        beachPassButtonFragment = (BeachPassButtonFragment)fm.findFragmentById(R.id.beachPassButtonFragment);

        if (beachPassButtonFragment != null) {

            beachPassButtonFragment.setListener(this);

            BeachPassManager beachPassManager = GameHandler.sharedInstance().getBeachpassManager();

            // The beach pass button shows only while a pass is active.
            // onPurchaseBeachPassSuccessful shows it again after a purchase.
            if(beachPassManager.isBeachPassActive() == false) {
                beachPassButtonFragment.hideFragment();
            }

        }



        GameHandler.sharedInstance().getLevelProgressTracker().updateLevelProgress(); // updates the player level to most updated progress tracker
        SoundManager.playMenuMusic();
        checkInAppLaunch();

        // Restoring the flag before the popup block below is what stops a recreated activity from
        // queuing the startup popups again.
        if (savedInstanceState != null) {
            mHasShownOnCreatePopups = savedInstanceState.getBoolean(HAS_SHOWN_ON_CREATE_POPUPS_KEY);
        }

        TutorialInfoManager tutorialInfoManager = GameHandler.sharedInstance().getTutorialInfoManager();

        // Tutorials are keyed by the level the player is about to play. For example, with 10
        // levels completed, the title and game screen entries for level 11 are looked up.
        int currentLevelNumber = GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted() + 1;

        TutorialInfo titleTutorialInfo = tutorialInfoManager.getUserTutorialInfo(currentLevelNumber, screenName());

        if (titleTutorialInfo != null) {
            // The game screen entry for the same level goes to the factory along with whether the
            // current puzzle is in progress.
            TutorialInfo puzzleTutorialInfo = tutorialInfoManager.getUserTutorialInfo(currentLevelNumber, "gameScreen");

            // The factory receives only weak references to the activity and its views, so those
            // references do not keep this screen alive after it finishes.
            // titleTournamentIconFragment must be non-null here, because its view is read
            // directly.
            TitleScreenTutorialFactory.setActivityWeakReference(new WeakReference<>(TitleActivity.this));
            TitleScreenTutorialFactory.setTitleViewWeakReference(new WeakReference<>(getConstraintLayout()));
            TitleScreenTutorialFactory.setMiniDialogWeakReference(new WeakReference<View>(findViewById(R.id.miniDialogue)));
            TitleScreenTutorialFactory.setDailyPuzzleButtonWeakReference(new WeakReference<>(dailyPuzzleButton));
            TitleScreenTutorialFactory.setDailyPuzzleTextWeakReference(new WeakReference<>(dailyPuzzleText));
            TitleScreenTutorialFactory.setWordSearchButtonWeakReference(new WeakReference<>(wordSearchButton));
            TitleScreenTutorialFactory.setWordSearchButtonTextWeakReference(new WeakReference<>(wordSearchTextView));
            TitleScreenTutorialFactory.setTournamentButtonTextWeakReference(new WeakReference<View>(titleTournamentIconFragment.getView()));

            // Returns null when no tutorial applies or its feature gates fail. Only a non-null
            // manager gets this activity as its listener and is later started from
            // tryToStartTutorial.
            titleScreenTutorialManager = getTutorialManagerForTutorialInfo(titleTutorialInfo, puzzleTutorialInfo, isCurrentPuzzleInProgress());

            if (titleScreenTutorialManager != null) {
                titleScreenTutorialManager.setTitleScreenTutorialManagerListener(this);
            }
        }

        // On the animated start, the views are handed to the transition manager before the
        // in-animation runs. Pulse animations, hit-box expansion and the tutorial wait until that
        // animation completes.
        if (TitleTransitionManager.isTitleTransitionManagerEnabled() && !isAnimationDisabledForDevice) {

            mTransitionManager = new TitleTransitionManager();
            setupTransitionManager();

            mTransitionManager.animateTransitionIn(new TransitionCompletionListener() {
                @Override
                public void onTransitionComplete() {
                    runCreateSetupAfterLayout();
                }
            });

        } else {

            // On the non-animated start, pulses are set up without override, and the tutorial
            // waits for the first global layout. The listener removes itself, so the tutorial is
            // attempted only once from here.
            setupPulseAnimations(false);
            getConstraintLayout().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getConstraintLayout().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    tryToStartTutorial(false);
                }
            });
        }

        // Startup popups are queued in this order: what's new, pending tournament reward, then
        // current tournament reward. The queue is started once, and the flag limits this to one
        // run per activity and its saved state.
        if (!mHasShownOnCreatePopups) {
            mHasShownOnCreatePopups = true;
            checkWhatsNewPopupToBeShown();
            checkPendingTournamentReward();
            checkTournamentRewardPopup();
            mPopupQueuer.startQueuedPopup();
        }

        GameHandler.sharedInstance().startSequentialInitialization(this);


        View grayOverlay = findViewById(R.id.grayOverlayViewOnPuzzleScreen);
        grayOverlay.setVisibility(View.GONE);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage permission request is handled here. On a grant, the image of the
        // collection item remembered in onItemClick is saved. The remembered item is cleared on
        // grant or denial, so a later grant cannot save a stale item.
        if (requestCode == StoragePermissionHelper.REQUEST_WRITE_STORAGE) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(dailyPuzzleCollectionInfoToShare != null) {
                    saveScreenshotToExternal(dailyPuzzleCollectionInfoToShare.getCollectionScreenLargeImageFilePath());
                }
            }
            dailyPuzzleCollectionInfoToShare = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the timers and listeners that updateDailyPuzzleState and updateWordSearchState
        // register. The word search manager is reached only when GameHandler is loaded, since it
        // comes from that handler.
        DailyPuzzleManager.sharedInstance().removeRemainingTimeListener(this);
        DailyPuzzleManager.sharedInstance().stopRemainingTimeTimer();

        if (GameHandler.isLoaded()) {
            GameHandler.sharedInstance().getWordSearchManager().removeWordSearchManagerTimerListener(this);
            GameHandler.sharedInstance().getWordSearchManager().stopRemainingTimeTimer();
        }

        EagerEventDispatcher.removeListener(R.string.event_redeem_credits_hint_received, mRedeemCreditsHintReceivedEventListener);
        EagerEventDispatcher.removeListener(R.string.event_timestamp_updated, mTimeStampUpdatedEventListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Timers stop while the screen is hidden; onResume restarts them through
        // updateDailyPuzzleState and updateWordSearchState. The tutorial animation pauses and
        // resumes in step with them.
        DailyPuzzleManager.sharedInstance().stopRemainingTimeTimer();
        GameHandler.sharedInstance().getWordSearchManager().stopRemainingTimeTimer();

        //BEGIN NEW TUTORIAL CODE
        if(titleScreenTutorialManager != null) {
            titleScreenTutorialManager.stopAnimation();
        }
        //END NEW TUTORIAL CODE
    }

    @Override
    public void onResume() {
        cancelKillAppTimerTask();
        sIsCreatedOrResumed = true;

        super.onResume();

        // While the flag is unset, each resume copies it from the user and calls
        // handleQuestPlayDaysInARow. Once the flag is true, this block is skipped.
        if(!QuestManager.isLevelToShowQuestAttained()) {
            QuestManager.setIsLevelToShowQuestAttained(UserManager.sharedInstance().getHasAttainedLevelForQuests());
            //runs everytime on resume and we want to check if the player has just attained the level for quests
            QuestManager.handleQuestPlayDaysInARow();
        }

        //BEGIN NEW TUTORIAL CODE
        if (titleScreenTutorialManager != null) {
            titleScreenTutorialManager.startAnimation();
        }
        //END NEW TUTORIAL CODE

        updateDailyPuzzleState();


        // Refreshes the side features each time the screen returns, so they match the current
        // timers and tournament data. The beach pass popup is queued last, and then the queue is
        // started.
        updateWordSearchState();
        updateTournamentState();
        DailyPuzzleLeaderBoardsManager.getInstance().checkCurrentEventStatus();
        GameHandler.sharedInstance().getTournamentEventManager().fetchBracketScores();
        addBeachPassPopupToQueue();
        mPopupQueuer.startQueuedPopup();

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(HAS_SHOWN_ON_CREATE_POPUPS_KEY, mHasShownOnCreatePopups);
    }

    private void increaseHitBoxSizeForButtons() {
        // The expansion is posted to the layout, so it runs on a later pass of the UI thread
        // rather than inside the caller. It touches the same four views as
        // runButtonHitBoxExpansion, and apply() commits them together.
        getConstraintLayout().post(new Runnable() {
            @Override
            public void run() {
                ButtonHitBoxSizeManager buttonHitBoxSizeManager = new ButtonHitBoxSizeManager();
                buttonHitBoxSizeManager.expandTouchAreaForSides(menuButton, 0, 0.2f, 0.1f, 0);
                buttonHitBoxSizeManager.expandTouchAreaForAllSides(titlePlayButtonFragment.getView(), 0.1f);
                buttonHitBoxSizeManager.expandTouchAreaForAllSides(titleRankFragment.getView(), 0.1f);
                buttonHitBoxSizeManager.expandTouchAreaForSides(dailyPuzzleButton, 0.1f, 0.1f, 0.1f, 0.3f);
                buttonHitBoxSizeManager.apply();
            }
        });
    }



    @Override
    public void initializeDialogBooleans() {
        // The three new flags start false and join the inherited list. rankButtonPressed consults
        // isAnyDialogShowing before opening the flyer dialog.
        super.initializeDialogBooleans();
        pauseMenuShown         = new KABoolean(false);
        flyerProgressionDialogShown = new KABoolean(false);
        flareIAPStoreDialogShown = new KABoolean(false);

        dialogBooleans.add(pauseMenuShown);
        dialogBooleans.add(flyerProgressionDialogShown);
        dialogBooleans.add(flareIAPStoreDialogShown);
    }



    @Override
    public void setListenerForWordBeachDialogFragment(@NonNull WordBeachPopup popup) {
        // Re-attaches listeners to a popup picked out by its name string. Each case casts to a
        // fixed class, so a popup's name must match the class its case expects. Popups with other
        // names are passed to the base class.
        switch (popup.getPopupName()) {
            default:
                super.setListenerForWordBeachDialogFragment(popup);
                break;

            case "DIALOG_COLLECTION":
                CollectionDialog collectionDialog = (CollectionDialog) popup;
                collectionDialog.setListener(this);
                collectionDialog.setAdapterListener(this);
                break;
            case "DIALOG_COLLECTION_ITEM":
                CollectionItemDialog collectionItemDialog = (CollectionItemDialog) popup;
                collectionItemDialog.setListener(this);
                break;
            // The tutorial popup gets the current manager as its listener only when that manager
            // implements the popup listener interface. With no manager, nothing is attached.
            case "DIALOG_TITLE_SCREEN_TUTORIAL":
                TitleScreenTutorialPopup titleScreenTutorialPopup = (TitleScreenTutorialPopup)popup;
                if(titleScreenTutorialManager instanceof TitleScreenTutorialPopup.TitleScreenTutorialPopupListener) {
                    titleScreenTutorialPopup.setListenerForTutorialPopup((TitleScreenTutorialPopup.TitleScreenTutorialPopupListener) titleScreenTutorialManager);
                }
                break;

            case "DIALOG_LOOTBOY_PACKAGE_THANK_YOU":
                LootBoyPackageThankYouDialog lootBoyPackageThankYouDialog = (LootBoyPackageThankYouDialog) popup;
                lootBoyPackageThankYouDialog.dismissPopup();
                break;
            case "DIALOG_FLYER_PROGRESSION":
                FlyerProgressionDialog flyerProgressionDialog = (FlyerProgressionDialog)popup;
                flyerProgressionDialog.setFlyerProgressionDialogListener(this);
                break;
            case "DIALOG_TOURNAMENT_LEADERBOARD":
                TournamentLeaderboardDialog dialog = (TournamentLeaderboardDialog)popup;
                dialog.setListener(this);
                break;
            // Goes through setupTournamentTutorialDialogListener, so mTournamentTutorialDialog
            // points at this instance for the timer and dismiss paths.
            case "DIALOG_TOURNAMENT_TUTORIAL":
                TournamentTutorialV2Dialog tutorialDialog = (TournamentTutorialV2Dialog)popup;
                setupTournamentTutorialDialogListener(tutorialDialog);
                break;
            case "DIALOG_TOURNAMENT_REWARD":
                TournamentRewardDialog rewardDialog = (TournamentRewardDialog) popup;
                rewardDialog.setListener(this);
                rewardDialog.dismissPopup();
                break;
        }
        super.setListenerForWordBeachDialogFragment(popup);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setupPulseAnimations(boolean override) {
        // When the inherited flag is already set, nothing is added again. The three layout buttons
        // are cast to SoundPlayingButton, so the layout must declare them with that class.
        // flareButtonFragment and beachPassButtonFragment must be non-null here.
        if (mIsPulsingButtonsAlreadySetup) {
            return;
        }

        mPulsingButtons.add((SoundPlayingButton)wordSearchButton);
        mPulsingButtons.add((SoundPlayingButton)dailyPuzzleButton);
        mPulsingButtons.add((SoundPlayingButton)specialEventButton);
        mPulsingButtons.add(flareButtonFragment.getFlareButton());
        mPulsingButtons.add(beachPassButtonFragment.getBeachPassButton());

        super.setupPulseAnimations(override);
    }


    // --------------------------------------------------------------------------------------------- //
    // ------------------------------------ LISTENER METHODS ------------------------------------ //
    // --------------------------------------------------------------------------------------------- //

    @Override
    public void tournamentPendingRewardCollected(@NonNull String eventKey, int rank) {
        // The reward is looked up by the rank stored with the pending reward, and the event is
        // marked collected by its key before any coins are granted. A rank with no reward gives 0
        // coins and skips saving and the animation. Coins are added as pending coins, which
        // animatePendingCoins then shows.
        TournamentEventManager tournamentEventManager = GameHandler.sharedInstance().getTournamentEventManager();
        int coinsToAdd = tournamentEventManager.getPlayerReward(rank);
        tournamentEventManager.hasCollectedPendingReward(eventKey);
        if (coinsToAdd > 0) {
            UserManager.sharedInstance().addPendingCoins(coinsToAdd);
            UserManager.sharedInstance().saveUser();
            animatePendingCoins();
        }
    }

    @Override
    public void tournamentRewardCollected() {
        // Same flow as the pending case, but for the current event at the player's current rank
        // from the tournament profile.
        TournamentEventManager tournamentEventManager = GameHandler.sharedInstance().getTournamentEventManager();
        int coinsToAdd = tournamentEventManager.getPlayerReward(tournamentEventManager.getPlayerProfile().getCurrentRank());
        tournamentEventManager.hasCollectedRewardForCurrentEvent();
        if (coinsToAdd > 0) {
            UserManager.sharedInstance().addPendingCoins(coinsToAdd);
            UserManager.sharedInstance().saveUser();
            animatePendingCoins();
        }
        Log.e("Coin Count", ""+UserManager.sharedInstance().getCoinCount());
    }

    @Override
    public void didClickPlayButton() {
        playPressed();
    }

    @Override
    public void didDismissAllPopups() {
        // The tutorial is retried whenever the popup queue drains. It animates unless animations
        // are disabled on the device.
        tryToStartTutorial(!isAnimationDisabledForDevice);
    }


    @Override
    public void pressedTurnOffAds() {
        super.pressedTurnOffAds();
        PopupLogger.logTitleScreenPopup("banner_image", screenName());
    }

    @Override
    public void onPressRank() {
        rankButtonPressed();
    }

    @Override
    public void onFlyerProgressionDialogClosed() {
        // Clearing the flag lets rankButtonPressed open the flyer dialog again.
        flyerProgressionDialogShown.set(false);
    }

    @Override
    public void onBackPressed() {
        // While a daily puzzle, word search or tournament tutorial manager is active, back is
        // consumed and never reaches the exit dialog. The daily puzzle and tournament tutorials
        // close only when not forced, and the word search tutorial always closes.
        if(titleScreenTutorialManager != null) {
            if(titleScreenTutorialManager instanceof DailyPuzzleTutorialManager) {
                boolean showForcedDailyPuzzleTutorialIfFeatureEnabled = FeatureManager.sharedInstance().isFeatureEnabled("dailyPuzzleTutorialForce");
                if(!showForcedDailyPuzzleTutorialIfFeatureEnabled) {
                    //hide tutorial if it is not forced
                    completeTutorial();
                }
                return;
            } else if(titleScreenTutorialManager instanceof WordSearchTutorialManager) {
                completeTutorial();
                return;
            } else if(titleScreenTutorialManager instanceof TournamentTutorialManager) {
                if (!((TournamentTutorialManager)titleScreenTutorialManager).isTutorialForced()) {
                    completeTutorial();
                }
                return;
            }
        }

        // With no such tutorial, back first hides a dim background, and only when none is showing
        // does it ask to exit. mIsDialogShowing is set after show, and the cancel, no and yes
        // handlers each clear it.
        if (isDimBackgroundShowing()) {

            hideDimBackground(true);

        } else {
            final WordBeachAlertView alertDialog = new WordBeachAlertView(TitleActivity.this);
            alertDialog.setTitle(R.string.popup_confirm_exit_title);
            alertDialog.setMessage(R.string.popup_confirm_exit_message);
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    TitleActivity.this.clearDialogShowingOnExitCancel((DialogInterface)dialog);
                }
            });
            // Yes sends the player to the home screen and arms the kill timer rather than
            // finishing this activity.
            alertDialog.setAcceptButtonTitle(R.string.yes_text, new DialogInterface.OnClickListener()  {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TitleActivity.this.confirmExitToHomeScreen(alertDialog, (DialogInterface)dialog, which);
                }
            });
            alertDialog.setCancelButtonTitle(R.string.no_text, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    TitleActivity.this.clearDialogShowingFlag((DialogInterface)dialog, id);
                }
            });
            alertDialog.show();
            mIsDialogShowing = true;
        }
    }

    @Override
    public void onPurchaseSuccessful() {
        super.onPurchaseSuccessful();

        refreshCoinView();
        updateFlareCountText();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        onActivityInitializationFinished();
    }

    @Override
    public void onFinishRemainingTime() {
        // When the daily wait runs out, the state is recomputed; if the puzzle can now be played,
        // that hides the timer views.
        updateDailyPuzzleState();
    }

    @Override
    public void onChangeRemainingTime(long secondsRemaing) {
        dailyPuzzleTimerText.setText(DailyPuzzleManager.sharedInstance().changeRemainingTimeFromSecondsToString(secondsRemaing));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public String screenName() {
        return SCREEN_NAME;
    }

    // --------------------------------------------------------------------------------------------- //
    // ------------------------------------ PRIVATE STATIC METHODS ------------------------------------ //
    // --------------------------------------------------------------------------------------------- //

    private static void dismissAlertDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private static void dismissWordSearchAlertDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    // --------------------------------------------------------------------------------------------- //
    // ------------------------------------ PRIVATE INSTANCE METHODS ------------------------------ //
    // --------------------------------------------------------------------------------------------- //


    private void setupTournamentTutorialDialogListener(TournamentTutorialV2Dialog dialog) {
        // A null dialog is ignored. The dialog is remembered in mTournamentTutorialDialog, and its
        // play button routes to runTournamentTutorialDismissAndPlay, which needs that field set.
        if(dialog == null) { return; }
        this.mTournamentTutorialDialog = dialog;
        dialog.setListener(new TournamentTutorialV2Dialog.TournamentReturnTutorialDialogListener() {
            @Override
            public void didClickPlayButton() { runTournamentTutorialDismissAndPlay(); }
        });
    }

    private void addBeachPassPopupToQueue() {
        // The gates run in order: the feature must be enabled, no pass may be active, and the
        // popup must not have been shown before. Then a return-after-absence rule may queue the
        // popup; failing that, the manager's own flag decides. Each path that queues the popup
        // clears that flag, so a later resume does not queue it again because of the flag.
        BeachPassManager beachPassManager = GameHandler.sharedInstance().getBeachpassManager();

        //BEACH PASS DISABLED
        if(beachPassManager.isEnabled() == false) {
            return;
        }

        //BEACH PASS IS ACTIVE
        if(beachPassManager.isBeachPassActive()) {
            return;
        }

        //BEACH PASS POPUP ALREADY SHOWN
        UserManager userManager = UserManager.sharedInstance();
        if(userManager.getHasShownBeachPassPopup()) {
            return;
        }

        // -1 turns the return rule off. The value stays -1 when the config key is missing or
        // unreadable.
        int daysReturnWait = -1;
        try {
            daysReturnWait = GameHandler.sharedInstance().getConfig().gameConfig.getInt("beachPassPopupFirstShowDaysReturn");
        } catch (JSONException e) {}
        if(daysReturnWait > -1) {
            // -1 from the server time handler means no server time is known yet, which also skips
            // the return rule.
            long serverTimeinSeconds = EagerServerTimeHandler.currentTime();
            if(serverTimeinSeconds != -1) {
                UserGameStateTracker userGameStateTracker = UserGameStateTracker.sharedInstance();
                if(userGameStateTracker.isGameResumeLastTimeStampAvailable()) {
                    long lastGameOpenedSeconds = userGameStateTracker.getGameResumeLastTimeStamp();

                    // The stored resume timestamp is in seconds, and both values go to TimeUtil as
                    // milliseconds. For example, with daysReturnWait 3, if TimeUtil reports 4 days
                    // since the last resume, 4 meets the wait and the popup is queued.
                    Date lastGameResumeDate = new Date(TimeUnit.SECONDS.toMillis(lastGameOpenedSeconds));

                    long totalDaysPassed = TimeUtil.getDaysBetweenTime(new Date(serverTimeinSeconds * 1000).getTime(), lastGameResumeDate.getTime());

                    if(totalDaysPassed >= daysReturnWait) {
                        setupBeachPassPopup(false);
                        beachPassManager.setShouldShowPopupInTitleScreen(false);
                        return;
                    }
                }
            }
        }

        if(beachPassManager.shouldShowPopupInTitleScreen() == false) {
            return;
        }

        //PASSED ALL CHECKS SHOW POPUP
        setupBeachPassPopup(false);
        beachPassManager.setShouldShowPopupInTitleScreen(false);
    }

    /**
     * These public static helpers take the activity, or just the dialog, as a parameter and
     * forward to its private instance methods or private static helpers. Code outside the class
     * can reach those steps through them.
     */
    public static void dismissWordSearchAlert(DialogInterface di, int i) {
        dismissWordSearchAlertDialog(di, i);
    }

    public static void resetDialogShowingOnBackCancel(TitleActivity titleActivity, DialogInterface dialogInterface, int i) {
        titleActivity.clearDialogShowingFlag(dialogInterface, i);
    }

    public static void showNoStorageAlertOnBack(TitleActivity titleActivity, WordBeachAlertView alertDialog, DialogInterface dialogInterface, int i) {
        titleActivity.confirmExitToHomeScreen(alertDialog, dialogInterface, i);
    }

    public static void onTimestampUpdated(TitleActivity activity, TimestampUpdatedEvent event) {
        activity.updateTournamentState();
    }

    public static void dismissNoStorageAlert(TitleActivity titleActivity, WordBeachAlertView alertDialog, DialogInterface dialogInterface, int i) {
        titleActivity.clearNoStorageAlert(alertDialog, dialogInterface, i);
    }

    public static void onSpecialButtonClick(TitleActivity titleActivity, View v) {
        titleActivity.specialButtonPressed();
    }

    public static void expandButtonHitBoxes(TitleActivity titleActivity) {
        titleActivity.runButtonHitBoxExpansion();
    }

    public static void launchMenuTransition(TitleActivity titleActivity) {
        titleActivity.runPlayMenuTransition();
    }

    public static void refreshTitleFragments(TitleActivity activity) {
        activity.runRefreshTitleFragments();
    }

    public static void launchDailyPuzzleIntent(TitleActivity activity, Intent intent) {
        activity.runDailyPuzzleIntent(intent);
    }

    public static void onDailyPuzzleClick(TitleActivity titleActivity, View v) {
        titleActivity.dailyPuzzleButtonPressed();
    }

    public static void clearDialogOnNoStorageDismiss(TitleActivity titleActivity, DialogInterface dialogInterface) {
        titleActivity.clearDialogShowingOnNoStorage(dialogInterface);
    }

    public static void dismissTournamentDialogOnPress(TitleActivity activity, DialogInterface d) {
        activity.clearDialogShowingOnExitCancel(d);
    }

    public static void updateTournamentIconState(TitleActivity titleActivity) {
        titleActivity.runTournamentIconUpdate();
    }

    public static void dismissDailyPuzzleAlert(DialogInterface dialogInterface, int i) {
        dismissAlertDialog(dialogInterface, i);
    }

    public static void launchLevelListActivity(TitleActivity titleActivity) {
        titleActivity.runLevelListTransition();
    }

    public static void onRedeemCreditsHintReceived(TitleActivity activity, RedeemCreditsHintReceivedEvent event) {
        activity.updateFlareCountForHint(event);
    }

    public static void runButtonHitBoxesFromCreate(TitleActivity titleActivity) {
        titleActivity.runCreateSetupAfterLayout();
    }

    public static void launchSpecialEventIntent(TitleActivity activity, Intent intent) {
        activity.runSpecialEventIntent(intent);
    }

    public static void onCollectionButtonClick(TitleActivity titleActivity, View v) {
        titleActivity.pressedCollectionButton();
    }

    public static void showRedeemCreditsHint(TitleActivity titleActivity, RedeemCreditsHintReceivedEvent event) {
        titleActivity.postRedeemCreditsHint(event);
    }

    public static void startTutorialWithoutAnimation(TitleActivity titleActivity) {
        titleActivity.tryToStartTutorial(false);
    }

    public static void onWordSearchButtonClick(TitleActivity titleActivity, View v) {
        titleActivity.runWordSearchButtonPress(v);
    }

    public static void setWordSearchTimerLabelText(TitleActivity titleActivity, String timeString) {
        titleActivity.setWordSearchTimerLabel(timeString);
    }

    public static void runTournamentTutorialPlay(TitleActivity activity) {
        activity.runTournamentTutorialDismissAndPlay();
    }

    private void runRefreshTitleFragments() {
        // Refreshes rank points and level text; each fragment is optional.
        if(titleRankFragment != null) {
            titleRankFragment.updateRankPoints();
        }

        if(titlePlayButtonFragment != null) {
            titlePlayButtonFragment.updateLevelText();
        }
    }




    private void dailyPuzzleButtonPressed() {
        // The alert is built up front but shown only when no server time is known. Pressing the
        // button also ends the daily puzzle tutorial step.
        final WordBeachAlertView alertDialog = new WordBeachAlertView(TitleActivity.this);
        alertDialog.setTitle(R.string.daily_puzzle_alert_unavailable_title);

        //deactive tutorial for first step
        if (titleScreenTutorialManager != null && titleScreenTutorialManager instanceof DailyPuzzleTutorialManager) {
            // Marks the tutorial popup done and drops the manager, so back presses and
            // tryToStartTutorial no longer act on it.
            DailyPuzzleTutorialManager tutorialManager = (DailyPuzzleTutorialManager)titleScreenTutorialManager;
            tutorialManager.doneOnTutorialPopup();
            // explicitly NULLIFY
            titleScreenTutorialManager = null;
        }

        // A server time of 0 or less means the daily puzzle cannot be timed, so the unavailable
        // alert is shown and no transition starts.
        if (EagerServerTimeHandler.currentTime() <= 0) {
            alertDialog.setAcceptButtonTitle(R.string.ok_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissAlertDialog(dialog, which);
                }
            });
            alertDialog.setMessage(R.string.daily_puzzle_alert_unavailable_message);

            alertDialog.show();
        } else {
            // Same guard as playPressed: the first press claims it and later presses return.
            if (mIsTransitioningToAnotherActivity.get()) {
                return;
            } else {
                mIsTransitioningToAnotherActivity.set(true);
            }

            final Intent intent = new Intent(TitleActivity.this, DailyPuzzleInformationActivity.class);
            intent.putExtra(TitleActivity.this.getString(R.string.puzzle_transition_in_type), PuzzleTransitionInType.TITLE_TO_PUZZLE_TRANSITION_IN);
            DailyPuzzleCollectionManager.sharedInstance().refreshDailyPuzzleCollectionArray();
            if (mTransitionManager != null) {
                mTransitionManager.animateTransitionOut(new TransitionCompletionListener() {
                    @Override
                    public void onTransitionComplete() {
                        runDailyPuzzleIntent(intent);
                    }
                });
            } else {
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                TitleActivity.this.finish();
            }
        }
    }

    /**
     * Starts the level list only when the tutorial applies to the pack and its level 1 entry is
     * unlocked but not completed. It sets the current pack
     * first so the level list opens on it. packInfo.identifier must be numeric text, because
     * Integer.parseInt throws otherwise.
     */
    private boolean doCompleteLevelTutorialBehaviourIfPossible(PackInfo packInfo) {
        if (LevelCompleteTutorialManager.shouldShowTutorialWithNextPackID(Integer.parseInt(packInfo.identifier))) {
            LevelProgressTracker levelProgressTracker = GameHandler.sharedInstance().getLevelProgressTracker();
            LevelInfo levelInfo = packInfo.levelInfoArray.getLevelInfo(1);
            boolean isLevelUnlocked = levelProgressTracker.isLevelUnlocked(levelInfo.identifier);
            boolean isLevelCompleted = levelProgressTracker.isLevelCompleted(levelInfo.identifier);

            // The guard is already held here, because this method is only reached from
            // playPressed after its own guard check has set it.
            if (isLevelUnlocked && !isLevelCompleted) {
                mIsTransitioningToAnotherActivity.set(true);
                PacksProgressTracker.sharedInstance().setCurrentPack(packInfo);

                if (mTransitionManager != null) {
                    mTransitionManager.animateTransitionOut(new TransitionCompletionListener() {
                        @Override
                        public void onTransitionComplete() {
                            runLevelListTransition();
                        }
                    });
                    // True tells playPressed that navigation has begun, even though the level list
                    // opens later from the animation callback.
                    return true;
                }

                startActivity(new Intent(TitleActivity.this, LevelListActivity.class));
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                finish();
                return true;
            }
        }
        return false;
    }

    private void updateDailyPuzzleState() {
        // Visibility depends on two gates: the dailyPuzzle feature and enough completed levels.
        // When either fails, the whole group is hidden and no timer listener is added.
        boolean isDailyPuzzleFeatureEnabled = FeatureManager.sharedInstance().isFeatureEnabled("dailyPuzzle");

        if(!isDailyPuzzleFeatureEnabled) {
            dailyPuzzleGroup.setVisibility(View.GONE);
            return;
        }
        boolean shouldShowDailyPuzzle = isNumberOfLevelsCompletedUnlockDailyPuzzle();

        if(!shouldShowDailyPuzzle) {
            dailyPuzzleGroup.setVisibility(View.GONE);
            return;
        }

        dailyPuzzleGroup.setVisibility(View.VISIBLE);
        dailyPuzzleButton.setBackgroundResource(R.drawable.selector_dailypuzzle_enabled);

        DailyPuzzleManager dailyPuzzleManager = DailyPuzzleManager.sharedInstance();
        // While the puzzle cannot be played yet, this activity listens to the countdown and the
        // timer views show it. onChangeRemainingTime fills the text, and onFinishRemainingTime
        // calls back into this method. Once the puzzle is playable, the timer views are hidden.
        if (!dailyPuzzleManager.canPlayDailyPuzzle()) {
            dailyPuzzleManager.addRemainingTimeListener(this);
            dailyPuzzleManager.updateRemainingTime();

            dailyPuzzleTimerText.setVisibility(View.VISIBLE);
            dailyPuzzleTimerBackgroundImage.setVisibility(View.VISIBLE);
        } else {
            dailyPuzzleTimerText.setVisibility(View.GONE);
            dailyPuzzleTimerBackgroundImage.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until the fragment and its view exist. An inactive tournament shows the preview
     * icon in the hours before it starts, and hides the icon otherwise.
     */
    private void runTournamentIconUpdate() {
        if(titleTournamentIconFragment == null || titleTournamentIconFragment.getView() == null) {
            return;
        }

        TournamentEventManager tournamentEventManager = GameHandler.sharedInstance().getTournamentEventManager();
        if(tournamentEventManager.isTournamentActive()) {
            titleTournamentIconFragment.setupTournamentTimer(tournamentEventManager.getTimeRemaining(true));
            titleTournamentIconFragment.setCurrentRank(tournamentEventManager.getPlayerProfile().getCurrentRank());
        } else if (tournamentEventManager.shouldShowTournamentPreview()) {
            titleTournamentIconFragment.setupPreviewTournamentFragment(tournamentEventManager.getPreviewTimeRemainingInMillis());
        } else {
            titleTournamentIconFragment.setTournamentIconVisible(false);
        }
    }

    private void updateWordSearchState() {
        WordSearchManager wordSearchManager = GameHandler.sharedInstance().getWordSearchManager();
        // Clearing the cache makes the next call to setWordSearchTimerTextViewText write the
        // label, even if the time text equals what was shown before.
        mLastTimeString = "";
        // With the feature on, this activity joins the manager's timer listeners and the countdown
        // starts. The label is written at once rather than waiting for the first tick, and the
        // button listener is installed on each resume.
        if(wordSearchManager.isFeatureEnabled()) {
            //Make sure we get update events triggered by the wordsearhmanager in the title activity
            wordSearchManager.addWordSearchManagerTimerListener(this);
            //Start running the timer
            wordSearchManager.updateRemainingTime();
            setWordSearchTimerTextViewText(TimeStringFormatHelper.changeRemainingTimeFromSecondsToString(wordSearchManager.getTimeRemaining(), 2));
            wordSearchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    runWordSearchButtonPress(v);
                }
            });
            wordSearchGroup.setVisibility(View.VISIBLE);
        } else {
            wordSearchGroup.setVisibility(View.GONE);
        }
    }

    private void runWordSearchButtonPress(View v) {
        wordSearchButtonPressed();
    }

    private void updateFlareCountText() {
        if(flareButtonFragment != null) {
            flareButtonFragment.updateFlareCountText();
        }
    }

    private void showNoStorageAlert() {
        // Shown when external storage is not mounted. Cancel and OK both clear mIsDialogShowing,
        // and OK also dismisses the alert.
        final WordBeachAlertView alertDialog = new WordBeachAlertView(TitleActivity.this);
        alertDialog.setTitle(R.string.error_text);
        alertDialog.setMessage(R.string.activity_puzzle_no_storage_available);
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TitleActivity.this.clearDialogShowingOnNoStorage((DialogInterface)dialog);
            }
        });
        alertDialog.setAcceptButtonTitle(R.string.ok_text, new DialogInterface.OnClickListener()  {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TitleActivity.this.clearNoStorageAlert(alertDialog, (DialogInterface)dialog, which);
            }
        });

        alertDialog.show();
        mIsDialogShowing = true;
    }


    private void confirmExitToHomeScreen(WordBeachAlertView alertDialog, DialogInterface dialog, int id) {
        // The home intent is launched in a new task, which moves the app to the background without
        // finishing this activity. The kill timer then runs unless onCreate or onResume cancels it
        // first.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);

        startKillAppTimerTask();

        mIsDialogShowing = false;
        alertDialog.dismiss();
    }

    private void clearDialogShowingOnExitCancel(DialogInterface dialogInterface) {
        mIsDialogShowing = false;
    }

    private void clearDialogShowingOnNoStorage(DialogInterface dialogInterface) {
        mIsDialogShowing = false;
    }



    private void clearNoStorageAlert(WordBeachAlertView alertDialog, DialogInterface dialog, int id) {
        mIsDialogShowing = false;
        alertDialog.dismiss();
    }

    private void clearDialogShowingFlag(DialogInterface d, int i) {
        mIsDialogShowing = false;
    }

    private void updateFlareCountForHint(RedeemCreditsHintReceivedEvent event) {
        // Only flare hints change the flare count, so events for other boost types are ignored.
        if (event.getBoostType() == BoostType.BoostTypeFlare) {
            updateFlareCountText();
        }
    }

    private void runButtonHitBoxExpansion() {
        // Synchronous counterpart of the posted expansion in increaseHitBoxSizeForButtons. It
        // needs menuButton and both fragment views to be present.
        ButtonHitBoxSizeManager buttonHitBoxSizeManager = new ButtonHitBoxSizeManager();
        buttonHitBoxSizeManager.expandTouchAreaForSides(menuButton, 0, 0.2f, 0.1f, 0);
        buttonHitBoxSizeManager.expandTouchAreaForAllSides(titlePlayButtonFragment.getView(), 0.1f);
        buttonHitBoxSizeManager.expandTouchAreaForAllSides(titleRankFragment.getView(), 0.1f);
        buttonHitBoxSizeManager.expandTouchAreaForSides(dailyPuzzleButton, 0.1f, 0.1f, 0.1f, 0.3f);
        buttonHitBoxSizeManager.apply();
    }

    private void runPlayMenuTransition() {
        // This helper and the three below are called from transition completion callbacks and use
        // the fade pair. The direct paths in their callers use the slide pair instead.
        startActivity(MenuTransitionHandler.getIntentForTransition(TitleActivity.this, false));
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }

    private void runDailyPuzzleIntent(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }

    private void runLevelListTransition() {
        startActivity(new Intent(TitleActivity.this, LevelListActivity.class));
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }

    private void runSpecialEventIntent(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }
    private void specialButtonPressed() {

        // Same guard and exit pattern as playPressed. The special event also opens PuzzleActivity
        // with the title-to-puzzle transition type, but without the pack or tutorial checks.
        if (mIsTransitioningToAnotherActivity.get()) {
            return;
        }
        else {
            mIsTransitioningToAnotherActivity.set(true);
        }

        Intent intent = new Intent(TitleActivity.this, PuzzleActivity.class);
        intent.putExtra(TitleActivity.this.getString(R.string.puzzle_transition_in_type), PuzzleTransitionInType.TITLE_TO_PUZZLE_TRANSITION_IN);

        if (mTransitionManager != null) {
            mTransitionManager.animateTransitionOut(new TransitionCompletionListener() {
                @Override
                public void onTransitionComplete() {
                    runSpecialEventIntent(intent);
                }
            });
        } else {
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            TitleActivity.this.finish();
        }
    }

    private boolean isCurrentPuzzleInProgress() {

        // The current level's puzzle is built twice: first from the dictionary alone to look up
        // saved progress, then with that progress applied so the tracker can judge it. With no
        // saved progress, the puzzle is not in progress.
        Puzzle puzzleWithoutInitialBoard = PuzzleFactory.getPuzzleWithDictionary(GameHandler.sharedInstance().getPuzzleManager().getPuzzleMap(GameHandler.sharedInstance().getLevelProgressTracker().getCurrentLevelIdentifier()));
        PuzzleProgress puzzleProgress = GameHandler.sharedInstance().getPuzzleProgressTracker().getPuzzleProgress(puzzleWithoutInitialBoard);

        if (puzzleProgress != null) {

            Puzzle puzzle = PuzzleFactory.getPuzzleWithInitialPuzzle(puzzleWithoutInitialBoard, puzzleProgress);
            return (GameHandler.sharedInstance().getPuzzleProgressTracker().isPuzzleInProgress(puzzle));
        }
        return false;
    }

    private boolean isFlareGameScreenTutorialDone() {

        TutorialInfoManager tutorialInfoManager = GameHandler.sharedInstance().getTutorialInfoManager();
        // The flare tutorial counts as done when its tutorial info is disabled or the user has
        // finished it. getTutorialInfo must return non-null for this id.
        TutorialInfo flareGameTutorialInfo = tutorialInfoManager.getTutorialInfo("12");
        boolean isFlareTutorialEnabled = flareGameTutorialInfo.isEnabled();

        if(!isFlareTutorialEnabled) {
            return true;
        }

        if(UserManager.sharedInstance().hasFinishedFlareGameScreenTutorial()) {
            return true;
        }

        return false;
    }


    private WordSearchTutorialDialog getWordSearchTutorialDialog() {
        WordSearchTutorialDialog wordSearchTutorialDialog = new WordSearchTutorialDialog();
        wordSearchTutorialDialog.setListener(this);
        return wordSearchTutorialDialog;
    }

    private WordSearchAllWordsFoundDialog getWordSearchAllWordsFoundDialog() {
        return new WordSearchAllWordsFoundDialog();
    }

    private void setWordSearchTimerLabel(String timeString) {
        wordSearchTextView.setText(timeString);
    }

    private void wordSearchButtonPressed() {
        // Returns while the screen is leaving, but never claims the guard, because it opens a
        // dialog rather than an activity.
        if (mIsTransitioningToAnotherActivity.get()) {
            return;
        }
        //deactive tutorial for first step
        if (titleScreenTutorialManager != null && titleScreenTutorialManager instanceof WordSearchTutorialManager) {
            // Same tutorial hand-off as the daily puzzle button: the step is marked done and the
            // manager dropped.
            WordSearchTutorialManager wsManager = (WordSearchTutorialManager)titleScreenTutorialManager;
            wsManager.doneOnTutorialPopup();
            // explicitly NULLIFY
            titleScreenTutorialManager = null;
        }
        // The first press finishes the word search title tutorial for good, whether or not a
        // manager was active, so getTutorialManagerForTutorialInfo will not offer it again.
        if(!UserManager.sharedInstance().hasFinishedWordSearchTitleScreenTutorial()) {
            UserManager.sharedInstance().setUserHasFinishedWordSearchTitleScreenTutorial(true);
            UserManager.sharedInstance().saveUser();
        }

        WordSearchManager wordSearchManager = GameHandler.sharedInstance().getWordSearchManager();
        if(wordSearchManager.isFeatureEnabled()) {
            // When all words are found, the completion dialog is queued; otherwise the word search
            // tutorial dialog is. With the feature off, an alert with the no_internet message
            // appears instead.
            if (wordSearchManager.areAllWordsFound()) {
                mPopupQueuer.addPopupToQueue(getWordSearchAllWordsFoundDialog());
            } else {
                mPopupQueuer.addPopupToQueue(getWordSearchTutorialDialog());
            }
            mPopupQueuer.startQueuedPopup();
        } else {
            WordBeachAlertView alertDialog = new WordBeachAlertView(this);
            alertDialog.setTitle(R.string.word_search_text);
            alertDialog.setAcceptButtonTitle(R.string.ok_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissWordSearchAlertDialog(dialog, which);
                }
            });
            alertDialog.setMessage(R.string.no_internet);
            alertDialog.show();

        }
    }

    private void runCreateSetupAfterLayout() {
        // Runs once the in-animation ends: pulses with override first, then hit boxes, then the
        // tutorial with animation.
        setupPulseAnimations(true);
        increaseHitBoxSizeForButtons();
        tryToStartTutorial(true);
    }

    private void updateTournamentState() {
        // runOnUiThread runs the update at once when already on the UI thread and posts it
        // otherwise, so event callbacks from any thread may call this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                runTournamentIconUpdate();
            }
        });
    }

    private void postRedeemCreditsHint(final RedeemCreditsHintReceivedEvent event) {
        // Same UI-thread hop for the redeem credits event before the flare count is checked.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateFlareCountForHint(event);
            }
        });
    }

    private void showFlareIAPStoreDialog() {
        // Queues the flare store and starts the queue at once. didSelectFlareIAPStoreItem handles
        // purchases from it, and didDismissFlareIAPStoreDialog handles its close.
        FlareIAPStoreDialog flareIAPStoreDialog = new FlareIAPStoreDialog();
        flareIAPStoreDialog.setFlareIAPStoreDialogListener(this);
        mPopupQueuer.addPopupToQueue(flareIAPStoreDialog);
        mPopupQueuer.startQueuedPopup();
    }

    private void tryToStartTutorial(boolean shouldAnimate) {
        // the title screen tutorial should never display while a popup is active
        if (titleScreenTutorialManager != null && mPopupQueuer.isPopupQueueEmpty()) {
            titleScreenTutorialManager.startTitleScreenTutorial(shouldAnimate);
        }
    }

    /**
     * Decodes the image at internalFile and writes it as a quality-100 JPEG named shareImage.jpg,
     * overwriting any earlier share image in the same folder. Returns null when decoding or
     * writing the image fails.
     */
    private Screenshot setupScreenshot(String internalFile, boolean storeInExternal) {
        Bitmap bitmap = BitmapFactory.decodeFile(internalFile);
        if (bitmap == null) {
            return null;
        }

        File dir;
        if (storeInExternal) {
            dir = new File(Environment.getExternalStorageDirectory(), IMAGES_FOLDER_EXTERNAL);
        } else {
            dir = new File(getCacheDir(), IMAGES_FOLDER_INTERNAL);
        }
        // The mkdirs result is not checked. If the folder cannot be made, opening the stream
        // throws and the method returns null.
        dir.mkdirs();
        try (FileOutputStream fos = new FileOutputStream(dir + "/" + SHARE_IMAGE_FILENAME)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

        File imagePath;
        if (storeInExternal) {
            imagePath = new File(Environment.getExternalStorageDirectory(), IMAGES_FOLDER_EXTERNAL);
        } else {
            imagePath = new File(getCacheDir(), IMAGES_FOLDER_INTERNAL);
        }

        // The authority must match the app's declared FileProvider, and the folder must be one
        // that provider exposes; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, "com.alvolor.wordxbeachandroid.provider", new File(imagePath, SHARE_IMAGE_FILENAME));

        // The screenshot name is the file name up to its last dot, so shareImage.jpg gives
        // shareImage.
        return new Screenshot(SHARE_IMAGE_FILENAME.substring(0, SHARE_IMAGE_FILENAME.lastIndexOf(".")), bitmap, uri.toString());
    }

    private Screenshot setupScreenshot(int drawableId, boolean storeInExternal) {
        // Same steps as the file-based overload, but the image comes from a drawable resource; the
        // callers use it for the no_image_share fallback.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        if (bitmap == null) {
            return null;
        }

        File dir;
        if (storeInExternal) {
            dir = new File(Environment.getExternalStorageDirectory(), IMAGES_FOLDER_EXTERNAL);
        } else {
            dir = new File(getCacheDir(), IMAGES_FOLDER_INTERNAL);
        }
        dir.mkdirs();
        try (FileOutputStream fos = new FileOutputStream(dir + "/" + SHARE_IMAGE_FILENAME)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

        File imagePath;
        if (storeInExternal) {
            imagePath = new File(Environment.getExternalStorageDirectory(), IMAGES_FOLDER_EXTERNAL);
        } else {
            imagePath = new File(getCacheDir(), IMAGES_FOLDER_INTERNAL);
        }

        Uri uri = FileProvider.getUriForFile(this, "com.alvolor.wordxbeachandroid.provider", new File(imagePath, SHARE_IMAGE_FILENAME));

        return new Screenshot(SHARE_IMAGE_FILENAME.substring(0, SHARE_IMAGE_FILENAME.lastIndexOf(".")), bitmap, uri.toString());
    }

    private void rankButtonPressed() {

        // Opens the flyer progression dialog only when no tracked dialog is showing. The flag is
        // set before queuing and cleared by onFlyerProgressionDialogClosed.
        if (isAnyDialogShowing()) {
            return;
        }

        flyerProgressionDialogShown.set(true);
        FlyerProgressionDialog flyerProgressionDialog = new FlyerProgressionDialog();
        flyerProgressionDialog.setFlyerProgressionDialogListener(this);
        mPopupQueuer.addPopupToQueue(flyerProgressionDialog);
        mPopupQueuer.startQueuedPopup();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_titlescreen;
    }

    private void pressedCollectionButton() {
        // The gallery dot is hidden before the dialog opens, and checkGalleryButton at the end
        // re-reads that state. The collection array is refreshed before the dialog is queued.
        TournamentPictureRewardManager.getInstance().hideGalleryNotification();
        
        CollectionDialog collectionDialog = new CollectionDialog();
        collectionDialog.setListener(this);
        DailyPuzzleCollectionManager.sharedInstance().refreshDailyPuzzleCollectionArray();
        mPopupQueuer.addPopupToQueue(collectionDialog);
        mPopupQueuer.startQueuedPopup();
        collectionDialog.setAdapterListener(this);
        checkGalleryButton();
    }

    private void dismissTournamentPopups() {
        // A popup is dismissed only while the queue still holds it. dismissAllowingStateLoss also
        // works after the activity's state has been saved.
        if(mTournamentPreviewDialog != null) {
            if(mPopupQueuer.containsPopupWithName(mTournamentPreviewDialog.getPopupName())) {
                mTournamentPreviewDialog.dismissAllowingStateLoss();
            }
        }

        if(mTournamentTutorialDialog != null) {
            if(mPopupQueuer.containsPopupWithName(mTournamentTutorialDialog.getPopupName())) {
                mTournamentTutorialDialog.dismissAllowingStateLoss();
            }
        }

    }

    private void runTournamentTutorialDismissAndPlay() {
        // mTournamentTutorialDialog must already be set, which
        // setupTournamentTutorialDialogListener does when it wires the play button that leads
        // here.
        mTournamentTutorialDialog.dismissPopup();

        playPressed();
    }


    // --------------------------------------------------------------------------------------------- //
    // ------------------------------------ IN-GAME TOUCH METHODS  ------------------------------ //
    // --------------------------------------------------------------------------------------------- //

    @Override
    public void showTitleScreenTutorialDialog(TitleScreenTutorialPopup popup) {
        PopupQueuer popupQueuer = mPopupQueuer;

        if (popupQueuer != null) {
            if (popup instanceof WordBeachPopup) {
                // The queue is started only if it was empty before this add. When other popups are
                // queued, the tutorial popup is left to the queue already running.
                boolean shouldStartQueuePopups = popupQueuer.isPopupQueueEmpty();
                popupQueuer.addPopupToQueue((WordBeachPopup)popup);

                if (shouldStartQueuePopups) {
                    popupQueuer.startQueuedPopup();
                }
            }
        }
    }

    @Override
    public void didFinishTitleScreenTutorial(TitleScreenTutorialManager.TitleScreenAction action) {

        // Only the go-to-puzzle action leaves the screen, through the same guarded playPressed.
        if (action == TitleScreenTutorialManager.TitleScreenAction.TITLE_SCREEN_ACTION_GO_TO_PUZZLE_SCREEN) {
            playPressed();
        }
    }


    // --------------------------------------------------------------------------------------------- //
    // ---------------------------- COLLECTION DIALOG INTERFACE IMPLEMENTATION --------------------- //
    // --------------------------------------------------------------------------------------------- //


    @Override public void onCollectionItemClick(DailyPuzzleCollectionInfo collectionItem) {
        showCollectionItemDialog(collectionItem);
    }


    @Override
    public void onDismissCollectionDialog() {
       // do nothing for here they already have listener set
    }

    // --------------------------------------------------------------------------------------------- //
    // ---------------------------- ADAPTER LISTENER INTERFACE IMPLEMENTATION --------------------- //
    // --------------------------------------------------------------------------------------------- //

    private void showCollectionItemDialog(DailyPuzzleCollectionInfo collectionItem) {
        // The item is stored in the shared daily puzzle share manager, where onItemClick and the
        // share dialog callbacks read it back. The item dialog replaces the popup at the head of
        // the queue.
        CollectionItemDialog collectionItemDialog = new CollectionItemDialog();
        collectionItemDialog.setListener(this);
        DailyPuzzleSocialShareManager.sharedInstance().setDailyPuzzleCollectionInfo(collectionItem);
        mPopupQueuer.switchDialogFragmentWithFirstOnQueue(collectionItemDialog);
    }

    @Override
    public void onItemClick(ShareItem item) {
        // There are four routes by share target. The screenshot provider saves the image to
        // external storage, and an unavailable target shows an error. A target that can share text
        // opens the text share dialog, and any other target gets a rendered image, shared directly
        // or after login.
        DailyPuzzleSocialShareManager shareManager = DailyPuzzleSocialShareManager.sharedInstance();
        shareManager.setShareItem(item);
        // This local variable shadows the field. The field is set only when permission must be
        // requested, so that onRequestPermissionsResult can finish the save.
        DailyPuzzleCollectionInfo dailyPuzzleCollectionInfoToShare = DailyPuzzleSocialShareManager.sharedInstance().getDailyPuzzleCollectionInfo();
        boolean storeSharesInExternal = mSocialShareManager.shouldSaveOnExternal();

        if (item.getIdentifier().equals("KaSocialNetworkScreenshotProvider")) {
            if (StoragePermissionHelper.isStoragePermissionAllowed(TitleActivity.this)) {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    // A missing or empty large image path reaches saveScreenshotToExternal as an
                    // empty string, which falls back to the no-image drawable.
                    if (dailyPuzzleCollectionInfoToShare.getCollectionScreenLargeImageFilePath() != null && !dailyPuzzleCollectionInfoToShare.getCollectionScreenLargeImageFilePath().isEmpty()) {
                        saveScreenshotToExternal(dailyPuzzleCollectionInfoToShare.getCollectionScreenLargeImageFilePath());
                    } else {
                        saveScreenshotToExternal("");
                    }
                } else {
                    showNoStorageAlert();
                }
            } else {
                this.dailyPuzzleCollectionInfoToShare = dailyPuzzleCollectionInfoToShare;
                StoragePermissionHelper.checkPermission(TitleActivity.this);
            }
        } else if (!mSocialShareManager.isKeyAvailable(item.getIdentifier())) {
            mSocialShareManager.showAvailabilityErrorMessage(item.getIdentifier(), TitleActivity.this);
        } else {
            if (item.canShareText()) {
                CollectionItemShareDialog collectionItemShareDialog = new CollectionItemShareDialog();
                collectionItemShareDialog.setListener(this);
                mPopupQueuer.switchDialogFragmentWithFirstOnQueue(collectionItemShareDialog);
            }
            else {

                // The screenshot is null if rendering fails. It is stored on the share manager,
                // and both share calls read it back through getScreenshot.
                Screenshot screenshot;
                if (dailyPuzzleCollectionInfoToShare.getCollectionScreenLargeImageFilePath() != null && !dailyPuzzleCollectionInfoToShare.getCollectionScreenLargeImageFilePath().isEmpty()) {
                    screenshot = setupScreenshot(dailyPuzzleCollectionInfoToShare.getCollectionScreenLargeImageFilePath(), storeSharesInExternal);

                } else {
                    screenshot = setupScreenshot(R.drawable.no_image_share, storeSharesInExternal);
                }

                mSocialShareManager.setScreenshot(screenshot);

                if (mSocialShareManager.isLoggedIn(item.getIdentifier())) {
                    mSocialShareManager.share(item.getIdentifier(), mSocialShareManager.getScreenshot());
                } else {

                    mSocialShareManager.loginThenShare(item.getIdentifier(), mSocialShareManager.getScreenshot());
                }

            }

        }

    }

    @Override
    public void onShareDialogDismiss() {
    }

    private void showBuiltInSharePopup(String text) {
        // External saving needs permission and a mounted volume. After asking for permission, the
        // method returns without sharing, and the permission result only saves a collection image,
        // so the share must be started again.
        boolean shouldSaveOnExternal = mSocialShareManager.shouldSaveOnExternal();
        if (shouldSaveOnExternal) {
            if (!StoragePermissionHelper.isStoragePermissionAllowed(this)) {
                StoragePermissionHelper.checkPermission(this);
                return;
            }
            if (!(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))) {
                showNoStorageAlert();
                return;
            }
        }

        Intent share;
        // Nothing is shared when there is no screenshot or when its location cannot be parsed into
        // a Uri.
        if (mSocialShareManager.getScreenshot() != null) {
            Uri screenshotUri = null;
            try {
                screenshotUri = Uri.parse(mSocialShareManager.getScreenshot().getScreenshotLocation());
            } catch (Exception e) {}

            if (screenshotUri != null) {
                String shareLink = mSocialShareManager.getAppStoreLink();
                String subject = text + " " + shareLink;
                // The body template is filled with the store link twice and a tag string. The HTML
                // is then converted to styled text for EXTRA_TEXT.
                String shareBody = String.format(StringResourceHelper.getString(R.string.ka_social_network_mail_text), shareLink, shareLink, "#WordBeach");
                share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, subject);
                share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareBody));
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                // Through the PendingIntent's IntentSender, the chooser reports the picked target
                // as a broadcast to SocialShareReceiver with source gallery_image.
                // PendingIntentHelper supplies the mutability flag.
                Intent activityIntent = new Intent (getApplicationContext(), SocialShareReceiver.class);
                activityIntent.putExtra("source", "gallery_image");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, activityIntent, PendingIntentHelper.getMutability());

                String title = StringResourceHelper.getString(R.string.popup_share_message_text_share_image);
                Intent chooser = Intent.createChooser(share, null, pendingIntent.getIntentSender());
                if (chooser != null) {
                    chooser.putExtra(Intent.EXTRA_TITLE, title);
                    startActivity(chooser);
                }
            }
        }
    }


    // --------------------------------------------------------------------------------------------- //
    // ---------------------------- SHARE DIALOG INTERFACE IMPLEMENTATION --------------------------- //
    // --------------------------------------------------------------------------------------------- //

    @Override
    public void onCollectionItemShareDialogPressShare(String  text) {


        // Both branches first render the collection image, or the no-image drawable, into the
        // share folder. The built-in path hands it to the system chooser. The other path builds
        // ShareParameters and shares through the stored share item, logging in first when needed.
        if (FeatureManager.sharedInstance().isFeatureEnabled("shouldUseBuiltInSharePopup")) {
            //use build in share popup by android OS based on installed apps
            DailyPuzzleSocialShareManager dailyPuzzleSocialShareManager = DailyPuzzleSocialShareManager.sharedInstance();
            DailyPuzzleCollectionInfo collectionInfo = dailyPuzzleSocialShareManager.getDailyPuzzleCollectionInfo();

            boolean storeSharesInExternal = mSocialShareManager.shouldSaveOnExternal();

            Screenshot screenshot;
            if (collectionInfo.getCollectionScreenLargeImageFilePath() != null && !collectionInfo.getCollectionScreenLargeImageFilePath().isEmpty()) {
                screenshot = setupScreenshot(collectionInfo.getCollectionScreenLargeImageFilePath(), storeSharesInExternal);

            } else {
                screenshot = setupScreenshot(R.drawable.no_image_share, storeSharesInExternal);
            }

            mSocialShareManager.setScreenshot(screenshot);


            showBuiltInSharePopup(text);

            GameHandler.sharedInstance().setPuzzleIdentifierSharing("Daily Puzzle Collection");

        } else {
            // Relies on onItemClick having stored a share item earlier in this flow.
            ShareItem shareItem = DailyPuzzleSocialShareManager.sharedInstance().getShareItem();


            DailyPuzzleSocialShareManager dailyPuzzleSocialShareManager = DailyPuzzleSocialShareManager.sharedInstance();
            DailyPuzzleCollectionInfo collectionInfo = dailyPuzzleSocialShareManager.getDailyPuzzleCollectionInfo();

            boolean storeSharesInExternal = mSocialShareManager.shouldSaveOnExternal();

            Screenshot screenshot;
            if (collectionInfo.getCollectionScreenLargeImageFilePath() != null && !collectionInfo.getCollectionScreenLargeImageFilePath().isEmpty()) {
                screenshot = setupScreenshot(collectionInfo.getCollectionScreenLargeImageFilePath(), storeSharesInExternal);

            } else {
                screenshot = setupScreenshot(R.drawable.no_image_share, storeSharesInExternal);
            }

            mSocialShareManager.setScreenshot(screenshot);

            ShareParameters shareParameters = DailyPuzzleSocialShareManager.sharedInstance().generateShareImageParameters(mSocialShareManager.getScreenshot(), TitleActivity.this, text);

            if (mSocialShareManager.isLoggedIn(shareItem.getIdentifier())) {
                mSocialShareManager.share(shareItem.getIdentifier(), shareParameters);
            } else {

                mSocialShareManager.loginThenShare(shareItem.getIdentifier(), shareParameters);
            }

        }
    }

    @Override
    public void onPressCollectionItemDialogShare() {
        // The attempt is counted before any check, so a refused permission or missing storage
        // still counts. External saving needs permission and mounted storage before ShareDialog
        // opens. Without external saving, the built-in feature chooses CollectionItemShareDialog;
        // otherwise ShareDialog opens.
        UserManager.sharedInstance().addShareAttempts();
        boolean storeSharesInExternal = mSocialShareManager.shouldSaveOnExternal();
        if (storeSharesInExternal) {
            if (StoragePermissionHelper.isStoragePermissionAllowed(TitleActivity.this)) {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    ShareDialog shareDialog = new ShareDialog();
                    shareDialog.setListener(this);
                    mPopupQueuer.switchDialogFragmentWithFirstOnQueue(shareDialog);
                    GameHandler.sharedInstance().setPuzzleIdentifierSharing("Daily Puzzle Collection");
                } else {
                    showNoStorageAlert();
                }
            } else {
                // Permission is only requested here. dailyPuzzleCollectionInfoToShare is not set,
                // so a grant does not save an image.
                StoragePermissionHelper.checkPermission(TitleActivity.this);
            }
        } else {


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

    /**
     * A null or empty path falls back to the no_image_share drawable. The image always goes to the
     * fixed external folder under the same file name, replacing the previous one. The toast is
     * shown only when the write succeeded.
     */
    private void saveScreenshotToExternal(String path) {
        Bitmap bitmap;

        if (path != null && !path.isEmpty()) {
            bitmap = BitmapFactory.decodeFile(path);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.no_image_share);
        }

        File dir = new File(Environment.getExternalStorageDirectory(), IMAGES_FOLDER_EXTERNAL);
        dir.mkdirs();

        // Stays false when decoding returned null, compression failed or opening the stream threw;
        // exceptions are dropped.
        boolean saved = false;
        //SetupBitmap
        try (FileOutputStream fileOutputStream = new FileOutputStream(dir + "/" + SHARE_IMAGE_FILENAME))
        {
            //CompressBitmap
            saved = bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (Exception e) { }

        if (saved) {
            Toast.makeText(this, "Screenshot saved.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The tournament tutorial is shown in three cases: when the icon was tapped during the
     * tutorial step, when the player has no score, or when the player has a score but rank 0.
     * Otherwise the leaderboard is shown. The title-screen tutorial is marked finished on the
     * first tap either way. Before the tournament starts, the preview icon opens the preview popup.
     */
    @Override
    public void onClickTournamentIcon() {
        TournamentEventManager previewManager = GameHandler.sharedInstance().getTournamentEventManager();
        // The preview branch returns before the tutorial checks, so an active tournament tutorial
        // manager is left untouched.
        if (!previewManager.isTournamentActive() && previewManager.shouldShowTournamentPreview()) {
            mTournamentPreviewDialog = new TournamentPreviewDialog();
            mPopupQueuer.addPopupToQueue(mTournamentPreviewDialog);
            mPopupQueuer.startQueuedPopup();
            return;
        }
        boolean showTutorial = false;
        if (titleScreenTutorialManager != null && titleScreenTutorialManager instanceof TournamentTutorialManager) {
            TournamentTutorialManager tmManager = (TournamentTutorialManager)titleScreenTutorialManager;
            tmManager.doneOnTutorialPopup();
            titleScreenTutorialManager = null;
            showTutorial = true;
        }

        TournamentEventManager eventManager = GameHandler.sharedInstance().getTournamentEventManager();
        if(eventManager != null) {
            if (eventManager.getPlayerScore() != 0) {
                TournamentProfile playerProfile = eventManager.getPlayerProfile();
                if (playerProfile != null && playerProfile.getCurrentRank() == 0) {
                    showTutorial = true;
                }
            } else {
                showTutorial = true;
            }
        }
        if(showTutorial) {
            // setupTournamentTutorialDialogListener stores the new dialog in
            // mTournamentTutorialDialog, which is the instance queued next.
            setupTournamentTutorialDialogListener(new TournamentTutorialV2Dialog());
            mPopupQueuer.addPopupToQueue(mTournamentTutorialDialog);
        } else {
            TournamentLeaderboardDialog leaderboardDialog = new TournamentLeaderboardDialog();
            leaderboardDialog.setListener(this);
            mPopupQueuer.addPopupToQueue(leaderboardDialog);
        }

        if (!UserManager.sharedInstance().hasFinishedTournamentTitleScreenTutorial()) {
            UserManager.sharedInstance().setUserHasFinishedTournamentTitleScreenTutorial(true);
            UserManager.sharedInstance().saveUser();
        }

        mPopupQueuer.startQueuedPopup();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns before anything, including super, when GameHandler is not loaded. Otherwise the
        // social profile sees the result before the base class.
        if (!GameHandler.isLoaded()) {return;}
        if (mSocialNetworkUserProfile != null) {
            mSocialNetworkUserProfile.activityResultResponse(this, requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void completeTutorial() {
        // Callers must check the manager for null first. It is dropped after completing, so back
        // presses and tutorial starts ignore it.
        titleScreenTutorialManager.completeTitleScreenTutorial();
        titleScreenTutorialManager = null;
    }



    private TitleScreenTutorialManager getTutorialManagerForTutorialInfo(@NonNull TutorialInfo tutorialInfo, @Nullable TutorialInfo puzzleTutorialInfo, boolean isCurrentPuzzleInProgress) {
        // The factory's choice is vetoed when its feature cannot be used. The daily puzzle manager
        // needs the feature, no completed daily puzzles and enough levels. The word search manager
        // needs the feature and an unfinished title tutorial. The tournament manager needs an
        // active tournament and an unfinished title tutorial. Any other manager passes unchanged.
        TitleScreenTutorialManager titleScreenTutorialManager = TitleScreenTutorialFactory.createTitleScreenTutorialManager(tutorialInfo, puzzleTutorialInfo, isCurrentPuzzleInProgress);
        if(titleScreenTutorialManager == null) {
            return null;
        }

        if(titleScreenTutorialManager instanceof DailyPuzzleTutorialManager) {
            if (!FeatureManager.sharedInstance().isFeatureEnabled("dailyPuzzle")) {
                return null;
            }

            DailyPuzzleManager dailyPuzzleManager = DailyPuzzleManager.sharedInstance();
            if(dailyPuzzleManager.hasCompletedAnyDailyPuzzles()) {
                return null;
            }

            if(!isNumberOfLevelsCompletedUnlockDailyPuzzle()) {
                return null;
            }
        }
        if(titleScreenTutorialManager instanceof WordSearchTutorialManager) {
            WordSearchManager wordSearchManager = GameHandler.sharedInstance().getWordSearchManager();
            if(!wordSearchManager.isFeatureEnabled()) { return null; }
            if(UserManager.sharedInstance().hasFinishedWordSearchTitleScreenTutorial()) {return null;}
        }

        if(titleScreenTutorialManager instanceof TournamentTutorialManager) {
            TournamentEventManager tournamentEventManager = GameHandler.sharedInstance().getTournamentEventManager();
            if(!tournamentEventManager.isTournamentActive()) {return null;}
            if(UserManager.sharedInstance().hasFinishedTournamentTitleScreenTutorial()) {return null;}
        }

        return titleScreenTutorialManager;
    }


    // --------------------------------------------------------------------------------------------- //
    // ------------------------------------ WORD BEACH DIALOG CANCEL INTERFACE ------------------------------ //
    // --------------------------------------------------------------------------------------------- //
    @Override
    public void didDismissFlareIAPStoreDialog() {
        flareIAPStoreDialogShown.set(false);
    }


    @Override
    public void didSelectFlareIAPStoreItem(IAPProduct IAPProduct) {
        // Starts the purchase of the chosen product, with this activity passed to the store
        // manager.
        StoreManager.sharedInstance().buy(IAPProduct.productID, this);
    }


    // --------------------------------------------------------------------------------------------- //
    // ------------------------------------ FLARE BUTTON INTERFACE  ------------------------------ //
    // --------------------------------------------------------------------------------------------- //


    @Override
    public void onFlareButtonClicked() {
        showFlareIAPStoreDialog();
    }

    // --------------------------------------------------------------------------------------------- //
    // ------------------------------------ WORD SEARCH TIMER INTERFACE  ------------------------------ //
    // --------------------------------------------------------------------------------------------- //

    @Override
    public void onWordSearchChangeRemainingTime(long secondsRemaining) {
        setWordSearchTimerTextViewText(TimeStringFormatHelper.changeRemainingTimeFromSecondsToString(secondsRemaining, 2));
    }

    private void setWordSearchTimerTextViewText(String timeString) {
        // The raw time string is compared with the cache before the heading is added, so ticks
        // that format to the same text cause no UI work. The label gets the heading, a newline and
        // then the time.
        if(timeString.equals(mLastTimeString) == false) {
            mLastTimeString = timeString;
            timeString = StringResourceHelper.getString(R.string.word_search_text_2) + '\n' + timeString;

            final String finalTimeString = timeString;
            // Posted through runOnUiThread so timer callbacks on any thread can update the label.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setWordSearchTimerLabel(finalTimeString);
                }
            });
        }
    }

    @Override public void onFinishWordSearchRemainingTime() {
        // When the word search period ends, the whole state is rebuilt. If the feature is still
        // on, that re-registers the listener and restarts the timer.
        updateWordSearchState();
    }

    @Override public void onWhatsNewClose(int numCoins, int revealLocationBoost) {
        // The received flag is set first, so checkWhatsNewPopupToBeShown does not queue the dialog
        // again. Reveal boosts get the passed amount, while reveal-location and mega-reveal get
        // one each. Everything is saved before the coin animation flies numCoins from the screen
        // centre to the coin view.
        UserManager.sharedInstance().setHasReceivedNewUpdateRewards(true);
        UserManager.sharedInstance().addUserCoins(numCoins);
        StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeReveal, revealLocationBoost);
        StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeRevealLocation, 1);
        StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeMegaReveal, 1);
        UserManager.sharedInstance().saveUser();
        int[] coinIconDimensions = getCoinIconDimensionsFromCoinToolBar();
        CoinAnimationManager.animateCoinsToLayoutWithContextWithRewardWithSourceWithDestination(coinIconDimensions[0], coinIconDimensions[1], TitleActivity.this, getConstraintLayout(), numCoins, ScreenCenterGetter.getScreenCenter(this), mCoinToolbarFragment.getCoinViewCenter(), null);

    }

    @Override
    public ConstraintLayout getConstraintLayout() {
        // Looked up lazily, so callers get the view even while the layout field is still unset.
        if (layout == null) {
            layout = findViewById(R.id.titleScreen);
        }
        return layout;
    }

    @Override public void onPressPlay() {
        playPressed();
    }


    @Override
    public void onTournamentTimerFinished() {
        // Refreshes the icon, then closes the preview and tutorial popups that were showing the
        // countdown.
        updateTournamentState();
        dismissTournamentPopups();
    }

    @Override
    public void handleReceivedRedeemCreditsLevels() {
        super.handleReceivedRedeemCreditsLevels();
        // After the base class handles the redeemed levels, the rank and level fragments are
        // refreshed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                runRefreshTitleFragments();
            }
        });
    }

    @Override
    public void didUpdateTournamentTimer(String timerText) {
        // Timer text goes only to tournament dialogs that the queue still holds.
        if (mTournamentTutorialDialog != null && mPopupQueuer.containsPopupWithName(mTournamentTutorialDialog.getPopupName())) {
            mTournamentTutorialDialog.setTimerString(timerText);
        }
        if (mTournamentPreviewDialog != null && mPopupQueuer.containsPopupWithName(mTournamentPreviewDialog.getPopupName())) {
            mTournamentPreviewDialog.setTimerString(timerText);
        }
    }


    @Override
    public void didUpdateProfile(String profileName, int profileId) {
        // A null name is ignored, and nothing happens unless the name or picture id differs from
        // the tournament profile. In that case the profile is updated, the change is broadcast and
        // the icon is refreshed.
        if (profileName != null) {
            TournamentProfile tournamentProfile = GameHandler.sharedInstance().getTournamentEventManager().getPlayerProfile();
            if ((tournamentProfile != null) && (tournamentProfile.getPlayerName().equals(profileName) == false || tournamentProfile.getProfilePicture().getImageID() != profileId)) {
                PlayerProfileHelper.updatePlayerProfile(profileName, profileId, false);

                EagerEventDispatcher.dispatch(new PlayerTournamentProfileUpdatedEvent());
                updateTournamentState();
            }
        }
    }

    @Override
    public void onPurchaseBeachPassSuccessful() {
        super.onPurchaseBeachPassSuccessful();

        // Updates only when the fragment exists and the pass is active after the purchase; the
        // daily puzzle state is recomputed as well.
        if (beachPassButtonFragment != null) {

            BeachPassManager beachPassManager = GameHandler.sharedInstance().getBeachpassManager();

            if (beachPassManager.isBeachPassActive() == true) {
                beachPassButtonFragment.showFragment();
                beachPassButtonFragment.updateDaysLeftText();
                updateDailyPuzzleState();
            }
        }
    }

    @Override
    public void onBeachpassButtonPressed() {
        // The pass button reopens the purchase success dialog.
        // onBeachPassPurchaseSuccessOkButtonPressed refreshes the days-left text.
        BeachPassPurchaseSuccessDialog purchaseSuccessDialog = new BeachPassPurchaseSuccessDialog();
        mPopupQueuer.addPopupToQueue(purchaseSuccessDialog);
        mPopupQueuer.startQueuedPopup();
    }

    @Override
    public void onBeachPassPurchaseSuccessOkButtonPressed() {
        if (beachPassButtonFragment != null) {
            BeachPassManager beachPassManager = GameHandler.sharedInstance().getBeachpassManager();

            if (beachPassManager.isBeachPassActive() == true) {

                beachPassButtonFragment.updateDaysLeftText();
            }
        }
    }

    private void checkPendingTournamentReward() {
        // Builds the reward dialog for a reward left over from an earlier event. The event key and
        // rank come from the pending record, and the coin amount comes from the same rank lookup
        // that tournamentPendingRewardCollected uses. This method only queues; onCreate starts the
        // queue.
        TournamentEventManager tournamentEventManager = GameHandler.sharedInstance().getTournamentEventManager();
        if(!tournamentEventManager.hasPendingRewardPopup()) { return; }

        TournamentPendingReward pendingReward = tournamentEventManager.getPendingReward();
        TournamentRewardDialog rewardDialog = new TournamentRewardDialog();
        rewardDialog.setListener(this);
        rewardDialog.setIsForPendingReward(true);
        rewardDialog.setPendingEventKey(pendingReward.getEventKey());
        rewardDialog.setRank(pendingReward.getRank());
        rewardDialog.setCoinReward(tournamentEventManager.getPlayerReward(pendingReward.getRank()));
        mPopupQueuer.addPopupToQueue(rewardDialog);
    }

    private void checkTournamentRewardPopup() {
        // For the current event, the rank is the player's current rank, and collection goes
        // through tournamentRewardCollected.
        TournamentEventManager tournamentEventManager = GameHandler.sharedInstance().getTournamentEventManager();
        if(!tournamentEventManager.canShowRewardPopup()) { return; }
        TournamentProfile playerProfile = tournamentEventManager.getPlayerProfile();

        TournamentRewardDialog rewardDialog = new TournamentRewardDialog();
        rewardDialog.setListener(this);
        rewardDialog.setRank(playerProfile.getCurrentRank());
        rewardDialog.setCoinReward(tournamentEventManager.getPlayerReward(playerProfile.getCurrentRank()));
        mPopupQueuer.addPopupToQueue(rewardDialog);
    }

    // --------------------------------------------------------------------------------------------- //
    // ---------------------------------- LOOTBOY LISTENER CANCEL INTERFACE ------------------------------ //
    // --------------------------------------------------------------------------------------------- //

    @Override
    public void didDismissLootBoyPackageThankYouDialog() {

        // When the thank-you dialog closes, the coin and flare counts are refreshed.
        refreshCoinView();
        updateFlareCountText();
    }


    private void setupTransitionManager() {

        // Hands the manager weak references to every view it animates. It returns when there is no
        // manager; otherwise each fragment read here must be non-null, since its view is taken
        // directly.
        if (mTransitionManager == null) {
            return;
        }

        mTransitionManager.setTitleViewWeakReference(new WeakReference<>(findViewById(R.id.background_title)));
        mTransitionManager.setPlayViewWeakReference(new WeakReference<>(titlePlayButtonFragment.getView()));
        mTransitionManager.setPlayBackgroundViewWeakReference(new WeakReference<>(findViewById(R.id.playTextBackground)));
        mTransitionManager.setDailyViewWeakReference(new WeakReference<>(dailyPuzzleButton));
        mTransitionManager.setDailyBackgroundViewWeakReference(new WeakReference<>(dailyPuzzleBackgroundImage));
        mTransitionManager.setDailyTextViewWeakReference(new WeakReference<>(findViewById(R.id.dailyPuzzleText)));
        mTransitionManager.setDailyTimerViewWeakReference(new WeakReference<>(dailyPuzzleTimerText));
        mTransitionManager.setDailyTimerBackgroundViewWeakReference(new WeakReference<>(dailyPuzzleTimerBackgroundImage));
        mTransitionManager.setEventTextViewWeakReference(new WeakReference<>(findViewById(R.id.specialEventText)));
        mTransitionManager.setEventViewWeakReference(new WeakReference<>(specialEventButton));
        mTransitionManager.setEventBackgroundViewWeakReference(new WeakReference<>(specialEventBackgroundImage));
        mTransitionManager.setWordSearchViewWeakReference(new WeakReference<>(wordSearchButton));
        mTransitionManager.setWordSearchBackgroundViewWeakReference(new WeakReference<>(wordSearchButtonBackground));
        mTransitionManager.setWordSearchTextTransitionView(new WeakReference<>(wordSearchTextView));
        mTransitionManager.setRankFragmentWeakReference(new WeakReference<>(titleRankFragment.getView()));
        mTransitionManager.setRankBackgroundView(new WeakReference<>(findViewById(R.id.rankPointsBackground)));
        mTransitionManager.setFlareButtonFragmentWeakReference(new WeakReference<>(flareButtonFragment.getView()));
        mTransitionManager.setBeachPassIconWeakReference(new WeakReference<>(beachPassButtonFragment.getView()));
        mTransitionManager.setTournamentIconWeakreference(new WeakReference<>(titleTournamentIconFragment.getView()));
        mTransitionManager.setGalleryViewWeakReference(new WeakReference<>(galleryButton));
        mTransitionManager.setGalleryBackgroundWeakReference(new WeakReference<>(galleryBackgroundImage));
        mTransitionManager.setGalleryTextWeakReference(new WeakReference<>(galleryText));
        mTransitionManager.setGalleryNotifWeakReference(new WeakReference<>(galleryNotifImage));
        mTransitionManager.setCrossPromoViewWeakReference(new WeakReference<>(crossPromoFragment.getView()));

    }

    @Override
    public boolean canShowOfferwallRewardPopup() {

        // Adds one rule to the base check: no offerwall reward popup while the screen is leaving
        // for another activity.
        if (super.canShowOfferwallRewardPopup() == false) {
            return false;
        } else if (mIsTransitioningToAnotherActivity.get()) {
            return false;
        } else {
            return true;
        }
    }
}
