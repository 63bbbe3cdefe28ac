/*
 * Lifecycle hooks a provider implements so that the hosting FragmentActivity's lifecycle events
 * reach it.
 */
package com.alvolor.sharedlibs.socialnetwork.Core;

import androidx.fragment.app.FragmentActivity;

public interface KaSocialNetworkActivityLifeCycleInterface {
    void onCreate(FragmentActivity activity);

    void onStart(FragmentActivity activity);

    void onStop(FragmentActivity activity);

    void onResume(FragmentActivity activity);

    void onPause(FragmentActivity activity);
}
