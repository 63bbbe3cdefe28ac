/*
 * Collects static helpers: close routines that repeat one sequence for different executor types,
 * plus an empty method and three one-line factories for platform objects. Each close routine runs
 * on the caller's thread and returns only once the executor reports termination, so calling one
 * from a task running on that same executor would wait on itself. The routines share no state, and
 * none returns a value. The two variants that take a plain ExecutorService and cast it need a
 * ThreadPoolExecutor, or for the scheduled one a ScheduledThreadPoolExecutor, at run time.
 */
package com.alvolor.helpchatter;

import android.app.job.JobInfo;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.google.android.gms.internal.ads.zzhbu;
import com.google.android.gms.internal.play_billing.zzec;
import com.google.common.util.concurrent.AbstractListeningExecutorService;
import com.google.common.util.concurrent.ForwardingExecutorService;
import com.google.common.util.concurrent.ForwardingListeningExecutorService;
import com.ironsource.adqualitysdk.sdk.data.uff52;
import com.mbridge.msdk.foundation.download.core.DownloadExecutor;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// The shutdown helpers close an executor: shut it down, then wait until it has terminated.
// An interrupt while waiting forces shutdownNow() and is restored afterwards.
// Above API 23 the common ForkJoinPool is left running.
public abstract class ExecutorShutdownHelper {

    /**
     * Has an empty body, so a call has no effect and returns at once.
     */
    public static void doNothing() {
    }

    // Glide
    public static void shutdownGlideExecutor(GlideExecutor executor) {
        // The (Object) cast lets this identity test compile when the parameter's class is
        // unrelated to ForkJoinPool. On API 23 or lower the test is skipped, so a common pool
        // passed in goes through the full sequence.
        if (Build.VERSION.SDK_INT > 23 && (Object) executor == ForkJoinPool.commonPool()) return;

        // Past this check terminated is false, so the wait loop below always runs at least once.
        boolean terminated = executor.isTerminated();
        if (terminated) return;

        // shutdown() refuses new tasks but lets queued and running ones finish, which is why the
        // wait follows.
        executor.shutdown();

        boolean interrupted = false;
        while (!terminated) {
            try {
                // Each wait is capped at one day, but the loop re-enters it until it returns true,
                // so the total wait has no limit. Example: a task running 30 hours makes the first
                // call return false after 24 hours and the second return true six hours later.
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                // Only the first interrupt escalates: shutdownNow() tries to stop running tasks,
                // typically by interrupting them, and removes queued ones without running them;
                // later interrupts just resume waiting.
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }

        if (interrupted) {
            // Catching InterruptedException clears the thread's interrupt status, so it is set
            // again here for code further up the stack.
            Thread.currentThread().interrupt();
        }
    }

    // ByteDance
    public static void shutdownComponentExecutor(com.bytedance.sdk.component.kj.sf.qf executor) {
        // Callers cannot tell whether the executor was closed here, was already terminated, or was
        // the skipped common pool.
        if (Build.VERSION.SDK_INT > 23 && (Object) executor == ForkJoinPool.commonPool()) return;

        boolean terminated = executor.isTerminated();
        if (terminated) return;

        executor.shutdown();

        boolean interrupted = false;
        // The loop ends only when awaitTermination returns true; a false return after a full day
        // simply starts the next wait.
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    // AdMob
    public static void shutdownAdsExecutor(zzhbu executor) {
        // On API 24 and above, passing the common pool returns at once: no shutdown, no wait, and
        // the interrupt status is left as it was.
        if (Build.VERSION.SDK_INT > 23 && (Object) executor == ForkJoinPool.commonPool()) return;

        boolean terminated = executor.isTerminated();
        if (terminated) return;

        executor.shutdown();

        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    // Play Billing
    public static void shutdownPlayBillingExecutor(zzec executor) {
        if (Build.VERSION.SDK_INT > 23 && (Object) executor == ForkJoinPool.commonPool()) return;

        // isTerminated becomes true only after shutdown has been requested and all tasks have
        // finished, so an executor that is merely shut down still goes on to the wait.
        boolean terminated = executor.isTerminated();
        if (terminated) return;

        // A second shutdown() on an executor that is already shutting down has no further effect.
        executor.shutdown();

        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    // Guava
    public static void shutdownListeningExecutor(AbstractListeningExecutorService executor) {
        if (Build.VERSION.SDK_INT > 23 && (Object) executor == ForkJoinPool.commonPool()) return;

        boolean terminated = executor.isTerminated();
        if (terminated) return;

        executor.shutdown();

        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                // interrupted also guards shutdownNow(), so it runs at most once however many
                // interrupts arrive during the wait.
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    // Guava
    public static void shutdownForwardingExecutor(ForwardingExecutorService executor) {
        // Guava forwarding wrappers pass isTerminated, shutdown and awaitTermination to their
        // delegate by default, so this closes the wrapped executor unless a subclass overrides
        // them.
        if (Build.VERSION.SDK_INT > 23 && (Object) executor == ForkJoinPool.commonPool()) return;

        boolean terminated = executor.isTerminated();
        if (terminated) return;

        executor.shutdown();

        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }

        // Setting the flag instead of throwing lets the method return normally after termination
        // while callers can still see the interrupt through isInterrupted().
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    // Guava
    public static void shutdownForwardingListeningExecutor(ForwardingListeningExecutorService executor) {
        if (Build.VERSION.SDK_INT > 23 && (Object) executor == ForkJoinPool.commonPool()) return;

        boolean terminated = executor.isTerminated();
        if (terminated) return;

        executor.shutdown();

        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    // IronSource
    public static void shutdownAdQualityExecutor(uff52 executor) {
        if (Build.VERSION.SDK_INT > 23 && (Object) executor == ForkJoinPool.commonPool()) return;

        boolean terminated = executor.isTerminated();
        if (terminated) return;

        // Tasks already queued keep running after this; only shutdownNow(), on interrupt, drops
        // them.
        executor.shutdown();

        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    // IronSource
    public static void shutdownIronSourceThreadExecutor(com.ironsource.environment.thread.b_2 executor) {
        if (Build.VERSION.SDK_INT > 23 && (Object) executor == ForkJoinPool.commonPool()) return;

        boolean terminated = executor.isTerminated();
        if (terminated) return;

        executor.shutdown();

        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                // Example: two interrupts during the wait lead to one shutdownNow() call,
                // continued waiting, and one restored interrupt at the end.
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    // IronSource
    public static void shutdownIronSourceExecutor(com.ironsource.je executor) {
        if (Build.VERSION.SDK_INT > 23 && (Object) executor == ForkJoinPool.commonPool()) return;

        boolean terminated = executor.isTerminated();
        if (terminated) return;

        executor.shutdown();

        boolean interrupted = false;
        // If running tasks ignore interruption, shutdownNow() cannot force them out, and this loop
        // waits as long as they keep running.
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    // MBridge
    public static void shutdownMBridgeLoaderExecutor(com.mbridge.msdk.config.component.load.downloader.core.b_2 executor) {
        // A second close of the same executor finds it terminated and returns before shutdown(),
        // costing only one isTerminated call.
        if (Build.VERSION.SDK_INT > 23 && (Object) executor == ForkJoinPool.commonPool()) return;

        boolean terminated = executor.isTerminated();
        if (terminated) return;

        executor.shutdown();

        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    // MBridge
    public static void shutdownMBridgeDownloadExecutor(DownloadExecutor executor) {
        if (Build.VERSION.SDK_INT > 23 && (Object) executor == ForkJoinPool.commonPool()) return;

        // terminated is read once before shutdown(); if the executor terminates between that read
        // and the loop, awaitTermination returns true at once and the loop ends.
        boolean terminated = executor.isTerminated();
        if (terminated) return;

        executor.shutdown();

        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    // Vungle
    public static void shutdownVungleExecutor(com.vungle.ads.internal.executor.j executor) {
        if (Build.VERSION.SDK_INT > 23 && (Object) executor == ForkJoinPool.commonPool()) return;

        // The wait runs on the calling thread, so calling this on the main thread blocks it until
        // every task of the executor has finished.
        boolean terminated = executor.isTerminated();
        if (terminated) return;

        executor.shutdown();

        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Typed as ExecutorService, so the common-pool comparison needs no cast and any implementation
     * is accepted without a run-time type check.
     */
    public static void shutdownExecutorService(ExecutorService executor) {
        if (Build.VERSION.SDK_INT > 23 && executor == ForkJoinPool.commonPool()) return;

        boolean terminated = executor.isTerminated();
        if (terminated) return;

        executor.shutdown();

        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    // BigoAds
    public static void shutdownBigoExecutor(sg.bigo.ads.h0.c executor) {
        // A null executor passes the common-pool test and then throws NullPointerException at
        // isTerminated().
        if (Build.VERSION.SDK_INT > 23 && (Object) executor == ForkJoinPool.commonPool()) return;

        boolean terminated = executor.isTerminated();
        if (terminated) return;

        executor.shutdown();

        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    // BigoAds
    public static void shutdownBigoQueueExecutor(sg.bigo.ads.q0.k executor) {
        if (Build.VERSION.SDK_INT > 23 && (Object) executor == ForkJoinPool.commonPool()) return;

        boolean terminated = executor.isTerminated();
        if (terminated) return;

        executor.shutdown();

        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }

        // An interrupt already pending before the call makes awaitTermination throw on the first
        // pass, so it too escalates to shutdownNow() and is restored here.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public static void shutdownThreadPoolExecutor(ExecutorService executor) {
        if (Build.VERSION.SDK_INT > 23 && executor == ForkJoinPool.commonPool()) return;

        // The cast comes after the common-pool check: on API 24 and above the common pool returns
        // before reaching it, but on API 23 or lower a ForkJoinPool reaches the cast and throws
        // ClassCastException.
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executor;

        boolean terminated = threadPoolExecutor.isTerminated();
        if (terminated) return;

        threadPoolExecutor.shutdown();

        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = threadPoolExecutor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    threadPoolExecutor.shutdownNow();
                    interrupted = true;
                }
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public static void shutdownScheduledExecutor(ExecutorService executor) {
        if (Build.VERSION.SDK_INT > 23 && executor == ForkJoinPool.commonPool()) return;

        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executor;

        boolean terminated = threadPoolExecutor.isTerminated();
        if (terminated) return;

        // This second cast runs only after the termination check, so an already terminated plain
        // ThreadPoolExecutor returns without error, while a running one throws ClassCastException
        // before shutdown() is reached.
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) executor;
        // Under the default ScheduledThreadPoolExecutor policies, periodic tasks are cancelled on
        // shutdown while delayed one-shot tasks still run, so the wait below can last until their
        // delays pass.
        scheduledThreadPoolExecutor.shutdown();

        boolean interrupted = false;
        while (!terminated) {
            try {
                // Waiting uses the ThreadPoolExecutor view and stopping uses the scheduled view;
                // both refer to the same object.
                terminated = threadPoolExecutor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    scheduledThreadPoolExecutor.shutdownNow();
                    interrupted = true;
                }
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        // flags goes straight to the platform constructor, for example 0 or
        // TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS.
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static MediaCodec.CryptoInfo.Pattern createEmptyCryptoPattern() {
        // Both counts are zero: zero encrypted blocks and zero skipped blocks per pattern cycle.
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static CompletableFuture createCompletableFuture() {
        // The future starts incomplete; completing it is left to whoever holds the returned
        // reference.
        return new CompletableFuture();
    }
}
