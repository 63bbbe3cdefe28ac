/*
 * Gson field alias lookup that returns the shared immutable empty list for any strategy and field.
 */
package com.alvolor.helpchatter;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public abstract class FieldAliasStub {

    public static List getAliases(FieldNamingStrategy strategy, Field field) {
        return Collections.EMPTY_LIST;
    }
}
