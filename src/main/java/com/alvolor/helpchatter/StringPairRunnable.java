/*
 * Defers a call that hands two strings to one of two static c methods, chosen by the type code, so
 * the call can run later.
 */
package com.alvolor.helpchatter;

public final class StringPairRunnable implements Runnable {

    // Selects which utility receives the two strings
    public final int type;
    public final String first;
    public final String second;

    public StringPairRunnable(String first, String second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                com.mbridge.msdk.config.component.common.util.c.c(this.first, this.second);
                break;
            // Any type other than 0 goes to the c method of class d, with the strings in the same
            // order.
            default:
                com.mbridge.msdk.config.component.common.util.d.c(this.first, this.second);
                break;
        }
    }
}
