/*
 * Holds the game's managers in one process-wide object, runs the staged start-up, and turns
 * purchase, redeem, share and token events into changes to user state. init creates a fixed-size
 * thread pool and queues the first background work. Once independentInitDone and configInitDone
 * are both true, tryStartInitialization records fifteen pending step ids, loads the config and
 * queues the remaining numbered tasks. onInitStepCompleted runs the final sequence (user data,
 * quests, config, time-limited offers, cloud save) when the last id is removed. applyConfigUpdates
 * pushes the current Config into many managers, both at the end of start-up and on each
 * ConfigUpdateCompleteEvent. resetGame rebuilds trackers and user state, then re-registers the
 * cloud-save participants so later saves use the new objects.
 */
package com.alvolor.wordxbeachandroid;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.alvolor.androidsharedlibs.solrino.kaadmanager.KaAdsManager;
import com.alvolor.helpchatter.Helpchatter;
import com.alvolor.helpchatter.MultiTaskRunnable2;
import com.alvolor.helpchatter.GameHandlerInitTask;
import com.alvolor.sharedlibs.KaObjectSerializer;
import com.alvolor.sharedlibs.ZipArchiveDecompressManager;
import com.alvolor.sharedlibs.cloudtest.google.GoogleManagerV2;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.core.events.EventTriggerBackground;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.generatedservices.redeemcredits.RedeemCreditResult;
import com.alvolor.sharedlibs.kaAppUpdate.KaAppUpdates;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkUserProfile;
import com.alvolor.sharedlibs.userConsent.KaUserConsentManager;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.ads.AdBehaviorManager;
import com.alvolor.wordxbeachandroid.ads.AdProviderHelper;
import com.alvolor.wordxbeachandroid.ads.KaAdsManagerInstance;
import com.alvolor.wordxbeachandroid.ads.banner.BannerAdManager;
import com.alvolor.wordxbeachandroid.ads.enums.AdBehaviorUserType;
import com.alvolor.wordxbeachandroid.ads.enums.GeoTier;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.ads.offerwall.OfferwallManager;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdRewardManager;
import com.alvolor.wordxbeachandroid.analytics.AnalyticsManager;
import com.alvolor.wordxbeachandroid.analytics.uaevent.UAEventManager;
import com.alvolor.wordxbeachandroid.consent.cmp.ConsentManager;
import com.alvolor.wordxbeachandroid.core.Application;
import com.alvolor.wordxbeachandroid.core.InitializationHelper;
import com.alvolor.wordxbeachandroid.enums.BoostType;
import com.alvolor.wordxbeachandroid.factory.IslandInfoArrayFactory;
import com.alvolor.wordxbeachandroid.factory.PuzzleManagerDataFactory;
import com.alvolor.wordxbeachandroid.handlers.DeviceInfoHandler;
import com.alvolor.wordxbeachandroid.handlers.DeviceSegmentationHandler;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.helpers.CrashlyticsHelper;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.helpers.GooglePlayExclusivePopupManager;
import com.alvolor.wordxbeachandroid.helpers.HelpchatterHelper;
import com.alvolor.wordxbeachandroid.helpers.JSONGetterHelper;
import com.alvolor.wordxbeachandroid.helpers.KaUserConsentCloudSaveHelper;
import com.alvolor.wordxbeachandroid.helpers.AlvoLorSupport;
import com.alvolor.wordxbeachandroid.helpers.LocaleHelper;
import com.alvolor.wordxbeachandroid.helpers.PlayerProfileHelper;
import com.alvolor.wordxbeachandroid.helpers.RestorePurchaseHelper;
import com.alvolor.wordxbeachandroid.helpers.RootBeerHelper;
import com.alvolor.wordxbeachandroid.helpers.localizationhelpers.LocalizationStringsListHelper;
import com.alvolor.wordxbeachandroid.interfaces.GameHandlerInitializationListener;
import com.alvolor.wordxbeachandroid.managers.BeachPassManager;
import com.alvolor.wordxbeachandroid.managers.CelebrationPopupManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleCollectionManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleLeaderBoardsManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleRewardsManager;
import com.alvolor.wordxbeachandroid.managers.DealsManager;
import com.alvolor.wordxbeachandroid.managers.DeviceSettingsManager;
import com.alvolor.wordxbeachandroid.managers.DolphinWordManager;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.FlareManager;
import com.alvolor.wordxbeachandroid.managers.ForbiddenWordsManager;
import com.alvolor.wordxbeachandroid.managers.GameCompleteManager;
import com.alvolor.wordxbeachandroid.managers.HintsManager;
import com.alvolor.wordxbeachandroid.managers.MetadataManager;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.NoAdsManager;
import com.alvolor.wordxbeachandroid.managers.NotificationRewardManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankAnimationManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankPopupManager;
import com.alvolor.wordxbeachandroid.managers.PopupQueuer;
import com.alvolor.wordxbeachandroid.managers.PostStoreManager;
import com.alvolor.wordxbeachandroid.managers.ProfilePictureManager;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.PushNotificationPopupManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleGridColorsManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleTransitionManager;
import com.alvolor.wordxbeachandroid.managers.RateMeManager;
import com.alvolor.wordxbeachandroid.managers.RedeemCreditsLevelUnlockHandler;
import com.alvolor.wordxbeachandroid.managers.SlidingNotificationManager;
import com.alvolor.wordxbeachandroid.managers.SocialShareManager;
import com.alvolor.wordxbeachandroid.managers.StockManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.GaldeliaRetentionTracker;
import com.alvolor.wordxbeachandroid.managers.TiarasGiftManager;
import com.alvolor.wordxbeachandroid.managers.TimeLimitedIAPManager;
import com.alvolor.wordxbeachandroid.managers.TimeLimitedIAPPopupManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.WordSearchManager;
import com.alvolor.wordxbeachandroid.managers.kacloudsave.WordBeachGoogleCloudSaveManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsManager;
import com.alvolor.wordxbeachandroid.managers.pushnotification.PushNotificationManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.AuthDataManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveSettingsHelper;
import com.alvolor.wordxbeachandroid.managers.remotedata.WordBeachCloudSaveDataManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.WordBeachRemoteDataConfig;
import com.alvolor.wordxbeachandroid.managers.remotedata.WordBeachRemoteDataManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.WordBeachRemoteDataUserProfileManager;
import com.alvolor.wordxbeachandroid.managers.timelimitediap.TimeLimitedIAPNoticationsManager;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentDummyProfileManager;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentEventManager;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentPictureRewardManager;
import com.alvolor.wordxbeachandroid.managers.tutorials.TutorialInfoManager;
import com.alvolor.wordxbeachandroid.models.HintUsageTracker;
import com.alvolor.wordxbeachandroid.models.User;
import com.alvolor.wordxbeachandroid.models.events.ConsumeSuccessEvent;
import com.alvolor.wordxbeachandroid.models.events.NotificationTokenRegisteredEvent;
import com.alvolor.wordxbeachandroid.models.events.PiggyBankLevelCounterLoadedEvent;
import com.alvolor.wordxbeachandroid.models.events.PlayerTournamentProfileUpdatedEvent;
import com.alvolor.wordxbeachandroid.models.events.PurchasedBeachPassEvent;
import com.alvolor.wordxbeachandroid.models.events.PurchasedGooglePlayPromoEvent;
import com.alvolor.wordxbeachandroid.models.events.PurchasedNoAdsEvent;
import com.alvolor.wordxbeachandroid.models.events.PurchasedPiggyBankOfferEvent;
import com.alvolor.wordxbeachandroid.models.events.PurchasedRestorableIAPEvent;
import com.alvolor.wordxbeachandroid.models.events.RedeemCreditsReceivedEvent;
import com.alvolor.wordxbeachandroid.models.events.RedeemSuccessEvent;
import com.alvolor.wordxbeachandroid.models.events.RestoredIAPEvent;
import com.alvolor.wordxbeachandroid.models.events.RestoredNoAdsEvent;
import com.alvolor.wordxbeachandroid.models.events.ShareEvent;
import com.alvolor.wordxbeachandroid.models.events.UpdateCoinsAndBoostEvent;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionManager;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;
import com.alvolor.wordxbeachandroid.models.iap.TimeLimitedIAPProduct;
import com.alvolor.wordxbeachandroid.models.island.IslandInfoArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgress;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgressTracker;
import com.alvolor.wordxbeachandroid.models.secretwords.SecretWordsProgressTracker;
import com.alvolor.wordxbeachandroid.systems.config.Config;
import com.alvolor.wordxbeachandroid.systems.config.ConfigHandler;
import com.alvolor.wordxbeachandroid.systems.config.ConfigUpdateCompleteEvent;
import com.alvolor.wordxbeachandroid.systems.config.ConfigUpdatedEvent;
import com.alvolor.wordxbeachandroid.systems.dailyreward.DailyRewardManager;
import com.alvolor.wordxbeachandroid.systems.gamestatetracker.UserGameStateTracker;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.systems.sessiontracker.SessionTracker;
import com.alvolor.wordxbeachandroid.systems.uservaluetracking.UserValueTracker;
import com.alvolor.wordxbeachandroid.utils.ImpressionLimitTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Implements two listener interfaces: the new-style one for ConfigUpdateCompleteEvent and the
 * old-style one for named events, handled by the two onEvent overloads near the end. Manager
 * fields are public. Within this class, timeLimitedIAPManager, the two other offer managers and
 * the cloud-save objects are assigned only during the sequence that onInitStepCompleted runs.
 */
public class GameHandler implements com.alvolor.sharedlibs.event.EventListener<com.alvolor.wordxbeachandroid.systems.config.ConfigUpdateCompleteEvent>, com.alvolor.sharedlibs.oldEvent.EventListener {
   /**
    * Starts false in the static block and is changed through setLoaded.
    */
   public static boolean loaded;
   /**
    * Unit for the sixty-unit keep-alive passed to the pool in init. Core and maximum sizes are
    * equal, so the keep-alive only matters if core threads are allowed to time out, and this class
    * never enables that.
    */
   public static final TimeUnit keepAliveTimeUnit;
   /**
    * Processor count read once when the class is initialized. init uses it as both the core and
    * the maximum pool size, so at most that many init tasks run at the same time.
    */
   public static final int cpuCount;
   /**
    * Created in the static block, so sharedInstance never returns null. The static helper
    * updateAnalyticsMetadata and the steps of resetGame go through this object even though the
    * constructor is public.
    */
   public static final GameHandler instance;
   /**
    * Combined with device settings in shouldAnimateRewards; it is false by default, so reward
    * animation stays off until it is set.
    */
   public boolean animateRewards = false;
   public boolean animateSuccessMessage = false;
   public KaSocialNetworkUserProfile socialNetworkUserProfile;
   public AdBehaviorManager adBehaviorManager;
   public Application application;
   public AuthDataManager authDataManager;
   public BeachPassManager beachPassManager;
   public CloudSaveSettingsHelper cloudSaveSettingsHelper;
   public WordBeachCloudSaveDataManager cloudSaveDataManager;
   public Config config;
   public WordBeachGoogleCloudSaveManager googleCloudSaveManager;
   public ConfigHandler configHandler;
   /**
    * init sets context and application to the same Application; setContext can later replace
    * context on its own.
    */
   public Context context;
   public DailyRewardManager dailyRewardManager;
   public DealsManager dealsManager;
   /**
    * Set through setDidUpdateGame. The loadUserData callback reads it to choose the rated-version
    * default and to decide whether the post-update resets run.
    */
   public boolean didUpdateGame = false;
   public FlareManager flareManager;
   public FlyerProgressionManager flyerProgressionManager;
   public ForbiddenWordsManager forbiddenWordsManager;
   public GameCompleteManager gameCompleteManager;
   /**
    * The constructor sets TIER_3, and only setGeoTier changes it, when the country code matches a
    * configured list.
    */
   public GeoTier geoTier;
   public HintsManager hintsManager;
   /**
    * Same object as application after init. It is kept as the GameHandlerInitializationListener
    * that onInitStepCompleted notifies at the end of start-up.
    */
   public Application initApplication;
   public InitializationHelper initializationHelper;
   public KaAdsManager kaAdsManager;
   public KaAppUpdates kaAppUpdates;
   public LevelProgressTracker levelProgressTracker;
   public LocalNotificationsManager localNotificationsManager;
   /**
    * Read together with bounceMaxSdkVersion and a device setting in shouldAnimateBounceUpAndDown.
    */
   public boolean animateBounceUpAndDown = true;
   public int bounceMaxSdkVersion = 999;
   /**
    * Starts at 1 and is overwritten by applyConfigUpdates from adSettings, which falls back to 1
    * when the key is absent.
    */
   public int lazyLoadAdsLevelBefore = 1;
   public NoAdsManager noAdsManager;
   public PacksProgressTracker packsProgressTracker;
   public PiggyBankAnimationManager piggyBankAnimationManager;
   public PiggyBankManager piggyBankManager;
   public PiggyBankPopupManager piggyBankPopupManager;
   public GooglePlayExclusivePopupManager googlePlayExclusivePopupManager;
   public PopupQueuer popupQueuer;
   public PushNotificationManager pushNotificationManager;
   public PushNotificationPopupManager pushNotificationPopupManager;
   public PuzzleManager puzzleManager;
   public PuzzleProgressTracker puzzleProgressTracker;
   public RateMeManager rateMeManager;
   public WordBeachRemoteDataManager remoteDataManager;
   public WordBeachRemoteDataConfig remoteDataConfig;
   public SecretWordsProgressTracker secretWordsProgressTracker;
   public SocialShareManager socialShareManager;
   public GaldeliaRetentionTracker galdeliaRetentionTracker;
   /**
    * Set by setPuzzleIdentifierSharing before a share. shareListener ignores share events while it
    * is null.
    */
   public String puzzleIdentifierSharing;
   public TiarasGiftManager tiarasGiftManager;
   public TimeLimitedIAPManager timeLimitedIAPManager;
   public TimeLimitedIAPNoticationsManager timeLimitedIAPNotificationsManager;
   public TimeLimitedIAPPopupManager timeLimitedIAPPopupManager;
   public TournamentDummyProfileManager tournamentDummyProfileManager;
   public TournamentEventManager tournamentEventManager;
   public TutorialInfoManager tutorialInfoManager;
   public User user;
   public UserManager userManager;
   public WordBeachRemoteDataUserProfileManager remoteDataUserProfileManager;
   public WordSearchManager wordSearchManager;
   /**
    * Both flags start false in the constructor. tryStartInitialization reads and clears them under
    * the instance lock.
    */
   public boolean independentInitDone;
   public boolean configInitDone;
   // Initialization steps still running; loading finishes when this becomes empty
   public final ArrayList<Integer> pendingInitSteps;
   public boolean pendingLoad;
   /**
    * Created in init and shut down when the last init step completes. After shutdown, execute
    * rejects new tasks with RejectedExecutionException under the default abort policy, so no init
    * task can be queued later.
    */
   public ThreadPoolExecutor threadPool;
   /**
    * Grants the contents of a consumed purchase. The product id selects one of four paths: beach
    * pass, Google Play promo, piggy bank, or the general case that grants coins and four boost
    * counts. Every path except a null product ends with an analytics metadata refresh and a cloud
    * save.
    */
   public final EventListener consumeSuccessListener = new EventListener() {
      @Override
      public final void onEvent(Event event) {
         IAPProduct product = ((ConsumeSuccessEvent) event).getUserInfo();
         // A null product returns before any user state, analytics or cloud save is touched.
         if (product == null) {
            return;
         }

         AdBehaviorManager behaviorManager;
         switch (product.productID) {
         case "com.alvolor.wordxbeachandroid.beachpass.p7":
            // The beach-pass product grants no-ads only when the product carries that reward.
            // activateBeachPass is passed FALSE below, so it never grants no-ads for this product
            // itself.
            if (product.hasNoAdsReward()) {
               UserManager.sharedInstance().setUserHasPurchasedNoAds(true);
               UserManager.sharedInstance().setIsIapUser(true);
               UserManager.sharedInstance().saveUser();
               behaviorManager = GameHandler.this.adBehaviorManager;
               if (behaviorManager != null) {
                  behaviorManager.setAndRefreshAdBehavior();
               }

               EagerEventDispatcher.dispatch(new PurchasedNoAdsEvent());
            }

            // Also sets the beach-pass and IAP flags, saves the user again and submits the daily
            // puzzle leaderboard score.
            GameHandler.activateBeachPass(GameHandler.this, Boolean.FALSE);
            break;
         case "com.alvolor.wordxbeachandroid.googlepromo.p3":
            // A fixed five reveal boosts are added whatever the product's own boost counts are;
            // the coin amount comes from the product.
            UserManager.sharedInstance().setHasPurchasedGooglePlayExclusive(true);
            UserManager.sharedInstance().setUserHasPurchasedNoAds(true);
            UserManager.sharedInstance().setIsIapUser(true);
            StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeReveal, 5);
            UserManager.sharedInstance().addUserCoins(product.coinReward);
            UserManager.sharedInstance().saveUser();
            behaviorManager = GameHandler.this.adBehaviorManager;
            if (behaviorManager != null) {
               behaviorManager.setAndRefreshAdBehavior();
            }

            EagerEventDispatcher.dispatch(new PurchasedGooglePlayPromoEvent("google promo", product.coinReward));
            break;
         case "com.alvolor.wordxbeachandroid.piggybank.p4":
            // The piggy bank amount is read before the level counter is set to 0, and that same
            // value is both granted and reported in the event. For example, 350 computed coins
            // adds 350 and the event carries 350.
            int piggyBankCoins = GameHandler.this.piggyBankManager.getComputedUserPiggyBankCoins();
            UserManager.sharedInstance().setPiggyBankLevelsCounter(0);
            UserManager.sharedInstance().addUserCoins(piggyBankCoins);
            UserManager.sharedInstance().saveUser();
            // Runs after the counter has been set to 0 and the user saved.
            GameHandler.this.piggyBankManager.setupPiggyBankLevelCounter();
            behaviorManager = GameHandler.this.adBehaviorManager;
            if (behaviorManager != null) {
               behaviorManager.setAndRefreshAdBehavior();
            }

            EagerEventDispatcher.dispatch(new PurchasedPiggyBankOfferEvent("piggy bank", piggyBankCoins));
            break;
         default:
            // The p3 id falls through with nothing granted; only the analytics refresh and cloud
            // save after the switch run for it.
            if (!"com.alvolor.wordxbeachandroid.p3".equals(product.productID)) {
               // Products with a no-ads reward set both the no-ads and IAP flags and save at once.
               // Other products only set the IAP flag, which is saved with the grants below.
               if (product.hasNoAdsReward()) {
                  UserManager.sharedInstance().setUserHasPurchasedNoAds(true);
                  UserManager.sharedInstance().setIsIapUser(true);
                  UserManager.sharedInstance().saveUser();
                  behaviorManager = GameHandler.this.adBehaviorManager;
                  if (behaviorManager != null) {
                     behaviorManager.setAndRefreshAdBehavior();
                  }

                  EagerEventDispatcher.dispatch(new PurchasedNoAdsEvent());
               } else {
                  UserManager.sharedInstance().setIsIapUser(true);
                  behaviorManager = GameHandler.this.adBehaviorManager;
                  if (behaviorManager != null) {
                     behaviorManager.setAndRefreshAdBehavior();
                  }
               }

               // Each count comes from the product, so a product with zero of a boost adds zero of
               // it. One saveUser follows all five grants.
               UserManager.sharedInstance().addUserCoins(product.coinReward);
               StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeReveal, product.getBoostRevealCount());
               StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeRevealLocation, product.getBoostRevealLocationCount());
               StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeMegaReveal, product.getBoostMegaRevealCount());
               StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeFlare, product.getBoostFlareCount());
               UserManager.sharedInstance().saveUser();
               // The event carries the same five values that were just granted.
               EagerEventDispatcher.dispatch(new UpdateCoinsAndBoostEvent(product.coinReward, product.getBoostRevealCount(), product.getBoostRevealLocationCount(), product.getBoostMegaRevealCount(), product.getBoostFlareCount()));
               // Time-limited products are also marked consumed in both the offer manager and the
               // popup manager.
               if (product instanceof TimeLimitedIAPProduct) {
                  GameHandler.this.timeLimitedIAPManager.consumeTimeLimitedIAPProduct((TimeLimitedIAPProduct) product);
                  GameHandler.this.timeLimitedIAPPopupManager.consumeTimeLimitedIAPProduct((TimeLimitedIAPProduct) product);
               }
            }
         }

         GameHandler.updateAnalyticsMetadata();
         WordBeachRemoteDataManager.saveToCloud();
      }
   };
   /**
    * Handles the purchase of a product that can later be restored. A restorable id grants no-ads
    * and IAP status, plus coins only for the no-ads bundle id. Any other product only refreshes ad
    * behavior. VIP status, analytics and the cloud save are refreshed on both paths.
    */
   public final EventListener restorableIapListener = new EventListener() {
      @Override
      public final void onEvent(Event event) {
         IAPProduct product = ((PurchasedRestorableIAPEvent) event).getUserInfo();
         if (product == null) {
            return;
         }

         boolean restorable = RestorePurchaseHelper.isProductIdRestorable(product.productID);
         if (restorable) {
            UserManager.sharedInstance().setUserHasPurchasedNoAds(true);
            UserManager.sharedInstance().setIsIapUser(true);
            if (product.productID.equals("com.alvolor.wordxbeachandroid.noadsxbundle.p3")) {
               UserManager.sharedInstance().addUserCoins(product.coinReward);
            }

            UserManager.sharedInstance().saveUser();
            AdBehaviorManager behaviorManager = GameHandler.this.adBehaviorManager;
            if (behaviorManager != null) {
               behaviorManager.setAndRefreshAdBehavior();
            }

            EagerEventDispatcher.dispatch(new UpdateCoinsAndBoostEvent(product.coinReward, product.getBoostRevealCount(), product.getBoostRevealLocationCount(), product.getBoostMegaRevealCount(), product.getBoostFlareCount()));
            EagerEventDispatcher.dispatch(new PurchasedNoAdsEvent());
            Log.e("DEBUG", "purchased no ads");
         } else {
            AdBehaviorManager behaviorManager = GameHandler.this.adBehaviorManager;
            if (behaviorManager != null) {
               behaviorManager.setAndRefreshAdBehavior();
            }
         }

         HelpchatterHelper.updateVipStatus();
         GameHandler.updateAnalyticsMetadata();
         WordBeachRemoteDataManager.saveToCloud();
      }
   };
   /**
    * Handles a restored earlier purchase. It follows restorableIapListener but grants no coins and
    * dispatches RestoredNoAdsEvent instead of PurchasedNoAdsEvent and UpdateCoinsAndBoostEvent.
    */
   public final EventListener restoredIapListener = new EventListener() {
      @Override
      public final void onEvent(Event event) {
         IAPProduct product = ((RestoredIAPEvent) event).getUserInfo();
         if (product == null) {
            return;
         }

         boolean restorable = RestorePurchaseHelper.isProductIdRestorable(product.productID);
         if (restorable) {
            UserManager.sharedInstance().setUserHasPurchasedNoAds(true);
            UserManager.sharedInstance().setIsIapUser(true);
            UserManager.sharedInstance().saveUser();
            AdBehaviorManager behaviorManager = GameHandler.this.adBehaviorManager;
            if (behaviorManager != null) {
               behaviorManager.setAndRefreshAdBehavior();
            }

            EagerEventDispatcher.dispatch(new RestoredNoAdsEvent());
            Log.e("DEBUG", "restored no ads");
         } else {
            AdBehaviorManager behaviorManager = GameHandler.this.adBehaviorManager;
            if (behaviorManager != null) {
               behaviorManager.setAndRefreshAdBehavior();
            }
         }

         HelpchatterHelper.updateVipStatus();
         GameHandler.updateAnalyticsMetadata();
         WordBeachRemoteDataManager.saveToCloud();
      }
   };
   /**
    * Receives tokens dispatched under event_notification_token_registered once
    * registerFirebaseMessagingToken has added it. The push manager always gets the token.
    * Helpchatter gets it only if already initialized; otherwise this listener does not pass it on.
    */
   public final EventListener notificationTokenListener = new EventListener() {
      @Override
      public final void onEvent(Event event) {
         NotificationTokenRegisteredEvent tokenEvent = (NotificationTokenRegisteredEvent) event;
         // getPushNotificationManager creates the manager on first use, so this call never
         // dereferences null.
         GameHandler.this.getPushNotificationManager().setPushRegistrationID(tokenEvent.token);
         if (Helpchatter.getInstance().isInit()) {
            Helpchatter.setFirebaseToken(tokenEvent.token);
         }

      }
   };
   /**
    * Applies a redeem-credit result, choosing the branch by the ordinal of creditType, its
    * position in its enum; reordering that enum changes which branch runs. Ordinal 0 and unknown
    * ordinals grant nothing and go straight to the success event.
    */
   public final EventListener redeemCreditsListener = new EventListener() {
      @Override
      public final void onEvent(Event event) {
         RedeemCreditResult result = ((RedeemCreditsReceivedEvent) event).getUserInfo();
         if (result != null) {
            switch (result.creditType.ordinal()) {
            case 1:
               // credit is the coin amount; for example, 500 adds 500 coins, which are then saved,
               // logged and pushed to the cloud.
               UserManager.sharedInstance().addUserCoins(result.credit);
               UserManager.sharedInstance().saveUser();
               AnalyticsManager.sharedInstance().logRedeemCredits(result.credit);
               WordBeachRemoteDataManager.saveToCloud();
               GameHandler.updateAnalyticsMetadata();
               break;
            case 2:
               UserManager.sharedInstance().setUserHasPurchasedNoAds(true);
               UserManager.sharedInstance().setIsIapUser(true);
               UserManager.sharedInstance().saveUser();
               AdBehaviorManager behaviorManager = GameHandler.this.adBehaviorManager;
               if (behaviorManager != null) {
                  behaviorManager.setAndRefreshAdBehavior();
               }

               EagerEventDispatcher.dispatch(new PurchasedNoAdsEvent());
               WordBeachRemoteDataManager.saveToCloud();
               HelpchatterHelper.updateVipStatus();
               GameHandler.updateAnalyticsMetadata();
               break;
            case 3:
               // The opt-out grants the user nothing but still reaches the success event below.
               KaUserConsentManager.getInstance().permanentlyOptOutUser();
               break;
            case 4:
               // The numeric credit becomes a string identifier, so 12 becomes "12". If the unlock
               // reports failure, the listener returns without dispatching RedeemSuccessEvent.
               if (!RedeemCreditsLevelUnlockHandler.unlockLevelsFromRedeemCreditsWithIdentifier(String.valueOf(result.credit))) {
                  return;
               }
               break;
            case 5:
               // Ordinals 5 to 8 each add credit units of one boost type through StockManager.
               // Unlike ordinals 1 and 2, they call neither saveUser nor saveToCloud here.
               StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeReveal, result.credit);
               break;
            case 6:
               StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeRevealLocation, result.credit);
               break;
            case 7:
               StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeMegaReveal, result.credit);
               break;
            case 8:
               StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeFlare, result.credit);
               break;
            case 9:
               // Beach-pass redemption passes TRUE, so no-ads is granted too, and it returns early
               // without a RedeemSuccessEvent.
               GameHandler.activateBeachPass(GameHandler.this, Boolean.TRUE);
               HelpchatterHelper.updateVipStatus();
               GameHandler.updateAnalyticsMetadata();
               return;
            default:
               break;
            }

            // Reached by ordinals 0 to 8, except an ordinal-4 unlock that fails, and by any
            // unknown ordinal.
            EagerEventDispatcher.dispatch(new RedeemSuccessEvent("redeem", result));
         }

      }
   };
   /**
    * Records a completed share of the puzzle named by puzzleIdentifierSharing. The reward amount
    * is only looked up for the analytics log; this listener grants no coins.
    */
   public final EventListener shareListener = new EventListener() {
      @Override
      public final void onEvent(Event event) {
         String shareTarget = ((ShareEvent) event).getUserInfo();
         if (shareTarget != null) {
            if (GameHandler.this.puzzleIdentifierSharing == null) {
               return;
            }

            int reward = 0;
            // reward stays 0 when the share manager reports that no reward can be collected.
            if (GameHandler.this.socialShareManager.isAbleToCollectReward()) {
               reward = GameHandler.this.socialShareManager.getRewardAmount();
            }

            // A puzzle is recorded and the quest notified only on its first share, and the Daily
            // Puzzle Collection identifier is never recorded. For example, sharing puzzle X twice
            // records it and posts sharePuzzle the first time; the second time only logs
            // analytics.
            if (!UserManager.sharedInstance().hasSharedPuzzleAlready(GameHandler.this.puzzleIdentifierSharing) && !"Daily Puzzle Collection".equals(GameHandler.this.puzzleIdentifierSharing)) {
               UserManager.sharedInstance().addSharedPuzzle(GameHandler.this.puzzleIdentifierSharing);
               UserManager.sharedInstance().saveUser();
               QuestManager.postNotificationForQuestWithNotificationString("sharePuzzle");
            }

            AnalyticsManager.sharedInstance().logShare(GameHandler.this.puzzleIdentifierSharing, "Success", shareTarget, reward);
         }

      }
   };

   static {
      // Runs once when the class is first used, so the singleton exists before any static method
      // can return it.
      loaded = false;
      keepAliveTimeUnit = TimeUnit.SECONDS;
      cpuCount = Runtime.getRuntime().availableProcessors();
      instance = new GameHandler();
   }

   /**
    * Sets start-up state only: the TIER_3 default, both readiness flags false and an empty
    * pending-step list. The manager fields are left null.
    */
   public GameHandler() {
      this.geoTier = GeoTier.TIER_3;
      this.configInitDone = false;
      this.independentInitDone = false;
      // 13 is only the starting capacity; the list grows when tryStartInitialization adds its
      // fifteen ids.
      this.pendingInitSteps = new ArrayList<>(13);
      this.pendingLoad = false;
   }

   /**
    * Static, but acts on the handler passed in. grantNoAds is unboxed, so null throws
    * NullPointerException. The consume path passes FALSE and sets no-ads itself only when the
    * product has that reward; redeem passes TRUE.
    */
   public static void activateBeachPass(GameHandler handler, Boolean grantNoAds) {
      if (grantNoAds) {
         UserManager.sharedInstance().setUserHasPurchasedNoAds(true);
      }

      UserManager.sharedInstance().setHasPurchasedBeachPass(true);
      UserManager.sharedInstance().setIsIapUser(true);
      UserManager.sharedInstance().saveUser();
      // The handler's beachPassManager must already be set, or this line throws.
      handler.beachPassManager.setBeachPassActive();
      EagerEventDispatcher.dispatch(new PurchasedBeachPassEvent());
      DailyPuzzleLeaderBoardsManager.getInstance().submitScore();
   }

   /**
    * Goes through the singleton's analytics manager, so the same metadata is refreshed whichever
    * listener calls it.
    */
   public static void updateAnalyticsMetadata() {
      sharedInstance().getAnalyticsManager().updateAnalyticsMetadata();
   }

   public static boolean isLoaded() {
      return loaded;
   }

   public static void setLoaded(boolean isLoaded) {
      loaded = isLoaded;
   }

   public static GameHandler sharedInstance() {
      return instance;
   }

   /**
    * Calls clearCloudSaveIOs and then adds the objects that the fields and singletons hold at call
    * time, so a repeat call after resetProgress points the saves at the new trackers.
    * cloudSaveDataManager, dailyRewardManager and timeLimitedIAPManager are dereferenced, so all
    * three must be set first. setupCloudSave creates the first, and onInitStepCompleted creates
    * the last before calling setupCloudSave.
    */
   public final void registerCloudSaveIOs() {
      this.cloudSaveDataManager.clearCloudSaveIOs();
      this.cloudSaveDataManager.addKaServerExclusiveCloudSaveIOs(this.authDataManager);
      this.cloudSaveDataManager.addCloudSaveIO(HintUsageTracker.sharedInstance(this.application));
      this.cloudSaveDataManager.addCloudSaveIO(DailyPuzzleManager.sharedInstance());
      this.cloudSaveDataManager.addCloudSaveIO(this.levelProgressTracker);
      this.cloudSaveDataManager.addCloudSaveIO(NotificationRewardManager.getInstance());
      this.cloudSaveDataManager.addCloudSaveIO(QuestManager.getPlayDailyQuestTracker());
      this.cloudSaveDataManager.addCloudSaveIO(PostStoreManager.sharedInstance());
      this.cloudSaveDataManager.addCloudSaveIO(this.puzzleProgressTracker);
      this.cloudSaveDataManager.addCloudSaveIO(this.secretWordsProgressTracker);
      this.cloudSaveDataManager.addCloudSaveIO(this.galdeliaRetentionTracker);
      this.cloudSaveDataManager.addCloudSaveIO(UserManager.sharedInstance());
      this.cloudSaveDataManager.addCloudSaveIO(UserValueTracker.sharedInstance());
      this.cloudSaveDataManager.addCloudSaveIO(QuestManager.getSharedInstance().getQuestProgressManager());
      this.cloudSaveDataManager.addCloudSaveIO(QuestManager.getSharedInstance().getCompletedQuestIdentifierArray());
      this.cloudSaveDataManager.addCloudSaveIO(this.dailyRewardManager.getRewardManager());
      this.cloudSaveDataManager.addCloudSaveIO(this.flareManager);
      // A new KaUserConsentCloudSaveHelper is created on each call, unlike the fields and
      // singletons registered around it.
      this.cloudSaveDataManager.addCloudSaveIO(new KaUserConsentCloudSaveHelper());
      this.cloudSaveDataManager.addCloudSaveIO(this.socialShareManager);
      this.cloudSaveDataManager.addCloudSaveIO(StockManager.sharedInstance());
      this.cloudSaveDataManager.addCloudSaveIO(this.tiarasGiftManager);
      this.cloudSaveDataManager.addCloudSaveIO(this.timeLimitedIAPManager.getTimeLimitedIAPInfoManager());
      this.cloudSaveDataManager.addCloudSaveIO(DailyPuzzleCollectionManager.sharedInstance());
      this.cloudSaveDataManager.addCloudSaveIO(DolphinWordManager.sharedInstance());
      this.cloudSaveDataManager.addCloudSaveIO(this.wordSearchManager);
      this.cloudSaveDataManager.addCloudSaveIO(this.tournamentEventManager);
      this.cloudSaveDataManager.addCloudSaveIO(this.beachPassManager);
      this.cloudSaveDataManager.addCloudSaveIO(UserGameStateTracker.sharedInstance());
      this.cloudSaveDataManager.addCloudSaveIO(DailyPuzzleLeaderBoardsManager.getInstance());
      this.cloudSaveDataManager.addCloudSaveIO(DailyPuzzleRewardsManager.sharedInstance());
   }

   /**
    * Called with a step id as each init step finishes. The completion sequence runs whenever the
    * list is empty after the removal, so a call made after start-up has completed runs it again;
    * each queued id must therefore be reported exactly once. An id that is not pending leaves a
    * non-empty list unchanged.
    */
   public final synchronized void onInitStepCompleted(int step) {
      // Boxing selects List.remove(Object), which removes the matching id. Passing the bare int
      // would call remove(int index) and remove by position instead.
      this.pendingInitSteps.remove(Integer.valueOf(step));
      // Only the call that empties the list gets past here. For example, with A, B and C pending,
      // completing B leaves [A, C] and returns.
      if (!this.pendingInitSteps.isEmpty()) {
         return;
      }

      // Logged with 0 as the time argument, unlike the user-load log, which passes the
      // application's elapsed time.
      this.getAnalyticsManager().logLoad(MetricsConstants.LoadStep.START_LOAD, MetricsConstants.Status.SUCCESS, 0);
      // This raises the calling thread's priority only.
      Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
      // shutdown lets tasks already queued finish but rejects any later execute call.
      this.threadPool.shutdown();
      // loadUserData runs first. It creates this.user and this.userManager and loads or creates
      // the saved user before quests and config are applied.
      this.loadUserData();
      QuestManager.getSharedInstance().setContext(this.context);
      // Quests receive both the config's quest list and whether the quests feature is enabled.
      QuestManager.initializeQuestWithJSONArray(this.config.quests, FeatureManager.sharedInstance().isFeatureEnabled("quests"));
      QuestManager.handleQuestPlayDaysInARow();
      QuestManager.updateQuestProgress();
      // In this sequence setupCloudSave has not yet created cloudSaveSettingsHelper, so
      // applyConfigUpdates skips it through its null check. setupCloudSave later passes the config
      // to remoteDataConfig itself.
      this.applyConfigUpdates();
      this.localNotificationsManager.setUpMultitaskListeners();
      // The offer managers are built after loadUserData and applyConfigUpdates and before
      // setupCloudSave. registerCloudSaveIOs dereferences timeLimitedIAPManager and would throw if
      // it were still null.
      this.timeLimitedIAPManager = new TimeLimitedIAPManager(this.application);
      this.timeLimitedIAPManager.setupProducts(StoreManager.sharedInstance().getSortedAvailableIAPProducts().getProductInfoArray());
      this.timeLimitedIAPPopupManager = new TimeLimitedIAPPopupManager(this.application);
      // The popup and notification managers both take the same timeLimitedIAPManager as their data
      // source.
      this.timeLimitedIAPPopupManager.setTimeLimitedIAPPopupManagerDataSource(this.timeLimitedIAPManager);
      this.timeLimitedIAPPopupManager.setTimeLimitUpdateDelay(DeviceSettingsManager.sharedInstance().getUpdateDelayForTimeText());
      this.timeLimitedIAPNotificationsManager = new TimeLimitedIAPNoticationsManager(this.application);
      this.timeLimitedIAPNotificationsManager.updateWithTimeLimitedIAPNotificationConfig(this.config.timeLimitedIAPNotificationsConfig);
      this.timeLimitedIAPNotificationsManager.setTimeLimitedIAPNotificationsManagerDataSource(this.timeLimitedIAPManager);
      this.setupCloudSave();
      // initApplication is notified only after cloud save is set up, and nothing is notified if
      // init never ran.
      GameHandlerInitializationListener initializationListener = this.initApplication;
      if (initializationListener != null) {
         initializationListener.didInitializeGameHandler();
      }

      updateAnalyticsMetadata();
      // isFirstRun defaults to true, so the first-launch event is logged only while the stored
      // flag is missing or true. It is then written false and synchronized at once.
      if (UserDefaults.getBoolean("isFirstRun", true)) {
         this.getAnalyticsManager().logFirstLaunchGame();
         UserDefaults.putBoolean("isFirstRun", false);
         UserDefaults.synchronize();
      }
   }

   /**
    * Does nothing until both flags are set, so whichever code sets the later flag has to call it
    * again. Once it gets past the check it clears both flags, so that the other caller, which may
    * find both set as well, starts nothing; then it adds all fifteen step ids and queues the
    * tasks. The whole body runs under this object's lock. Any pool
    * thread that calls onInitStepCompleted has to wait until config has been assigned and
    * every task has been queued, so completion can't start early.
    */
   public final synchronized void tryStartInitialization() {
      if (!this.independentInitDone || !this.configInitDone) {
         return;
      }
      this.independentInitDone = this.configInitDone = false;

      this.pendingInitSteps.add(R.string.independent_managers_initialization);
      this.pendingInitSteps.add(R.string.config_dependent_managers_initialization);
      this.pendingInitSteps.add(R.string.puzzle_manager_initialization);
      this.pendingInitSteps.add(R.string.daily_puzzle_manager_initialization);
      this.pendingInitSteps.add(R.string.crossword_data_manager_initialization);
      this.pendingInitSteps.add(R.string.glide_initialization);
      this.pendingInitSteps.add(R.string.beach_unlock_data_manager_initialization);
      this.pendingInitSteps.add(R.string.progress_trackers_initialization);
      this.pendingInitSteps.add(R.string.piggy_bank_manager_initialization);
      this.pendingInitSteps.add(R.string.tutorial_info_manager_initialization);
      this.pendingInitSteps.add(R.string.ads_manager_initialization);
      this.pendingInitSteps.add(R.string.config_dependent_managers_initialization_2);
      this.pendingInitSteps.add(R.string.config_dependent_managers_initialization_3);
      this.pendingInitSteps.add(R.string.config_dependent_managers_initialization_4);
      this.pendingInitSteps.add(R.string.flare_manager_initialization);
      Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
      // Tasks 8, 9 and 10 are queued before the config is loaded on this thread.
      // startBackgroundLoads queues the other twelve numbered tasks after config is assigned,
      // fifteen in all.
      this.threadPool.execute(new GameHandlerInitTask(this, 8));
      this.threadPool.execute(new GameHandlerInitTask(this, 9));
      this.threadPool.execute(new GameHandlerInitTask(this, 10));
      // A small config is initialized only when this method creates the handler. An existing
      // handler, such as one made lazily by getConfigHandler, goes straight to the main config.
      if (this.configHandler == null) {
         this.configHandler = new ConfigHandler(this.context);
         this.configHandler.initSmallConfig();
      }

      this.configHandler.initMainConfig();
      // A failed main config is logged and replaced through initConfigUsingBinary. The result is
      // used either way, with no second check.
      if (!this.configHandler.getConfig().isInitializationSuccessful()) {
         KaErrorLog.getSharedInstance().logError("Config initialization failed", "Initialization failed. Getting config from binary");
         this.configHandler.initConfigUsingBinary();
      }

      // config is assigned before startBackgroundLoads, so the tasks queued there start after it
      // is set.
      this.config = this.configHandler.getConfig();
      this.configHandler.startUpdateInterval();
      FeatureManager.sharedInstance().setConfig(this.config);
      this.startBackgroundLoads();
   }

   /**
    * Assigns puzzleManager and initializes profile pictures on the calling thread, then queues
    * twelve tasks, so those tasks see puzzleManager already set. The pool takes tasks from a FIFO
    * queue but may finish them in any order; onInitStepCompleted acts only when the last step
    * reports.
    */
   public final void startBackgroundLoads() {
      this.puzzleManager = PuzzleManager.sharedInstance();
      ProfilePictureManager.initializeProfilePictures(this.context);
      this.threadPool.execute(new GameHandlerInitTask(this, 11));
      this.threadPool.execute(new GameHandlerInitTask(this, 14));
      this.threadPool.execute(new GameHandlerInitTask(this, 15));
      this.threadPool.execute(new GameHandlerInitTask(this, 1));
      this.threadPool.execute(new GameHandlerInitTask(this, 2));
      this.threadPool.execute(new GameHandlerInitTask(this, 3));
      this.threadPool.execute(new GameHandlerInitTask(this, 4));
      this.threadPool.execute(new GameHandlerInitTask(this, 5));
      this.threadPool.execute(new GameHandlerInitTask(this, 6));
      this.threadPool.execute(new GameHandlerInitTask(this, 7));
      this.threadPool.execute(new GameHandlerInitTask(this, 12));
      this.threadPool.execute(new GameHandlerInitTask(this, 13));
   }

   /**
    * Builds the cloud-save objects in dependency order: the profile manager, the data manager, the
    * registrations, the remote manager that takes both, then Google cloud save and the settings
    * helper that wraps them. remoteDataConfig is dereferenced here, so it must already be set.
    * Each call creates new objects in place of the old ones.
    */
   public final void setupCloudSave() {
      this.remoteDataUserProfileManager = new WordBeachRemoteDataUserProfileManager();
      this.remoteDataUserProfileManager.setLevelProgressTracker(this.levelProgressTracker);
      this.cloudSaveDataManager = new WordBeachCloudSaveDataManager();
      this.registerCloudSaveIOs();
      this.remoteDataManager = new WordBeachRemoteDataManager(this.application, this.remoteDataUserProfileManager, this.remoteDataConfig, this.cloudSaveDataManager, this.authDataManager);
      this.remoteDataConfig.onConfigUpdate(this.config);
      this.googleCloudSaveManager = new WordBeachGoogleCloudSaveManager(this.context, this.cloudSaveDataManager, this.remoteDataConfig);
      this.cloudSaveSettingsHelper = new CloudSaveSettingsHelper(this.remoteDataManager, this.googleCloudSaveManager, this.remoteDataConfig);
   }

   /**
    * Pushes this.config into feature flags, cloud-save settings, device settings, ads, analytics,
    * consent and game managers. It runs at the end of start-up and on each
    * ConfigUpdateCompleteEvent. Field managers such as hintsManager, rateMeManager,
    * tournamentEventManager, beachPassManager and wordSearchManager are used without null checks,
    * so they must be set before the first call.
    */
   public final void applyConfigUpdates() {
      FeatureManager.sharedInstance().setConfig(this.config);
      this.remoteDataConfig.onConfigUpdate(this.config);
      CloudSaveSettingsHelper settingsHelper = this.cloudSaveSettingsHelper;
      if (settingsHelper != null) {
         settingsHelper.onConfigUpdate();
      }

      DeviceSettingsManager.sharedInstance().updateConfigurations(this.config.deviceGroup);
      DeviceSegmentationHandler.onConfigUpdate(this.config);
      AdBehaviorManager behaviorManager = this.adBehaviorManager;
      if (behaviorManager != null) {
         behaviorManager.setAndRefreshAdBehavior();
      }

      KaAdsManagerInstance.getInstance().onConfigUpdate(this.config);
      UAEventManager uaEventManager = AnalyticsManager.sharedInstance().getUaEventManager();
      if (uaEventManager != null) {
         uaEventManager.loadConfig(this.config.uaEventsConfig);
      }

      boolean levelTransitionEnabled = DeviceSettingsManager.sharedInstance().isLevelTransitionEnabled();
      // Level transitions need both the device setting and animations being allowed on the device;
      // pulse animation depends only on the device check.
      PuzzleTransitionManager.setEnabled(levelTransitionEnabled && !DeviceSegmentationHelper.isAnimationDisabledForDevice());
      PulseAnimationManager.sharedInstance().setIsEnabled(!DeviceSegmentationHelper.isAnimationDisabledForDevice());
      CrashlyticsHelper.updateKeys();
      // Each ad switch below reads an int from adSettings, treats only 1 as enabled and defaults
      // to 1. For example, interstitialAds set to 0 or 2 turns interstitials off, while a missing
      // key leaves them on.
      this.lazyLoadAdsLevelBefore = JSONGetterHelper.getInt(this.config.adSettings, "lazyLoadAdsLevelBefore", 1);
      PuzzleGridColorsManager.updateConfig();
      this.tournamentEventManager.updateConfig(this.config);
      this.beachPassManager.updateConfig(this.config);
      boolean interstitialAdsEnabled = JSONGetterHelper.getInt(this.config.adSettings, "interstitialAds", 1) == 1;
      InterstitialManager.sharedInstance().updateWithFlightConfig(this.config);
      InterstitialManager.sharedInstance().setEnabled(interstitialAdsEnabled);
      boolean videoAdsEnabled = JSONGetterHelper.getInt(this.config.adSettings, "videoAds", 1) == 1;
      VideoAdManager.sharedInstance().updateWithGameConfig(this.config);
      VideoAdManager.sharedInstance().setEnabled(videoAdsEnabled);
      VideoAdManager.sharedInstance().setWatchVideoAdPopupEnabled(videoAdsEnabled);
      VideoAdRewardManager.sharedInstance().initWithConfig(this.config);
      boolean bannerAdsEnabled = JSONGetterHelper.getInt(this.config.adSettings, "bannerAds", 1) == 1;
      BannerAdManager.getInstance().setConfig(this.config);
      BannerAdManager.getInstance().setEnabled(bannerAdsEnabled);
      OfferwallManager.updateWithGameConfig(this.config);
      int impressionLimit = JSONGetterHelper.getInt(this.config.adSettings, "videoAdsImpressionLimit", 1);
      int impressionLimitHourReset = JSONGetterHelper.getInt(this.config.adSettings, "videoAdsImpressionLimitHourReset", 1);
      // The provider list is split on commas without trimming: "a,b" gives [a, b], while "a, b"
      // keeps the leading space in " b".
      List<String> excludedProviders = Arrays.asList(JSONGetterHelper.getString(this.config.adSettings, "videoAdsImpressionLimitExcludedProviders", "").split(","));
      ImpressionLimitTracker.getInstance().onConfigUpdate(impressionLimit, impressionLimitHourReset, excludedProviders);
      HashMap<String, Object> solriNoProviders = new HashMap<>();
      solriNoProviders.put("SolriNoProvidersBasic", this.config.solriNoProviderBasic);
      solriNoProviders.put("SolriNoProvidersAdvanced", this.config.solriNoProviderAdvanced);
      // Default EU consent and the EU country list are sent again on each config update, the same
      // way init sends them at start-up.
      KaUserConsentManager.getInstance().updateDefaultEUConsent(this.getDefaultConsentFromConfig());
      KaUserConsentManager consentManager = KaUserConsentManager.getInstance();
      String euGeos;
      try {
         // A missing key, or a missing gameConfig, is caught and null is passed on to the consent
         // manager.
         euGeos = this.config.gameConfig.getString("listOfEUGeos");
      } catch (Exception e) {
         Log.e("eu geos", "error", e);
         euGeos = null;
      }

      consentManager.updateAcceptedCountryCodes(euGeos);
      KaUserConsentManager.getInstance().updateUserProvidedConsent();
      // Each try block below stands on its own: a missing key stops only its own block, and
      // setters that already ran keep their new values. For example, if megaRevealPrice is
      // missing, hintPrice is updated but both reveal-item prices keep their old values.
      try {
         this.hintsManager.hintPrice = this.config.gameConfig.getInt("revealBoostPrice");
         this.hintsManager.revealItemPrice = this.config.gameConfig.getInt("megaRevealPrice");
         this.hintsManager.revealItemWithLocationPrice = this.config.gameConfig.getInt("revealLocationPrice");
      } catch (JSONException e) {
         Log.e("GameHandler", "Error", e);
      }

      // For example, if rateMeUpdateReward is missing, the new reward has already been set, while
      // the update reward and all four intervals keep their previous values.
      try {
         this.rateMeManager.setReward(this.config.gameConfig.getInt("rateMeReward"));
         this.rateMeManager.setUpdateReward(this.config.gameConfig.getInt("rateMeUpdateReward"));
         this.rateMeManager.setInitialInterval(this.config.gameConfig.getInt("rateMePopupInitial"));
         this.rateMeManager.setSucceedingInterval(this.config.gameConfig.getInt("rateMePopupInterval"));
         this.rateMeManager.setUpdateInitialInterval(this.config.gameConfig.getInt("rateMeUpdateShowInitial"));
         this.rateMeManager.setUpdateSucceedingInterval(this.config.gameConfig.getInt("rateMeUpdateShowInterval"));
      } catch (JSONException e) {
         Log.e("GameHandler", "Error", e);
      }

      try {
         // The enabled state comes from a feature flag and is applied even if the
         // reappearance-type key is missing.
         this.gameCompleteManager.setEnabled(FeatureManager.sharedInstance().isFeatureEnabled("gameCompletePopup"));
         this.gameCompleteManager.setGameCompleteReapperanceType(this.config.gameConfig.getString("gameCompletePopupReappearanceType"));
      } catch (JSONException e) {
         Log.e("GameHandler", "Error", e);
      }

      try {
         this.pushNotificationPopupManager.setInitial(this.config.gameConfig.getInt("pushNotificationPopupShowInitial"));
         this.pushNotificationPopupManager.setInterval(this.config.gameConfig.getInt("pushNotificationPopupShowInterval"));
      } catch (JSONException e) {
         Log.e("GameHandler", "Error", e);
      }

      try {
         this.noAdsManager.setLevelToShow(this.config.gameConfig.getInt("noAdsPopupLevelShow"));
         this.noAdsManager.setReward(this.config.gameConfig.getInt("noAdsReward"));
         // Only the value 1 enables the no-ads popup. If this key is missing, the level and reward
         // set above still apply and the enabled state keeps its previous value.
         this.noAdsManager.setIsEnabled(this.config.gameConfig.getInt("noAdsPopupIsEnabled") == 1);
      } catch (JSONException e) {
         Log.e("GameHandler", "Error", e);
      }

      // Runs after the rate-me block, so it works with whichever rate-me values were applied
      // there.
      this.rateMeManager.updateRewardForRateUsPopup();
      DailyPuzzleManager.sharedInstance().setConfig(this.config.gameConfig);
      DailyPuzzleCollectionManager.sharedInstance().updateCollection(this.config.dailyPuzzleCollection);
      DailyPuzzleRewardsManager.sharedInstance().updateConfig(this.config.dailyPuzzleRewards);
      SlidingNotificationManager.sharedInstance().updateConfig(this.config.gameConfig);
      CelebrationPopupManager.sharedInstance().setConfig(this.config.gameConfig);
      this.wordSearchManager.onConfigUpdate(this.config);
      this.forbiddenWordsManager.setData(this.config.forbiddenWords);
      this.tournamentDummyProfileManager.updateConfig(this.config.gameConfig);
      TournamentPictureRewardManager.getInstance().updateConfig(this.config.tournamentPictureRewards);
      DailyPuzzleLeaderBoardsManager.getInstance().updateConfig(this.config);
      this.googlePlayExclusivePopupManager.setEnabled(FeatureManager.sharedInstance().isFeatureEnabled("googlePlayExclusive"));
      // At start-up this runs right after initializeQuestWithJSONArray, because
      // onInitStepCompleted calls both. On later config updates, only this reload runs.
      QuestManager.reloadQuestsWithMap(this.config.quests, FeatureManager.sharedInstance().isFeatureEnabled("quests"));
   }

   /**
    * Decides whether setupAdsManagers may initialize ads. A device with all ads disabled always
    * gets false, and a user without no-ads always gets true.
    */
   public boolean canSetupAdsBasedOnRewardedToggle() {
      if (DeviceSegmentationHelper.isAllAdsDisabledForDevice()) {
         return false;
      } else {
         if (UserManager.sharedInstance().getHasPurchasedNoAds()) {
            boolean rewardedToggleApplies = false;
            AdBehaviorManager behaviorManager = this.adBehaviorManager;
            // && binds tighter than ||. The toggle therefore applies when the behavior manager is
            // null, or when the user type is NO_ADS_DEDICATED and the rewarded toggle feature is
            // on.
            if (behaviorManager == null || behaviorManager.getAdBehaviorUserType() == AdBehaviorUserType.NO_ADS_DEDICATED && this.adBehaviorManager.isRewardedVideoAdToggleFeatureEnabled()) {
               rewardedToggleApplies = true;
            }

            // When the toggle applies, the rewarded-offers state decides. A no-ads dedicated user
            // with the toggle on gets false with offers off and true with offers on; a no-ads user
            // of another type gets true.
            if (rewardedToggleApplies && !UserManager.sharedInstance().getRewardedOffersState()) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Sets up a fresh user: defaults, starting coins and free boosts from config, the first
    * playable level and pack, the version and daily-puzzle flags, flyer points, the piggy bank
    * counter and island quests. Needs config, puzzleManager, user, levelProgressTracker,
    * flyerProgressionManager, piggyBankManager and packsProgressTracker to be set.
    */
   public void createNewUser() {
      User currentUser = this.userManager.getUser();
      currentUser.setDefaultValues();
      this.levelProgressTracker.updateToDefaultUser();
      // 200 is kept only when userInitialCoins is missing or not an int.
      currentUser.initialCoinCount = 200;
      try {
         currentUser.initialCoinCount = this.config.gameConfig.getInt("userInitialCoins");
      } catch (JSONException e) {
         Log.e("GameHandler", "Error", e);
      }

      // The three reads share one try and stop at the first missing key. For example, if
      // freeRevealLocationAfterTutorial is missing, revealCount comes from config while the
      // location and mega counts stay 1.
      int revealCount = 1;
      int revealLocationCount = 1;
      int megaRevealCount = 1;
      try {
         revealCount = this.config.gameConfig.getInt("freeRevealAfterTutorial");
         revealLocationCount = this.config.gameConfig.getInt("freeRevealLocationAfterTutorial");
         megaRevealCount = this.config.gameConfig.getInt("freeMegaRevealAfterTutorial");
      } catch (JSONException e) {
         // values not read keep their default of one
      }

      // These add to the existing stock. resetGame calls StockManager.reset before calling this
      // method.
      StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeReveal, revealCount);
      StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeRevealLocation, revealLocationCount);
      StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeMegaReveal, megaRevealCount);
      this.levelProgressTracker.updateLevelProgress();
      LevelProgress levelProgress = this.levelProgressTracker.getLevelProgress();
      // The pack identifier collections are copied into new ArrayLists before they reach the
      // factory.
      IslandInfoArray islandInfoArray = IslandInfoArrayFactory.getIslandInfoArray(this.puzzleManager.getAllIslands(), new ArrayList<>(this.user.unlockedPackIdentifiers), new ArrayList<>(this.user.completedPackIdentifiers));
      PackInfo packInfo = islandInfoArray.getPackInfoForLevel(this.levelProgressTracker.latestUnsolvedLevelIdentifier);
      // Level 1 of the pack holding the latest unsolved level is made playable; a null pack info
      // here would throw.
      packInfo.levelInfoArray.getLevelInfo(1).isPlayable = true;
      this.userManager.setUserCurrentPackIdentifier(levelProgress.latestUnsolvedLevel);
      PacksProgressTracker.sharedInstance().setCurrentPack(packInfo);
      PacksProgressTracker.sharedInstance().setIslandInfoArray(islandInfoArray);
      // Stored as a string, so version code 120 becomes "120".
      this.userManager.setLastVersionCodeRated("" + AppInfo.getVersionCode());
      // New users are marked as already reset, so the post-update branch in loadUserData does not
      // reset their daily puzzles.
      DailyPuzzleManager.sharedInstance().setHasResetDailyPuzzlesAfterUpdate(true);
      this.userManager.saveUser();
      this.levelProgressTracker.save();
      this.flyerProgressionManager.setupPointsCalculator(this.config.gameConfig);
      this.flyerProgressionManager.setupRankHelper(this.config.flyerProgressionRankList);
      // Flyer points are computed from zero inputs after the points calculator and the rank list
      // are set from config.
      this.flyerProgressionManager.computeUserPoints(0, 0, 0);
      this.piggyBankManager.setupPiggyBankLevelCounter();
      EagerEventDispatcher.dispatch(new PiggyBankLevelCounterLoadedEvent());
      // Finds the island that contains the pack of the latest unsolved level and passes that
      // island's identifier to the island quests.
      QuestManager.updateIslandQuestsWithLatestIslandIdentifier(this.packsProgressTracker.getIslandInfoArray().getIslandInfoContainingPack(this.packsProgressTracker.getPackInfoForPuzzle(this.levelProgressTracker.latestUnsolvedLevelIdentifier)).identifier);
   }

   public AdBehaviorManager getAdBehaviorManager() {
      return this.adBehaviorManager;
   }

   @Nullable
   public KaAdsManager getAdsManager() {
      return this.kaAdsManager;
   }

   public Application getApplication() {
      return this.application;
   }

   public BeachPassManager getBeachpassManager() {
      return this.beachPassManager;
   }

   public CloudSaveSettingsHelper getCloudSaveSettingsHelper() {
      return this.cloudSaveSettingsHelper;
   }

   public Config getConfig() {
      return this.config;
   }

   /**
    * Creates a handler on first use without calling initSmallConfig. tryStartInitialization then
    * skips its small-config step because a handler already exists.
    */
   public ConfigHandler getConfigHandler() {
      if (this.configHandler == null) {
         this.configHandler = new ConfigHandler(this.context);
      }

      return this.configHandler;
   }

   public DailyRewardManager getDailyRewardManager() {
      return this.dailyRewardManager;
   }

   public DealsManager getDealsManager() {
      return this.dealsManager;
   }

   /**
    * Only the int 1 means true. Any exception, including config or gameConfig not being set yet,
    * also gives true.
    */
   public boolean getDefaultConsentFromConfig() {
      boolean defaultConsent;
      try {
         defaultConsent = this.config.gameConfig.getInt("defaultEUConsent") == 1;
      } catch (Exception e) {
         defaultConsent = true;
      }

      return defaultConsent;
   }

   public FlareManager getFlareManager() {
      return this.flareManager;
   }

   public FlyerProgressionManager getFlyerProgressionManager() {
      return this.flyerProgressionManager;
   }

   public ForbiddenWordsManager getForbiddenWordsManager() {
      return this.forbiddenWordsManager;
   }

   public GameCompleteManager getGameCompleteManager() {
      return this.gameCompleteManager;
   }

   public GeoTier getGeoTier() {
      return this.geoTier;
   }

   public WordBeachGoogleCloudSaveManager getGoogleCloudSaveManager() {
      return this.googleCloudSaveManager;
   }

   public GooglePlayExclusivePopupManager getGooglePlayExclusivePopupManager() {
      return this.googlePlayExclusivePopupManager;
   }

   public HintsManager getHintsManager() {
      return this.hintsManager;
   }

   public KaAppUpdates getKaAppUpdates() {
      return this.kaAppUpdates;
   }

   public int getLazyLoadAdsLevelBefore() {
      return this.lazyLoadAdsLevelBefore;
   }

   public LevelProgressTracker getLevelProgressTracker() {
      return this.levelProgressTracker;
   }

   public NoAdsManager getNoAdsManager() {
      return this.noAdsManager;
   }

   /**
    * Returns the shared PacksProgressTracker, not the packsProgressTracker field that
    * resetProgress replaces.
    */
   public PacksProgressTracker getPacksProgressTracker() {
      return PacksProgressTracker.sharedInstance();
   }

   public PiggyBankAnimationManager getPiggyBankAnimationManager() {
      return this.piggyBankAnimationManager;
   }

   public PiggyBankManager getPiggyBankManager() {
      return this.piggyBankManager;
   }

   public PiggyBankPopupManager getPiggyBankPopupManager() {
      return this.piggyBankPopupManager;
   }

   public PopupQueuer getPopupQueuer() {
      return this.popupQueuer;
   }

   /**
    * Created on first use, so callers never get null.
    */
   public PushNotificationManager getPushNotificationManager() {
      if (this.pushNotificationManager == null) {
         this.pushNotificationManager = new PushNotificationManager();
      }

      return this.pushNotificationManager;
   }

   public PushNotificationPopupManager getPushNotificationPopupManager() {
      return this.pushNotificationPopupManager;
   }

   public PuzzleManager getPuzzleManager() {
      return this.puzzleManager;
   }

   public PuzzleProgressTracker getPuzzleProgressTracker() {
      return this.puzzleProgressTracker;
   }

   public RateMeManager getRateMeManager() {
      return this.rateMeManager;
   }

   public WordBeachRemoteDataManager getRemoteDataManager() {
      return this.remoteDataManager;
   }

   public SecretWordsProgressTracker getSecretWordsProgressTracker() {
      return this.secretWordsProgressTracker;
   }

   @NonNull
   public AnalyticsManager getAnalyticsManager() {
      return AnalyticsManager.sharedInstance();
   }

   public KaSocialNetworkUserProfile getSocialNetworkUserProfile() {
      return this.socialNetworkUserProfile;
   }

   public SocialShareManager getSocialShareManager() {
      return this.socialShareManager;
   }

   public TiarasGiftManager getTiarasGiftManager() {
      return this.tiarasGiftManager;
   }

   public TimeLimitedIAPManager getTimeLimitedIAPManager() {
      return this.timeLimitedIAPManager;
   }

   public TimeLimitedIAPNoticationsManager getTimeLimitedIAPNoticationsManager() {
      return this.timeLimitedIAPNotificationsManager;
   }

   public TimeLimitedIAPPopupManager getTimeLimitedIAPPopupManager() {
      return this.timeLimitedIAPPopupManager;
   }

   public TournamentDummyProfileManager getTournamentDummyProfileManager() {
      return this.tournamentDummyProfileManager;
   }

   public TournamentEventManager getTournamentEventManager() {
      return this.tournamentEventManager;
   }

   public TutorialInfoManager getTutorialInfoManager() {
      return this.tutorialInfoManager;
   }

   public WordBeachRemoteDataUserProfileManager getWBRemoteDataUserProfile() {
      return this.remoteDataUserProfileManager;
   }

   public WordSearchManager getWordSearchManager() {
      return this.wordSearchManager;
   }

   public LocalNotificationsManager getlocalNotificationsManager() {
      return this.localNotificationsManager;
   }

   /**
    * Starts the start-up chain. It stores the application as context, listener and application;
    * sets up locale, localization and device info; creates the thread pool; and sends consent
    * settings. It then queues task 0 and MultiTaskRunnable2 with argument 3. It must run before
    * tryStartInitialization and startBackgroundLoads, which both execute on threadPool.
    */
   public void init(@NonNull Application app) {
      this.initApplication = app;
      this.context = app;
      this.application = app;
      GoogleManagerV2.onApplicationOnCreate(app);
      LocaleHelper.setup(this.application);
      LocalizationStringsListHelper.setup(this.application);
      DeviceInfoHandler.initialize(this.application);
      LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
      // Core and maximum are both cpuCount and the queue is unbounded, so the pool never grows
      // past cpuCount threads. On a 4-core device, for example, four tasks run and the rest wait.
      this.threadPool = new ThreadPoolExecutor(cpuCount, cpuCount, 60L, keepAliveTimeUnit, queue);
      // config may not be loaded yet. In that case default consent falls back to true and the EU
      // list below falls back to null until applyConfigUpdates sends both again.
      KaUserConsentManager.getInstance().updateDefaultEUConsent(this.getDefaultConsentFromConfig());
      KaUserConsentManager consentManager = KaUserConsentManager.getInstance();
      String euGeos;
      try {
         euGeos = this.config.gameConfig.getString("listOfEUGeos");
      } catch (Exception e) {
         Log.e("eu geos", "error", e);
         euGeos = null;
      }

      consentManager.updateAcceptedCountryCodes(euGeos);
      this.threadPool.execute(new GameHandlerInitTask(this, 0));
      this.threadPool.execute(new MultiTaskRunnable2(3, this, app));
   }

   /**
    * Replaces user and userManager with new objects, connects analytics and stock, then loads the
    * saved user. Saved data loads level progress; no saved data calls createNewUser. The callback
    * then fixes the rated-version field, rate-me state and post-update boosts. Afterwards ad
    * behavior is refreshed and the game-state and root checks are initialized. resetGame calls
    * this again to rebuild the user.
    */
   public void loadUserData() {
      this.user = new User();
      this.userManager = new UserManager(this.context, this.user);
      this.getAnalyticsManager().setConfig(this.config);
      this.getAnalyticsManager().setUser(UserManager.sharedInstance().getUser());
      this.getAnalyticsManager().setLevelProgressTracker(sharedInstance().getLevelProgressTracker());
      StockManager.sharedInstance().setContext(this.context);
      StockManager.sharedInstance().initializeSaveloadManager();
      this.userManager.loadUser(new UserManager.UserManagerListener() {
         @Override
         public final void onUserLoadData(boolean hasSavedData) {
            if (hasSavedData) {
               // Saved level progress loads through a listener given this handler; a user with no
               // saved data goes through createNewUser instead.
               GameHandler.this.levelProgressTracker.load(new SavedLevelProgressLoadListener(GameHandler.this));
            } else {
               GameHandler.this.createNewUser();
            }

            // A rated version still equal to its default is replaced: updating users get the
            // updating-user default, others the stored app_version_code as a string. A fresh
            // install with app_version_code 120, for example, stores "120".
            if (UserManager.sharedInstance().getLastVersionCodeRatedDefaultValue().equals(UserManager.sharedInstance().getLastVersionCodeRated())) {
               String versionCode;
               if (GameHandler.this.didUpdateGame) {
                  versionCode = UserManager.sharedInstance().getLastVersionCodeRatedDefaultValueForUpdatingUsers();
               } else {
                  versionCode = "" + UserDefaults.getInt("app_version_code");
               }

               UserManager.sharedInstance().setLastVersionCodeRated(versionCode);
            }

            UserManager.sharedInstance().saveUser();
            // Created here if nothing set it earlier, so the two calls below never see null.
            if (GameHandler.this.rateMeManager == null) {
               GameHandler.this.rateMeManager = new RateMeManager();
            }

            GameHandler.this.rateMeManager.setupRateMeManager();
            GameHandler.this.rateMeManager.setLevelProgressTracker(GameHandler.this.levelProgressTracker);
            // After an update the rated and popup flags are cleared and the config hash key is
            // emptied in both the user and configHandler, so configHandler must be set by this
            // point.
            if (GameHandler.this.didUpdateGame) {
               if (!DailyPuzzleManager.sharedInstance().hasResetDailyPuzzleAfterUpdate()) {
                  DailyPuzzleManager.sharedInstance().reset();
               }

               // A boost is topped up to one only if its tutorial step was never answered and its
               // stock is exactly zero. Reveal stock 0 with no first hint answered becomes 1,
               // while a stock of 2 is left alone.
               if (!UserManager.sharedInstance().getHasAnsweredFirstHint() && StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeReveal) == 0) {
                  StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeReveal, 1);
               }

               if (!UserManager.sharedInstance().getHasAnsweredFirstRevealWithLocation() && StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeRevealLocation) == 0) {
                  StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeRevealLocation, 1);
               }

               if (!UserManager.sharedInstance().getHasAnsweredFirstMultiHint() && StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeMegaReveal) == 0) {
                  StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeMegaReveal, 1);
               }

               // Stores how many levels were completed when the update was detected.
               UserManager.sharedInstance().setCompletedLevelsAfterUpdate(GameHandler.this.getLevelProgressTracker().getNumberOfLevelsCompleted());
               UserManager.sharedInstance().setUserHasRated(false);
               UserManager.sharedInstance().setRateMePopupShown(false);
               UserManager.sharedInstance().setConfigHashKey("");
               GameHandler.this.configHandler.setCachedHashKey("");
               UserManager.sharedInstance().saveUser();
               GameHandler.this.rateMeManager.setRated(false);
            } else {
               GameHandler.this.rateMeManager.setRated(UserManager.sharedInstance().getHasUserRated());
            }

            // Logs the application's elapsed time at the moment the callback runs.
            GameHandler.sharedInstance().getAnalyticsManager().logLoad(MetricsConstants.LoadStep.USER_LOAD, MetricsConstants.Status.SUCCESS, GameHandler.this.application.elapsedTime());
         }
      });
      StockManager.sharedInstance().updateSaveFile();
      this.userManager.removeListener();
      new UserValueTracker(this.context);
      new MetadataManager(this.context);
      AdBehaviorManager behaviorManager = this.adBehaviorManager;
      if (behaviorManager != null) {
         behaviorManager.setAndRefreshAdBehavior();
      }

      // The game-state tracker is initialized only when beach pass is enabled and its popup has
      // not yet been shown. This goes through the singleton, so beachPassManager must be set on
      // it.
      if (sharedInstance().getBeachpassManager().isEnabled() && !this.userManager.getHasShownBeachPassPopup()) {
         UserGameStateTracker.init(this.context);
      }

      RootBeerHelper.init(this.context);
   }

   /**
    * Returns true when either Helpchatter or the email fallback was opened, and dispatches the
    * EMAIL background trigger in both cases. Helpchatter needs the feature flag and an initialized
    * instance. Otherwise, helpchatterOnly returns false at once. The email fallback needs a
    * non-null activity that is neither finishing nor destroyed; without one, it logs an error and
    * returns false.
    */
   public boolean openHelpchatter(@Nullable Activity activity, boolean helpchatterOnly) {
      boolean featureEnabled = FeatureManager.sharedInstance().isFeatureEnabled("helpchatter");
      boolean initialized = Helpchatter.getInstance().isInit();
      if (featureEnabled && initialized) {
         Helpchatter.openHelpchatter();
      } else {
         if (helpchatterOnly) {
            return false;
         }

         if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            AlvoLorSupport.sendEmail(activity);
         } else {
            KaErrorLog.getSharedInstance().logError("contactUsButtonPressed()", "Invalid Activity, unable to open Email support");
            return false;
         }
      }

      EagerEventDispatcher.dispatch(new EventTriggerBackground("EMAIL"));
      return true;
   }

   @Override
   public void onEvent(@NonNull ConfigUpdateCompleteEvent event) {
      EagerEventDispatcher.dispatch(new ConfigUpdatedEvent(null, null));
      this.applyConfigUpdates();
   }

   @Override
   public void onEvent(com.alvolor.sharedlibs.oldEvent.Event event) {
      // Only the event named locationUpdated is handled; other names are ignored.
      if (event.getName().equals("locationUpdated")) {
         this.getAnalyticsManager().onLocationUpdated();
      }

   }

   /**
    * Adds the listener for later token events and also fetches the current token once. Both
    * deliver the token to the push manager, and to Helpchatter if it is initialized. A failed
    * fetch is only logged.
    */
   public void registerFirebaseMessagingToken() {
      EagerEventDispatcher.addListener(R.string.event_notification_token_registered, this.notificationTokenListener);
      FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
         @Override
         public final void onComplete(@NonNull Task<String> task) {
            if (!task.isSuccessful()) {
               KaErrorLog.getSharedInstance().logExceptionStack("FCM registration token", "Fetching FCM registration token failed", task.getException());
            } else {
               String token = task.getResult();
               GameHandler.this.getPushNotificationManager().setPushRegistrationID(token);
               if (Helpchatter.getInstance().isInit()) {
                  Helpchatter.setFirebaseToken(token);
               }
            }
         }
      });
   }

   /**
    * Re-registers the cloud-save participants and gives the profile manager the current tracker,
    * after resetProgress has replaced the tracker objects.
    */
   public void resetCloudSaveListeners() {
      this.registerCloudSaveIOs();
      this.remoteDataUserProfileManager.setLevelProgressTracker(this.levelProgressTracker);
   }

   /**
    * Keeps a no-ads purchase across the reset: the flag is read before resetUser and written back
    * after createNewUser. resetProgress builds new trackers before loadUserData and createNewUser
    * use them. resetCloudSaveListeners runs near the end so that later saves use the new objects.
    * deleteCloudSave also deletes the remote and Google cloud saves.
    */
   public void resetGame(boolean deleteCloudSave) {
      try {
         boolean hasPurchasedNoAds = UserManager.sharedInstance().getHasPurchasedNoAds();
         UserManager.sharedInstance().resetUser();
         sharedInstance().getPuzzleProgressTracker().resetPuzzleProgress();
         sharedInstance().getLevelProgressTracker().resetLevelProgress();
         sharedInstance().resetProgress();
         sharedInstance().loadUserData();
         // Stock is reset after loadUserData and before createNewUser adds the starter boosts.
         StockManager.sharedInstance().reset();
         sharedInstance().createNewUser();
         // For example, a user who bought no-ads keeps it, while coins and progress start over.
         if (hasPurchasedNoAds) {
            UserManager.sharedInstance().setUserHasPurchasedNoAds(hasPurchasedNoAds);
            UserManager.sharedInstance().saveUser();
         }

         sharedInstance().getSecretWordsProgressTracker().resetSecretWordProgress();
         sharedInstance().getFlyerProgressionManager().computeUserPoints(0, 0, 0);
         SessionTracker.sharedInstance().resetSessions();
         QuestManager.resetQuestProgress();
         // Quests are initialized and reloaded with the feature flag forced to true, whereas
         // start-up asks FeatureManager.
         QuestManager.initializeQuestWithJSONArray(sharedInstance().getConfig().quests, true);
         QuestManager.reloadQuestsWithMap(sharedInstance().getConfig().quests, true);
         DailyPuzzleManager.sharedInstance().reset();
         sharedInstance().getFlareManager().reset();
         sharedInstance().getSocialShareManager().reset();
         sharedInstance().getTimeLimitedIAPManager().reset();
         sharedInstance().getTimeLimitedIAPManager().setupProducts(StoreManager.sharedInstance().getSortedAvailableIAPProducts().getProductInfoArray());
         sharedInstance().getTimeLimitedIAPPopupManager().reset();
         DolphinWordManager.sharedInstance().reset();
         sharedInstance().getTiarasGiftManager().reset(true);
         DailyPuzzleCollectionManager.sharedInstance().reset();
         DailyPuzzleCollectionManager.sharedInstance().updateCollection(sharedInstance().getConfig().dailyPuzzleCollection);
         sharedInstance().getWordSearchManager().reset();
         sharedInstance().getTournamentEventManager().resetGame();
         sharedInstance().resetPlayerProfile();
         DailyPuzzleRewardsManager.sharedInstance().reset(true);
         sharedInstance().resetCloudSaveListeners();
         if (deleteCloudSave) {
            WordBeachRemoteDataManager.deleteCloudSaveData();
            sharedInstance().getGoogleCloudSaveManager().resetSave();
         }
      } catch (Exception e) {
         KaErrorLog.getSharedInstance().logExceptionStack("resetGame", "reset game exception", e);
      }

   }

   /**
    * Does nothing when there is no tournament profile. Otherwise it writes a default profile and
    * announces the change.
    */
   public void resetPlayerProfile() {
      if (sharedInstance().getTournamentEventManager().getPlayerProfile() == null) {
         return;
      }

      PlayerProfileHelper.updatePlayerProfile("PLAYER", 1, true);
      EagerEventDispatcher.dispatch(new PlayerTournamentProfileUpdatedEvent());
   }

   /**
    * Rebuilds the puzzle, pack and island maps from config.levels, levelPacks and islands, then
    * replaces the four tracker fields with new objects. The cloud-save registrations keep the old
    * trackers until resetCloudSaveListeners runs.
    */
   public void resetProgress() {
      this.puzzleManager = PuzzleManager.sharedInstance();
      HashMap puzzleMap = PuzzleManagerDataFactory.getPuzzleMapFromConfig(this.config.levels);
      HashMap packsMap = PuzzleManagerDataFactory.getPacksMap(this.config.levelPacks, this.config.levels);
      HashMap islandsMap = PuzzleManagerDataFactory.getIslandsMap(this.config.islands, this.config.levelPacks);
      this.puzzleManager.updatePuzzleInfo(puzzleMap, packsMap, islandsMap);
      this.levelProgressTracker = new LevelProgressTracker(this.context, this.puzzleManager.getAllLevelInfosArray());
      this.puzzleProgressTracker = new PuzzleProgressTracker(this.context);
      this.packsProgressTracker = new PacksProgressTracker();
      this.secretWordsProgressTracker = new SecretWordsProgressTracker(this.context, this.config);
   }

   public void retrieveConfigFromRemote() {
      this.configHandler.retrieveRemoteData();
   }

   /**
    * Sets the zip manager's context and serializer on a new thread while the calling thread
    * creates the deals manager and fetches its data. Nothing here waits for that thread.
    */
   public void retrieveDealsConfig() {
      (new Thread(new Runnable() {
         @Override
         public final void run() {
            ZipArchiveDecompressManager.getSharedInstance().setContext(GameHandler.this.application);
            ZipArchiveDecompressManager.getSharedInstance().setSerializer(KaObjectSerializer.getSharedInstance());
         }
      })).start();
      this.dealsManager = new DealsManager(this.context);
      // The enabled state comes from the kaDeals feature.
      this.dealsManager.setEnabled(FeatureManager.sharedInstance().isFeatureEnabled("kaDeals"));
      this.dealsManager.fetchDealsFlightData();
   }

   public void setConfig(Config newConfig) {
      this.config = newConfig;
   }

   public void setContext(Context newContext) {
      this.context = newContext;
   }

   public void setDidUpdateGame(boolean didUpdate) {
      this.didUpdateGame = didUpdate;
   }

   /**
    * Matches the country code, ignoring case, against tier1Countries and then tier2Countries from
    * gameConfig, with built-in comma lists as fallbacks; no match gives TIER_3. With the
    * fallbacks, "US" is tier 1, "de" tier 2 and "br" tier 3. Entries are not trimmed, so a
    * configured " us" does not match "us". config must be set.
    */
   public void setGeoTier(@NonNull String countryCode) {
      ArrayList<String> countries = new ArrayList<>(Arrays.asList(JSONGetterHelper.getString(this.config.gameConfig, "tier1Countries", "au,ca,cn,hk,jp,mo,nz,no,kr,ch,tw,gb,us").toLowerCase().split(",")));
      if (countries.contains(countryCode.toLowerCase())) {
         this.geoTier = GeoTier.TIER_1;
      } else {
         countries = new ArrayList<>(Arrays.asList(JSONGetterHelper.getString(this.config.gameConfig, "tier2Countries", "ag,at,be,bm,vg,ky,dk,fi,fr,de,gl,is,ie,it,xk,kw,lu,my,mt,nl,pr,qa,rw,sa,sg,za,es,se,th,ae").toLowerCase().split(",")));
         if (countries.contains(countryCode.toLowerCase())) {
            this.geoTier = GeoTier.TIER_2;
         } else {
            this.geoTier = GeoTier.TIER_3;
         }
      }
   }

   public void setPuzzleIdentifierSharing(String puzzleIdentifier) {
      this.puzzleIdentifierSharing = puzzleIdentifier;
   }

   /**
    * Sets up ads only while kaAdsManager is null and the rewarded-toggle check allows ads. It can
    * therefore be retried after a refusal and does nothing once a manager is held. If the shared
    * instance returns no manager, the field stays null and a later call initializes again.
    */
   public void setupAdsManagers() {
      if (this.kaAdsManager == null) {
         if (this.canSetupAdsBasedOnRewardedToggle()) {
            KaAdsManagerInstance.getInstance().initialize();
            KaAdsManagerInstance.getInstance().onConfigUpdate(this.config);
            this.kaAdsManager = KaAdsManagerInstance.getInstance().getKaAdsManager();
            KaAdsManager adsManager = this.kaAdsManager;
            // The banner, interstitial, video and offerwall managers are initialized only with a
            // non-null ads manager, after which the offerwall checks for pending rewards.
            if (adsManager != null) {
               AdProviderHelper.initialize(adsManager);
               BannerAdManager.getInstance().initializeManager(this.kaAdsManager);
               InterstitialManager.sharedInstance().initializeManager(this.kaAdsManager);
               VideoAdManager.sharedInstance().initializeManager(this.kaAdsManager);
               OfferwallManager.sharedInstance().initializeManager(this.context);
               OfferwallManager.checkPendingRewards();
            }
         }
      }
   }

   /**
    * With the default bounceMaxSdkVersion of 999, the SDK check passes on current devices, so the
    * flag and the device setting decide. Setting it to 30, for example, turns bouncing off on API
    * level 30 and above.
    */
   public boolean shouldAnimateBounceUpAndDown() {
      return this.animateBounceUpAndDown && Build.VERSION.SDK_INT < this.bounceMaxSdkVersion && DeviceSettingsManager.sharedInstance().isButtonBounceAnimationEnabled();
   }

   /**
    * All three must hold: the rewards flag, the coin-animation device setting, and animations
    * being allowed on the device.
    */
   public boolean shouldAnimateRewards() {
      return this.animateRewards && DeviceSettingsManager.sharedInstance().isCoinAnimationEnabled() && !DeviceSegmentationHelper.isAnimationDisabledForDevice();
   }

   /**
    * True only when both the flag and the success-message device setting are on.
    */
   public boolean shouldAnimateSuccessMessage() {
      boolean shouldAnimate;
      if (this.animateSuccessMessage && DeviceSettingsManager.sharedInstance().isSuccessMessageEnabled()) {
         shouldAnimate = true;
      } else {
         shouldAnimate = false;
      }

      return shouldAnimate;
   }

   /**
    * Three outcomes: consent not gathered and a form available shows the form; consent already
    * gathered calls the already-obtained handler; no consent and no form does nothing beyond the
    * log line.
    */
   public void showConsentFormIfAvailable(@NonNull Activity activity, @NonNull String source) {
      boolean hasAlreadyGatheredConsent = ConsentManager.hasAlreadyGatheredConsent();
      boolean consentFormAvailable = ConsentManager.isConsentFormAvailable();
      Log.i("GameHandler", "showConsentFormIfAvailable - [source: " + source + ", hasAlreadyGatheredConsent: " + hasAlreadyGatheredConsent + ", isConsentFormAvailable: " + consentFormAvailable + "]");
      if (!hasAlreadyGatheredConsent && consentFormAvailable) {
         ConsentManager.showConsentForm(activity, source);
      } else if (hasAlreadyGatheredConsent) {
         ConsentManager.handleConsentAlreadyObtained();
      }

   }

   /**
    * Does nothing when no initialization helper has been set.
    */
   public void startSequentialInitialization(@NonNull WordBeachActivity activity) {
      InitializationHelper helper = this.initializationHelper;
      if (helper != null) {
         helper.startSequentialInitialization(activity, activity.getScreenName());
      }

   }

   /**
    * Deletes the current messaging token. A failure is only logged, and this method does not clear
    * the ID held by the push manager.
    */
   public void unregisterFirebaseMessagingToken() {
      FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(new OnCompleteListener<Void>() {
         @Override
         public final void onComplete(@NonNull Task<Void> task) {
            if (!task.isSuccessful()) {
               KaErrorLog.getSharedInstance().logExceptionStack("FCM delete token failure", "Delete FCM registration token failed", task.getException());
            }

         }
      });
   }
}
