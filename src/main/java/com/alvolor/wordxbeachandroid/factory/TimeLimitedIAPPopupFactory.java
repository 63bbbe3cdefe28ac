/*
 * Chooses the popup for a time-limited in-app purchase product by its productID. The first ID gets
 * the no-ads dialog only while the user has not bought no ads. The second always gets the
 * starter-pack dialog. Any other product, or a user who already owns no ads, gets null. A created
 * popup is handed the product before it is returned.
 */
package com.alvolor.wordxbeachandroid.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.dialogs.NoAdsPackTimeLimitedIAPDialog;
import com.alvolor.wordxbeachandroid.dialogs.StarterPackTimeLimitedIAPDialog;
import com.alvolor.wordxbeachandroid.dialogs.TimeLimitedIAPPopup;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.iap.TimeLimitedIAPProduct;

public class TimeLimitedIAPPopupFactory {

    @Nullable
    public static TimeLimitedIAPPopup createTimeLimitedIAPPopup(@NonNull TimeLimitedIAPProduct timeLimitedIAPProduct) {
        TimeLimitedIAPPopup timeLimitedIAPPopup = null;

        switch (timeLimitedIAPProduct.productID) {
            case "com.alvolor.wordxbeachandroid.noadsxbundle.p3":
                if (!UserManager.sharedInstance().getHasPurchasedNoAds()) {
                    timeLimitedIAPPopup = new NoAdsPackTimeLimitedIAPDialog();
                }
                break;
            case "com.alvolor.wordxbeachandroid.welcomexpack.p2":
                timeLimitedIAPPopup = new StarterPackTimeLimitedIAPDialog();
                break;
            default:
                timeLimitedIAPPopup = null;
                break;
        }

        if (timeLimitedIAPPopup != null) {
            timeLimitedIAPPopup.setTimeLimitedIAPProductForPopup(timeLimitedIAPProduct);
        }

        return timeLimitedIAPPopup;
    }
}
