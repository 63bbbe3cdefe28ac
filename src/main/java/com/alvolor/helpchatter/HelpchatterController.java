/*
 * Singleton that ties shake detection to the current activity. setContext must come first, because
 * initSensors creates nothing without a context. Enabling the overlay or screenshot feature then
 * builds the sensor manager and ShakeDetector once. onResume and onPause start and stop the
 * detector through updateSensors. While not paused, onActivityStarted opens the report dialog or
 * requests a screenshot, or both. The screenshot comes back through ShakeScreenshotListener to
 * captureActivity.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.SensorManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

public class HelpchatterController {
   /**
    * Static, so it is shared across instances. recycleCachedScreenshot recycles it and clears the
    * field, so a repeat call does nothing.
    */
   public static Bitmap cachedScreenshot;
   public Context context;
   /**
    * Held weakly so the controller does not keep a finished activity in memory. getActivity
    * returns null once the activity is collected.
    */
   public WeakReference<Activity> activityRef;
   public FragmentManager fragmentManager;
   /**
    * Mirrors fragmentManager != null and is recomputed only in setActivity. It chooses between
    * fragment UI and dialogs posted with runOnUiThread.
    */
   public boolean hasFragmentManager;
   public boolean initialized = false;
   public boolean overlayEnabled;
   public boolean screenshotEnabled;
   public ShakeDetector shakeDetector;
   public SensorManager sensorManager;
   /**
    * Last value given to updateSensors. onActivityStarted does nothing while it is true.
    */
   public boolean paused;

   public static void recycleCachedScreenshot() {
      if (cachedScreenshot != null) {
         cachedScreenshot.recycle();
         cachedScreenshot = null;
      }

   }

   public static HelpchatterController getInstance() {
      return HelpchatterController.InstanceHolder.INSTANCE;
   }

   public final Activity getActivity() {
      Activity activity;
      if (this.activityRef != null) {
         activity = (Activity)this.activityRef.get();
      } else {
         activity = null;
      }

      return activity;
   }

   public static void startCapture(Activity activity) {
      ShakeReportDialog.showForActivity(activity);
   }

   public static void showScreenshotPopup(Activity activity, Bitmap bitmap) {
      ShakePopupDialog.showPopup(activity, bitmap);
   }

   /**
    * A null activity, or one that is not a FragmentActivity, leaves fragmentManager null, which
    * routes later UI through dialogs.
    */
   public void setActivity(Activity activity) {
      if (activity != null) {
         this.activityRef = new WeakReference<>(activity);
         if (activity instanceof FragmentActivity) {
            this.fragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
         } else {
            this.fragmentManager = null;
         }
      } else {
         this.activityRef = null;
         this.fragmentManager = null;
      }

      boolean hasManager;
      if (this.fragmentManager != null) {
         hasManager = true;
      } else {
         hasManager = false;
      }

      this.hasFragmentManager = hasManager;
   }

   public final void captureActivity(Activity activity, Bitmap bitmap) {
      // Null, finishing and destroyed activities all end in the logged error instead of showing
      // UI.
      if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
         if (this.hasFragmentManager) {
            ShakeScreenshotFragment.show(activity, this.fragmentManager, bitmap);
            return;
         }

         activity.runOnUiThread(new ActivityBitmapRunnable(0, activity, bitmap));
         return;
      }

      Helpchatter.getInstance().logError("Helpchatter capture screen failed. No activity data!");
   }

   /**
    * Enabling initializes the sensors on first use. updateSensors then gets the negated flag, so
    * enabling resumes the detector and disabling pauses it, whatever the screenshot flag is.
    */
   public void setOverlayEnabled(boolean enabled) {
      this.overlayEnabled = enabled;
      if (!this.initialized && enabled) {
         this.initSensors();
      }

      this.updateSensors(!enabled);
   }

   public boolean isOverlayEnabled() {
      return this.overlayEnabled;
   }

   public void setScreenshotEnabled(boolean enabled) {
      this.screenshotEnabled = enabled;
      if (!this.initialized && enabled) {
         this.initSensors();
      }

      this.updateSensors(!enabled);
   }

   public void setContext(Context context) {
      this.context = context;
   }

   /**
    * Resumes detection. Without a fragment manager, it also dismisses the popup or the report
    * dialog for each enabled feature.
    */
   public void onResume() {
      this.updateSensors(false);
      if (!this.hasFragmentManager) {
         if (this.screenshotEnabled) {
            ShakePopupDialog.dismissPopup();
         }

         if (this.overlayEnabled) {
            ShakeReportDialog.dismissShakeReportDialog();
         }

      }
   }

   public void onPause() {
      this.updateSensors(true);
   }

   public final void onActivityStarted() {
      if (this.context != null && !this.paused) {
         Activity activity = this.getActivity();
         if (activity != null) {
            if (this.overlayEnabled) {
               if (this.hasFragmentManager) {
                  ShakeReportDialogFragment.showIfEnabled(this.fragmentManager);
               } else {
                  activity.runOnUiThread(new ActivityActionRunnable(activity, 1));
               }
            }

            if (this.screenshotEnabled) {
               // The estimated byte size of the decor view goes to confirmLowMemory, together with
               // a listener that takes the screenshot.
               long requiredBytes = ImageUtilities.getInstance().estimateDecorViewBytes(activity);
               Utilities.getInstance().confirmLowMemory(this.context, requiredBytes, new ShakeScreenshotListener(this, activity), null);
            }
         }
      }

   }

   public final void initSensors() {
      // All four conditions must hold, so repeat calls and calls made before setContext create
      // nothing.
      if (!this.initialized && this.context != null && this.sensorManager == null && this.shakeDetector == null) {
         this.sensorManager = (SensorManager)this.context.getSystemService(Context.SENSOR_SERVICE);
         this.shakeDetector = new ShakeDetector();
         this.shakeDetector.setListener(new CallbackAdapter(this, 19));
         this.initialized = true;
      }

   }

   public final void updateSensors(boolean paused) {
      // paused is recorded even before initialization, so onActivityStarted stays blocked after
      // onPause even if no detector exists yet.
      this.paused = paused;
      if (this.initialized) {
         if (!this.paused) {
            this.shakeDetector.start(this.sensorManager);
         } else {
            this.shakeDetector.stop();
         }
      }

   }

   /**
    * The JVM initializes this holder only when getInstance first reads INSTANCE. This creates the
    * single controller lazily and thread-safely.
    */
   public static class InstanceHolder {
      public static final HelpchatterController INSTANCE = new HelpchatterController();
   }
}
