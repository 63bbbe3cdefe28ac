/*
 * Click listener whose onClick does nothing, so clicks on its view have no effect.
 */
package com.alvolor.wordxbeachandroid.activities;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }

    public NoOpClickListener() {
    }
}
