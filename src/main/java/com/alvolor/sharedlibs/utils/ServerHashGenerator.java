package com.alvolor.sharedlibs.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.HashMap;
import java.util.TreeMap;


/**
 * Final class to generate hash depending on provided parameters.
 */
public final class ServerHashGenerator {

    /** Static string that contains the private key. */
    public static String privateKey;

    /** Static string that contains the public key. */
    public static String publicKey;

    /**
     * Returns a hash based on hash parameters,
     * intendedHashParameter is the first element to sort and prepended at the beginning for the hash
     * @param hashParameters            The hash parameters to generate the unique string.
     * @param intendedHashParameter     Parameter which consider to generate the unique string.
     * @return                          The unique string given the parameters.
     */
    @NonNull
    public static String getHash(@NonNull HashMap hashParameters, @NonNull String intendedHashParameter) {
        TreeMap<String, Object> sortedHashParams = new TreeMap<>(hashParameters);
        boolean isNewApi = publicKey != null && privateKey != null;
        if (isNewApi) {
            sortedHashParams.put("publicKey", publicKey);
        }

        StringBuilder newSB = new StringBuilder();
        Collection<Object> sortedValues = sortedHashParams.values();
        for (Object v: sortedValues) {
            newSB.append(v.toString());
        }

        String token =  isNewApi ? newSB.append(privateKey).toString() :
                new StringBuilder(StringUtil.toMd5(sortedHashParams.get(intendedHashParameter).toString())).append(newSB.toString()).toString();

        return StringUtil.toMd5(token);
    }

    /**
     * Sets the private key.
     * @param privateKey The private key to set.
     */
    public static void setPrivateKey(@Nullable String privateKey) {
        ServerHashGenerator.privateKey = privateKey;
    }

    /**
     * Sets the publicKey.
     * @param publicKey The public key to set.
     */
    public static void setPublicKey(@Nullable String publicKey) {
        ServerHashGenerator.publicKey = publicKey;
    }
}
