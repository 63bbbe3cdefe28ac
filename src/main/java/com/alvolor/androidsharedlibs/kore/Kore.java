/*
 * Builder that records which parts of the library to set up. build then initializes UserDefaults
 * with the given Context, but only if initUserDefaults was called first; otherwise build does
 * nothing.
 */
package com.alvolor.androidsharedlibs.kore;

import android.content.Context;

import androidx.annotation.NonNull;

public class Kore {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public boolean enableUserDefaults;

        public Builder() {
            enableUserDefaults = false;
        }

        public Builder initUserDefaults() {
            enableUserDefaults = true;
            return this;
        }

        public void build(@NonNull final Context context) {
            if (enableUserDefaults) UserDefaults.init(context);
        }

    }

}
