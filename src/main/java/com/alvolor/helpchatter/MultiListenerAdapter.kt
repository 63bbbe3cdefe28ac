package com.alvolor.helpchatter

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkUserProfile
import com.alvolor.sharedlibs.socialnetwork.Providers.KaSocialNetworkProvider
import com.alvolor.wordxbeachandroid.managers.SocialShareManager
import kotlinx.coroutines.CompletableDeferred

/**
 * One object implements many listener interfaces. Each callback casts target to the type it needs,
 * and mode picks the branch where one callback serves several targets. A target of the wrong type
 * throws ClassCastException. The callbacks on outside internals are in MultiListenerAdapterInternals.kt.
 */
class MultiListenerAdapter(private val target: Any, private val mode: Int):
    KaSocialNetworkUserProfile.KaSocialNetworkUserProfileLoginListener, OnCompleteListener<Any?> {

    /**
     * The provider, the success flag and the error message are all dropped. The listener only
     * learns that login finished.
     */
    override fun didFinishLoggingIn(
        provider: KaSocialNetworkProvider?,
        loginSuccessful: Boolean,
        errorMessage: String?
    ) = (target as SocialShareManager.SocialShareLoginListener).didFinishLogin()

    /**
     * The task outcome maps onto the deferred with exception first, then cancellation, then
     * result. A cancelled task without an exception cancels with no cause.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as CompletableDeferred<Any?>).run {
            task.exception.let {
                when {
                    it == null -> when {
                        task.isCanceled -> cancel(null)
                        else -> complete(task.result)
                    }
                    else -> completeExceptionally(it)
                }
            }
        }
    }
}
