/*
 * Checks that serializerOrThrow, given an empty serializers module and the String type, returns
 * the same serializer as the built-in String serializer.
 */
package com.alvolor.helpchatter;

import static org.junit.Assert.assertEquals;

import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.modules.SerializersModuleKt;

import org.junit.Test;

/** The serializer lookup helper reaches the module's lookup for the given type. */
public class TextBuildUtilsTest {

    @Test
    public void serializerOrThrowFindsTheSerializerForTheType() {
        assertEquals(BuiltinSerializersKt.serializer(kotlin.jvm.internal.StringCompanionObject.INSTANCE),
                TextBuildUtils.serializerOrThrow(6, "T", "serializer", SerializersModuleKt.getEmptySerializersModule(), Reflection.typeOf(String.class)));
    }
}
