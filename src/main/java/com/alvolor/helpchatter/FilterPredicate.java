/*
 * Guava predicate whose constructor kind picks one of six tests: top-level class info, non-null
 * string, non-null map key, type-string filter, StringMatcher match, or interface class.
 */
package com.alvolor.helpchatter;

import android.text.TextUtils;

import com.google.common.base.Ascii;
import com.google.common.base.Predicate;
import com.google.common.reflect.ClassPath;

import java.util.Map;

public final class FilterPredicate implements Predicate {

    public final int kind;

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((ClassPath.ClassInfo) obj).isTopLevel();
            case 1:
                return ((String) obj) != null;
            case 2:
                return ((Map.Entry) obj).getKey() != null;
            case 3:
                String str = (String) obj;
                if (str == null) {
                    return false;
                }
                String lowerCase = Ascii.toLowerCase(str);
                // Keeps non-empty types that contain neither html nor xml and allows text only as
                // text/vtt: "video/mp4" and "text/vtt" pass, "text/plain" and "application/xml"
                // fail, and null already failed above.
                return !TextUtils.isEmpty(lowerCase) && (!lowerCase.contains("text") || lowerCase.contains("text/vtt")) && !lowerCase.contains("html") && !lowerCase.contains("xml");
            case 4:
                return StringMatcher.matches((String) obj);
            default:
                return ((Class) obj).isInterface();
        }
    }

    public FilterPredicate(int i) {
        this.kind = i;
    }
}
