/*
 * Carries a debug record made of a title, message, tag, numeric level and optional detail. It
 * renders as text by appending the fields into one builder in order, adding a detail segment only
 * when detail is non-null.
 */
package com.ironsource.adqualitysdk.sdk.data;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.alvolor.helpchatter.MiscHelpers;
import com.alvolor.helpchatter.StringBuilders;

public final class DebugInfo {

    public final String title;
    public final String message;
    public final String tag;
    public final int level;
    public final String detail;

    public DebugInfo(String title, String message, String tag, int level, String detail) {
        this.title = title;
        this.message = message;
        this.tag = tag;
        this.level = level;
        this.detail = detail;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        MiscHelpers.appendField(title, "", sb, "");
        MiscHelpers.appendField(message, "", sb, "");
        MiscHelpers.appendField(tag, "", sb, "");
        // The level goes in after the three string fields, and s holds the built text that the
        // detail step may extend.
        String s = ToStringHelper.appendAndBuild("", "", sb.append(level));
        // A null detail returns s unchanged, so no detail segment appears.
        if (detail != null) {
            s = ToStringHelper.appendAndBuild("", "",
                    StringBuilders.from(s).append(StringFog.decrypt("", "")).append(detail));
        }
        return s;
    }
}
