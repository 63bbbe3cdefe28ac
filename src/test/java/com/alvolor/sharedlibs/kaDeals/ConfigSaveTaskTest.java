package com.alvolor.sharedlibs.kaDeals;

import static org.junit.Assert.assertEquals;

import com.alvolor.sharedlibs.SaveFileHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A flight result that arrives while an earlier one is being written is saved after it, so the file ends
 * with the newest configs.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigSaveTaskTest {

    @Test
    public void resultArrivingDuringASaveIsWrittenLast() throws Exception {
        KADeals deals = new KADeals();
        deals.setContext(RuntimeEnvironment.getApplication());
        JSONObject older = new JSONObject().put("flight", "older");
        JSONObject newer = new JSONObject().put("flight", "newer");

        deals.saveInProgress = true;
        deals.save(newer);
        new ConfigSaveTask(deals, older).run();
        long deadline = System.currentTimeMillis() + 10000;
        while (deals.saveInProgress && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        assertEquals(newer.toString(), SaveFileHelper.loadDataAsString(RuntimeEnvironment.getApplication(), "configs.sav"));
    }
}
