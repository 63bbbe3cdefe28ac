/*
 * Parses a response body as a single JSON object.
 */
package com.alvolor.androidsharedlibs.karequest.parsers;

import com.alvolor.androidsharedlibs.karequest.ResultObject;
import com.alvolor.androidsharedlibs.karequest.ResultParser;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class ParseJSONResult extends ResultParser<JSONObject> {

    public ParseJSONResult() {
    }

    public ParseJSONResult(ResultObject resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * Decodes the bytes as UTF-8 and hands the text to JSONObject, which throws if the text is not
     * one JSON object, for example an array or invalid text.
     */
    @Override
    public JSONObject parseResult() throws Exception {
        String jsonString = new String(resultObject.responseBody, StandardCharsets.UTF_8);
        return new JSONObject(jsonString);
    }
}
