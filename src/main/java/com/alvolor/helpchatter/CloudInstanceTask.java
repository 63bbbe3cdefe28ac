package com.alvolor.helpchatter;

import com.miterix.PhoenixCloud;

/**
 * Resumes the analytics session on the Phoenix thread when the app comes back: mode 0 when its
 * window regains focus, 1 when the process returns to the foreground.
 */
public final class CloudInstanceTask implements Runnable {
    public final PhoenixCloud cloud;
    public final int mode;

    public CloudInstanceTask(PhoenixCloud cloud, int mode) {
        this.cloud = cloud;
        this.mode = mode;
    }

    @Override
    public final void run() {
        cloud.resumeSession();
    }
}
