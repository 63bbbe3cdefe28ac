/*
 * Callback contract for receiving a single int value from a caller.
 */
package com.alvolor.helpchatter;

public interface IntListener {
    void onIntValueReceived(int i);
}
