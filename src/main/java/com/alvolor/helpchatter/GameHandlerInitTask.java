/*
 * Runs the app's startup work as numbered phases, each a Runnable that performs one GameHandler
 * setup step chosen by its phase number in run. Most phases build managers or load data using the
 * handler's context, application and config. They store what they build in the handler's fields
 * and then call onInitStepCompleted with a string resource naming the step. Phase 0 instead
 * prepares error logging, flushes queued logs, sets independentInitDone and calls
 * tryStartInitialization. Phases pass state to each other through the handler and through
 * shared-instance singletons such as FeatureManager. A phase that reads a handler field, such as
 * config or puzzleManager, therefore needs that field set before it runs.
 */
package com.alvolor.helpchatter;

import android.os.Process;

import com.bumptech.glide.Glide;
import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.crashlogger.KaCrashLogger;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.kaAppUpdate.KaAppUpdates;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkUserProfile;
import com.alvolor.sharedlibs.utils.KaObjectSerializer;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.AdBehaviorManager;
import com.alvolor.wordxbeachandroid.ads.offerwall.OfferwallManager;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.core.InitializationHelper;
import com.alvolor.wordxbeachandroid.factory.PuzzleManagerDataFactory;
import com.alvolor.wordxbeachandroid.factory.ShareItemDataManager;
import com.alvolor.wordxbeachandroid.factory.TutorialManagerDataFactory;
import com.alvolor.wordxbeachandroid.handlers.DeviceSegmentationHandler;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.helpers.GooglePlayExclusivePopupManager;
import com.alvolor.wordxbeachandroid.helpers.InstallDateHelper;
import com.alvolor.wordxbeachandroid.helpers.RAMHelper;
import com.alvolor.wordxbeachandroid.helpers.VersionMismatchChecker;
import com.alvolor.wordxbeachandroid.managers.BeachPassManager;
import com.alvolor.wordxbeachandroid.managers.BeachUnlockDataManager;
import com.alvolor.wordxbeachandroid.managers.ChallengePuzzleManager;
import com.alvolor.wordxbeachandroid.managers.CrosswordDataManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleCollectionManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleLeaderBoardsManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleRewardsManager;
import com.alvolor.wordxbeachandroid.managers.DeviceSettingsManager;
import com.alvolor.wordxbeachandroid.managers.DolphinWordManager;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.FlareManager;
import com.alvolor.wordxbeachandroid.managers.ForbiddenWordsManager;
import com.alvolor.wordxbeachandroid.managers.GameCompleteManager;
import com.alvolor.wordxbeachandroid.managers.HintsManager;
import com.alvolor.wordxbeachandroid.managers.NoAdsManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankAnimationManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankPopupManager;
import com.alvolor.wordxbeachandroid.managers.PopupQueuer;
import com.alvolor.wordxbeachandroid.managers.PostStoreManager;
import com.alvolor.wordxbeachandroid.managers.PushNotificationPopupManager;
import com.alvolor.wordxbeachandroid.managers.SocialShareManager;
import com.alvolor.wordxbeachandroid.managers.GaldeliaRetentionTracker;
import com.alvolor.wordxbeachandroid.managers.TiarasGiftManager;
import com.alvolor.wordxbeachandroid.managers.WordSearchManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.AuthDataManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.WordBeachRemoteDataConfig;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentDummyProfileManager;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentEventManager;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentPictureRewardManager;
import com.alvolor.wordxbeachandroid.managers.tutorials.TutorialInfoManager;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionManager;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgressTracker;
import com.alvolor.wordxbeachandroid.models.secretwords.SecretWordsProgressTracker;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;
import com.alvolor.wordxbeachandroid.systems.config.Config;
import com.alvolor.wordxbeachandroid.systems.dailyreward.DailyRewardManager;
import com.alvolor.wordxbeachandroid.utils.ImpressionLimitTracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

// Each phase runs one initialization step of the GameHandler and reports it when done.
public final class GameHandlerInitTask implements Runnable {
    /**
     * Selects the branch that run executes. Values 0 to 14 pick specific steps, and any other
     * value, negative ones included, falls to the daily-puzzle default branch.
     */
    public final int phase;
    /**
     * Every phase reads context, application and config from this handler and writes the managers
     * it builds back into its fields.
     */
    public final GameHandler handler;

    /**
     * Both arguments are stored unchanged and the phase is not range-checked, so an out-of-range
     * number runs the default branch.
     */
    public GameHandlerInitTask(GameHandler gameHandler, int i) {
        this.phase = i;
        this.handler = gameHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each phase raises the priority of whatever thread runs it and leaves it raised after
        // returning. If a phase throws, the exception leaves run and that step is never reported
        // done.
        switch (this.phase) {
            case 0:
                // Phases 0, 8, 9 and 11 use the higher URGENT_DISPLAY priority, and all the others
                // use DISPLAY.
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
                KaErrorLog.getSharedInstance().setContext(this.handler.application);
                KaErrorLog.getSharedInstance().setAppPackageName(AppInfo.getPackageName(this.handler.application));
                KaErrorLog.getSharedInstance().setAppVersionName(AppInfo.getBuildVersion());
                KaErrorLog.getSharedInstance().setSerializer(KaObjectSerializer.getSharedInstance());
                // Comes after the four setters above, so the queued logs are sent with the
                // context, package name, version and serializer already configured.
                KaErrorLog.getSharedInstance().sendQueuedLogs();
                // This is the only phase that does not call onInitStepCompleted. The flag is set
                // before tryStartInitialization so that it already reads true when that call runs.
                this.handler.independentInitDone = true;
                this.handler.tryStartInitialization();
                return;
            case 1:
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                BeachUnlockDataManager.sharedInstance().loadBeachUnlockData(this.handler.context);
                this.handler.onInitStepCompleted(R.string.beach_unlock_data_manager_initialization);
                return;
            case 2:
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                // Creates three new trackers, replacing any trackers already on the handler. The
                // secret words tracker also takes handler.config, so config must be loaded before
                // this phase.
                this.handler.puzzleProgressTracker = new PuzzleProgressTracker(this.handler.context);
                this.handler.packsProgressTracker = new PacksProgressTracker();
                this.handler.secretWordsProgressTracker = new SecretWordsProgressTracker(this.handler.context, this.handler.config);
                DolphinWordManager.sharedInstance().initialize(this.handler.context);
                this.handler.onInitStepCompleted(R.string.progress_trackers_initialization);
                return;
            case 3:
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                // The manager goes into the handler field before its setup call, so the field
                // holds it even if setup throws.
                PiggyBankManager piggyBankManager = new PiggyBankManager();
                this.handler.piggyBankManager = piggyBankManager;
                piggyBankManager.setupPiggyBackManager(this.handler.config.gameConfig);
                PiggyBankPopupManager piggyBankPopupManager = new PiggyBankPopupManager();
                this.handler.piggyBankPopupManager = piggyBankPopupManager;
                piggyBankPopupManager.setupPiggyBankPopupManager(this.handler.config.gameConfig);
                // Enabling comes after setup, and the piggyBank feature flag alone decides whether
                // the manager is on.
                this.handler.piggyBankManager.setEnabled(FeatureManager.sharedInstance().isFeatureEnabled("piggyBank"));
                PiggyBankAnimationManager piggyBankAnimationManager = new PiggyBankAnimationManager();
                this.handler.piggyBankAnimationManager = piggyBankAnimationManager;
                piggyBankAnimationManager.setEnabled(FeatureManager.sharedInstance().isFeatureEnabled("piggyBankAnimation"));
                // Links the animation manager to the piggy bank manager built earlier in this
                // phase, so this line must stay after that creation.
                this.handler.piggyBankAnimationManager.setPiggyBankManager(this.handler.piggyBankManager);
                this.handler.onInitStepCompleted(R.string.piggy_bank_manager_initialization);
                return;
            case 4:
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                // Converts the tutorial section of the config into a list of TutorialInfo and
                // hands it to a new manager that is stored on the handler.
                ArrayList<TutorialInfo> tutorialInfoArrayFromConfig = TutorialManagerDataFactory.getTutorialInfoArrayFromConfig(this.handler.config.tutorial);
                TutorialInfoManager tutorialInfoManager = new TutorialInfoManager();
                this.handler.tutorialInfoManager = tutorialInfoManager;
                tutorialInfoManager.setTutorialInfoArray(tutorialInfoArrayFromConfig);
                this.handler.onInitStepCompleted(R.string.tutorial_info_manager_initialization);
                return;
            case 5:
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                this.handler.initializationHelper = new InitializationHelper(this.handler.context);
                this.handler.adBehaviorManager = new AdBehaviorManager();
                this.handler.noAdsManager = new NoAdsManager();
                // The crash logger reports to the video ad manager's shared instance, which serves
                // as its listener.
                KaCrashLogger.getSharedInstance().setKaCrashLoggerListener(VideoAdManager.sharedInstance());
                // The returned instance is discarded; only the call to the shared-instance
                // accessor matters here.
                OfferwallManager.sharedInstance();
                ImpressionLimitTracker.getInstance().initialize();
                this.handler.onInitStepCompleted(R.string.ads_manager_initialization);
                return;
            case 6:
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                try {
                    // Reads through getConfig() rather than the config field the other phases use.
                    // The catch takes every Exception, not just JSONException, so any failure
                    // leaves bounceMaxSdkVersion unchanged.
                    this.handler.bounceMaxSdkVersion = this.handler.getConfig().gameConfig.getInt("disableBounceAnimationOnVersionAndUp");
                } catch (Exception ignored) {
                    // Keep the current value when the key is missing.
                }
                // When this flag is on, the three animation flags are copied straight from
                // features with no RAM check. Otherwise the device RAM must first reach a
                // threshold.
                if (FeatureManager.sharedInstance().isFeatureEnabled("showAnimationOnLowRAMDevices")) {
                    this.handler.animateRewards = FeatureManager.sharedInstance().isFeatureEnabled("shouldAnimateRewards");
                    this.handler.animateSuccessMessage = FeatureManager.sharedInstance().isFeatureEnabled("shouldAnimateSuccessMessage");
                    this.handler.animateBounceUpAndDown = FeatureManager.sharedInstance().isFeatureEnabled("shouldAnimateBounceUpAndDown");
                } else {
                    // Fallback threshold. If minimumRAMForAnimation can't be read as a long, the
                    // JSONException is logged and 1000 is kept.
                    long minimumRam = 1000;
                    try {
                        minimumRam = this.handler.config.gameConfig.getLong("minimumRAMForAnimation");
                    } catch (JSONException e) {
                        Log.e("GameHandler", "setAnimationFlagsFromFeatureManager", e);
                    }
                    // With a threshold of 1000, a device reporting 2048 takes the three feature
                    // flags, while one reporting 768 gets all three forced off. A device reporting
                    // exactly 1000 passes, because the test is >=.
                    if (RAMHelper.getDeviceRAM(this.handler.context) >= minimumRam) {
                        this.handler.animateRewards = FeatureManager.sharedInstance().isFeatureEnabled("shouldAnimateRewards");
                        this.handler.animateSuccessMessage = FeatureManager.sharedInstance().isFeatureEnabled("shouldAnimateSuccessMessage");
                        this.handler.animateBounceUpAndDown = FeatureManager.sharedInstance().isFeatureEnabled("shouldAnimateBounceUpAndDown");
                    } else {
                        this.handler.animateRewards = false;
                        this.handler.animateSuccessMessage = false;
                        this.handler.animateBounceUpAndDown = false;
                    }
                }
                HintsManager hintsManager = new HintsManager();
                this.handler.hintsManager = hintsManager;
                // The defaults 19, 105 and 38 are set before the config read, so each price has a
                // value if that read fails.
                hintsManager.hintPrice = 19;
                this.handler.hintsManager.revealItemPrice = 105;
                this.handler.hintsManager.revealItemWithLocationPrice = 38;
                // The three reads share one try, so they stop at the first failure. For example,
                // if megaRevealPrice is missing, hintPrice already holds its config value,
                // revealItemPrice stays 105 and revealItemWithLocationPrice stays 38.
                try {
                    this.handler.hintsManager.hintPrice = this.handler.config.gameConfig.getInt("revealBoostPrice");
                    this.handler.hintsManager.revealItemPrice = this.handler.config.gameConfig.getInt("megaRevealPrice");
                    this.handler.hintsManager.revealItemWithLocationPrice = this.handler.config.gameConfig.getInt("revealLocationPrice");
                } catch (JSONException e2) {
                    Log.e("GameHandler", "Error", e2);
                }
                this.handler.dailyRewardManager = new DailyRewardManager(this.handler.context);
                // The handler itself is registered for config-download completion. The other five
                // events go to listener objects held in handler fields.
                EagerEventDispatcher.addListener(R.string.event_config_download_complete, this.handler);
                EagerEventDispatcher.addListener(R.string.event_consume_success, this.handler.consumeSuccessListener);
                EagerEventDispatcher.addListener(R.string.event_redeem_credits, this.handler.redeemCreditsListener);
                EagerEventDispatcher.addListener(R.string.event_share_puzzle, this.handler.shareListener);
                EagerEventDispatcher.addListener(R.string.event_purchased_restorable_iap, this.handler.restorableIapListener);
                EagerEventDispatcher.addListener(R.string.event_restored_iap, this.handler.restoredIapListener);
                // Reported only after the animation flags, hint prices, daily reward manager and
                // all six event listeners are in place.
                this.handler.onInitStepCompleted(R.string.config_dependent_managers_initialization_2);
                return;
            case 7:
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                // The context is set on the shared instance before load runs on that instance.
                PostStoreManager.sharedInstance().setContext(this.handler.application);
                PostStoreManager.sharedInstance().load();
                boolean isFeatureEnabled = FeatureManager.sharedInstance().isFeatureEnabled("isGoogleCloudSaveEnabled");
                // WordBeachRemoteDataConfig takes the cloudSave flag as its first argument and the
                // isGoogleCloudSaveEnabled flag, read into the local above, as its second.
                this.handler.remoteDataConfig = new WordBeachRemoteDataConfig(FeatureManager.sharedInstance().isFeatureEnabled("cloudSave"), isFeatureEnabled);
                // The auth data manager takes the application and the shouldLogHashMismatchError
                // feature flag.
                this.handler.authDataManager = new AuthDataManager(this.handler.application, FeatureManager.sharedInstance().isFeatureEnabled("shouldLogHashMismatchError"));
                // The update checker is keyed by the player settings' unique device identifier.
                this.handler.kaAppUpdates = new KaAppUpdates(this.handler.context, EagerPlayerSettings.getUniqueDeviceIdentifier());
                this.handler.onInitStepCompleted(R.string.config_dependent_managers_initialization_3);
                return;
            case 8:
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
                CrosswordDataManager.sharedInstance().loadCrosswordData(this.handler.context);
                this.handler.onInitStepCompleted(R.string.crossword_data_manager_initialization);
                return;
            case 9:
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
                // Glide.get creates Glide's process-wide singleton on its first call. The returned
                // instance is discarded, so this phase only forces that creation early.
                Glide.get(this.handler.context);
                this.handler.onInitStepCompleted(R.string.glide_initialization);
                return;
            case 10:
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                InstallDateHelper.getInstance().initialize();
                VersionMismatchChecker.initialize(this.handler.application);
                // The tracker is stored on the handler before initialize, which receives the
                // handler's analytics manager.
                GaldeliaRetentionTracker galdeliaRetentionTracker = new GaldeliaRetentionTracker();
                this.handler.galdeliaRetentionTracker = galdeliaRetentionTracker;
                galdeliaRetentionTracker.initialize(this.handler.application, this.handler.getAnalyticsManager());
                DeviceSettingsManager.sharedInstance().setDeviceCategory(this.handler.context);
                // The five managers from here on are built with no arguments and only stored; this
                // phase configures none of them.
                this.handler.flyerProgressionManager = new FlyerProgressionManager();
                this.handler.gameCompleteManager = new GameCompleteManager();
                this.handler.popupQueuer = new PopupQueuer();
                this.handler.pushNotificationPopupManager = new PushNotificationPopupManager();
                this.handler.googlePlayExclusivePopupManager = new GooglePlayExclusivePopupManager();
                this.handler.onInitStepCompleted(R.string.independent_managers_initialization);
                return;
            case 11:
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
                // Segmentation is initialized from the application and the handler's full config
                // before the puzzle data is built.
                DeviceSegmentationHandler.initialize(this.handler.application, this.handler.config);
                // Builds three maps from the config: puzzles from levels, packs from levelPacks
                // plus levels, and islands from islands plus levelPacks. All three are then given
                // to puzzleManager. This phase uses puzzleManager without creating it, so it must
                // already exist on the handler.
                HashMap puzzleMapFromConfig = PuzzleManagerDataFactory.getPuzzleMapFromConfig(this.handler.config.levels);
                Config config = this.handler.config;
                HashMap packsMap = PuzzleManagerDataFactory.getPacksMap(config.levelPacks, config.levels);
                this.handler.puzzleManager.updatePuzzleInfo(puzzleMapFromConfig, packsMap, PuzzleManagerDataFactory.getIslandsMap(config.islands, config.levelPacks));
                // pendingLoad is set outside the lock and checked again inside it. If it is false
                // by the time the handler's lock is held, no tracker is built and this step is
                // never reported.
                this.handler.pendingLoad = true;
                synchronized (this.handler) {
                    if (this.handler.pendingLoad) {
                        // Built after updatePuzzleInfo, so getAllLevelInfosArray returns the level
                        // infos from the maps just installed.
                        this.handler.levelProgressTracker = new LevelProgressTracker(this.handler.context, this.handler.puzzleManager.getAllLevelInfosArray());
                        // Unlike every other phase, this one calls onInitStepCompleted while
                        // holding the handler's monitor.
                        this.handler.onInitStepCompleted(R.string.puzzle_manager_initialization);
                    }
                }
                return;
            case 12:
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                // Share data is loaded first because the profile's initialize call reads its
                // ask-items data.
                ShareItemDataManager.sharedInstance().loadData(this.handler.context);
                KaSocialNetworkUserProfile kaSocialNetworkUserProfile = new KaSocialNetworkUserProfile();
                this.handler.socialNetworkUserProfile = kaSocialNetworkUserProfile;
                kaSocialNetworkUserProfile.initialize(this.handler.application, ShareItemDataManager.sharedInstance().getAskItemsData());
                // The profile and the share manager reference each other: the manager takes the
                // profile, and the profile gets the manager as its share listener.
                SocialShareManager socialShareManager = new SocialShareManager(this.handler.socialNetworkUserProfile, this.handler.context);
                this.handler.socialShareManager = socialShareManager;
                this.handler.socialNetworkUserProfile.setShareListener(socialShareManager);
                this.handler.tiarasGiftManager = new TiarasGiftManager(this.handler.context);
                // The gift manager's saved state is loaded immediately after construction.
                this.handler.tiarasGiftManager.loadSaveFile();
                this.handler.tournamentEventManager = new TournamentEventManager(this.handler.config, this.handler.context);
                TournamentPictureRewardManager.getInstance().initialize(this.handler.context);
                this.handler.wordSearchManager = new WordSearchManager(this.handler.context, this.handler.config);
                this.handler.forbiddenWordsManager = new ForbiddenWordsManager();
                // The forbidden-word list comes from the config's forbiddenWords section.
                this.handler.forbiddenWordsManager.setData(this.handler.config.forbiddenWords);
                this.handler.beachPassManager = new BeachPassManager(this.handler.context);
                // The beach pass manager is built from the context and then given the full config.
                this.handler.beachPassManager.updateConfig(this.handler.config);
                this.handler.tournamentDummyProfileManager = new TournamentDummyProfileManager(this.handler.context, this.handler.config.gameConfig);
                this.handler.onInitStepCompleted(R.string.config_dependent_managers_initialization_4);
                return;
            case 13:
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                FlareManager flareManager = new FlareManager(this.handler.application, FeatureManager.sharedInstance().isFeatureEnabled("flare"));
                this.handler.flareManager = flareManager;
                // Loads the flare save file with false. The manager's enabled state comes from the
                // flare feature flag passed to its constructor.
                flareManager.loadSaveFile(false);
                this.handler.onInitStepCompleted(R.string.flare_manager_initialization);
                return;
            case 14:
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                LocalNotificationsManager localNotificationsManager = new LocalNotificationsManager(this.handler.application);
                this.handler.localNotificationsManager = localNotificationsManager;
                // Notification settings come from the config's localNotificationsConfig section.
                localNotificationsManager.updateWithLocalNotificationConfig(this.handler.config.localNotificationsConfig);
                this.handler.onInitStepCompleted(R.string.config_dependent_managers_initialization);
                return;
            // Runs for any phase number outside 0 to 14.
            default:
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                // Contexts are set on the three managers before either setUpPuzzles call.
                DailyPuzzleManager.sharedInstance().setContext(this.handler.context);
                DailyPuzzleLeaderBoardsManager.getInstance().setContext(this.handler.context);
                ChallengePuzzleManager.getInstance().setContext(this.handler.context);
                DailyPuzzleManager.sharedInstance().setUpPuzzles(PuzzleManagerDataFactory.getDailyPuzzleMapFromConfig(this.handler.config.dailyPuzzles));
                // Challenge puzzles go through the same getDailyPuzzleMapFromConfig converter as
                // daily puzzles, but read from config.challengePuzzles.
                ChallengePuzzleManager.getInstance().setUpPuzzles(PuzzleManagerDataFactory.getDailyPuzzleMapFromConfig(this.handler.config.challengePuzzles));
                DailyPuzzleCollectionManager.sharedInstance().initialize(this.handler.context);
                DailyPuzzleRewardsManager.sharedInstance().initialize(this.handler.context);
                this.handler.onInitStepCompleted(R.string.daily_puzzle_manager_initialization);
                return;
        }
    }
}
