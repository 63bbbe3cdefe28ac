/*
 * Empty pending-state listener; setting any listener makes the lifecycle observer act immediately.
 */
package com.miterix;

class BuilderPendingListener implements PhoenixLifecycleObserver.PendingStateListener
{
    public BuilderPendingListener() {

    }
}
