/*
 * One buffered log call, held by Debugger until a listener exists.
 */
package com.miterix;

public class DebuggerPending {
    public String tag;
    public String message;
    public Object payload;
}
