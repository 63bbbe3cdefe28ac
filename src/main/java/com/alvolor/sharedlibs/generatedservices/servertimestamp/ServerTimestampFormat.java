package com.alvolor.sharedlibs.generatedservices.servertimestamp;

/**
 * Used as input value for {@link ServerTimestampService#format}.
 */
public enum ServerTimestampFormat
{
    /**
     * Expects the UNIX format : a timestamp in Seconds (e.g: 1541081921)
     */
    UNIX;

    @Override
    public String toString()
    {
        return "unixstamp";
    }
}
