/*
 * Times initialization: didStart records the start and clears the stop, didStop records the end,
 * and startUpTime returns the elapsed seconds, using the current time when no stop was recorded.
 */
package com.alvolor.kaadmob.admobmediation;

public class AdMobStartupTime {
	public long startTimeMillis = 0;
	public long stopTimeMillis = -1;
	public boolean started = false;
	
	public void didStart() {
		started = true;
		startTimeMillis = System.currentTimeMillis();
		stopTimeMillis = -1;
	}
	
	public void didStop() {
		stopTimeMillis = System.currentTimeMillis();
	}
	
	public float startUpTime() {
		if(!started) {
			return 0.0f;
		}
		
		long stopTime = stopTimeMillis;
		long endTime = stopTime == -1 ? System.currentTimeMillis() : stopTime;
		// Freezes the end time, so later calls return the same value.
		stopTimeMillis = endTime;
		// Seconds rounded to two decimals
		return ((float)(((long)Math.round((float)(endTime - startTimeMillis) / 1000f * 100f)))) / 100f;
	}
}
