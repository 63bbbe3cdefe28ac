/*
 * Serves as a zero-argument function whose behaviour is fixed at construction by kind, acting on
 * one captured target. The branches read a time source, call static helpers on SDK and Android
 * types, return iterators, build serialization descriptors, produce a UUID string or remove a
 * config listener. Each branch casts target to the type that branch expects, so the kind and the
 * target type must be paired correctly by whoever creates the instance.
 */
package com.alvolor.helpchatter

import androidx.activity.ComponentActivity
import androidx.lifecycle.CoroutineLiveData
import androidx.lifecycle.SavedStateHandlesProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.sessions.UuidGenerator
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer
import com.unity3d.ads.core.data.datasource.AndroidAdQualityVersionDataSource
import com.unity3d.ads.core.data.datasource.AndroidGoogleAppIdDataSource
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.AndroidMediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetIsAdActivity
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken
import com.unity3d.ads.core.domain.CommonTokenNumberProvider
import com.unity3d.ads.core.domain.adquality.AndroidInitializeAdQuality

import kotlin.reflect.KType
import kotlin.time.AbstractLongTimeSource

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ContextAwareKt
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialDescriptorsKt
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt

// Runs one of several small functions over the captured [target], selected by [kind].
class MultiCaseFunction0(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {
    /**
     * A target whose type does not match the chosen branch fails with ClassCastException at the
     * cast rather than returning a value.
     */
    override fun invoke(): Any? = when (kind) {
        // Returns the time source's current reading.
        0 -> (target as AbstractLongTimeSource).read()
        1 -> AndroidAdQualityVersionDataSource.a((target as NoClassDefFoundError))
        2 -> AndroidAdQualityVersionDataSource.b((target as ClassNotFoundException))
        3 -> AndroidAdQualityVersionDataSource.d((target as NoSuchMethodError))
        4 -> AndroidAdQualityVersionDataSource.c((target as AndroidAdQualityVersionDataSource))
        5 -> AndroidDiagnosticEventRepository.b((target as AndroidDiagnosticEventRepository))
        6 -> AndroidFullscreenWebViewAdPlayer.a((target as AndroidFullscreenWebViewAdPlayer))
        7 -> AndroidGetIsAdActivity.a((target as AndroidGetIsAdActivity))
        8 -> AndroidGoogleAppIdDataSource.a((target as AndroidGoogleAppIdDataSource))
        9 -> AndroidInitializeAdQuality.a((target as Throwable))
        10 -> AndroidMediationRepository.a((target as AndroidMediationRepository))
        11 -> ApsInterstitialActivity.a((target as ApsInterstitialActivity))
        // Kinds 12 to 17 return an iterator over the target; the primitive array iterators box
        // each element as it is read.
        12 -> (target as DoubleArray).iterator()
        13 -> (target as CharArray).iterator()
        14 -> (target as FloatArray).iterator()
        15 -> (target as BooleanArray).iterator()
        16 -> (target as Array<*>).iterator()
        17 -> (target as Iterable<*>).iterator()
        18 -> CommonInitAwaitingGetHeaderBiddingToken.b((target as CommonInitAwaitingGetHeaderBiddingToken))
        19 -> CommonTokenNumberProvider.a((target as SessionRepository))
        20 -> ComponentActivity.c((target as ComponentActivity))
        21 -> CoroutineLiveData.a((target as CoroutineLiveData<*>))
        // Builds an open polymorphic descriptor named "kotlinx.serialization.Polymorphic" with no
        // type parameters, then attaches the serializer's baseClass so the descriptor carries that
        // class.
        22 -> (target as PolymorphicSerializer<*>).let {
            ContextAwareKt.withContext(
                SerialDescriptorsKt.buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    arrayOf<SerialDescriptor>(),
                    BoundFunction1(it, 16)
                ),
                it.baseClass
            )
        }
        // Appends the generator's next UUID in text form, so the result is the UUID string by
        // itself.
        23 -> buildString {
            (target as UuidGenerator).next().toString()
                .let { it: String ->
                    append(it)
                }
        }
        // Removes the registered config update listener; the branch evaluates to Unit.
        24 -> (target as ConfigUpdateListenerRegistration).remove()
        25 -> SavedStateHandlesProvider.a((target as ViewModelStoreOwner))
        26 -> SavedStateRegistryController.Companion.a((target as SavedStateRegistryOwner));
        // Returns the captured target unchanged.
        27 -> target
        28 -> {
            // The local name shadows the property, so both arguments below come from the cast
            // descriptor.
            val target = (target as SerialDescriptorImpl)
            PluginGeneratedSerialDescriptorKt.hashCodeImpl(target, target.k)
        }
        else -> ((target as ArrayList<*>)[(0)] as KType).classifier
    }
}
