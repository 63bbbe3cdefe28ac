/*
 * Implements a no-argument supplier that captures up to two values and, by type, either forwards
 * them to Unity Ads helpers or builds kotlinx.serialization descriptors and JSON name tables.
 * Types 2 to 4, 8 and 9 do serialization work: enum descriptors, name-to-index maps, per-element
 * renamed names, and object or sealed-class descriptors. The remaining types forward the captured
 * pair to a helper. Values are cast only when invoke runs, so first and second must match what the
 * chosen type expects.
 */
package com.alvolor.helpchatter

import android.content.Context
import android.os.Bundle

import com.unity3d.ads.core.data.datasource.MaxAdRevenueListener
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.LoadResult
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken
import com.unity3d.ads.core.domain.LegacyLoadUseCase
import com.unity3d.ads.core.domain.attribution.AndroidAttribution
import com.unity3d.services.core.di.UnityAdsModule

import java.util.LinkedHashMap
import java.util.Locale

import kotlin.jvm.functions.Function0

import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorsKt
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.JsonNamesMapKt

/**
 * first and second hold different roles per type; for type 10 first is a name and second a
 * Context, as the secondary constructor arranges.
 */
class MultiSupplier(val type: Int, val first: Any?, val second: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        when (type) {
            0 -> return AndroidAttribution.a(first as AndroidAttribution, second as Context?)
            1 -> return CommonInitAwaitingGetHeaderBiddingToken.a(
                first as CommonInitAwaitingGetHeaderBiddingToken,
                second as String?
            )
            2 -> {
                val name = second as String
                // Reuses the serializer's b when it is non-null; otherwise it builds a descriptor
                // sized to a and adds each element name as non-optional. An enum with RED and
                // GREEN gets elements 0 RED and 1 GREEN.
                var descriptor = (first as EnumSerializer<*>).b
                if (descriptor == null) {
                    descriptor = EnumDescriptor(name, (first as EnumSerializer<*>).a.size)
                    for (element in (first as EnumSerializer<*>).a) {
                        descriptor.addElement(element.name, false)
                    }
                }
                return descriptor
            }
            3 -> {
                // Maps every JSON name of an element, including @JsonNames aliases, to its index.
                val descriptor = first as SerialDescriptor
                val json = second as Json
                val map = LinkedHashMap<String, Int>()
                // Case folding applies only to enums decoded case-insensitively; other kinds keep
                // exact names.
                val ignoreCase = json.configuration.decodeEnumsCaseInsensitive &&
                    descriptor.kind == SerialKind.ENUM
                val strategy = JsonNamesMapKt.namingStrategy(descriptor, json)
                val elementsCount = descriptor.elementsCount
                for (index in 0 until elementsCount) {
                    // singleOrNull yields no aliases when an element has no JsonNames annotation
                    // or more than one.
                    val names = descriptor.getElementAnnotations(index).filterIsInstance<JsonNames>().singleOrNull()
                    names?.names?.forEach { alias ->
                        JsonNamesMapKt.a(map, descriptor, if (ignoreCase) alias.lowercase(Locale.ROOT) else alias, index)
                    }
                    val name = if (ignoreCase) {
                        descriptor.getElementName(index).lowercase(Locale.ROOT)
                    } else {
                        // With no naming strategy and no case folding, name is null, so only
                        // aliases are entered. For example, element "color" with alias "colour"
                        // and folding on produces colour→0 and color→0.
                        strategy?.serialNameForJson(descriptor, index, descriptor.getElementName(index))
                    }
                    if (name != null) {
                        JsonNamesMapKt.a(map, descriptor, name, index)
                    }
                }
                // An empty result is replaced by the shared emptyMap rather than returning the
                // empty LinkedHashMap.
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            4 -> {
                val descriptor = first as SerialDescriptor
                val strategy = second as JsonNamingStrategy
                val elementsCount = descriptor.elementsCount
                // The array index matches the element index. A strategy turning userId into
                // user_id at element 0 stores user_id in slot 0.
                val transformedNames = arrayOfNulls<String>(elementsCount)
                for (i in 0 until elementsCount) {
                    transformedNames[i] = strategy.serialNameForJson(
                        descriptor, i, descriptor.getElementName(i)
                    )
                }
                return transformedNames
            }
            // Types 5 and 6 forward to the legacy load use case, with an ad object or a load
            // failure.
            5 -> return LegacyLoadUseCase.b(first as LegacyLoadUseCase, second as AdObject)
            6 -> return LegacyLoadUseCase.a(first as LegacyLoadUseCase, second as LoadResult.Failure)
            7 -> return MaxAdRevenueListener.b(first as MaxAdRevenueListener, second as Bundle)
            // Type 8 builds an object descriptor with no type parameters; its builder action wraps
            // the object serializer in CallbackFunction1 with type 14.
            8 -> return SerialDescriptorsKt.buildSerialDescriptor(
                first as String,
                StructureKind.OBJECT,
                emptyArray<SerialDescriptor>(),
                CallbackFunction1(second as ObjectSerializer<*>, 14)
            )
            // Type 9 builds a sealed polymorphic descriptor and fills it through
            // DescriptorBuilderAction type 0.
            9 -> return SerialDescriptorsKt.buildSerialDescriptor(
                first as String,
                PolymorphicKind.SEALED,
                emptyArray<SerialDescriptor>(),
                DescriptorBuilderAction(second as SealedClassSerializer<*>, 0)
            )
            else -> return UnityAdsModule.c(second as Context, first as String)
        }
    }

    /**
     * Builds type 10 with the name stored first and the context second, matching the else branch's
     * casts.
     */
    constructor(context: Context, name: String) : this(10, name, context)
}
