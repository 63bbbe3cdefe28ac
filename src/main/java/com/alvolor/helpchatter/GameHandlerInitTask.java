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
     * Selects the step: 0 to 14 each have a case, and any other value, negative or above 14, runs
     * the daily puzzle step.
     */
    public final int phase;
    public final GameHandler handler;

    /**
     * Every phase reads the handler's context, application or config directly, so these must
     * already be set before run is called.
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
                GameHandler gameHandler = this.handler;
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
                // Phase 0 reports through independentInitDone and tryStartInitialization rather
                // than onInitStepCompleted. Context, package, version and serializer are all set
                // before queued logs are sent.
                KaErrorLog.getSharedInstance().setContext(gameHandler.application);
                KaErrorLog.getSharedInstance().setAppPackageName(AppInfo.getPackageName(gameHandler.application));
                KaErrorLog.getSharedInstance().setAppVersionName(AppInfo.getBuildVersion());
                KaErrorLog.getSharedInstance().setSerializer(KaObjectSerializer.getSharedInstance());
                KaErrorLog.getSharedInstance().sendQueuedLogs();
                // Set before tryStartInitialization so that call sees this phase as finished.
                gameHandler.independentInitDone = true;
                gameHandler.tryStartInitialization();
                return;
            case 1:
                GameHandler gameHandler3 = this.handler;
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                BeachUnlockDataManager.sharedInstance().loadBeachUnlockData(gameHandler3.context);
                gameHandler3.onInitStepCompleted(R.string.beach_unlock_data_manager_initialization);
                return;
            case 2:
                GameHandler gameHandler5 = this.handler;
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                gameHandler5.puzzleProgressTracker = new PuzzleProgressTracker(gameHandler5.context);
                gameHandler5.packsProgressTracker = new PacksProgressTracker();
                gameHandler5.secretWordsProgressTracker = new SecretWordsProgressTracker(gameHandler5.context, gameHandler5.config);
                DolphinWordManager.sharedInstance().initialize(gameHandler5.context);
                gameHandler5.onInitStepCompleted(R.string.progress_trackers_initialization);
                return;
            case 3:
                GameHandler gameHandler7 = this.handler;
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                PiggyBankManager piggyBankManager = new PiggyBankManager();
                gameHandler7.piggyBankManager = piggyBankManager;
                piggyBankManager.setupPiggyBackManager(gameHandler7.config.gameConfig);
                PiggyBankPopupManager piggyBankPopupManager = new PiggyBankPopupManager();
                gameHandler7.piggyBankPopupManager = piggyBankPopupManager;
                piggyBankPopupManager.setupPiggyBankPopupManager(gameHandler7.config.gameConfig);
                gameHandler7.piggyBankManager.setEnabled(FeatureManager.sharedInstance().isFeatureEnabled("piggyBank"));
                PiggyBankAnimationManager piggyBankAnimationManager = new PiggyBankAnimationManager();
                gameHandler7.piggyBankAnimationManager = piggyBankAnimationManager;
                piggyBankAnimationManager.setEnabled(FeatureManager.sharedInstance().isFeatureEnabled("piggyBankAnimation"));
                // Reads the handler field assigned at the top of this phase, so the piggy bank
                // manager must be created before the animation manager is linked.
                gameHandler7.piggyBankAnimationManager.setPiggyBankManager(gameHandler7.piggyBankManager);
                gameHandler7.onInitStepCompleted(R.string.piggy_bank_manager_initialization);
                return;
            case 4:
                GameHandler gameHandler9 = this.handler;
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                ArrayList<TutorialInfo> tutorialInfoArrayFromConfig = TutorialManagerDataFactory.getTutorialInfoArrayFromConfig(gameHandler9.config.tutorial);
                TutorialInfoManager tutorialInfoManager = new TutorialInfoManager();
                gameHandler9.tutorialInfoManager = tutorialInfoManager;
                tutorialInfoManager.setTutorialInfoArray(tutorialInfoArrayFromConfig);
                gameHandler9.onInitStepCompleted(R.string.tutorial_info_manager_initialization);
                return;
            case 5:
                GameHandler gameHandler11 = this.handler;
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                gameHandler11.initializationHelper = new InitializationHelper(gameHandler11.context);
                gameHandler11.adBehaviorManager = new AdBehaviorManager();
                gameHandler11.noAdsManager = new NoAdsManager();
                // Crash logger callbacks go to the video ad manager's shared instance.
                KaCrashLogger.getSharedInstance().setKaCrashLoggerListener(VideoAdManager.sharedInstance());
                // Called only for its effect; the returned instance is not kept.
                OfferwallManager.sharedInstance();
                ImpressionLimitTracker.getInstance().initialize();
                gameHandler11.onInitStepCompleted(R.string.ads_manager_initialization);
                return;
            case 6:
                GameHandler gameHandler13 = this.handler;
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                try {
                    gameHandler13.bounceMaxSdkVersion = gameHandler13.getConfig().gameConfig.getInt("disableBounceAnimationOnVersionAndUp");
                } catch (Exception ignored) {
                    // Keep the current value when the key is missing.
                }
                // With this feature on, the three animation flags follow their own features on
                // every device and RAM is never measured.
                if (FeatureManager.sharedInstance().isFeatureEnabled("showAnimationOnLowRAMDevices")) {
                    gameHandler13.animateRewards = FeatureManager.sharedInstance().isFeatureEnabled("shouldAnimateRewards");
                    gameHandler13.animateSuccessMessage = FeatureManager.sharedInstance().isFeatureEnabled("shouldAnimateSuccessMessage");
                    gameHandler13.animateBounceUpAndDown = FeatureManager.sharedInstance().isFeatureEnabled("shouldAnimateBounceUpAndDown");
                } else {
                    // Used when minimumRAMForAnimation is missing or not a number; the error is
                    // logged and this default stays.
                    long j = 1000;
                    try {
                        j = gameHandler13.config.gameConfig.getLong("minimumRAMForAnimation");
                    } catch (JSONException e) {
                        Log.e("GameHandler", "setAnimationFlagsFromFeatureManager", e);
                    }
                    // Below the threshold all three animations are off whatever the features say.
                    // With the default, a device reporting 999 gets them off and one reporting
                    // 1000 follows the features.
                    if (RAMHelper.getDeviceRAM(gameHandler13.context) >= j) {
                        gameHandler13.animateRewards = FeatureManager.sharedInstance().isFeatureEnabled("shouldAnimateRewards");
                        gameHandler13.animateSuccessMessage = FeatureManager.sharedInstance().isFeatureEnabled("shouldAnimateSuccessMessage");
                        gameHandler13.animateBounceUpAndDown = FeatureManager.sharedInstance().isFeatureEnabled("shouldAnimateBounceUpAndDown");
                    } else {
                        gameHandler13.animateRewards = false;
                        gameHandler13.animateSuccessMessage = false;
                        gameHandler13.animateBounceUpAndDown = false;
                    }
                }
                HintsManager hintsManager = new HintsManager();
                gameHandler13.hintsManager = hintsManager;
                // The defaults 19, 105 and 38 stand unless the config reads below succeed.
                hintsManager.hintPrice = 19;
                gameHandler13.hintsManager.revealItemPrice = 105;
                gameHandler13.hintsManager.revealItemWithLocationPrice = 38;
                // The three reads share one try, so a failure keeps defaults only from that key
                // onward. If megaRevealPrice is missing, hintPrice comes from config,
                // revealItemPrice stays 105 and revealItemWithLocationPrice stays 38, even when
                // revealLocationPrice exists.
                try {
                    gameHandler13.hintsManager.hintPrice = gameHandler13.config.gameConfig.getInt("revealBoostPrice");
                    gameHandler13.hintsManager.revealItemPrice = gameHandler13.config.gameConfig.getInt("megaRevealPrice");
                    gameHandler13.hintsManager.revealItemWithLocationPrice = gameHandler13.config.gameConfig.getInt("revealLocationPrice");
                } catch (JSONException e2) {
                    Log.e("GameHandler", "Error", e2);
                }
                gameHandler13.dailyRewardManager = new DailyRewardManager(gameHandler13.context);
                // Registered last in this phase, after the managers above are assigned. The
                // handler itself receives config download completion, and the other events go to
                // its listener fields.
                EagerEventDispatcher.addListener(R.string.event_config_download_complete, gameHandler13);
                EagerEventDispatcher.addListener(R.string.event_consume_success, gameHandler13.consumeSuccessListener);
                EagerEventDispatcher.addListener(R.string.event_redeem_credits, gameHandler13.redeemCreditsListener);
                EagerEventDispatcher.addListener(R.string.event_share_puzzle, gameHandler13.shareListener);
                EagerEventDispatcher.addListener(R.string.event_purchased_restorable_iap, gameHandler13.restorableIapListener);
                EagerEventDispatcher.addListener(R.string.event_restored_iap, gameHandler13.restoredIapListener);
                gameHandler13.onInitStepCompleted(R.string.config_dependent_managers_initialization_2);
                return;
            case 7:
                GameHandler gameHandler15 = this.handler;
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                PostStoreManager.sharedInstance().setContext(gameHandler15.application);
                PostStoreManager.sharedInstance().load();
                boolean isFeatureEnabled = FeatureManager.sharedInstance().isFeatureEnabled("isGoogleCloudSaveEnabled");
                // cloudSave is the first constructor argument and isGoogleCloudSaveEnabled the
                // second.
                gameHandler15.remoteDataConfig = new WordBeachRemoteDataConfig(FeatureManager.sharedInstance().isFeatureEnabled("cloudSave"), isFeatureEnabled);
                gameHandler15.authDataManager = new AuthDataManager(gameHandler15.application, FeatureManager.sharedInstance().isFeatureEnabled("shouldLogHashMismatchError"));
                gameHandler15.kaAppUpdates = new KaAppUpdates(gameHandler15.context, EagerPlayerSettings.getUniqueDeviceIdentifier());
                gameHandler15.onInitStepCompleted(R.string.config_dependent_managers_initialization_3);
                return;
            case 8:
                GameHandler gameHandler17 = this.handler;
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
                CrosswordDataManager.sharedInstance().loadCrosswordData(gameHandler17.context);
                gameHandler17.onInitStepCompleted(R.string.crossword_data_manager_initialization);
                return;
            case 9:
                GameHandler gameHandler19 = this.handler;
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
                // Glide.get builds Glide's singleton on its first call. The result is dropped, so
                // that setup cost is paid here instead of at the first image load.
                Glide.get(gameHandler19.context);
                gameHandler19.onInitStepCompleted(R.string.glide_initialization);
                return;
            case 10:
                GameHandler gameHandler21 = this.handler;
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                InstallDateHelper.getInstance().initialize();
                VersionMismatchChecker.initialize(gameHandler21.application);
                GaldeliaRetentionTracker galdeliaRetentionTracker = new GaldeliaRetentionTracker();
                gameHandler21.galdeliaRetentionTracker = galdeliaRetentionTracker;
                galdeliaRetentionTracker.initialize(gameHandler21.application, gameHandler21.getAnalyticsManager());
                DeviceSettingsManager.sharedInstance().setDeviceCategory(gameHandler21.context);
                gameHandler21.flyerProgressionManager = new FlyerProgressionManager();
                gameHandler21.gameCompleteManager = new GameCompleteManager();
                gameHandler21.popupQueuer = new PopupQueuer();
                gameHandler21.pushNotificationPopupManager = new PushNotificationPopupManager();
                gameHandler21.googlePlayExclusivePopupManager = new GooglePlayExclusivePopupManager();
                gameHandler21.onInitStepCompleted(R.string.independent_managers_initialization);
                return;
            case 11:
                GameHandler gameHandler23 = this.handler;
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
                DeviceSegmentationHandler.initialize(gameHandler23.application, gameHandler23.config);
                // handler.puzzleManager must already exist; this phase only updates it and never
                // creates it.
                HashMap puzzleMapFromConfig = PuzzleManagerDataFactory.getPuzzleMapFromConfig(gameHandler23.config.levels);
                Config config = gameHandler23.config;
                // The packs map needs both levelPacks and levels; the islands map needs both
                // islands and levelPacks.
                HashMap packsMap = PuzzleManagerDataFactory.getPacksMap(config.levelPacks, config.levels);
                Config config2 = gameHandler23.config;
                gameHandler23.puzzleManager.updatePuzzleInfo(puzzleMapFromConfig, packsMap, PuzzleManagerDataFactory.getIslandsMap(config2.islands, config2.levelPacks));
                // The level tracker is built from all level infos, so it must come after
                // updatePuzzleInfo. It is created, and the step reported, only if pendingLoad is
                // still true under the handler's lock. If another holder of that lock clears it
                // first, this phase returns without reporting.
                gameHandler23.pendingLoad = true;
                synchronized (gameHandler23) {
                    if (gameHandler23.pendingLoad) {
                        gameHandler23.levelProgressTracker = new LevelProgressTracker(gameHandler23.context, gameHandler23.puzzleManager.getAllLevelInfosArray());
                        gameHandler23.onInitStepCompleted(R.string.puzzle_manager_initialization);
                    }
                }
                return;
            case 12:
                GameHandler gameHandler25 = this.handler;
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                // Loaded first because the profile below is initialized with its ask items.
                ShareItemDataManager.sharedInstance().loadData(gameHandler25.context);
                KaSocialNetworkUserProfile kaSocialNetworkUserProfile = new KaSocialNetworkUserProfile();
                gameHandler25.socialNetworkUserProfile = kaSocialNetworkUserProfile;
                kaSocialNetworkUserProfile.initialize(gameHandler25.application, ShareItemDataManager.sharedInstance().getAskItemsData());
                SocialShareManager socialShareManager = new SocialShareManager(gameHandler25.socialNetworkUserProfile, gameHandler25.context);
                gameHandler25.socialShareManager = socialShareManager;
                // The share manager wraps the profile and is also set as its share listener, so
                // the two refer to each other.
                gameHandler25.socialNetworkUserProfile.setShareListener(socialShareManager);
                gameHandler25.tiarasGiftManager = new TiarasGiftManager(gameHandler25.context);
                gameHandler25.tiarasGiftManager.loadSaveFile();
                gameHandler25.tournamentEventManager = new TournamentEventManager(gameHandler25.config, gameHandler25.context);
                TournamentPictureRewardManager.getInstance().initialize(gameHandler25.context);
                gameHandler25.wordSearchManager = new WordSearchManager(gameHandler25.context, gameHandler25.config);
                gameHandler25.forbiddenWordsManager = new ForbiddenWordsManager();
                gameHandler25.forbiddenWordsManager.setData(gameHandler25.config.forbiddenWords);
                gameHandler25.beachPassManager = new BeachPassManager(gameHandler25.context);
                gameHandler25.beachPassManager.updateConfig(gameHandler25.config);
                gameHandler25.tournamentDummyProfileManager = new TournamentDummyProfileManager(gameHandler25.context, gameHandler25.config.gameConfig);
                gameHandler25.onInitStepCompleted(R.string.config_dependent_managers_initialization_4);
                return;
            case 13:
                GameHandler gameHandler27 = this.handler;
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                FlareManager flareManager = new FlareManager(gameHandler27.application, FeatureManager.sharedInstance().isFeatureEnabled("flare"));
                gameHandler27.flareManager = flareManager;
                flareManager.loadSaveFile(false);
                gameHandler27.onInitStepCompleted(R.string.flare_manager_initialization);
                return;
            case 14:
                GameHandler gameHandler29 = this.handler;
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                LocalNotificationsManager localNotificationsManager = new LocalNotificationsManager(gameHandler29.application);
                gameHandler29.localNotificationsManager = localNotificationsManager;
                localNotificationsManager.updateWithLocalNotificationConfig(gameHandler29.config.localNotificationsConfig);
                gameHandler29.onInitStepCompleted(R.string.config_dependent_managers_initialization);
                return;
            default:
                GameHandler gameHandler31 = this.handler;
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                // Contexts are set before setUpPuzzles runs. Daily and challenge puzzles both go
                // through the daily puzzle map parser.
                DailyPuzzleManager.sharedInstance().setContext(gameHandler31.context);
                DailyPuzzleLeaderBoardsManager.getInstance().setContext(gameHandler31.context);
                ChallengePuzzleManager.getInstance().setContext(gameHandler31.context);
                DailyPuzzleManager.sharedInstance().setUpPuzzles(PuzzleManagerDataFactory.getDailyPuzzleMapFromConfig(gameHandler31.config.dailyPuzzles));
                ChallengePuzzleManager.getInstance().setUpPuzzles(PuzzleManagerDataFactory.getDailyPuzzleMapFromConfig(gameHandler31.config.challengePuzzles));
                DailyPuzzleCollectionManager.sharedInstance().initialize(gameHandler31.context);
                DailyPuzzleRewardsManager.sharedInstance().initialize(gameHandler31.context);
                gameHandler31.onInitStepCompleted(R.string.daily_puzzle_manager_initialization);
                return;
        }
    }
}
