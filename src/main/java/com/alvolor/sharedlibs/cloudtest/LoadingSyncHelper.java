/*
 * Tracks two static readiness flags, one for a game handler and one for a game screen, and tells
 * registered listeners when either flag is set to finished. Each setter stores its flag and, only
 * when the new value is true, calls the matching callback on every listener. Setting a flag to
 * false notifies nobody. A listener added after a flag is already true receives no past callback;
 * the is methods report the current state.
 */
package com.alvolor.sharedlibs.cloudtest;

import java.util.ArrayList;

public class LoadingSyncHelper {

    public static boolean gameHandlerFinished;
    public static boolean gameScreenFinished;
    /**
     * A raw list guarded by its own lock in every method here. Duplicates are kept, so a listener
     * added twice is called twice, and remove drops one occurrence.
     */
    public static final ArrayList listeners = new ArrayList();

    public static void addListener(LoadingSyncHelper.LoadingSyncHelperListener listener) {
        synchronized(listeners) {
            listeners.add(listener);
        }
    }

    public static boolean isGameHandlerAndGameScreenFinishedInitializing() {
        return gameScreenFinished && gameHandlerFinished;
    }

    public static boolean isGameHandlerFinishedInitializing() {
        return gameHandlerFinished;
    }

    public static void removeListener(LoadingSyncHelper.LoadingSyncHelperListener listener) {
        synchronized(listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Only true has an effect, clearing gameScreenFinished; false leaves the flag as it is.
     */
    public static void setGameScreenInitializing(boolean isInitializing) {
        if (isInitializing) {
            gameScreenFinished = false;
        }

    }

    public static void setGameScreenIsFinishedInitializing(boolean inFinished) {
        gameScreenFinished = inFinished;
        if (inFinished) {
            synchronized(listeners) {
                // Callbacks run over a copy taken under the lock. A listener that removes itself
                // during its callback on the same thread re-enters the lock and does not disturb
                // this loop.
                Object[] snapshot = listeners.toArray();
                int sz = snapshot.length;

                for(int i = 0; i < sz; ++i) {
                    LoadingSyncHelper.LoadingSyncHelperListener listener = (LoadingSyncHelper.LoadingSyncHelperListener)snapshot[i];
                    listener.gameScreenInitializationDidFinish();
                }
            }
        }

    }

    public static void setsIsGameHandlerFinishedInitializing(boolean inFinished) {
        gameHandlerFinished = inFinished;
        if (inFinished) {
            synchronized(listeners) {
                Object[] snapshot = listeners.toArray();
                int sz = snapshot.length;

                for(int i = 0; i < sz; ++i) {
                    LoadingSyncHelper.LoadingSyncHelperListener listener = (LoadingSyncHelper.LoadingSyncHelperListener)snapshot[i];
                    listener.gameHandlerInitializationDidFinish();
                }
            }
        }

    }

    public interface LoadingSyncHelperListener {
        void gameHandlerInitializationDidFinish();

        void gameScreenInitializationDidFinish();
    }
}
