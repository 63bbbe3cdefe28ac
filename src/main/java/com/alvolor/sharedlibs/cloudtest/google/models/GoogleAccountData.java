/*
 * Holds an account's id, auth and name as public mutable fields, and gives them a labelled,
 * pipe-separated string form.
 */
package com.alvolor.sharedlibs.cloudtest.google.models;

import androidx.annotation.NonNull;

import com.alvolor.helpchatter.StringHelpers;

public class GoogleAccountData {
    public String id;
    public String auth;
    public String name;

    @NonNull
    @Override
    public String toString() {
        // The id and auth labels are built inline; the name and closing bracket go through
        // StringHelpers.appendTwoStrings.
        return StringHelpers.appendTwoStrings(new StringBuilder("GoogleAccountData: [id: ").append(this.id).append(" | auth: ").append(this.auth).append(" | name: "), this.name, "]");
    }
}
