/*
 * Starts a KaHttpRequest to an address that cannot work, with resend-on-fail set, and counts the
 * completions its listener hears. The listener turns resending off at the second completion, so
 * exactly two attempts are expected: the failed first and one resend.
 */
package com.alvolor.sharedlibs.oldNetworking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A request set to resend on failure is sent again after a failed attempt.
 */
@RunWith(RobolectricTestRunner.class)
public class DelayedRetryRunnableTest {

    @Test
    public void failedRequestIsSentAgain() throws Exception {
        KaHttpRequest request = new KaHttpRequest("not a url", false);
        request.setResendOnFail(true);
        AtomicInteger done = new AtomicInteger();
        request.addListener(event -> {
            // The second attempt ends the retries.
            if (done.incrementAndGet() == 2) {
                request.setResendOnFail(false);
            }
        });

        request.start();
        // Waits up to ten seconds for the second completion.
        long deadline = System.currentTimeMillis() + 10000;
        while (done.get() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            // Idling the main looper on each pass runs the work posted to it, such as the resend
            // after a failure.
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, done.get());
    }
}
