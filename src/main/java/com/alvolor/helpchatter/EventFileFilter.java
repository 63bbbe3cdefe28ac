/*
 * Filters file names by prefix, with a rule chosen by type. The directory argument is ignored.
 */
package com.alvolor.helpchatter;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class EventFileFilter implements FilenameFilter {
    public final int type;

    public EventFileFilter(int i) {
        this.type = i;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        switch (this.type) {
            case 0:
                // Type 0 accepts names starting with "aqs.".
                return str.startsWith("aqs.");
            case 1:
                Charset charset = CrashlyticsReportPersistence.e;
                return str.startsWith("event");
            default:
                Charset charset2 = CrashlyticsReportPersistence.e;
                // Example: "event1_" passes type 1 but not type 2, while "event1" passes both.
                return str.startsWith("event") && !str.endsWith("_");
        }
    }
}
