package com.alvolor.sharedlibs.crashlogger;

import java.util.Locale;

/** A crash log entry of information about an uncaught exception event. */
public final class CrashLogEntry {
	/** Build version of this build (e.g., "1.5.3"). */
	public String buildVersion = "";
	/** Time at which the crash occurred. Represented as a string of the format "yyyy-MM-dd HH:mm:ss Z". */
	public String date = "";
	/** Identifier for this device or this user. */
	public String uid = "";
	/** Make and model of the user's device. */
	public String model = "";
	/** Crash reason (the string form of the exception, clarifying the exception type) */
	public String reason = "";
	/** Identifier for this crash log (only unique within the context of the application). */
	public int logId = 0;
	/** Stack trace of the crash. */
	public String stackTrace = "";
	/** OS on which the crash occurred. */
	public String systemName = "";
	/** OS version. On Android, this is the SDK version. */
	public String systemVersion = "";
	/** Time in seconds that the app was run before crashing. */
	public long timeSpent = 0;

	@Override
	public final String toString() {
		// Fields always come out in this fixed order, one per line, each ending in ";". The stack
		// trace starts on its own line. Values are not escaped, so a newline or ";" inside reason
		// passes through unchanged. logId uses the default locale's digits.
		return String.format(Locale.getDefault(), "logId = %d;", logId)
				+ "\n" + "date = " + date + ";"
				+ "\n" + "buildVersion = " + buildVersion + ";"
				+ "\n" + "model = " + model + ";"
				+ "\n" + "systemName = " + systemName + ";"
				+ "\n" + "systemVersion = " + systemVersion + ";"
				+ "\n" + "timeSpent = " + Long.toString(timeSpent, 10) + ";"
				+ "\n" + "uid = " + uid + ";"
				+ "\n" + "reason = " + reason + ";"
				+ "\n" + "stackTrace = " + '\n' + stackTrace + ";";
	}
}
