/*
 * Carries a change in Facebook login state as an event: LOGGED_IN carries the profile and token
 * string known when it is dispatched, while LOGGED_OUT is dispatched with neither. The instance
 * getId and the static getEventId return the same string-resource id, so listeners can match the
 * event without holding an instance.
 */
package com.alvolor.sharedlibs.facebook;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.facebook.Profile;
import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.event.Event;

public class EventFacebookStateChanged extends Event {
    public enum FacebookState{
        LOGGED_IN,
        LOGGED_OUT,
    }

    @Nullable
    public Profile profile;

    @Nullable
    public String accessToken;

    public FacebookState state;

    /**
     * The state goes both to the superclass and into its own field; profile and accessToken may be
     * null, as logout passes null for both.
     */
    public EventFacebookStateChanged(@Nullable Object source, @Nullable Profile profile, @Nullable String accessToken, @NonNull FacebookState state) {
        super(source, state);
        this.state = state;
        this.profile = profile;
        this.accessToken = accessToken;
    }

    @Nullable
    public Profile getProfile() {
        return profile;
    }

    @Nullable
    public String getAccessToken() {
        return accessToken;
    }

    public FacebookState getState() {
        return state;
    }

    @Override
    public @StringRes
    int getId() {
        return getEventId();
    }

    public static @StringRes int getEventId() {
        return R.string.event_facebook_account_state_changed;
    }
}
