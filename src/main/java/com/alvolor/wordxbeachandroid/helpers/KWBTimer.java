/*
 * Measures elapsed whole seconds: startTimer stores the current epoch second. Before startTimer is
 * called, elapsedTime returns seconds since 1970.
 */
package com.alvolor.wordxbeachandroid.helpers;

import java.util.Date;

public class KWBTimer {

    public long startTime = 0;

    public long elapsedTime() {
        long currentTime = new Date().getTime() / 1000;
        return currentTime - startTime;
    }

    public void startTimer(){
        startTime = new Date().getTime() / 1000;
    }
}
