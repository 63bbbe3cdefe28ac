/*
 * Defers a process lookup until invoke. Mode 0 takes the value held by the data manager's field e,
 * casts it to ProcessDetails and returns its process name; any other mode asks
 * ProcessDetailsProvider.INSTANCE for this process's details, passing the manager's field a. The
 * manager itself is kept, so each invoke reads its fields again.
 */
package com.alvolor.helpchatter;

import com.google.firebase.sessions.ProcessDataManagerImpl;
import com.google.firebase.sessions.ProcessDetails;
import com.google.firebase.sessions.ProcessDetailsProvider;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the current process name or process details, selected by mode.
 */
public final class ProcessDetailsSupplier implements Function0 {
    public final int mode;
    public final ProcessDataManagerImpl dataManager;

    public ProcessDetailsSupplier(ProcessDataManagerImpl dataManager, int i) {
        this.mode = i;
        this.dataManager = dataManager;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return ((ProcessDetails) this.dataManager.e.getValue()).getProcessName();
            default:
                return ProcessDetailsProvider.INSTANCE.getMyProcessDetails(this.dataManager.a);
        }
    }
}
