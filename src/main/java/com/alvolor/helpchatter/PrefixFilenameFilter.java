/*
 * Accepts files whose name begins with the prefix, case-sensitively and whatever the directory;
 * prefix "log_" accepts "log_1.txt" but not "Log_1.txt".
 */
package com.alvolor.helpchatter;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFilenameFilter(final String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(final File file, final String s) {
        return s.startsWith(this.prefix);
    }
}
