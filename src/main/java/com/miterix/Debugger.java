/*
 * Routes debug messages to one static listener and buffers them as DebuggerPending records until a
 * listener exists. Every log overload funnels into the synchronized dispatch. The first dispatch
 * after a listener is present replays the buffer in arrival order, sets the buffer to null and
 * then delivers the current message. The timer overload uses the shared timers map to measure
 * milliseconds between a start call and an end call that share a name.
 */
package com.miterix;

import com.alvolor.helpchatter.StringHelpers;
import com.cynovik.KoreHashMap;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

public class Debugger
{
	public interface DebugLogListener
	{
		void onDebugLogUpdated(String callingMethod, String msg, Object parameter);
	}
	protected static DebugLogListener	listener	= null;
	public static final KoreHashMap		timers		= new KoreHashMap();

	// Logs buffered until a listener is set; null once they have been delivered.
	public static ArrayList  pendingLogs = new ArrayList();

	public static synchronized void dispatch(String callingMethod, String msg, Object parameter) {
		if (listener != null)
		{
			if (pendingLogs != null) {
				for (Object pendingLogUntyped : pendingLogs) {
					DebuggerPending pendingLog = (DebuggerPending) pendingLogUntyped;
					listener.onDebugLogUpdated(pendingLog.tag, pendingLog.message, pendingLog.payload);
				}
				pendingLogs = null;
			}

			listener.onDebugLogUpdated(callingMethod, msg, parameter);
		}
		else
		{
			DebuggerPending pendingLog = new DebuggerPending();
			pendingLog.tag = callingMethod;
			pendingLog.message = msg;
			pendingLog.payload = parameter;
			pendingLogs.add(pendingLog);
		}
	}
	
	/**
	 * Adds one line per map, holding its uuid and name separated by a space; an empty list gives
	 * an empty string.
	 */
	public static String getLogIds(List<KoreHashMap<String, Object>> list)
	{
		String str = "";
		for (KoreHashMap<String, Object> l : list)
			str = StringHelpers.newBuilderConcat(str, "\n").append(l.get("uuid")).append(" ").append(l.get("name")).toString();
		return str;
	}

	/**
	 * With isStarting true, this records the current time under timerName; otherwise it appends
	 * the elapsed time. Example: a start at 1000 ms and an end at 1250 ms give msg, a newline and
	 * 250ms. An end with no recorded start counts from 0.
	 */
	public static void log(String callingMethod, String msg, boolean isStarting, String timerName) {
		AbstractMap timers = Debugger.timers;
		if (isStarting)
		{
			timers.put(timerName, (Long)System.currentTimeMillis());
		}
		else
		{
			Long l = (Long)timers.get(timerName);
			if (l == null)
				l = 0L;
			msg = msg + "\n" + ((Long)System.currentTimeMillis() - l) + "ms";
		}
		dispatch(callingMethod, msg, null);
	}
	public static void log(String tag, String message) {
		dispatch(tag, message, null);
	}
	public static void log(String callingMethod, String msg, Object parameter) {
		dispatch(callingMethod, msg, parameter);
	}
	/**
	 * Prefixes the entry count, so a three-entry map with msg "saved" logs "3 saved".
	 */
	public static void log(String callingMethod, String msg, KoreHashMap<String, Object> parameter) {
		dispatch(callingMethod, parameter.size() + " " + msg, parameter);
	}
	public static void log(String callingMethod, String msg, List<KoreHashMap<String, Object>> parameter) {
		dispatch(callingMethod, parameter.size() + " " + msg, parameter);
	}
}
