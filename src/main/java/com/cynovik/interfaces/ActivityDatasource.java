package com.cynovik.interfaces;

import android.app.Activity;

import javax.annotation.Nullable;

/**
 * Supplies the currently active activity to classes that have no activity
 * instance of their own.
 */
public interface ActivityDatasource {

    /**
     * @return The current active activity, or null.
     */
    @Nullable
    Activity getActiveActivity();
}
