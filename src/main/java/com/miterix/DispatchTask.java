/*
 * Runs one of two jobs picked by type, casting its four untyped values by position. Type 0 resumes
 * sending after a failed post: the unsent logs go back to the queue's pending list, the failure
 * policy is applied, and the queue's post routine starts again. Every other type finishes setup
 * from a PhoenixCloud.Builder. It copies builder settings into static state, picks an endpoint set
 * and creates the PhoenixCloud instance once. It then applies static events, schema overrides,
 * initial dimensions, the upload flag and pending lifecycle states, in that order.
 */
package com.miterix;

import android.app.Application;
import android.content.Context;

import com.cynovik.FileSystem;
import com.cynovik.Konsole;
import com.cynovik.KoreTimeUnit;
import com.cynovik.networkutil.NetworkUtil;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class DispatchTask implements Runnable {
  /**
   * 0 selects the resend path; any other value selects builder setup.
   */
  public final int type;
  /**
   * The meaning of value1 to value4 depends on type, and run casts them, so objects of the wrong
   * class fail with ClassCastException.
   */
  public final Object value1;
  public final Object value2;
  public final Object value3;
  public final Object value4;

  public DispatchTask(int type, Object value1, Object value2, Object value3, Object value4) {
    this.type = type;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
  }

  @Override public final void run() {
    switch (type) {
      case 0: {
        PostResponseListener sendCallback = (PostResponseListener) value1;
        List pending = (List) value2;
        EgressFailurePolicy failurePolicy = (EgressFailurePolicy) value3;
        EndPoints endPoints = (EndPoints) value4;

        LogQueue logQueue = sendCallback.queue;
        LogQueue.restoreToPending(logQueue, pending);
        logQueue.applyFailurePolicy(failurePolicy);
        logQueue.postQueueRoutine(endPoints);
        break;
      }
      default: {
        PhoenixCloud.Builder builder = (PhoenixCloud.Builder) value1;
        // value2 is cast to Application, so any other kind of Context fails here.
        Context context = (Application) value2;
        String appId = (String) value3;
        String apiKey = (String) value4;
        AbstractMap schemaOverrides = builder.schemaOverrides;

        Debugger.DebugLogListener debugLogListener = builder.debugListener;
        // The debug listener and the grace interval replace the static defaults only when set; a
        // null keeps the current value.
        if (debugLogListener != null) {
          Debugger.listener = debugLogListener;
        }
        KoreTimeUnit timeout = builder.multitaskGraceInterval;
        if (timeout != null) {
          PhoenixCloud.defaultPostInterval = timeout;
        }

        // PhoenixTime is initialized on every builder run, even when the instance already exists.
        PhoenixTime.initialize(context);

        boolean isDebug = builder.debugMode;
        // Test endpoints win over debug mode. Debug mode uses the test send URLs, and release mode
        // sends raw data.
        // The analytics server; the setting "alvolor.server.url" (a system property) points it at a stand-in
        // on this machine.
        String analytics = System.getProperty("alvolor.server.url", "https://api.telemetry.example/") + "analytics/";
        // Example: with testEndPoint false and debugMode true the single-log path is analytics +
        // "sendTest"; with both false it is analytics + "sendRawData". The verify and birth-date
        // paths are the same in all three sets.
        EndPoints endPoints = builder.testEndPoint
            ? new EndPointsTest(analytics + "verifyApiKey",
                analytics + "sendTest",
                analytics + "sendBatchTest",
                analytics + "getBirthdate")
            : isDebug
            ? new EndPoints(analytics + "verifyApiKey",
                analytics + "sendTest",
                analytics + "sendBatchTest",
                analytics + "getBirthdate")
            : new EndPoints(analytics + "verifyApiKey",
                analytics + "sendRawData",
                analytics + "sendRawDataBatch",
                analytics + "getBirthdate");

        // Only the first run creates the instance and sets up app id, file system, network and
        // sessions. Later runs reuse that instance, so their appId, apiKey and endpoints have no
        // effect, although the settings below still apply.
        if (PhoenixCloud.instance == null) {
          Konsole.d("PhoenixCloud", "INIT " + appId + " " + apiKey + " ");
          AppInfo.setAppID(appId);
          FileSystem.setContext(context);

          NetworkUtil.initialize(context);
          // Saved sessions are loaded before PhoenixCloud is constructed.
          SessionMan.getInstance().initialize(context, context.getFilesDir() + "/fnx/sessions2");

          PhoenixCloud.instance = new PhoenixCloud(context, appId, apiKey, isDebug, endPoints);
        }

        if (builder.staticEvents) {
          Schema.setupDeviceInfoListener();
          // A zero retention window falls back to the birthday window. For example, a retention of
          // 0 and a one-day birthday window pass 86400000 ms to the geo-IP request.
          long rw = PhoenixCloud.retentionWindow.toMillis();
          Schema.requestGeoIP(rw == 0 ? PhoenixCloud.birthdayWindow.toMillis(): rw);
          PhoenixCloud.instance.configureQueue();
        }

        // Once local collection is disabled, every override is skipped, but the loop still walks
        // all keys.
        for (Schema.Base dimension : (Set<Schema.Base>) schemaOverrides.keySet()) {
          Object override = schemaOverrides.get(dimension);
          if (PhoenixCloud.localCollectionDisabled) continue;
          Schema.overrideBase(dimension, override);
        }
        // Any failure while adding the initial dimensions is dropped, so the upload flag and
        // lifecycle steps still run.
        try {
          HashMap initialDimensions = builder.initialDimensions;
          if (initialDimensions != null) {
            PhoenixCloud.addAllToDimension(initialDimensions);
          }
        } catch (Exception e) {
        }
        // When dimensions were already updated, uploading is allowed regardless of the builder;
        // otherwise autoStartUploading decides.
        if (PhoenixCloud.dimensionsUpdated) {
          PhoenixCloud.instance.canSendFreely = true;
        } else {
          boolean autoStartUploading = builder.autoStartUploading;
          PhoenixCloud.instance.canSendFreely = autoStartUploading;
        }
        if (PhoenixLifecycleObserver.isRegistered()) {
          // The listener is set before triggerPendingStates so that the states triggered next
          // reach it.
          PhoenixLifecycleObserver.setListener(new BuilderPendingListener());
          PhoenixLifecycleObserver.triggerPendingStates();
        }
        break;
      }
    }
  }
}
