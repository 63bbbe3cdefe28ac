/*
 * Runs one SaveLoadManager write later, on whatever thread invokes run: mode 0 calls saveData, and
 * every other mode calls saveEmptyFile.
 */
package com.alvolor.helpchatter;

import com.alvolor.sharedlibs.saveload.SaveLoadManager;

public final class SaveLoadRunnable implements Runnable {
    public final int mode;
    public final SaveLoadManager manager;

    public SaveLoadRunnable(SaveLoadManager saveLoadManager, int i) {
        this.mode = i;
        this.manager = saveLoadManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.manager.saveData();
                return;
            default:
                this.manager.saveEmptyFile();
                return;
        }
    }
}
