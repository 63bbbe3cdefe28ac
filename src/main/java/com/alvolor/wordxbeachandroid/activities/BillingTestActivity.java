package com.alvolor.wordxbeachandroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alvolor.sharedlibs.billing.BillingManager;
import com.alvolor.sharedlibs.billing.ConsumeCompleteEvent;
import com.alvolor.sharedlibs.billing.Inventory;
import com.alvolor.sharedlibs.billing.InventoryLoadedEvent;
import com.alvolor.sharedlibs.billing.Purchase;
import com.alvolor.sharedlibs.billing.PurchaseCompleteEvent;
import com.alvolor.sharedlibs.billing.PurchaseFailedEvent;
import com.alvolor.sharedlibs.events.EventListener;
import com.alvolor.sharedlibs.events.EventManager;
import com.alvolor.wordxbeachandroid.R;

import java.util.ArrayList;

import org.b.a.a.ae;

/**
 * Test screen for the billing flow. It buys the first product and toasts the result of each
 * billing event.
 */
public class BillingTestActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billingtest);

        // The activity is handed to the billing manager so it can start the purchase flow.
        BillingManager.initialize(getApplication(), "YOUR_PLAY_BILLING_PUBLIC_KEY");
        BillingManager.setActivity(this);

        // Set up our products.
        BillingManager.setProductIds(getProductIds());

        // Setup our buy button for the test buy.
        ((Button) (findViewById(R.id.buy_button))).setOnClickListener(new View.OnClickListener() {
            // Always buys index 0 of getProductIds(), currently
            // "com.alvolor.wordxbeachandroid.c1". Reordering that list changes what this button
            // buys.
            @Override
            public void onClick(View v) {
                // Test a purchase!
                BillingManager.purchase(getProductIds().get(0));
            }
        });

        // Subscribe to the billing events and toast their results.
        EventManager.addListener(R.string.event_inventory_loaded, new EventListener<InventoryLoadedEvent>() {
            // Toasts the whole inventory, then passes each SKU's details on to the billing
            // manager.
            @Override
            public void onEvent(@NonNull InventoryLoadedEvent event) {

                // take in the inventory from the inventory event.
                Inventory inventory = event.getPayload();

                // Toast the inventory just for visual reference.
                String result = String.format("%s", inventory.toString());
                Toast.makeText(BillingTestActivity.this, result, Toast.LENGTH_LONG).show();

                // Iterate over items in your inventory,
                for (ae skuDetail : inventory.getSkus()){

                    // Update the details within the billing manager.
                    BillingManager.updateSkuDetails(skuDetail.g, skuDetail.a);
                }
            }
        });

        // Every completed purchase is confirmed with its product id and token as soon as the event
        // arrives.
        EventManager.addListener(R.string.event_purchase_complete, new EventListener<PurchaseCompleteEvent>() {
            @Override
            public void onEvent(@NonNull PurchaseCompleteEvent event) {

                // Take in the purchase out of the payload.
                Purchase purchase = event.getPayload();

                // Show the content of the purchase object for visual reference.
                String result = String.format("%s", purchase.getDetails());
                Toast.makeText(BillingTestActivity.this, result, Toast.LENGTH_LONG).show();

                // Hand the completed purchase back to the billing manager.
                BillingManager.confirmPurchase(purchase.productId, purchase.purchaseToken);
            }
        });

        EventManager.addListener(R.string.event_consume_complete, new EventListener<ConsumeCompleteEvent>() {
            @Override
            public void onEvent(@NonNull ConsumeCompleteEvent event) {
                // The consume payload is a String and is toasted as it is.
                String result = event.getPayload();

                String itemContent = String.format("%s", "Consumed!");
                Toast.makeText(BillingTestActivity.this, result, Toast.LENGTH_LONG).show();
            }
        });

        // The failure payload is shown through its toString().
        EventManager.addListener(R.string.event_purchase_failed, new EventListener<PurchaseFailedEvent>() {
            @Override
            public void onEvent(@NonNull PurchaseFailedEvent event) {
                String errorContent = String.format("%s", event.getPayload().toString());
                Toast.makeText(BillingTestActivity.this, errorContent, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Helper method to hold all the product id's, done in an arraylist for easy adding.
     * @return the product ids to test with
     */
    private ArrayList<String> getProductIds(){
        // Builds a new list of eight ids on each call. The order matters because the buy button
        // takes index 0.
        ArrayList<String> ids = new ArrayList<String>();
        ids.add("com.alvolor.wordxbeachandroid.c1");
        ids.add("com.alvolor.wordxbeachandroid.c3");
        ids.add("com.alvolor.wordxbeachandroid.c5");
        ids.add("com.alvolor.wordxbeachandroid.c10");
        ids.add("com.alvolor.wordxbeachandroid.c20");
        ids.add("com.alvolor.wordxbeachandroid.c50");
        ids.add("com.alvolor.wordxbeachandroid.p2");
        ids.add("com.alvolor.wordxbeachandroid.p6");
        return ids;
    }

    @Override
    protected void onDestroy() {
        // The billing manager is released before the activity itself is torn down.
        BillingManager.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forward the result to the billing manager.
        BillingManager.handleActivityResult(requestCode, resultCode, data);
    }
}
