package com.alvolor.sharedlibs.generatedservices.servertimestamp;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Stores server side timestamp.
 */
public final class ServerTimestamp
{
    /**
     * Server side timestamp.
     */
    public final long value;

    /**
     * Constructor.
     *
     * @param value same as {@link #value}
     */
    public ServerTimestamp(final long value)
    {
        this.value = value;
    }

    @Override
    @NonNull
    public String toString()
    {
        return String.format(Locale.ENGLISH, "value=%s", this.value);
    }
}
