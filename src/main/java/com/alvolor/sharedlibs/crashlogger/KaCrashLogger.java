/*
 * Turns uncaught exceptions into text crash reports, keeps them in a queue saved to a file, and
 * posts them to a server with delayed retries. The constructor installs UncaughtExceptionLogger as
 * the default handler, which calls logCrash on the shared instance and then the previous handler.
 * setContext and setSerializer must be called before logs can be numbered or saved, and
 * sendQueuedLogs reloads the saved queue and posts each entry. Each post carries its log map
 * through to onHttpRequestComplete, which removes it from the queue on success or schedules a
 * retry through mainHandler and LogRetryTask.
 */
package com.alvolor.sharedlibs.crashlogger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.helpchatter.TextBuildUtils;
import com.alvolor.sharedlibs.KaErrorLogHelper;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.kaServerUtils.KaServerUtils;
import com.alvolor.sharedlibs.oldNetworking.KaHttpRequestLoopJ;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.sharedlibs.utils.ObjectSerializer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Captures uncaught exceptions to report crashes.
 */
public class KaCrashLogger implements KaHttpRequestLoopJ.KaHttpRequestStringResponseHandler {
	/**
	 * Implemented by classes that want to know when the application has crashed (e.g., the exception
	 * handler is about to be invoked and force the application to crash completely and immediately).
	 */
	public interface KaCrashLoggerListener {
		/** Called when the application has crashed. */
		void appHasCrashed();
	}

	//the instance of this singleton object
	public static KaCrashLogger sharedInstance = null;

	protected static final String CRASH_LOG_FILENAME = "kaCrashLogQueued.sav";

	//context
	public Context context = null;

	public final Handler mainHandler;
	public final Thread.UncaughtExceptionHandler defaultExceptionHandler;
	/** Time in milliseconds since January 1, 1970 at which the app was launched. */
	public final long startTimeMillis;

	public String appPackageName = null;
	public String appVersionName = null;
	public String deviceId = null;

	/**
	 * Stays negative until setContext loads the stored counter, so logs made before then keep
	 * logId 0 and the stored counter is left alone.
	 */
	public int nextLogId = -10;

	//serializer
	public ObjectSerializer serializer = null;

	//queue of data of logs to send
	public ArrayList<HashMap<String,String>> queuedLogs;

	/**
	 * One counter for the whole logger, not one per log; sendLogAfterDelay checks and increments
	 * it.
	 */
	public int retryCount = 0;

	public SharedPreferences preferences = null;

	/**
	 * The most recently created or reloaded log map, returned by getLatestLog.
	 */
	public HashMap<String,String> latestLog = null;

	/**
	 * UncaughtExceptionLogger reads and increments this so that only the first uncaught exception
	 * is logged and passed on.
	 */
	public int crashCount = 0;

	/** The version of Android, represented as text. */
	public final String sdkVersion;
	/** The make/model of this device. */
	public final String deviceModel;

	/**
	 * Notified on every uncaught exception this logger's handler receives, before the crash is
	 * logged.
	 */
	public KaCrashLoggerListener listener;

	/**
	 * Initializes the crash logger with a Looper for the main (UI) thread.
	 *
	 * @param looper Main thread looper, or null if we are on the main thread.
	 */
	public KaCrashLogger(@Nullable Looper looper) {
		// With no looper given, the handler binds to the calling thread, whose looper is prepared
		// first if it has none; delayed retries then run on that thread.
		if (looper != null) {
			mainHandler = new Handler(looper);
		}
		else {
			// Prepare a looper only if the current thread has none.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			mainHandler = new Handler();
		}

		queuedLogs = new ArrayList<>();

		startTimeMillis = System.currentTimeMillis();

		sdkVersion = Integer.toString(Build.VERSION.SDK_INT, 10);

		String model = Build.MODEL;
		String manufacturer = Build.MANUFACTURER;
		// Avoids repeating the maker: manufacturer "Maker" with model "X1" gives "Maker X1", while
		// model "Maker X1" stays as is. The check is case-sensitive.
		deviceModel = model.startsWith(manufacturer) ? model : (manufacturer + " " + model);

		// The previous handler is captured before being replaced so UncaughtExceptionLogger can
		// pass the exception on to it after logging.
		defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionLogger(this));
	}

	/**
	 * Prints the stack trace and drops repeated pieces. It splits at newline-plus-tab, so lines
	 * such as "Caused by" stay joined to the frame before them. A LinkedHashSet keeps the first
	 * copy of each piece in order, so "at A.f", "at A.f", "at B.g" become "at A.f" then "at B.g".
	 */
	public static String generateExceptionStackTraceString(Throwable e) {
		// stackTrace
		StringWriter errors = new StringWriter();
		PrintWriter printWriter = new PrintWriter(errors);
		e.printStackTrace(printWriter);
		String message = errors.toString();

		// Copy the trace into an ordered set, removing duplicate lines.
		Set<String> traceWithoutDuplicates = new LinkedHashSet<>(Arrays.asList(message.split("\n\t")));

		// Put the trace back into a string an return it.
		StringBuilder result = new StringBuilder();
		boolean firstItem = true;
		for (String traceElement : traceWithoutDuplicates) {
			if (firstItem) {
				firstItem = false;
			}
			else {
				result.append("\n\t");
			}

			result.append(traceElement);
		}

		return result.toString();
	}

	/**
	 * Creates the instance lazily on the calling thread; once this has run, a later initialize
	 * call has no effect.
	 */
	public static KaCrashLogger getSharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new KaCrashLogger(null);
		}
		return sharedInstance;
	}

	/**
	 * Whichever of initialize and getSharedInstance runs first decides the looper used for
	 * retries.
	 */
	public static void initialize(@NonNull Looper looper) {
		if (sharedInstance == null) {
			sharedInstance = new KaCrashLogger(looper);
		}
	}

	public HashMap<String,String> getLatestLog() {
		return latestLog;
	}

	public void logCrash(Throwable throwable) {
		CrashLogEntry newLog = new CrashLogEntry();

		newLog.buildVersion = appVersionName;
		newLog.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(new Date());
		newLog.uid = this.deviceId;
		newLog.model = deviceModel;
		newLog.reason = throwable.toString();
		// Numbers the log only after setContext. With a stored counter of 4, this log gets logId 5
		// and 5 is written back; apply saves it asynchronously.
		if (preferences != null && nextLogId >= 0)
		{
			nextLogId = nextLogId + 1;
			preferences.edit().putInt("NEXT_LOG_ID", nextLogId).apply();
			newLog.logId = nextLogId;
		}
		newLog.stackTrace = generateExceptionStackTraceString(throwable);
		newLog.systemName = "Android";
		newLog.systemVersion = sdkVersion;
		// Whole seconds since construction, so 90500 ms gives 90.
		newLog.timeSpent = (System.currentTimeMillis() - startTimeMillis) / 1000;

		HashMap<String,String> newData = new HashMap<>();
		// Only the formatted text of the entry is queued, under the "crashLog" key that sendLog
		// reads.
		newData.put("crashLog", newLog.toString());

		latestLog = newData;

		queuedLogs.add(newData);

		//save the queued logs to disk so that if the app terminates before being able to send all queued logs, pick up where left off
		if (context == null) {
			Log.e(KaCrashLogger.class.getSimpleName(), "Unable to save crash log data; context not set.");
		}
		else if (serializer == null) {
			Log.e(KaCrashLogger.class.getSimpleName(), "Unable to save crash log data; serializer not set.");
		}
		else {
			// The whole queue is rewritten each time so a crash that ends the process still leaves
			// unsent logs for sendQueuedLogs.
			serializer.serialize(context, CRASH_LOG_FILENAME, queuedLogs);
		}
	}

	@Override
	public void onHttpRequestComplete(boolean success, int statusCode, String response, Object object) {
		// The object is the log map that sendLog handed to post, which tells which queue entry
		// this response belongs to.
		@SuppressWarnings("unchecked")
		HashMap<String,String> sentLog = (HashMap<String,String>)object;

		switch (statusCode) {
			case 200:
				boolean isError = true;
				KaServerUtils.KaPlatformErrorCode errCode = KaServerUtils.getErrorCode(response);
				// A 200 can still carry a server error code in its body; that case retries after
				// 10 seconds like a failed request.
				isError = errCode != KaServerUtils.KaPlatformErrorCode.NoError;

				if (isError) {
					Log.w(KaCrashLogger.class.getSimpleName(), "Crash log sending failed. Server error: " + response + ".");
					sendLogAfterDelay(sentLog, 10000);
					break;
				}
				else {
					// Removes the sent map by equality, then rewrites the file so this log is not
					// sent again on the next launch.
					Log.d(KaCrashLogger.class.getSimpleName(), "Crash log submitted.");

					//remove the log from array
					queuedLogs.remove(sentLog);

					//save the (updated) queued logs to disk
					if (context == null) {
						Log.e(KaCrashLogger.class.getSimpleName(), "Unable to save crash log data; context not set.");
					}
					else if (serializer == null) {
						Log.e(KaCrashLogger.class.getSimpleName(), "Unable to save crash log data; serializer not set.");
					}
					else {
						serializer.serialize(context, CRASH_LOG_FILENAME, queuedLogs);
					}

					break;
				}
			// Codes 201 to 206 are also reported through KaErrorLogHelper and then fall through to
			// the default retry.
			case 201:
			case 202:
			case 203:
			case 204:
			case 205:
			case 206:
				KaErrorLogHelper.logError("CrashLogger", "response code:" + statusCode);
			default: //request failed
				Log.e(KaCrashLogger.class.getSimpleName(), String.format(Locale.getDefault(), "Crash log sending failed. Request error: %d.", statusCode));
				sendLogAfterDelay(sentLog, 10000);
		}
	}

	/**
	 * Posts one log with the app package name and version; the log map is passed as the request's
	 * context object and this logger as the response handler.
	 */
	public void sendLog(HashMap<String,String> log) {
		String logString = log.get("crashLog");

		HashMap<String, String> parameters = new HashMap<>();
		parameters.put("appName", appPackageName);
		parameters.put("crashLog", logString);
		parameters.put("version", appVersionName);

		String api = "NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n                                                                               NjI5ODM3NUM0QzY2N0Q2OUY3RjAzODQyRjAwOThFNzY3RUIyOTc1NTFEQzM3MkZCRjQ4Q0ZENkZC\n                                                                               NjJEN0E3OUY1RTQ4RENEQkFDNTc3MzcwRUFDQkUzQTkxNUM5RENEQURDOEY3Mg==";

		KaHttpRequestLoopJ.post(api, true, parameters, log, this);
	}

	public void sendLogAfterDelay(HashMap<String,String> log, long delay) {
		// The cap applies to all logs together: after five retries in total, failed logs are no
		// longer resent and simply stay in the queue and its file.
		if (retryCount >= 5) {
			Log.e(KaCrashLogger.class.getSimpleName(), "Max retry count");
			return;
		}
		retryCount = retryCount + 1;

		// The retry runs on mainHandler's thread after delay milliseconds and calls sendLog again
		// with the same map.
		mainHandler.postDelayed(new LogRetryTask(this, log), delay);
	}

	public void sendQueuedLogs() {
		if (context == null) {
			Log.e(KaCrashLogger.class.getSimpleName(), "Unable to setContext crash log data; context not set.");
		}
		else if (serializer == null) {
			Log.e(KaCrashLogger.class.getSimpleName(), "Unable to setContext crash log data; serializer not set.");
		}
		else {
			Object storedData = serializer.deserialize(context, CRASH_LOG_FILENAME);
			// The stored queue replaces the in-memory one only when it is a non-empty list whose
			// first element is a map; otherwise the logs queued in this session are sent.
			if (storedData instanceof ArrayList) {
				ArrayList<?> arrayListData = (ArrayList<?>)storedData;
				if (!arrayListData.isEmpty() && arrayListData.get(0) instanceof HashMap) {
					@SuppressWarnings("unchecked")
					ArrayList<HashMap<String,String>> typedArrayList = (ArrayList<HashMap<String,String>>)arrayListData;
					queuedLogs = typedArrayList;
					// latestLog becomes the entry that TextBuildUtils.getFromEnd picks with 1.
					@SuppressWarnings("unchecked")
					HashMap<String,String> lastLog = (HashMap<String,String>) TextBuildUtils.getFromEnd(1, typedArrayList);
					latestLog = lastLog;
				}
			}
		}

		if (!queuedLogs.isEmpty()) {
			Log.i(KaCrashLogger.class.getSimpleName(), String.format(Locale.getDefault(), "Sending %d crash logs to the server...", queuedLogs.size()));

			ArrayList<HashMap<String,String>> logs = queuedLogs;
			// Sends every queued entry at once; each is removed only when its own response reports
			// success.
			int size = logs.size();
			for (int i = 0; i < size; i++)	//send all queued logs
				sendLog(logs.get(i));
		}
		else
			Log.i(KaCrashLogger.class.getSimpleName(),"No crash logs to send.");
	}

	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	/**
	 * Should run before sendQueuedLogs because it enables log numbering, fills in a missing app
	 * name and version, and may delete the stored queue.
	 */
	public void setContext(Context context) {
		this.context = context;

		preferences = context.getSharedPreferences("com.alvolor.sharedlibs.crashlogger.KaCrashLogger.pref", Context.MODE_PRIVATE);
		// A missing counter reads as 0, so the first numbered log gets logId 1.
		nextLogId = preferences.getInt("NEXT_LOG_ID", 0);

		if (appPackageName == null || appVersionName == null) {
			//get package name and version name from the package info
			PackageInfo packageInfo = null;
			try {
				packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
			}
			catch (PackageManager.NameNotFoundException e) {
				Log.e(KaCrashLogger.class.getSimpleName(), "Name not found exception on context package", e);
			}

			// If the package lookup failed, any missing value becomes an empty string.
			if (appPackageName == null)
				appPackageName = packageInfo != null ? packageInfo.packageName : "";

			if (appVersionName == null)
				appVersionName = packageInfo != null ? packageInfo.versionName : "";
		}

		 // Deleting old logs on new version
        if(this.context != null){

		    // Compares the stored versionCode with the installed one. On a stored value of -1 or
		    // any change, it saves the new code and deletes the queue file, so logs from an older
		    // version are never sent.
		    int oldVersion = UserDefaults.getInt("com.kooapp.app.versionkey");

			int currentVersion = 0;
			try {
				// If this lookup fails, the current version stays 0, which differs from a stored
				// real versionCode and so also clears the file.
				currentVersion = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
			}
			catch (PackageManager.NameNotFoundException e) {}

			if(oldVersion == -1 || oldVersion != currentVersion){
                UserDefaults.putInt("com.kooapp.app.versionkey",currentVersion);
                boolean deleted = this.context.deleteFile(CRASH_LOG_FILENAME);
                Log.d(KaCrashLogger.class.getSimpleName(),"Old logs deleted : " + deleted);
            }

        }

	}

	/** Sets the device identifier. */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setKaCrashLoggerListener(KaCrashLoggerListener listener) {
		this.listener = listener;
	}

	public void setSerializer(ObjectSerializer serializer) {
		this.serializer = serializer;
	}
}
