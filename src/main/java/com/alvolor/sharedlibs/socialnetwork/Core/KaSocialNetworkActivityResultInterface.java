/*
 * Lets a provider claim an activity result; returning true marks it handled, and later providers
 * are not asked.
 */
package com.alvolor.sharedlibs.socialnetwork.Core;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public interface KaSocialNetworkActivityResultInterface {
    boolean respondToActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent intent);
}
