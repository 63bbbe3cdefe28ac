package com.alvolor.wordxbeachandroid.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.AcknowledgeListener;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.ConsumeListener;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.activities.GameScreens;
import com.alvolor.wordxbeachandroid.activities.TitleActivity;
import com.alvolor.wordxbeachandroid.dialogs.GooglePlayExclusiveDialog;
import com.alvolor.wordxbeachandroid.dialogs.IAPStoreDialog;
import com.alvolor.wordxbeachandroid.dialogs.PauseMenuDialog;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The store from the title screen: the coin store's purchases through StoreManager and the Play store stand-in, and restore from the settings. */
@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void theCoinBarOpensTheStoreListingTheConfigsProducts() {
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
    public void anUnpaidCoinPurchaseReachesTheBillingFlowGrantsNothingAndIsLoggedAsFailed() {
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
    public void restoringFromTheSettingsWithNothingOwnedSaysItCouldNotRestore() {
        // the title's Google Play exclusive offer (on the first title of the run) is closed: the pause menu queues behind it
        for (Fragment fragment : title.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GooglePlayExclusiveDialog) {
                fragment.requireView().findViewById(R.id.googlePlayPopupClose).performClick();
                GameScreens.settle();
            }
        }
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
    public void aPaidPurchasePastTheSignatureCheckGrantsItsCoinsOnceAndNoAds() throws Exception {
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

        for (int i = 0; i < 2; i++) {
            store.kaStoreManager.consumePurchase(bought.get(0), new ConsumeListener() {
                @Override public void onPurchaseConsumed(Purchase purchase) { store.kaStoreManager.purchaseHandlingListener.onConsumeSuccess(purchase); }
                @Override public void onPurchaseConsumeFailed(Purchase purchase, int code) { store.kaStoreManager.purchaseHandlingListener.onConsumeFail(purchase, code); }
            });
            store.kaStoreManager.acknowledgePurchase(bought.get(1), new AcknowledgeListener() {
                @Override public void onPurchaseAcknowledged(Purchase purchase, boolean alreadyAcknowledged) { store.kaStoreManager.purchaseHandlingListener.onAcknowledgeSuccess(purchase, alreadyAcknowledged); }
                @Override public void onPurchaseAcknowledgeFailed(int code, Purchase purchase, String message) { store.kaStoreManager.purchaseHandlingListener.onAcknowledgeFailed(code, purchase, message); }
            });
            GameScreens.settle();
        }
        assertEquals(coins + 200, user.getCoinCount());
        assertTrue(user.getHasPurchasedNoAds());
    }
}
