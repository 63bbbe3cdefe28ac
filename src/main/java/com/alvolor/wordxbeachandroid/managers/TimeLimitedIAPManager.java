/*
 * Filters the app's full IAP list down to time-limited products and answers, for a given count of
 * completed levels, which of them may still be offered and how many seconds each has left.
 * Per-product state (start time and consumed flag) lives in the owned TimeLimitedIAPInfoManager,
 * which this class creates with its own save file, and the catalogue lives in products.
 * setupProducts must run before the other methods, because products stays null until then and they
 * iterate over it. The class serves as data source for both the popup manager and the
 * notifications manager.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.wordxbeachandroid.managers.timelimitediap.TimeLimitedIAPNoticationsManager;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;
import com.alvolor.wordxbeachandroid.models.iap.TimeLimitedIAPProduct;

import java.util.ArrayList;
import java.util.List;

public class TimeLimitedIAPManager implements TimeLimitedIAPPopupManager.TimeLimitedIAPPopupManagerDataSource, TimeLimitedIAPNoticationsManager.TimeLimitedIAPNotificationsManagerDataSource {

    /**
     * Holds only TimeLimitedIAPProduct instances and is filled by setupProducts.
     */
    public ArrayList products;

    public final TimeLimitedIAPInfoManager infoManager;

    /**
     * The info manager is built here but not loaded. Loading happens at the end of setupProducts,
     * after default records exist.
     */
    public TimeLimitedIAPManager(Context context) {

        TimeLimitedIAPInfoManager manager = new TimeLimitedIAPInfoManager();
        manager.productInfos = new ArrayList();
        manager.saveLoadManager = new SaveLoadManager<>(context, "timelimitediapinfomanager.sav", "timelimitediapinfomanagerpassword123456789");
        manager.saveLoadManager.setJsonIO(manager);
        this.infoManager = manager;
    }

    public final TimeLimitedIAPProduct findProductByIdentifier(String identifier) {

        for (int i = 0; i < this.products.size(); i++) {

            TimeLimitedIAPProduct timeLimitedIAPProduct = (TimeLimitedIAPProduct)this.products.get(i);

            if (timeLimitedIAPProduct.productID.equals(identifier)) {

                return timeLimitedIAPProduct;
            }
        }

        return null;
    }

    /**
     * Marks the product consumed in the info manager, which saves at once. From then on the
     * product is never listed as available.
     */
    public void consumeTimeLimitedIAPProduct(TimeLimitedIAPProduct timeLimitedIAPProduct) {

        this.infoManager.setHasConsumedTimeLimitedIAPProduct(timeLimitedIAPProduct.productID);
    }

    @Override
    @NonNull
    public ArrayList<TimeLimitedIAPProduct> getAvailableTimeLimitedIAPProductForCompletedLevels(int completedLevelCount) {

        ArrayList<TimeLimitedIAPProduct> timeLimitedIAPProducts = new ArrayList<>();

        for (int i = 0; i < this.products.size(); i++) {

            TimeLimitedIAPProduct timeLimitedIAPProduct = (TimeLimitedIAPProduct)this.products.get(i);

            if (completedLevelCount >= timeLimitedIAPProduct.getLevelCompletedCount()) {

                // A product without stored info is treated as unavailable
                boolean isTimeLimitedIAPPopupAvailable = false;

                for (int j = 0; j < this.infoManager.productInfos.size(); j++) {

                    TimeLimitedIAPInfoManager.TimeLimitedIAPProductInfo productInfo = (TimeLimitedIAPInfoManager.TimeLimitedIAPProductInfo)this.infoManager.productInfos.get(j);

                    if (timeLimitedIAPProduct.productID.equals(productInfo.identifier)) {

                        if (productInfo.hasConsumed) {

                            isTimeLimitedIAPPopupAvailable = false;
                            break;
                        }

                        if (productInfo.timeLimitStartTime == -1) {

                            isTimeLimitedIAPPopupAvailable = true;
                            break;
                        }

                        // A started product is hidden whenever the clock reads 0.
                        long currentTime = TimeLimitedIAPInfoManager.getCurrentTimeInSeconds();

                        if (currentTime == 0) {

                            isTimeLimitedIAPPopupAvailable = false;
                            break;
                        }

                        long timeDifference = currentTime - productInfo.timeLimitStartTime;

                        isTimeLimitedIAPPopupAvailable = timeDifference < timeLimitedIAPProduct.getTimeLimitSeconds();
                        break;
                    }
                }

                if (isTimeLimitedIAPPopupAvailable) {

                    timeLimitedIAPProducts.add(timeLimitedIAPProduct);
                }
            }
        }

        return timeLimitedIAPProducts;
    }

    @Override
    public long getTimeLimitLeftForTimeLimitedIAPProduct(TimeLimitedIAPProduct timeLimitedIAPProduct) {

        return  this.infoManager.getTimeLimitLeftForTimeLimitedIAPProduct(timeLimitedIAPProduct);
    }

    public TimeLimitedIAPInfoManager getTimeLimitedIAPInfoManager() {

        return this.infoManager;
    }

    @Override
    public TimeLimitedIAPProduct getTimeLimitedIAPProductForIdentifier(String identifier) {

        return this.findProductByIdentifier(identifier);
    }

    /**
     * Rebuilds the whole available list and searches it, so the same level and time rules apply as
     * in getAvailableTimeLimitedIAPProductForCompletedLevels.
     */
    public boolean isTimeLimitedIAPProductAvailable(@NonNull String productID, int completedLevelCount) {

        ArrayList<TimeLimitedIAPProduct> timerLimitedIAPProducts = this.getAvailableTimeLimitedIAPProductForCompletedLevels(completedLevelCount);

        for (int i = 0; i < timerLimitedIAPProducts.size(); i++) {

            TimeLimitedIAPProduct timeLimitedIAPProduct = timerLimitedIAPProducts.get(i);

            if (timeLimitedIAPProduct.productID.equals(productID)) {

                return true;
            }
        }

        return false;
    }

    /**
     * Only resets the info manager's save file; products and the in-memory records stay as they
     * are.
     */
    public void reset() {

        this.infoManager.resetSaveFile();
    }

    /**
     * Starts the product's countdown if it has not started; later calls leave the first start time
     * in place.
     */
    public void setCurrentTimeForTimeLimitedIAP(TimeLimitedIAPProduct timeLimitedIAPProduct) {

        this.infoManager.setCurrentTimeForTimeLimitedIapProduct(timeLimitedIAPProduct.productID);
    }

    /**
     * Replaces both the catalogue and all in-memory records. Each time-limited product gets a
     * default record that is unstarted and unconsumed, and for duplicate product IDs only the
     * first one creates a record.
     */
    public void setupProducts(@NonNull List<IAPProduct> products) {

        this.products = new ArrayList();

        for (int i = 0; i < products.size(); i++) {

            if (products.get(i) instanceof TimeLimitedIAPProduct) {

                this.products.add((TimeLimitedIAPProduct)products.get(i));
            }
        }

        this.infoManager.productInfos = new ArrayList();

        for (int i = 0; i < this.products.size(); i++) {

            TimeLimitedIAPProduct timeLimitedIAPProduct = (TimeLimitedIAPProduct)this.products.get(i);

            if (this.infoManager.getProductInfo(timeLimitedIAPProduct.productID) == null) {

                TimeLimitedIAPInfoManager.TimeLimitedIAPProductInfo productInfo = this.infoManager.new TimeLimitedIAPProductInfo();
                productInfo.identifier = timeLimitedIAPProduct.productID;
                productInfo.timeLimitStartTime = -1;
                productInfo.hasConsumed = false;

                this.infoManager.addOrReplaceProductInfo(productInfo);
            }
        }

        // Loading comes last so that saved records passed to update replace the defaults with the
        // same identifier through addOrReplaceProductInfo. Products missing from the save keep
        // their defaults.
        this.infoManager.saveLoadManager.load();
    }

    @Override
    public long getTimeLimitLeftForTimeLimitedIAPProduct(String identifier, int highestLevelCompleted) {

        TimeLimitedIAPProduct timeLimitedIAPProduct = this.getTimeLimitedIAPProductForIdentifier(identifier);

        if (timeLimitedIAPProduct == null) {

            return 0;
        }

        if (this.isTimeLimitedIAPProductAvailable(identifier, highestLevelCompleted) == false) {

            return 0;
        }

        return this.getTimeLimitLeftForTimeLimitedIAPProduct(timeLimitedIAPProduct);
    }
}
