package com.alvolor.helpchatter;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Type 0 recreates the activity. Any other type starts capture, showing the shake
 * report dialog.
 */
public final class ActivityActionRunnable implements Runnable {
   // selects which activity action run() performs
   public final int type;
   public final Activity activity;

   public ActivityActionRunnable(Activity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         ActivityCompat.recreate(this.activity);
         return;
      default:
         HelpchatterController.startCapture(this.activity);
      }
   }
}
