/*
 * Builds DeviceSegmentationManager from a settings JSON object and an array of profiles, with the
 * device's manufacturer and model set through ShadowBuild. Then it calls updateActiveDeviceProfile
 * and checks the active profile name and the disabled features. The first test covers
 * case-insensitive matching, comma-separated values, disabled profiles, profiles with no condition
 * type, and priority. The second shows that a RAM condition is an upper bound.
 */
package com.alvolor.androidsharedlibs.kadevicesegmentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * Device segmentation: of the enabled profiles whose condition this device meets, the one of highest
 * priority is chosen, and the negative-priority ones all join it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSegmentationManagerTest {

    /**
     * Writes lenient JSON with unquoted keys and single-quoted values, which org.json accepts.
     * enabled becomes the string '1' or '0', and priority stays a number.
     */
    private static String profile(String id, int enabled, String type, String value, String disabled, int priority) {
        return "{profileID:'" + id + "',profileEnabled:'" + enabled + "',profileConditionType:'" + type
                + "',profileConditionValue:'" + value + "',profileDisabledFeatures:'" + disabled
                + "',profilePriority:" + priority + "}";
    }

    @Test
    public void highestPriorityMatchingProfileIsChosenWithTheSharedOnes() throws Exception {
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Rocket 2");
        // lowAcme matches through "acme" in its list but has priority 1, below highAcme's 5.
        // highAcme matches despite upper case in both type and value. everyRocket has priority -1,
        // so it joins the winner. otherMaker, disabled and noType do not qualify.
        JSONArray profiles = new JSONArray("[" + String.join(",",
                profile("lowAcme", 1, "manufacturer", "Other,acme", "shadows", 1),
                profile("highAcme", 1, "MANUFACTURER", "ACME", "particles,confetti", 5),
                profile("everyRocket", 1, "device_model", "rocket 2", "music", -1),
                profile("otherMaker", 1, "manufacturer", "Other", "everything", 9),
                profile("disabled", 0, "manufacturer", "Acme", "everything", 10),
                profile("noType", 1, "", "", "everything", 11)) + "]");

        DeviceSegmentationManager manager = new DeviceSegmentationManager(RuntimeEnvironment.getApplication(),
                new JSONObject("{multiTaskRefreshMins:5}"), profiles);
        // The name stays empty until updateActiveDeviceProfile runs.
        assertEquals("", manager.getActiveProfileName());
        manager.updateActiveDeviceProfile();

        // The winner comes first, followed by the joined negative-priority profile. Only their
        // disabled features apply: confetti and music, but not lowAcme's shadows or the rejected
        // profiles' everything.
        assertEquals("highAcme,everyRocket", manager.getActiveProfileName());
        assertTrue(manager.isFeatureDisabledForDevice("confetti"));
        assertTrue(manager.isFeatureDisabledForDevice("music"));
        assertFalse(manager.isFeatureDisabledForDevice("shadows"));
        assertFalse(manager.isFeatureDisabledForDevice("everything"));
    }

    @Test
    public void ramConditionIsAnUpperBound() throws Exception {
        // No device reaches Long.MAX_VALUE megabytes, so anyRam matches. No device has RAM at or
        // below -2, so tinyRam fails despite its higher priority of 3. The settings object may be
        // null.
        DeviceSegmentationManager manager = new DeviceSegmentationManager(RuntimeEnvironment.getApplication(), null,
                new JSONArray("[" + profile("anyRam", 1, "DEVICE_RAM_MB", String.valueOf(Long.MAX_VALUE), "a", 0) + ","
                        + profile("tinyRam", 1, "DEVICE_RAM_MB", "-2", "b", 3) + "]"));
        manager.updateActiveDeviceProfile();
        assertEquals("anyRam", manager.getActiveProfileName());
    }
}
