package com.alvolor.sharedlibs.cloudtest;

import java.util.HashMap;

/**
 * Serializes the given map into the save file of the CloudSaveManager.
 */
public final class SaveMapSerializeTask implements Runnable {
    public final CloudSaveManager saveManager;
    public final HashMap data;

    public SaveMapSerializeTask(CloudSaveManager saveManager, HashMap data) {
        this.saveManager = saveManager;
        this.data = data;
    }

    @Override
    public void run() {
        // Every run writes to the same file name, CloudSaveManager.sav, in the manager's context.
        saveManager.objectSerializer.serialize(saveManager.context, "CloudSaveManager.sav", data);
    }
}
