/*
 * Runs one background job chosen by kind and returns its result as an Object, boxed where it is a
 * boolean. Kind 4 moves a log queue's saved files from disk into memory: each file that holds a
 * list is passed to another task and then deleted. Kind 6 returns the SessionMan's isBornToday
 * result, and any other kind returns null.
 */
package com.alvolor.helpchatter;

import com.cynovik.FileSystem;
import com.cynovik.Konsole;
import com.miterix.LogQueue;
import com.miterix.PhoenixThread;
import com.miterix.SessionMan;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * `kind` picks the work done on `target`. Kind 0 returns the target itself. The kinds on library
 * internals were moved, unchanged, to BackgroundCallableInternals, which is out of the build.
 */
public final class BackgroundCallable implements Callable {
    public final int kind;
    public final Object target;

    public BackgroundCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() throws IOException {
        switch (kind) {
            case 0:
                return target;
            case 4:
                LogQueue logQueue = (LogQueue) target;

                try {
                    File[] files;

                    // If getFiles returns null, reading files.length throws NullPointerException,
                    // which the outer catch turns into false.
                    files = FileSystem.getFiles(logQueue.queueName);
                    Konsole.d("LogQueue", "LOAD FROM DISK ROUTINE : files:" + files.length);

                    for(int index=0;index< files.length;++index)  {
                        File file  = files[index];

                        // Each file has its own try, so one bad file is only logged and the loop
                        // goes on. A file whose read throws is kept, because delete comes after
                        // the read.
                        try {
                            ArrayList existingLogs = (ArrayList)FileSystem.tryReadJSON(file.getPath(), null);

                            if (existingLogs == null) {
                                Konsole.d("LogQueue", "LOAD FROM DISK ROUTINE : NULL LIST");
                                // A file that yields no list is removed so it is not read again on
                                // the next load.
                                file.delete();
                            } else {
                                // The list goes to a kind 13 MultiTaskRunnable2 run through
                                // PhoenixThread. Once the file is deleted on the next line, its
                                // entries exist only in that list.
                                PhoenixThread.execute(new MultiTaskRunnable2(13, logQueue, existingLogs));
                                file.delete();
                            }
                        } catch (Exception e) {
                            Konsole.e("LogQueue", "load error : " + e.getMessage(), e);
                        }
                    }

                    // The result is true even when some files failed, because those errors are
                    // caught inside the loop.
                    return true;
                } catch (Exception e) {
                    return false;
                }
            case 6:
                SessionMan sessionMan = (SessionMan) target;
                return sessionMan.isBornToday();
            default:
                return null;
        }
    }
}
