package com.alvolor.wordxbeachandroid.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.AcknowledgeListener;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.ConsumeListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.activities.GameScreens;
import com.alvolor.wordxbeachandroid.activities.TitleActivity;
import com.alvolor.wordxbeachandroid.dialogs.BeachPassPurchaseSuccessDialog;
import com.alvolor.wordxbeachandroid.dialogs.CollectionDialog;
import com.alvolor.wordxbeachandroid.dialogs.CollectionItemDialog;
import com.alvolor.wordxbeachandroid.dialogs.CollectionItemShareDialog;
import com.alvolor.wordxbeachandroid.dialogs.GooglePlayExclusiveDialog;
import com.alvolor.wordxbeachandroid.dialogs.IAPStoreDialog;
import com.alvolor.wordxbeachandroid.dialogs.PauseMenuDialog;
import com.alvolor.wordxbeachandroid.fragments.BeachPassButtonFragment;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The store from the title screen: the coin store's purchases through StoreManager and the Play
 * store stand-in, restore from the settings, and the gallery's share. The title's Google Play
 * exclusive offer shows on the first title of the run, and the store lists the offer after it, so
 * the store's list runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StoreManagerTest {
    static final String COINS = "com.alvolor.wordxbeachandroid.c1";
    static final String NO_ADS = "com.alvolor.wordxbeachandroid.p3";

    TitleActivity title;
    StoreManager store;

    @Before
    public void openTheTitle() throws Exception {
        title = GameScreens.launchReturningPlayer(1);
        GameScreens.settle();
        store = StoreManager.sharedInstance();
    }

    @After
    public void unpaid() {
        BillingClient.checkout = (activity, product) -> null;
    }

    <T extends DialogFragment> T shown(Class<T> dialog) {
        for (Fragment fragment : title.getSupportFragmentManager().getFragments()) {
            if (dialog.isInstance(fragment)) {
                return dialog.cast(fragment);
            }
        }
        throw new AssertionError(dialog.getSimpleName() + " is not showing");
    }

    /** Opens the store from the coin bar: its list of products. */
    ListView openTheStore() {
        title.findViewById(R.id.coinToolbarBigTapbox).performClick();
        GameScreens.settle();
        return shown(IAPStoreDialog.class).requireView().findViewById(R.id.itemListView);
    }

    /** Opens the store and taps the product's row. */
    void buyFromTheStore(String productId) {
        ListView rows = openTheStore();
        ListAdapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (productId.equals(((IAPProduct) adapter.getItem(i)).productID)) {
                adapter.getView(i, null, rows).performClick();
                GameScreens.settle();
                return;
            }
        }
        throw new AssertionError(productId + " is not in the store");
    }

    /** Closes the title's Google Play exclusive offer (on the first title of the run): later popups queue behind it. */
    void closeTheGooglePlayExclusiveOffer() {
        for (Fragment fragment : title.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GooglePlayExclusiveDialog) {
                fragment.requireView().findViewById(R.id.googlePlayPopupClose).performClick();
                GameScreens.settle();
            }
        }
    }

    @Test
    public void a_theCoinBarOpensTheStoreListingTheConfigsProducts() {
        ListAdapter adapter = openTheStore().getAdapter();
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            listed.add(((IAPProduct) adapter.getItem(i)).productID);
        }
        // the enabled products but the piggy bank; the Google Play exclusive, its popup shown, in place of the bag of coins
        assertEquals(List.of(COINS, "com.alvolor.wordxbeachandroid.c5", "com.alvolor.wordxbeachandroid.c10", "com.alvolor.wordxbeachandroid.c20",
                "com.alvolor.wordxbeachandroid.c50", NO_ADS, StoreManager.GOOGLE_PLAY_PROMO_SKU, "com.alvolor.wordxbeachandroid.p6",
                StoreManager.NO_ADS_BUNDLE_SKU, StoreManager.BEACH_PASS_SKU), listed);
    }

    @Test
    public void b_anUnpaidCoinPurchaseReachesTheBillingFlowGrantsNothingAndIsLoggedAsFailed() {
        int coins = UserManager.sharedInstance().getCoinCount();
        buyFromTheStore(COINS);
        assertEquals(coins, UserManager.sharedInstance().getCoinCount());
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
            if (item.msg.startsWith("LTV_IAP")) {
                logged.add(item.msg);
            }
        }
        assertEquals(List.of("LTV_IAP : " + COINS + " - attempt", "LTV_IAP : " + COINS + " - failed"), logged);
        // the store stays open and takes the next purchase
        assertFalse(store.purchasing);
        shown(IAPStoreDialog.class);
    }

    @Test
    public void d_restoringFromTheSettingsWithNothingOwnedSaysItCouldNotRestore() {
        closeTheGooglePlayExclusiveOffer();
        title.findViewById(R.id.menuButton).performClick();
        GameScreens.settle();
        shown(PauseMenuDialog.class).requireView().findViewById(R.id.settings_restore_button).performClick();
        GameScreens.settle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title.getString(R.string.restore_purchase_alert_title), shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameScreens.settle();
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title.getString(R.string.restore_purchase_failed_title), shadowOf(result).getTitle().toString());
        assertFalse(store.restoring);
    }

    /**
     * The stand-in store can't sign as Google, so a paid purchase fails the app's signature check
     * and is neither consumed nor acknowledged: the test goes on past the check, as the purchase
     * handlers do when it passes.
     */
    @Test
    public void c_aPaidPurchasePastTheSignatureCheckGrantsItsCoinsNoAdsAndTheBeachPassOnce() throws Exception {
        List<Purchase> bought = new ArrayList<>();
        BillingClient.checkout = (activity, product) -> {
            Purchase purchase = new Purchase(new JSONObject().put("orderId", "GPA." + bought.size()).put("productId", product.getProductId())
                    .put("purchaseToken", "token-" + product.getProductId()).put("purchaseTime", 1000).put("purchaseState", 0)
                    .put("acknowledged", false).toString(), "c2lnbmF0dXJl");
            bought.add(purchase);
            return purchase;
        };
        UserManager user = UserManager.sharedInstance();
        int coins = user.getCoinCount();
        buyFromTheStore(COINS);
        assertEquals(coins, user.getCoinCount());

        buyFromTheStore(NO_ADS);
        assertFalse(user.getHasPurchasedNoAds());

        buyFromTheStore(StoreManager.BEACH_PASS_SKU);
        assertFalse(user.hasPurchasedBeachPass());

        for (int i = 0; i < 2; i++) {
            consume(bought.get(0));
            store.kaStoreManager.acknowledgePurchase(bought.get(1), new AcknowledgeListener() {
                @Override public void onPurchaseAcknowledged(Purchase purchase, boolean alreadyAcknowledged) { store.kaStoreManager.purchaseHandlingListener.onAcknowledgeSuccess(purchase, alreadyAcknowledged); }
                @Override public void onPurchaseAcknowledgeFailed(int code, Purchase purchase, String message) { store.kaStoreManager.purchaseHandlingListener.onAcknowledgeFailed(code, purchase, message); }
            });
            GameScreens.settle();
        }
        assertEquals(coins + 200, user.getCoinCount());
        assertTrue(user.getHasPurchasedNoAds());

        // the beach pass is not restorable: the program consumes it, so that it can be bought again
        BeachPassButtonFragment beachPassButton = (BeachPassButtonFragment) title.getSupportFragmentManager().findFragmentById(R.id.beachPassButtonFragment);
        assertEquals(View.INVISIBLE, beachPassButton.requireView().getVisibility());
        for (int i = 0; i < 2; i++) {
            consume(bought.get(2));
            GameScreens.settle();
        }
        assertTrue(user.hasPurchasedBeachPass());
        // thirty days, once: a second grant would add the days left to the next thirty
        BeachPassManager beachPass = GameHandler.sharedInstance().getBeachpassManager();
        assertEquals(30, Math.round((beachPass.endTimeStamp - beachPass.startTimeStamp) / 86400.0));
        shown(BeachPassPurchaseSuccessDialog.class);
        assertEquals(View.VISIBLE, beachPassButton.requireView().getVisibility());
    }

    /** Consumes the purchase and hands the result to the store's purchase handling, as the consumable handler does. */
    void consume(Purchase bought) {
        store.kaStoreManager.consumePurchase(bought, new ConsumeListener() {
            @Override public void onPurchaseConsumed(Purchase purchase) { store.kaStoreManager.purchaseHandlingListener.onConsumeSuccess(purchase); }
            @Override public void onPurchaseConsumeFailed(Purchase purchase, int code) { store.kaStoreManager.purchaseHandlingListener.onConsumeFail(purchase, code); }
        });
    }

    /**
     * The gallery's share, for a picture the player has unlocked with the daily puzzles, its
     * images downloaded: the share button opens Android's chooser, and the app the player picks
     * there comes back to the share receiver, which logs the share.
     */
    @Test
    public void e_sharingAGalleryPictureOpensTheChooserAndLogsTheAppPicked() throws Exception {
        File images = new File(title.getFilesDir(), "dailypuzzle");
        images.mkdirs();
        for (String image : new String[] {"shell_info", "shell_thumbnail", "shell_share"}) {
            try (FileOutputStream out = new FileOutputStream(new File(images, image + ".png"))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        DailyPuzzleCollectionManager collection = DailyPuzzleCollectionManager.sharedInstance();
        collection.update(new JSONObject().put("completedIdentifiers", new JSONArray().put("shell")));
        collection.updateCollection(new JSONArray().put(new JSONObject().put("id", "shell").put("requirement", 3).put("order", 1)
                .put("infoScreenImage", "shell_info").put("thumbnailImage", "shell_thumbnail").put("shareImage", "shell_share")
                .put("assetsDownloadLink", "https://assets.example/shell.zip")));
        // the player comes back to the game: a new title screen, with the gallery
        closeTheGooglePlayExclusiveOffer();
        title.finish();
        title = GameScreens.follow(GameScreens.launch(), TitleActivity.class);
        GameScreens.settle();

        title.findViewById(R.id.galleryButton).performClick();
        GameScreens.settle();
        RecyclerView pictures = shown(CollectionDialog.class).requireView().findViewById(R.id.collectionGridView);
        pictures.getChildAt(0).findViewById(R.id.collectionImageView).performClick();
        GameScreens.settle();
        shown(CollectionItemDialog.class).requireView().findViewById(R.id.collectionPopupShareButton).performClick();
        GameScreens.settle();
        shown(CollectionItemShareDialog.class).requireView().findViewById(R.id.collectionPopupShareButton).performClick();
        GameScreens.settle();

        Intent chooser = shadowOf(title).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // an app that takes the picture, picked in the chooser
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.example.mail";
        mail.applicationInfo = new ApplicationInfo();
        mail.applicationInfo.packageName = mail.packageName;
        mail.applicationInfo.nonLocalizedLabel = "Mail";
        shadowOf(title.getPackageManager()).installPackage(mail);
        IntentSender picked = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        picked.sendIntent(title, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName(mail.packageName, "com.example.mail.Send")), null, null);
        GameScreens.settle();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
            if (item.msg.startsWith("UI_Share")) {
                logged.add(item.msg);
            }
        }
        assertEquals(List.of("UI_Share : Daily Puzzle Collection - Success - Mail"), logged);
    }
}
