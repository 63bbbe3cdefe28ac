package com.alvolor.sharedlibs.oldNetworking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvolor.sharedlibs.core.EagerPlayerSettings;

import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The error, crash and session logs post to hidden addresses; one that can't be read fails like a request
 * with no connection, so the logs stay queued for a later try.
 */
@RunWith(RobolectricTestRunner.class)
public class KaHttpRequestLoopJTest {

    @Test
    public void unreadableHiddenAddressFailsTheRequest() throws Exception {
        EagerPlayerSettings.init("com.alvolor.wordxbeachandroid", "1.0", "test-udid");
        CompletableFuture<Object[]> outcome = new CompletableFuture<>();
        KaHttpRequestLoopJ.initialize();
        KaHttpRequestLoopJ.post("NDY1N0YyMzEwMzEwRDgzNzc2", true, new HashMap(), "report",
                (KaHttpRequestLoopJ.KaHttpRequestStringResponseHandler) (success, status, response, tag) ->
                        outcome.complete(new Object[]{success, status, tag}));
        Object[] result = outcome.get(10, TimeUnit.SECONDS);
        assertEquals(false, result[0]);
        assertEquals(0, result[1]);
        assertTrue("report".equals(result[2]));
    }
}
