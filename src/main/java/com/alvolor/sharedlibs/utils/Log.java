/*
 * Wraps android.util.Log so that all of this library's logging is controlled by one flag. Each
 * method forwards its arguments to the matching platform call only when enabled is true.
 */
package com.alvolor.sharedlibs.utils;

public class Log {
    /**
     * Private, with no setter in this class, so as written every call here is dropped and
     * getStackTraceString returns "".
     */
    static private boolean enabled = false;
    
    static public void e(final String tag,final String msg) {
        if (enabled) {
            android.util.Log.e(tag,msg);
        }
    }
    
    static public void e(final String tag,final String msg,final Throwable tr) {
        if (enabled) {
            android.util.Log.e(tag,msg, tr);
        }
    }
    
    static public void d(final String tag,final String msg) {
        if (enabled) {
            android.util.Log.d(tag,msg);
        }
    }
    
    static public void d(final String tag,final String msg,final Throwable tr) {
        if (enabled) {
            android.util.Log.d(tag,msg,tr);
        }
    }
    
    static public void i(final String tag,final String msg) {
        if (enabled) {
            android.util.Log.i(tag,msg);
        }
    }
    
    static public void i(final String tag,final String msg,final Throwable tr) {
        if (enabled) {
            android.util.Log.i(tag,msg,tr);
        }
    }
    
    static public void w(final String tag,final String msg) {
        if (enabled) {
            android.util.Log.w(tag,msg);
        }
    }
    
    static public void w(final String tag,final String msg,final Throwable tr) {
        if (enabled) {
            android.util.Log.w(tag,msg,tr);
        }
    }
    
    static public void v(final String tag,final String msg) {
        if (enabled) {
            android.util.Log.v(tag,msg);
        }
    }
    
    static public void v(final String tag,final String msg,final Throwable tr) {
        if (enabled) {
            android.util.Log.v(tag,msg,tr);
        }
    }
    
    /**
     * Returns "" rather than null when disabled, so callers can concatenate the result without a
     * check.
     */
    static public String getStackTraceString(final Throwable tr) {
        if (enabled) {
            return android.util.Log.getStackTraceString(tr);
        }
        return "";
    }
    
    static public void printStackTrace(final Throwable tr) {
        // A null throwable is skipped.
        if (enabled && tr != null) {
            tr.printStackTrace();
        }
    }
}
