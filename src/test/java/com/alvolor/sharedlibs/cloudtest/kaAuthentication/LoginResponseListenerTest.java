package com.alvolor.sharedlibs.cloudtest.kaAuthentication;

import static org.junit.Assert.assertEquals;

import com.alvolor.sharedlibs.cloudtest.KaServerError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A login reply is copied onto the local player; one the player cannot be read from must reach the caller as an error. */
@RunWith(RobolectricTestRunner.class)
public class LoginResponseListenerTest {
    @Test
    public void aLoginResultWithoutTheUserIdIsAParsingError() throws Exception {
        List<KaServerError> errors = new ArrayList<>();
        new LoginResponseListener((response, user, error) -> errors.add(error))
                .onRequestComplete(new JSONObject("{\"result\":{\"token\":\"token-1\"}}"), null);
        assertEquals(1, errors.size());
        assertEquals(KaServerError.JsonParsingError, errors.get(0).getErrorCode());
    }
}
