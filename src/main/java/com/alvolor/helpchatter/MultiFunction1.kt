/*
 * Implements a one-argument function whose behaviour is picked by type: 0 renders a type
 * projection as text, 1 hands a Throwable to UnityAdsModule, and any other number forwards to an
 * ironsource controller.
 */
package com.alvolor.helpchatter

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.services.core.di.UnityAdsModule

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

class MultiFunction1(val target: Any, val type: Int) : Function1<Any?,Any?> {
    override fun invoke(input: Any?): Any? {
        when (type) {
            0 -> {
                // Renders a type argument as "*", "T", "in T" or "out T".
                val projection = input as KTypeProjection
                // A null variance marks a star projection.
                val variance = projection.variance ?: return "*"
                val reference = projection.type as? TypeReference
                // Falls back to toString when the projected type is not a TypeReference. For
                // example, OUT with a type named String yields "out String".
                val typeName = reference?.a(true) ?: projection.type.toString()
                return when (variance) {
                    KVariance.INVARIANT -> typeName
                    KVariance.IN -> "in $typeName"
                    KVariance.OUT -> "out $typeName"
                }
            }
            // Type 1 ignores the projection logic; target must be the diagnostic event repository.
            1 -> return UnityAdsModule.b(target as DiagnosticEventRepository, input as Throwable)
            else -> return com.ironsource.sdk.controller.v.a(
                target as com.ironsource.sdk.controller.v,
                input as com.ironsource.w8
            )
        }
    }
}
