/*
 * Collects error reports as string maps, keeps them in two persisted lists and posts each one to a
 * server, retrying on failure. Callers set a context and a serializer first. logError and its
 * variants build a map with error and description keys and pass it to enqueueLog. enqueueLog loads
 * the saved lists once, adds new maps to queuedLogs, schedules a background save and calls
 * sendQueuedLogs. Each send is tracked in sendingLogs until onHttpRequestComplete either moves the
 * map from queuedLogs to cachedLogs and saves, or reposts it after a delay. Because delivered
 * reports stay in cachedLogs, duplicates are refused.
 */
package com.alvolor.sharedlibs.kaErrorLog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.kaServerUtils.KaServerUtils;
import com.alvolor.sharedlibs.oldNetworking.KaHttpRequestLoopJ;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.sharedlibs.utils.ObjectSerializer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class KaErrorLog implements KaHttpRequestLoopJ.KaHttpRequestStringResponseHandler {
  /**
   * Delay in milliseconds (10 seconds) before a failed send is retried through the HTTP handler.
   */
  public static final long REQUEST_TIMEOUT = 10000L;
   /**
    * Handed unchanged to KaHttpRequestLoopJ.post as the request target in sendLog.
    */
   public static final String ERROR_LINK = "NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n" +
            "                                                                               NjI5ODM3NUM0QzY2N0Q2OUY3RjAzODQyRjAwOThFNzY3RUIyOTc1MEZDQkNBMzVBNzYxRUUxNjQy\n" +
            "                                                                               RTIxMjY0NEI1RkNFN0VEQkFDNTc3MzcwRUFDQkUzQTkxNUM5RENEQURDOEY3Mg==";
   /**
    * File names for the delivered and pending lists; ErrorLogSaveTask writes to the same names.
    */
   public static final String FILENAME = "kaErrorCached.sav";
   public static final String QUEUED_FILENAME = "kaErrorQueued.sav";
   public static final String TAG = "KaErrorLog";

   public static KaErrorLog sharedInstance = null;

   public boolean isDebug = false;

   /**
    * Creates the shared instance on the first call and returns that same instance afterwards.
    */
   public static KaErrorLog getSharedInstance()
   {
      if (sharedInstance == null) {
         sharedInstance = new KaErrorLog();
      }
      return sharedInstance;
   }

   /**
    * didLoadLogs makes loadLogsFromStorage read the files only once. isSaving marks a save thread
    * in progress, and isSavingQueued asks ErrorLogSaveCompleteTask for one more save when it ends.
    * A request made during a save therefore becomes a single follow-up save rather than a second
    * thread.
    */
   protected boolean didLoadLogs = false;
   protected boolean isSaving = false;
   protected boolean isSavingQueued = false;

   public String appVersion = null;
   public String appPackageName = null;

   public ObjectSerializer serializer = null;
   public Context context = null;

   protected Handler httpRequestHandler;
   protected Handler saveHandler;

   /**
    * cachedLogs holds reports the server accepted, queuedLogs those still to deliver, and
    * sendingLogs those with a request in flight. Only the first two are written to files.
    */
   protected ArrayList<HashMap<String, String>> cachedLogs;
   protected ArrayList<HashMap<String, String>> queuedLogs;
   protected ArrayList<HashMap<String, String>> sendingLogs;

   public KaErrorLog() {
      cachedLogs = new ArrayList<HashMap<String, String>>();
      queuedLogs = new ArrayList<HashMap<String, String>>();
      sendingLogs = new ArrayList<HashMap<String, String>>();
   }

   public void setAppPackageName(String appPackageName) {
      this.appPackageName = appPackageName;
   }

   public void setAppVersionName(String appVersion) {
      this.appVersion = appVersion;
   }

   /**
    * Fills any unset package name or version from the package manager, or with an empty string
    * when the lookup fails. It then compares the version with the one stored in preferences: on
    * the first run it just records it, and when the version has changed it records the new one and
    * clears the delivered list. A null context clears only the in-memory list and returns.
    */
   public void setContext(Context context) {
      this.context = context;

      if(context != null && (appPackageName == null || appVersion == null)) {
         PackageInfo packageInfo = null;
         try {
             packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
         } catch (PackageManager.NameNotFoundException e) {
             // swallow
         }
         if(appPackageName == null) {
            appPackageName = packageInfo != null ? packageInfo.packageName : "";
         }
         if(appVersion == null) {
            appVersion = packageInfo != null ? packageInfo.versionName : "";
         }
      }

      if (context == null) {
         Log.e(TAG, "Unable to check version; context not set.");
         clearCache();
         return;
      }

      SharedPreferences sp = context.getSharedPreferences("com.alvolor.pref", Context.MODE_PRIVATE);
      String previousVersion = sp.getString("kaErrorVersion","");
      // For example, stored 1.2 and current 1.3: the preference becomes 1.3 and cachedLogs and its
      // file are wiped, so reports seen under 1.2 can be sent again.
      if(previousVersion == null || previousVersion.equals("")) {
         sp.edit().putString("kaErrorVersion", appVersion).apply();
      }
      else if (!appVersion.equals(previousVersion)) {
         sp.edit().putString("kaErrorVersion", appVersion).apply();
         clearCache();
      }
   }

   public void setSerializer(ObjectSerializer serializer) {
      this.serializer = serializer;
   }

   /**
    * Drops only the delivered list and its file; pending reports in queuedLogs are kept.
    */
   public void clearCache() {
      cachedLogs.clear();

      if (context != null)
      {
        context.deleteFile(FILENAME);
      }
    }

   /**
    * Prints the stack trace, splits it at each newline-tab boundary and keeps the first copy of
    * each piece in order, so repeated frames appear once. For example, pieces "at A", "at B", "at
    * A" collapse to "at A", "at B".
    */
   public static String generateExceptionStackTraceString(Throwable e)
   {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      e.printStackTrace(pw);
      String stackTraceString = sw.toString();
      Set<String> lines = new LinkedHashSet<String>(Arrays.asList(stackTraceString.split("\n\t")));
      StringBuilder sb = new StringBuilder();
      boolean isFirst = true;
      for (String line : lines) {
         if (isFirst) {
            isFirst = false;
         }
         else {
            sb.append("\n\t");
         }

         sb.append(line);
      }

      return sb.toString();
   }

   /**
    * Returns false, and can be retried, while the context or serializer is missing. Otherwise it
    * reads both files once and returns true from then on.
    */
   public final boolean loadLogsFromStorage() {
      if (didLoadLogs) {
         return true;
      }

      if (context == null) {
         Log.e(TAG, "Unable to setContext error log data; context not set.");
         return false;
      }

      if (serializer == null) {
         Log.e(TAG, "Unable to setContext error log data; serializer not set.");
         return false;
      }

      // A file whose content is not a non-empty ArrayList starting with a map leaves the current
      // list as it is.
      Object cached = serializer.deserialize(context, FILENAME);
      if (cached != null && cached instanceof ArrayList<?>) {
         ArrayList<?> temp = (ArrayList<?>)cached;
         if (temp.size() > 0) {
            Object first = temp.get(0);
            if (first instanceof HashMap<?, ?>) {
               // Only the first element is checked; the rest are taken as string maps.
               cachedLogs = (ArrayList<HashMap<String, String>>)temp;
            }
         }
      }

      Object queued = serializer.deserialize(context, QUEUED_FILENAME);
      if (queued != null && queued instanceof ArrayList<?>) {
         ArrayList<?> temp = (ArrayList<?>)queued;
         if (temp.size() > 0) {
            Object first = temp.get(0);
            if (first instanceof HashMap<?, ?>) {
               queuedLogs = (ArrayList<HashMap<String, String>>)temp;
            }
         }
      }

      // Set even when both files were missing or empty, so a later call never rereads them.
      didLoadLogs = true;

      return true;
   }

   /**
    * Ignores a map equal to one already delivered or pending, since HashMap equality compares all
    * entries. A map without an error key is rejected. A new map is saved in the background, and
    * then every pending map is offered for sending.
    */
   public final void enqueueLog(HashMap<String, String> log) {
      if (!loadLogsFromStorage()) {
         Log.e(TAG, "Unable to log error; failed to setContext logs from storage.");
         return;
      }

      if (!cachedLogs.contains(log) && !queuedLogs.contains(log)) {
         if (log.get("error") == null) {
            Log.e(TAG, "Invalid error name (null).");
            return;
         }

         queuedLogs.add(log);

         // Starts a save thread only if none is running; otherwise it flags one follow-up save for
         // ErrorLogSaveCompleteTask.
         if (!isSaving) {
            isSaving = true;
            new Thread(new ErrorLogSaveTask(this)).start();
         }
         else {
            isSavingQueued = true;
         }

         sendQueuedLogs();
      }
      else {
         Log.d(TAG, "This error has already been logged.");
      }
   }

   /**
    * Sends every pending map that is not already in flight. Each sendLog adds its map to
    * sendingLogs, so calling this again while requests are open does not post the same map twice.
    */
   public void sendQueuedLogs() {
      if (!loadLogsFromStorage()) {
         Log.e(TAG, "Unable to send queued logs; failed to setContext logs from storage.");
         return;
      }

      for (int i = 0; i < queuedLogs.size(); ) {
         HashMap<String, String> log = queuedLogs.get(i);
         boolean isDuplicate = false;

         // Matches by equals, so an identical map counts as in flight even if it is a different
         // object.
         for (int j = 0; j < sendingLogs.size(); j++) {
            if (sendingLogs.get(j).equals(log)) {
                isDuplicate = true;
                break;
            }
         }

         if (!isDuplicate) {
            sendLog(log);
         }

         i++;
      }
   }

   /**
    * Builds the request from the package name, the error text and the description, and records the
    * map in sendingLogs before posting. The map itself is the request tag, which
    * onHttpRequestComplete uses to find it again.
    */
   public final void sendLog(HashMap<String, String> log)
   {
      String error = log.get("error");
      String description = log.get("description");
      if (error == null) {
         Log.e(TAG, "Invalid error name (null).");
         return;
      }

      // A missing or empty description is sent as the text null.
      if (description == null || description.isEmpty()) {
         description = "null";
      }

      HashMap<String, String> params = new HashMap<String, String>();
      params.put("appName", appPackageName);
      params.put("errorDescription", error);
      params.put("additionalInfo", description);
      sendingLogs.add(log);

      KaHttpRequestLoopJ.post(ERROR_LINK, true, params, log, this);
   }

   // KaHttpRequestStringResponseHandler
    @Override
    public void onHttpRequestComplete(boolean hasConnection, int id, String response, Object tag)
    {
        // Any id other than 200 counts as a failed request. The map leaves sendingLogs and stays
        // in queuedLogs, and a resend task is posted after REQUEST_TIMEOUT.
        if (id != 200) {
            HashMap<String, String> log = (HashMap<String, String>)tag;
            sendingLogs.remove(log);

            Log.w(TAG, String.format("Request failed. Request error: %d.", id));
             //Try resend after a few seconds
             getHttpRequestHandler().postDelayed(new ErrorLogResendTask(this, log), REQUEST_TIMEOUT);
            return;
        }

        HashMap<String, String> log = (HashMap<String, String>)tag;
        sendingLogs.remove(log);

        // A 200 reply is still checked for a server error code; only NoError counts as delivery.
        KaServerUtils.KaPlatformErrorCode sendErrorCode = KaServerUtils.getErrorCode(response);
        
        if (sendErrorCode == KaServerUtils.KaPlatformErrorCode.NoError) {
             // Moving the map from pending to delivered and then saving both lists keeps the files
             // in step. The report is then not resent after a restart, and enqueueLog refuses it
             // as a duplicate.
             queuedLogs.remove(log);
             cachedLogs.add(log);

             if (!isSaving) {
                isSaving = true;
                new Thread(new ErrorLogSaveTask(this)).start();
             }
             else {
                isSavingQueued = true;
             }

            Log.d(TAG, this.getClass().getName() + ": Error sent to server."
                    + String.format("\nReason: %s", log.get("error"))
                    + String.format("\nDescription: %s", log.get("description")));
        }
        else {
            Log.w(TAG, "Error log sending failed. Server error: " + response + ".");

            //Try resend after a few seconds
            getHttpRequestHandler().postDelayed(new ErrorLogResendTask(this, log), REQUEST_TIMEOUT);
        }
    }

    /**
     * Created lazily on the main looper when a context is set. Without a context it binds to the
     * calling thread's looper, which must exist for Handler to be constructed.
     */
    public Handler getHttpRequestHandler() {
         if (httpRequestHandler == null)
         {
            if (context == null) {
               httpRequestHandler = new Handler();
            }
             else {
               httpRequestHandler = new Handler(context.getMainLooper());
            }
        }

         return httpRequestHandler;
    }

    /**
     * Follows the same rule as the HTTP handler. Completion tasks from ErrorLogSaveTask are posted
     * here, so the flag updates run on this looper's thread.
     */
    public Handler getSaveHandler() {
         if (saveHandler == null)
         {
            if (context == null) {
               saveHandler = new Handler();
            }
             else {
               saveHandler = new Handler(context.getMainLooper());
            }
        }

         return saveHandler;
    }

   /**
    * Prefixes the app version. For example, details "x" gives "app version: 1.0", a udid line,
    * then "x". A null details throws before anything is queued.
    */
   public void logError(String error, String details) {
      String completeMessage = "app version: " +  appVersion;
      String deviceLine = "udid: " +  EagerPlayerSettings.getUniqueDeviceIdentifier();
      // The device line is only added when details are given.
      if (!details.equals("")) {
         completeMessage += "\n" + deviceLine + "\n";
      }

      HashMap<String, String> log = new HashMap<String, String>();
      log.put("error", error);
      log.put("description", completeMessage + details);
      enqueueLog(log);
   }

   /**
    * Same layout as logError, with the object's text appended after a newline; both details and
    * the object must be non-null.
    */
   public void logErrorWithObject(String error, String details, KaErrorLogObject errorObject)
   {
      String completeMessage = "app version: " +  appVersion;
      String deviceLine = "udid: " +  EagerPlayerSettings.getUniqueDeviceIdentifier();
      if (!details.equals(""))
      {
         completeMessage += "\n" + deviceLine + "\n";
      }

      HashMap<String, String> log = new HashMap<String, String>();
      log.put("error", error);
      log.put("description", completeMessage + details + "\n" + errorObject.objectStringify());
      enqueueLog(log);
   }

   /**
    * Calls that pass an Exception pick this overload. It accepts null details and always adds the
    * device line, ordering the text as version, details, udid line, then the stack trace.
    */
   public void logExceptionStack(String error, String details, Exception exception) {
     String completeMessage = "app version: " +  appVersion;
     String deviceLine = "udid: " +  EagerPlayerSettings.getUniqueDeviceIdentifier();

     if (details != null && !details.equals("")) {
         completeMessage += "\n";
         completeMessage += details;
     }

     completeMessage += "\n" + deviceLine + "\n";

     HashMap<String, String> log = new HashMap<String, String>();
     log.put("error", error);
     String _details = completeMessage + generateExceptionStackTraceString(exception);
     log.put("description", _details);

     enqueueLog(log);
   }

   /**
    * Used for throwables that are not Exceptions, and details must be non-null. With empty details
    * neither the details nor the device line is added, so the version line is followed directly by
    * the trace.
    */
   public void logExceptionStack(String error, String details, Throwable throwable) {
      String completeMessage = "app version: " +  appVersion;
      String deviceLine = "udid: " +  EagerPlayerSettings.getUniqueDeviceIdentifier();

      if (!details.equals("")) {
         completeMessage += "\n";
         completeMessage += details;
         completeMessage += "\n" + deviceLine + "\n";
      }

      HashMap<String, String> log = new HashMap<String, String>();
      log.put("error", error);
      String _details = completeMessage + generateExceptionStackTraceString(throwable);
      log.put("description", _details);

      enqueueLog(log);
   }
}
