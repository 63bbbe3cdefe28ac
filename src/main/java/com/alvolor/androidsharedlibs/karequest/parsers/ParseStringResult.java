/*
 * Returns a response body decoded as UTF-8 text.
 */
package com.alvolor.androidsharedlibs.karequest.parsers;

import androidx.annotation.Nullable;

import com.alvolor.androidsharedlibs.karequest.ResultObject;
import com.alvolor.androidsharedlibs.karequest.ResultParser;

import java.nio.charset.StandardCharsets;

public class ParseStringResult extends ResultParser<String> {

    public ParseStringResult() {
    }

    public ParseStringResult(ResultObject resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * A null body, as in the failure results built by ResponseCallback, yields null instead of
     * throwing; an empty byte array yields an empty string.
     */
    @Nullable
    @Override
    public String parseResult() throws Exception {
        if(resultObject.responseBody != null) {
            return new String(resultObject.responseBody, StandardCharsets.UTF_8);
        }

        return null;
    }
}
