/*
 * Holds the single NetworkUtil that getInstance returns, created when this class is first
 * initialized.
 */
package com.alvolor.sharedlibs.utils.networkutil;

public abstract class NetworkUtilHolder {
    public static final NetworkUtil instance = new NetworkUtil();
}
