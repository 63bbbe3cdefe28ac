/*
 * Turns off local collection once; a second run returns at once because the flag is already set.
 * Otherwise it releases the dimensions, removes the device-info listener, clears the event
 * templates and drops the log queue.
 */
package com.miterix;

public final class PhoenixShutdownTask implements Runnable {
  @Override public final void run() {
    if (PhoenixCloud.localCollectionDisabled) return;

    PhoenixCloud.localCollectionDisabled = true;
    Schema.sDimensions.release();
    Schema.removeDeviceInfoListener();
    PhoenixCloud.eventTemplates.clear();
    PhoenixCloud.logQueue = null;
  }
}
