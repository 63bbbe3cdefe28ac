/*
 * Click listener with an empty onClick; setting it on a view turns its clicks into no-ops.
 */
package com.alvolor.wordxbeachandroid.activities;

import android.view.View;

class NoOpClickListenerAlt implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }

    public NoOpClickListenerAlt() {
    }
}
