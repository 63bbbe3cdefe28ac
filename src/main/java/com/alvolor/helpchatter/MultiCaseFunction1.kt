/*
 * Serves as a one-argument function whose behaviour is fixed at construction by kind. The branches
 * cover type filters, single-character tests, JSON descriptor and entry formatting, serializer
 * lookup by class, and string conversion. Each branch casts its argument to the type it expects,
 * so a mismatched kind and argument fails with ClassCastException, except where as? is used and
 * null is returned instead.
 */
package com.alvolor.helpchatter

import androidx.activity.OnBackPressedCallback
import androidx.datastore.core.CorruptionException
import androidx.lifecycle.viewmodel.CreationExtrasKt
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.savedstate.serialization.SavedStateConfigurationKt
import androidx.savedstate.serialization.SavedStateConfiguration_androidKt

import com.google.firebase.sessions.settings.SessionConfigsSerializer
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay
import com.unity3d.services.core.di.ServiceProvider
import com.unity3d.services.core.di.ServicesRegistry

import kotlin.collections.IndexedValue
import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.debug.internal.DebugProbesImpl
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializersKt
import kotlinx.serialization.builtins.BuiltinSerializersKt
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.PlatformKt
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonElementSerializersKt
import kotlinx.serialization.json.internal.StringOpsKt

// Runs one of several small one-argument functions, selected by [kind].
class MultiCaseFunction1(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?) = when (kind) {
        // Returns null for any argument that is not a CoroutineDispatcher, including null.
        0 -> p1 as? CoroutineDispatcher
        1 -> CreationExtrasKt.a(p1 as MutableCreationExtras)
        // Returns the negation of the helper's Boolean result.
        2 -> !DebugProbesImpl.d(p1 as DebugProbesImpl.CoroutineOwner<*>)
        3 -> p1 as? ExecutorCoroutineDispatcher
        4 -> {
            // The exception is only checked by the cast; the result is always the serializer's
            // default value.
            p1 as CorruptionException
            SessionConfigsSerializer.defaultValue
        }
        // Accepts every argument, including null.
        5 -> true
        6 -> FullScreenWebViewDisplay.d(p1 as OnBackPressedCallback)
        7 -> (p1 as Char) == '-'
        8 -> (p1 as Char) == '-'
        9 -> (p1 as Char).let { c -> c == 'T' || c == 't' }
        10 -> (p1 as Char) == ':'
        11 -> (p1 as Char) == ':'
        // Only ASCII digits pass; other Unicode digits return false.
        12 -> (p1 as Char).let { c -> c in '0'..'9' }
        13 -> {
            (p1 as ClassSerialDescriptorBuilder).apply {
                // Each element's descriptor is wrapped by defer, so it is built only when first
                // requested.
                element("JsonPrimitive", JsonElementSerializersKt.`access$defer`(DescriptorSupplier(12)))
                element("JsonNull", JsonElementSerializersKt.`access$defer`(DescriptorSupplier(13)))
                element("JsonLiteral", JsonElementSerializersKt.`access$defer`(kotlinx.serialization.json.a_2()))
                element("JsonObject", JsonElementSerializersKt.`access$defer`(DescriptorSupplier(14)))
                element("JsonArray", JsonElementSerializersKt.`access$defer`(DescriptorSupplier(15)))
            }
            Unit
        }
        // Formats one JSON object entry; key a with a primitive value 1 gives "a":1, with the key
        // quoted and escaped.
        14 -> (p1 as Map.Entry<String, JsonElement>).let { (key, value) ->
            buildString {
                StringOpsKt.printQuoted(this, key)
                append(':')
                append(value)
            }
        }
        15 -> SavedStateConfigurationKt.a(p1 as List<*>)
        16 -> SavedStateConfiguration_androidKt.a(p1 as List<*>)
        17 -> (p1 as Sequence<*>).iterator()
        18 -> (p1 as Iterable<*>).iterator()
        19 -> p1
        // Returns the value part of the indexed pair and drops its index.
        20 -> (p1 as IndexedValue<*>).component2()
        // True only for a null argument.
        21 -> p1 == null
        22 -> {
            // The builder is only cast; no elements are added.
            p1 as ClassSerialDescriptorBuilder
            Unit
        }
        23 -> {
            p1 as ClassSerialDescriptorBuilder
            Unit
        }
        // Falls back to a polymorphic serializer only for interfaces; any other class without a
        // serializer yields null.
        24 -> (p1 as KClass<Any>).let { kc ->
            SerializersKt.serializerOrNull(kc) ?: if (PlatformKt.isInterface(kc)) PolymorphicSerializer(kc) else null
        }
        // Same lookup as kind 24, then wraps a found serializer so it also accepts null; a failed
        // lookup stays null.
        25 -> (p1 as KClass<Any>).let { kc ->
            (SerializersKt.serializerOrNull(kc) ?: if (PlatformKt.isInterface(kc)) PolymorphicSerializer(kc) else null)
                ?.let { BuiltinSerializersKt.getNullable(it) }
        }
        26 -> ServiceProvider.h(p1 as ServicesRegistry)
        // Throws ClassCastException for non-String input rather than converting it.
        27 -> p1 as String
        28 -> (p1 as CharSequence).toString()
        else -> (p1 as CharSequence).toString()
    }
}
