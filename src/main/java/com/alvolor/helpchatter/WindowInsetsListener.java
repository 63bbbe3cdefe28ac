/*
 * Applies window insets through one of two static helpers: type 0 uses TestSuiteActivity.j and any
 * other type uses ViewGroupCompat.b. Whatever the helper returns goes back to the framework as the
 * result of applying insets to that view.
 */
package com.alvolor.helpchatter;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.ViewGroupCompat;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final int type;

    public WindowInsetsListener(int i) {
        this.type = i;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        switch (this.type) {
            case 0:
                return TestSuiteActivity.j(view, windowInsets);
            default:
                return ViewGroupCompat.b(view, windowInsets);
        }
    }
}
