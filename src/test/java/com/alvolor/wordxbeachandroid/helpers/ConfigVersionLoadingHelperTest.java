package com.alvolor.wordxbeachandroid.helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.sharedlibs.core.UserDefaults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Which config the game starts from: the bundled one until a downloaded config has been cached by
 * this version of the app, and the bundled one again after an update.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigVersionLoadingHelperTest {

    @Test
    public void theCacheCountsOnlyForTheVersionThatSavedIt() {
        AppInfo.init(RuntimeEnvironment.getApplication());
        UserDefaults.init(RuntimeEnvironment.getApplication());
        UserDefaults.clear();
        UserDefaults.synchronize();
        ConfigVersionLoadingHelper helper = new ConfigVersionLoadingHelper();

        assertTrue(helper.shouldUseBinaryConfig());
        helper.onUpdateCacheConfig();
        assertFalse(helper.shouldUseBinaryConfig());

        // A cache saved by an older version of the app.
        UserDefaults.putInt(ConfigVersionLoadingHelper.CACHED_CONFIG_VERSION_CODE_KEY, AppInfo.getVersionCode() - 1);
        UserDefaults.synchronize();
        assertTrue(helper.shouldUseBinaryConfig());
    }
}
