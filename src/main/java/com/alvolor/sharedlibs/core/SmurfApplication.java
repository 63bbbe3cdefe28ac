/*
 * The application class that sets up shared services at startup and forwards pause and resume to
 * the server time handler. The order in onCreate matters: UserDefaults and Udid are initialised
 * before EagerPlayerSettings, which reads the device id through both. Lifecycle callbacks reach
 * onPause, onResume and the two empty hooks through AppLifeCycleObserver.
 */
package com.alvolor.sharedlibs.core;

import androidx.multidex.MultiDexApplication;

import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.sound.SoundPlayer;
import com.alvolor.sharedlibs.utils.Dispatcher;
import com.alvolor.sharedlibs.utils.TimeUtil;
import com.alvolor.sharedlibs.utils.networkutil.NetworkUtil;
import com.miterix.PhoenixLifecycleObserver;

public class SmurfApplication extends MultiDexApplication {

    /**
     * Held in a field so the same instance stays referenced after it is registered for network
     * events.
     */
    public final NetworkStateListener networkStateListener = new NetworkStateListener();

    @Override
    public void onCreate() {

        super.onCreate();

        TimeUtil.init();
        // Must come before Udid.getAndroidId, which reads and writes the cached id through
        // UserDefaults.
        UserDefaults.init(this);

        AppInfo.init(this);
        Udid.init(this);
        // Needs Udid.init above; otherwise getAndroidId dereferences a null instance when no id is
        // cached.
        EagerPlayerSettings.init(this);

        SoundPlayer.init(this);

        NetworkUtil.getInstance().initialize(this);

        // Server time starts through Dispatcher rather than inside onCreate itself.
        Dispatcher.invokeNextFrame(new ServerTimeInitTask());

        AppLifeCycleObserver appLifeCycleObserver = new AppLifeCycleObserver();
        // initialize stores this application before registering, so lifecycle callbacks find a
        // non-null app.
        appLifeCycleObserver.initialize(this);

        PhoenixLifecycleObserver.register(this);

        // Every network change event goes to the listener, which starts a time request only when
        // the internet is available.
        EagerEventDispatcher.addListener(R.string.event_network_state_changed, networkStateListener);

    }

    /**
     * Called on process ON_PAUSE and ON_START; it only cancels pending time tasks and starts a
     * request when none is held.
     */
    public void onPause() {
        EagerServerTimeHandler.onPause();
    }

    public void onResume() {
        EagerServerTimeHandler.onResume();
    }

    /**
     * Empty hooks that subclasses can override; AppLifecycleEventHandler calls them on process
     * ON_RESUME.
     */
    public void onResumeFromTrueBackground() {

    }

    public void onAppResume() {

    }
}
