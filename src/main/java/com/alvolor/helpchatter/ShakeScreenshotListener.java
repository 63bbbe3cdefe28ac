/*
 * Pairs a controller with an activity for one screenshot round. perform starts the capture, and
 * onBitmap receives the image and hands it to the controller to display.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.graphics.Bitmap;

public final class ShakeScreenshotListener implements Action, BitmapCallback {
   public final Activity activity;
   public final HelpchatterController controller;

   public ShakeScreenshotListener(HelpchatterController controller, Activity activity) {
      this.controller = controller;
      this.activity = activity;
   }

   @Override
   public void perform() {
      // Unity builds take the screenshot on the Unity side
      if (Utilities.getInstance().getUnityActivity() != null) {
         // The message carries an empty payload, and the native capture path below is skipped
         // entirely.
         Utilities.getInstance().sendUnityMessage("HelpchatterReceiver", "OnStartShakeScreenshot", "");
      } else {
         ImageUtilities imageUtilities = ImageUtilities.getInstance();
         HelpchatterController controller = this.controller;
         Activity activity = this.activity;
         // A new listener with the same controller and activity serves as the capture callback, so
         // its onBitmap receives the result.
         ShakeScreenshotListener listener = new ShakeScreenshotListener(controller, activity);
         imageUtilities.captureActivity(activity, listener);
      }
   }

   @Override
   public void onBitmap(Bitmap bitmap) {
      HelpchatterController controller = this.controller;
      Activity activity = this.activity;
      // A null bitmap only logs an error, and no UI is shown.
      if (bitmap != null) {
         controller.captureActivity(activity, bitmap);
      } else {
         Helpchatter.getInstance().logError("Helpchatter capture screen failed");
      }
   }
}
