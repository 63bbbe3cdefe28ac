/*
 * Forwards a JSON string to u1.a.a and returns the resulting u1, letting any JSONException
 * propagate.
 */
package com.alvolor.helpchatter;

import org.json.JSONException;

public abstract class SettingsParser {
    static {
        com.ironsource.u1.b_2 companion = com.ironsource.u1.a;
    }

    public static com.ironsource.u1 parse(String json) throws JSONException {
        return com.ironsource.u1.a.a(json);
    }
}
