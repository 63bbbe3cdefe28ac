/*
 * Reads the share list from the json/SocialNetworks.json asset and collects each entry's
 * shareItemIdentifier, a provider class name. It then initialises a KaSocialNetworkUserProfile
 * with those names and expects one provider per name. The mail provider is available without any
 * app. Twitter is neither available nor logged in until a package named com.twitter.android is
 * installed through Robolectric's package manager.
 */
package com.alvolor.sharedlibs.socialnetwork.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** The share list's providers are found by class name, and each is offered only when its app is on the device. */
@RunWith(RobolectricTestRunner.class)
public class KaSocialNetworkUserProfileTest {
    @Test
    public void everySharedNetworkLoadsByNameAndIsOfferedWhenItsAppIsInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject networks;
        try (InputStream in = app.getAssets().open("json/SocialNetworks.json")) {
            networks = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        ArrayList<String> names = new ArrayList<>();
        // Entries are keyed by their index as a string, "0" up to length - 1; getJSONObject throws
        // if one is missing.
        for (int i = 0; i < networks.length(); i++) {
            names.add(networks.getJSONObject(String.valueOf(i)).getString("shareItemIdentifier"));
        }
        KaSocialNetworkUserProfile profile = new KaSocialNetworkUserProfile();
        profile.initialize(app, names);

        // Every name must have loaded a provider; a name whose class is not found would make the
        // sizes differ.
        assertEquals(names.size(), profile.providersByName.size());
        assertTrue(profile.isAvailable("KaSocialNetworkMailProvider"));
        assertFalse(profile.isAvailable("KaSocialNetworkTwitterProvider"));
        assertFalse(profile.isLoggedIn("KaSocialNetworkTwitterProvider"));

        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(app.getPackageManager()).installPackage(twitter);
        // The same profile now reports Twitter available, so availability is read from the package
        // manager when asked, not fixed at initialize().
        assertTrue(profile.isAvailable("KaSocialNetworkTwitterProvider"));
    }
}
