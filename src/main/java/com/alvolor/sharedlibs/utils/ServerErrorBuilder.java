package com.alvolor.sharedlibs.utils;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.core.Error;

/**
 * Final class to get an error from server response.
 * @note Only supports "Error::" information now.
*/
public final class ServerErrorBuilder {

    /** reference to the distracted error. */
    public final Error error;

    /**
     * ServerErrorBuilder constructor.
     * @param response  The response to parse.
     * @note Currently only supporting Error:: parser.
     */
    public ServerErrorBuilder(String response) {
        String[] errors = response.split(";;;");
        Error errorObj = null;
        if (errors.length >= 1) {
            String errorStr = errors[0];
            if (errorStr.startsWith("Error::")) {
                String[] errorDetails = errorStr.split("::");
                if (errorDetails.length >= 3) {
                    int errorCode = Integer.parseInt(errorDetails[1]);
                    String errorDescription = errorDetails[2];
                    errorObj = new Error(errorCode, errorDescription);
                }
            }
        }
        error = errorObj;
    }

    /**
     * Return the error.
     *
     * @return  The distracted error or null, if no Error:: information in the response.
     */
    @Nullable
    public Error build() {
        return error;
    }
}
