/*
 * Adapts the shared EventListener interface to WordBeachActivity, with the variant given at
 * construction naming which static handler on the activity receives events. onEvent casts the
 * incoming event to the one type that handler accepts and passes it along with the activity, so
 * each instance must be registered only for events of its matching type.
 */
package com.alvolor.helpchatter;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.models.events.AppEnteredForegroundEvent;
import com.alvolor.wordxbeachandroid.models.events.CloudDataLoaded;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.events.PurchasedBeachPassEvent;
import com.alvolor.wordxbeachandroid.models.events.PurchasedGooglePlayPromoEvent;
import com.alvolor.wordxbeachandroid.models.events.PurchasedNoAdsEvent;
import com.alvolor.wordxbeachandroid.models.events.PushNotificationReceivedEvent;
import com.alvolor.wordxbeachandroid.models.events.RedeemCreditsLevelReceived;
import com.alvolor.wordxbeachandroid.models.events.RedeemSuccessEvent;
import com.alvolor.wordxbeachandroid.models.events.RestorePurchaseEvent;
import com.alvolor.wordxbeachandroid.models.events.RestoredNoAdsEvent;
import com.alvolor.wordxbeachandroid.models.events.UpdateCoinsAndBoostEvent;
import com.alvolor.wordxbeachandroid.models.events.UpdateUserCoinsEvent;

public final class WordBeachEventListener implements EventListener {
    /**
     * Fixed at construction; values 0 to 11 each pick one handler and any other value picks the
     * restored-no-ads handler.
     */
    public final int variant;
    /**
     * Passed as the first argument to every handler, so a single instance always acts on one
     * activity.
     */
    public final WordBeachActivity activity;

    public WordBeachEventListener(WordBeachActivity wordBeachActivity, int i) {
        this.variant = i;
        this.activity = wordBeachActivity;
    }

    @Override // com.alvolor.sharedlibs.event.EventListener
    public final void onEvent(Event event) {
        // Each cast runs before its handler, so an event whose class does not match the variant
        // throws ClassCastException and no handler runs.
        switch (this.variant) {
            case 0:
                WordBeachActivity.onUpdateCoinsAndBoostEvent(this.activity, (UpdateCoinsAndBoostEvent) event);
                return;
            case 1:
                WordBeachActivity.onUserCoinsUpdatedEvent(this.activity, (UpdateUserCoinsEvent) event);
                return;
            case 2:
                WordBeachActivity.onCloudDataLoadedEvent(this.activity, (CloudDataLoaded) event);
                return;
            case 3:
                WordBeachActivity.onDimBackgroundEvent(this.activity, (DimBackgroundEvent) event);
                return;
            case 4:
                WordBeachActivity.onRedeemSuccessEvent(this.activity, (RedeemSuccessEvent) event);
                return;
            case 5:
                WordBeachActivity.onPushNotificationReceived(this.activity, (PushNotificationReceivedEvent) event);
                return;
            case 6:
                WordBeachActivity.onRestorePurchase(this.activity, (RestorePurchaseEvent) event);
                return;
            case 7:
                WordBeachActivity.onRedeemCreditsLevelReceived(this.activity, (RedeemCreditsLevelReceived) event);
                return;
            case 8:
                WordBeachActivity.onAppEnteredForeground(this.activity, (AppEnteredForegroundEvent) event);
                return;
            // Cases 9 to 11 use the same pattern as the earlier ones, each cast to its own
            // purchase event class.
            case 9:
                WordBeachActivity.onNoAdsPurchased(this.activity, (PurchasedNoAdsEvent) event);
                return;
            case 10:
                WordBeachActivity.onBeachPassPurchased(this.activity, (PurchasedBeachPassEvent) event);
                return;
            case 11:
                WordBeachActivity.onGooglePlayPromoPurchased(this.activity, (PurchasedGooglePlayPromoEvent) event);
                return;
            // Variant 12 and any value not matched above arrive here, so the event must then be a
            // RestoredNoAdsEvent.
            default:
                WordBeachActivity.onRestoredNoAds(this.activity, (RestoredNoAdsEvent) event);
                return;
        }
    }
}
